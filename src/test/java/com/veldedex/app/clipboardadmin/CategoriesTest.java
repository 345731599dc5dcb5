/*
 * Robolectric tests of Categories, reached from MainActivity's folder menu item as a user reaches
 * it. They cover adding, renaming and deleting folders against the database the activities open.
 * Helpers type a name and press Done, fake a long-press menu choice with a RoboMenuItem carrying
 * the row id, and confirm dialogs with a looper idle so their handlers finish first.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DBadapter db;

    @Before
    public void open() {
        db = new DBadapter(app).open();
    }

    /** Opens the folders screen from MainActivity's menu, as a person does. */
    static Categories folders() {
        // Reusing the intent MainActivity started means Categories gets whatever extras that menu
        // item sets.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_folder);
        return Robolectric.buildActivity(Categories.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String add(Categories folders, String name) {
        EditText field = folders.findViewById(R.id.EditText02);
        field.setText(name);
        // The Done action is what submits; the outcome is read from the latest toast.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Chooses an item of the long-press menu of the folder row with this id. */
    private static void longPress(Categories folders, int itemId, long rowId) {
        // Only the row id is read by the handler here, so the view is null and the position 0.
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, 0, rowId);
        folders.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsFolderShowingItsCountAndRefusesBadNames() {
        // The clip is filed under Work before the folder exists, so the new row must count it as
        // "1 entries".
        db.createDeck("in work", 1, 1, 0, "Work");
        Categories folders = folders();
        add(folders, "Work");
        assertEquals(1, db.checkExisting("Work"));
        TextView entries = (TextView) folders.getListAdapter().getView(0, null, folders.getListView()).findViewById(R.id.TextView01);
        assertEquals("1 entries", entries.getText().toString());

        // An empty name, the unfiled marker "0" and a duplicate are each refused, and the list
        // stays at one row.
        assertEquals("Nothing to add", add(folders, ""));
        assertEquals("Cannot do that...", add(folders, "0"));
        assertEquals("Folder already exists", add(folders, "Work"));
        assertEquals(1, folders.getListAdapter().getCount());
    }

    @Test
    public void renameMovesTheFolderClips() {
        long work = db.createCategory("Work", 1, 1, "0");
        db.createDeck("in work", 1, 1, 0, "Work");
        Categories folders = folders();
        longPress(folders, R.id.edit, work);
        ((EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0)).setText("Jobs");
        confirm();
        // Code 4 lists folders by title. The clip follows the rename, so fetching by the new name
        // finds it.
        assertEquals(List.of("Jobs"), DBadapterTest.titles(db.fetchCategories(4)));
        assertEquals(List.of("in work"), DBadapterTest.titles(db.fetchCats(1, "Jobs")));
    }

    @Test
    public void deleteRemovesTheFolderAndItsClips() {
        long work = db.createCategory("Work", 1, 1, "0");
        db.createDeck("in work", 1, 1, 0, "Work");
        db.createDeck("unfiled", 1, 1, 0, "0");
        Categories folders = folders();
        longPress(folders, R.id.delete, work);
        confirm();
        assertEquals(0, folders.getListAdapter().getCount());
        assertEquals(0, db.getCategoryCount("Work"));
        // Only Work's clips go; the unfiled clip remains in the main list.
        assertEquals(List.of("unfiled"), DBadapterTest.titles(db.fetchDecks(1)));
    }
}
