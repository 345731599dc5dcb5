/*
 * Tests DBadapter on Robolectric's database: the clip and folder sort codes, that the count
 * helpers close their cursors, and that a version 1 database survives the upgrade with its rows.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBadapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * moveToPosition returns false past the end, so the walk starts at 0 whatever the cursor's
     * position, and an empty cursor gives an empty list.
     */
    static List<String> titles(Cursor c) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; c.moveToPosition(i); i++) {
            titles.add(c.getString(c.getColumnIndexOrThrow(DBadapter.KEY_TITLE)));
        }
        return titles;
    }

    @Test
    public void fetchDecksSortCodesListOnlyUnfiledClips() {
        DBadapter db = new DBadapter(context).open();
        // title, created, modified, favorite
        db.createDeck("banana", 10, 30, 0, "0");
        db.createDeck("Apple", 20, 10, 1, "0");
        db.createDeck("cherry", 30, 20, 0, "0");
        db.createDeck("filed", 40, 40, 1, "Work");

        // Code 1 is modified descending (30, 20, 10), code 2 created ascending, code 3 created
        // descending, and code 4 by title. Code 5 puts the favourite first, code 6 keeps only
        // favourites, and the unknown 9 falls back to code 1's order. The filed clip shows only
        // under its folder.
        assertEquals(List.of("banana", "cherry", "Apple"), titles(db.fetchDecks(1)));
        assertEquals(List.of("banana", "Apple", "cherry"), titles(db.fetchDecks(2)));
        assertEquals(List.of("cherry", "Apple", "banana"), titles(db.fetchDecks(3)));
        assertEquals(List.of("Apple", "banana", "cherry"), titles(db.fetchDecks(4)));
        assertEquals("Apple", titles(db.fetchDecks(5)).get(0));
        assertEquals(List.of("Apple"), titles(db.fetchDecks(6)));
        assertEquals(List.of("banana", "cherry", "Apple"), titles(db.fetchDecks(9)));
        assertEquals(List.of("filed"), titles(db.fetchCats(6, "Work")));
    }

    @Test
    public void fetchCategoriesSortCodes() {
        DBadapter db = new DBadapter(context).open();
        // title, created, modified
        db.createCategory("beta", 10, 30, "0");
        db.createCategory("Alpha", 20, 10, "0");
        db.createCategory("gamma", 30, 20, "0");

        // Folders follow the same codes 1 to 4, and the unknown 0 gives title order.
        assertEquals(List.of("beta", "gamma", "Alpha"), titles(db.fetchCategories(1)));
        assertEquals(List.of("beta", "Alpha", "gamma"), titles(db.fetchCategories(2)));
        assertEquals(List.of("gamma", "Alpha", "beta"), titles(db.fetchCategories(3)));
        assertEquals(List.of("Alpha", "beta", "gamma"), titles(db.fetchCategories(4)));
        assertEquals(List.of("Alpha", "beta", "gamma"), titles(db.fetchCategories(0)));
    }

    @Test
    public void countQueriesCloseTheirCursors() {
        DBadapter db = new DBadapter(context).open();
        db.createCategory("Work", 1, 1, "0");
        db.createDeck("filed", 5, 5, 0, "Work");
        // ShadowCloseGuard lists every cursor, cursor window and database that is still open.
        int open = ShadowCloseGuard.getErrors().size();
        assertEquals(1, db.getCategoryCount("Work"));
        assertEquals(1, db.checkExisting("Work"));
        assertEquals(1, db.getDup("5"));
        assertEquals(1, db.getLastRow());
        assertEquals(1, db.getMaxID());
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void upgradesVersionOneDatabase() {
        // Builds the "data" database at version 1 with a decks table lacking the folder column.
        // Opening DBadapter must upgrade it, keep the row as unfiled and make folders usable.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("data"), null);
        old.execSQL("create table decks (_id integer primary key autoincrement, title text not null, created long, modified long, favorite long);");
        old.execSQL("insert into decks (title, created, modified, favorite) values ('kept', 1, 1, 0)");
        old.setVersion(1);
        old.close();

        DBadapter db = new DBadapter(context).open();
        assertEquals(List.of("kept"), titles(db.fetchDecks(1)));
        db.createCategory("Work", 1, 1, "0");
        assertEquals(1, db.checkExisting("Work"));
    }
}
