/*
 * Robolectric tests drive CardView through its options menu and dialogs against a DBadapter
 * database seeded with one clip before each test. They then check the stored row, the views, the
 * clipboard, the activity result, broadcasts and a written file. Each test opens the clip with the
 * same copy_key extra that the list screens send. Dialog buttons are pressed through
 * ShadowAlertDialog, and the main looper is idled so their handlers finish before the database is
 * read.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CardViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DBadapter db;
    private long id;

    @Before
    public void seed() {
        db = new DBadapter(app).open();
        // Created and modified are both 1500000000 seconds; the clip is not a favourite and is
        // unfiled ("0"). The double space in the text matters for the counts.
        id = db.createDeck("Hi there.  Copy me", 1500000000, 1500000000, 0, "0");
    }

    /** Opens the clip as MainActivity's list does. */
    private CardView open() {
        Intent intent = new Intent(app, CardView.class).putExtra("copy_key", id);
        return Robolectric.buildActivity(CardView.class, intent).setup().get();
    }

    /**
     * An AlertDialog button's listener runs through a handler message, so the looper is idled
     * before the test looks at the result.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the row no longer exists, which tells a deleted clip apart from an empty
     * column.
     */
    private String stored(String column) {
        Cursor c = db.fetchDeck(id);
        return c.getCount() == 0 ? null : c.getString(c.getColumnIndexOrThrow(column));
    }

    /** The title of an item of the options menu that CardView keeps. */
    private static String title(CardView card, int itemId) {
        // The menu is read from CardView's private field because item titles change with its mode.
        Menu menu = ReflectionHelpers.getField(card, "menu");
        return menu.findItem(itemId).getTitle().toString();
    }

    private static TextView text(Activity a, int viewId) {
        return a.findViewById(viewId);
    }

    @Test
    public void showsClipWithDateAndCounts() {
        CardView card = open();
        assertEquals("Hi there.  Copy me", text(card, R.id.TextView02).getText().toString());
        // The expected text is built from the same seconds times 1000 and formatted by
        // toLocaleString, so it follows the test machine's locale and time zone.
        assertEquals(new Date(1500000000000L).toLocaleString(), text(card, R.id.TextView03).getText().toString());
        // 18 characters counts both spaces of the double space; 4 words means the run of spaces
        // splits only once.
        assertEquals("Characters: 18, Words: 4", text(card, R.id.etitle).getText().toString());
    }

    @Test
    public void copyPutsTextOnClipboardAndReportsOk() {
        CardView card = open();
        shadowOf(card).clickMenuItem(R.id.menu_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi there.  Copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Back after a copy reports RESULT_OK, while leaving by the home arrow without copying
        // reports RESULT_CANCELED.
        card.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());

        CardView unused = open();
        shadowOf(unused).clickMenuItem(android.R.id.home);
        assertTrue(unused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unused).getResultCode());
    }

    @Test
    public void editThenSaveStoresText() {
        CardView card = open();
        shadowOf(card).clickMenuItem(R.id.menu_edit);
        EditText editor = card.findViewById(R.id.EditView);
        assertEquals(View.VISIBLE, editor.getVisibility());
        // In edit mode the copy item becomes Save, so the same item id then asks to store the
        // edit.
        assertEquals("Save", title(card, R.id.menu_copy));
        editor.setText("edited text");
        shadowOf(card).clickMenuItem(R.id.menu_copy);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("edited text", stored(DBadapter.KEY_TITLE));
        assertEquals("edited text", text(card, R.id.TextView02).getText().toString());
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals("Copy", title(card, R.id.menu_copy));
    }

    @Test
    public void favoriteToggles() {
        CardView card = open();
        shadowOf(card).clickMenuItem(R.id.menu_fav);
        // The favourite column holds the strings "1" and "0", and the menu title follows the
        // state.
        assertEquals("1", stored(DBadapter.KEY_FAVORITE));
        assertEquals("Remove from favorites", title(card, R.id.menu_fav));
        shadowOf(card).clickMenuItem(R.id.menu_fav);
        assertEquals("0", stored(DBadapter.KEY_FAVORITE));
    }

    @Test
    public void deleteOnlyOnceConfirmed() {
        CardView card = open();
        shadowOf(card).clickMenuItem(R.id.menu_delete);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Hi there.  Copy me", stored(DBadapter.KEY_TITLE));
        assertFalse(card.isFinishing());

        shadowOf(card).clickMenuItem(R.id.menu_delete);
        click(DialogInterface.BUTTON_POSITIVE);
        // Null means the row is gone; a cancelled delete must leave it and keep the screen open.
        assertEquals(null, stored(DBadapter.KEY_TITLE));
        assertTrue(card.isFinishing());
        // Deleting a clip notifies MyWidgetProvider so the widgets drop it.
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(MyWidgetProvider.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void shareSendsText() {
        CardView card = open();
        shadowOf(card).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Hi there.  Copy me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void folderFilesClipAndDefaultUnfilesIt() {
        // The folder exists before the clip is opened, so the folder dialog can offer it. Positive
        // files the clip into the one folder; neutral writes "0", the unfiled marker.
        db.createCategory("Work", 1, 1, "0");
        CardView card = open();
        shadowOf(card).clickMenuItem(R.id.menu_folder);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Work", stored(DBadapter.KEY_CATEGORY));

        shadowOf(card).clickMenuItem(R.id.menu_folder);
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("0", stored(DBadapter.KEY_CATEGORY));
    }

    @Test
    public void exportWritesFileAndRefusesEmptyName() throws Exception {
        CardView card = open();
        shadowOf(card).clickMenuItem(R.id.menu_export);
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(nameDialog).getView()).getChildAt(0)).setText("clip.txt");
        click(DialogInterface.BUTTON_POSITIVE);
        // Item 0 of the follow-up dialog is chosen; the file lands under ClipboardAdmin in
        // external storage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File file = new File(new File(Environment.getExternalStorageDirectory(), "ClipboardAdmin"), "clip.txt");
        assertEquals("Hi there.  Copy me", new String(Files.readAllBytes(file.toPath())));

        shadowOf(card).clickMenuItem(R.id.menu_export);
        // The second export leaves the name empty, which must be refused with a toast.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Title must not be blank", ShadowToast.getTextOfLatestToast());
    }
}
