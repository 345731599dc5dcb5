/*
 * Tests one path end to end: a tap in the folders list opens cats with the folder's title and id.
 * cats shows only that folder's clips and stamps the folder as used, and a tap on its row opens
 * CardView with the clip's id. The clips sit in two folders and the unfiled list, so any leak from
 * another folder or from unfiled clips would show in the list.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CursorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatsTest {

    @Test
    public void folderListsOnlyItsOwnClipsAndOpensThem() {
        Application app = RuntimeEnvironment.getApplication();
        DBadapter db = new DBadapter(app).open();
        // Work's modified time, 5000 against Home's 1, makes it row 0 of the folders list, which
        // the first tap expects.
        long work = db.createCategory("Work", 1, 5000, "0");
        db.createCategory("Home", 1, 1, "0");
        long report = db.createDeck("report", 1, 1, 0, "Work");
        db.createDeck("groceries", 1, 1, 0, "Home");
        db.createDeck("unfiled", 1, 1, 0, "0");

        Categories folders = CategoriesTest.folders();
        shadowOf(folders.getListView()).performItemClick(0);
        Intent open = shadowOf(folders).getNextStartedActivity();
        assertEquals("Work", open.getStringExtra("category"));
        assertEquals(work, open.getLongExtra("id", -1));

        // Taken in seconds before cats opens, so the stamp written in its onCreate must fall
        // between this and now.
        long before = System.currentTimeMillis() / 1000L;
        cats folder = Robolectric.buildActivity(cats.class, open).setup().get();
        assertEquals("Work", folder.getTitle().toString());
        // groceries belongs to Home and unfiled has no folder, so neither may appear.
        assertEquals(List.of("report"), DBadapterTest.titles(((CursorAdapter) folder.getListAdapter()).getCursor()));
        Cursor opened = db.fetchCat(work);
        long modified = opened.getLong(opened.getColumnIndexOrThrow(DBadapter.KEY_MODIFIED));
        assertTrue(before <= modified && modified <= System.currentTimeMillis() / 1000L);

        shadowOf(folder.getListView()).performItemClick(0);
        Intent clip = shadowOf(folder).getNextStartedActivity();
        assertEquals(CardView.class.getName(), clip.getComponent().getClassName());
        assertEquals(report, clip.getLongExtra("copy_key", -1));
    }
}
