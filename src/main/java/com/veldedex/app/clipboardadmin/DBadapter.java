package com.veldedex.app.clipboardadmin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps the SQLite database "data", which has decks and categories tables. A deck names its
 * category by title text in its category column, and '0' means uncategorised. Call open() before
 * any other method.
 */
public class DBadapter {

    public static final String KEY_TITLE = "title";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_CREATED = "created";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_MODIFIED = "modified";
    public static final String KEY_INFO = "info";
    public static final String KEY_FAVORITE = "favorite";
    public static final String KEY_CARDLINK = "key";
    public static final String KEY_QUESTION = "question";
    public static final String KEY_DATA = "data";
    public static final String KEY_COMPLETED = "completed";
    public static final String IMAGE_URI = "image";

    private static final String TAG = "NotesDbAdapter";

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    private static final String DATABASE_NAME = "data";
    private static final String DATABASE_TABLE = "decks";
    private static final String CATEGORY_TABLE = "categories";
    /**
     * Raising this makes onUpgrade run on existing installs with the stored version, so every
     * schema change needs a case there.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Database creation sql statement
     */
    private static final String DATABASE_CREATE =
        "create table "+DATABASE_TABLE+" (_id integer primary key autoincrement, title text not null, created long, modified long, favorite long, category text DEFAULT '0');";

    private static final String CATEGORY_CREATE =
            "create table "+ CATEGORY_TABLE +" (_id integer primary key autoincrement, title text not null, created long, modified long, info text);";

    private final Context mCtx;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Runs only when no database file exists yet, so it must build the same schema that
            // onUpgrade reaches.
            db.execSQL(DATABASE_CREATE);
            db.execSQL(CATEGORY_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Case 1 falls through to default. A version-1 database gains the category column and
            // the categories table, and its existing decks get '0', so they count as
            // uncategorised.
            switch(oldVersion) {

                case 1:
                    db.execSQL("ALTER TABLE decks ADD COLUMN category text DEFAULT '0'");
                    db.execSQL(CATEGORY_CREATE);
                default:
                    return;
            }
        }
    }

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param ctx the Context within which to work
     */
    public DBadapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the notes database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialisation call)
     * @throws android.database.SQLException if the database could be neither opened or created
     */
    public DBadapter open() throws SQLException {
        // The first getWritableDatabase call creates or upgrades the file, and it throws if the
        // file cannot be opened.
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }


    /**
     * Delete the deck with the given rowId
     *
     * @param rowId id of deck to delete
     * @return true if deleted, false otherwise
     */
    public boolean deleteDeck(long rowId) {
        return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean deleteAll() {
        // Removes only uncategorised decks. The literal 0 takes the column's TEXT affinity and
        // becomes '0', so it matches the column default.
        return mDb.delete(DATABASE_TABLE, KEY_CATEGORY + "=" + 0, null) > 0;
    }

    /**
     * Returns the new row id, or -1 if the insert fails, as with a null title.
     */
    public long createCategory(String title, long created, long modified, String data) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_CREATED, created);
        initialValues.put(KEY_MODIFIED, modified);
        initialValues.put(KEY_INFO, data);
        return mDb.insert(CATEGORY_TABLE, null, initialValues);
    }

    public boolean updateCategoryTime(long rowId, long modified) {
        ContentValues args = new ContentValues();
        args.put(KEY_MODIFIED, modified);
        return mDb.update(CATEGORY_TABLE, args, "_id=" + rowId, null) > 0;
    }

    /**
     * Sets one deck's category text in the decks table and leaves the categories table untouched.
     */
    public boolean updateCategory(long rowId, String item) {
        ContentValues args = new ContentValues();
        args.put(KEY_CATEGORY, item);
        return mDb.update(DATABASE_TABLE, args, "_id=" + rowId, null) > 0;
    }

    /**
     * Renames the category text on every matching deck. The category row itself is renamed
     * separately by updateCategoryName, and both calls are needed to keep decks and categories
     * matched.
     */
    public void updateCategory(String oldCat, String newCat) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_CATEGORY, newCat);
        mDb.update(DATABASE_TABLE, cv, KEY_CATEGORY + "=?", new String[]{oldCat});
    }

    public boolean deleteFolderContents(String folder_title) {
        // sqlEscapeString adds quotes and doubles any inner ones, so O'Neil becomes 'O''Neil',
        // ready to place in the where clause.
        String escaped = DatabaseUtils.sqlEscapeString( folder_title);
        return mDb.delete(DATABASE_TABLE, KEY_CATEGORY + "=" + escaped, null) > 0;
    }

    /**
     * Removes only the category row. Its decks keep their category text until deleteFolderContents
     * or updateCategory changes them.
     */
    public boolean deleteCategory(long rowId) {
        return mDb.delete(CATEGORY_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }


    public boolean updateCategoryName(long rowId, String item) {
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE, item);
        return mDb.update(CATEGORY_TABLE, args, "_id=" + rowId, null) > 0;
    }

    /**
     * COUNT(*) always yields one row, which holds 0 when nothing matches.
     */
    public int getCategoryCount(String indexString) {
        String p_query = "SELECT COUNT(*) FROM "+DATABASE_TABLE+" WHERE "+KEY_CATEGORY+ "=?";
        Cursor cursor = mDb.rawQuery(p_query, new String[] {indexString});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * An exact, case-sensitive match on the category title.
     */
    public int checkExisting(String indexString) {
        String p_query = "SELECT COUNT(*) FROM "+CATEGORY_TABLE+" WHERE "+KEY_TITLE+ "=?";
        Cursor cursor = mDb.rawQuery(p_query, new String[] {indexString});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * The cursor is moved to its first row. An unknown rowId gives an empty cursor, so check it
     * before reading.
     */
    public Cursor fetchCat(long rowId) throws SQLException {
        Cursor mCursor =

            mDb.query(true, CATEGORY_TABLE, new String[] {KEY_ROWID, KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_INFO}, KEY_ROWID + "=" + rowId, null,
                    null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    /**
     * Create a new deck using the title provided. If the deck is
     * successfully created return the new rowId for that note, otherwise return
     * a -1 to indicate failure.
     *
     * @param title the title of the deck
     * @return rowId or -1 if failed
     */
    public long createDeck(String title, long created, long modified, long favorite, String category) {
        // Returns the new row id or -1. The category is a category title or '0'.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_CREATED, created);
        initialValues.put(KEY_MODIFIED, modified);
        initialValues.put(KEY_FAVORITE, favorite);
        initialValues.put(KEY_CATEGORY, category);
        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }

    /**
     * Update the deck using the details provided. The deck to be updated is
     * specified using the rowId, and it is altered to use the title values
     * passed in.
     *
     * @param rowId id of deck to update
     * @param title value to set
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean updateDeck(long rowId, String title, long modified) {
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE, title);
        args.put(KEY_MODIFIED, modified);
        return mDb.update(DATABASE_TABLE, args, "_id=" + rowId, null) > 0;
    }

    /**
     * Update the deck using the details provided. The deck to be updated is
     * specified using the rowId, and it is altered to use the modified and
     * favorite values passed in.
     *
     * @param rowId id of deck to update
     * @param favorite value to set
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean updateFavorite(long rowId, long modified, long favorite) {
        ContentValues args = new ContentValues();
        args.put(KEY_MODIFIED, modified);
        args.put(KEY_FAVORITE, favorite);
        return mDb.update(DATABASE_TABLE, args, "_id=" + rowId, null) > 0;
    }

    /**
     * Update the deck using the details provided. The deck to be updated is
     * specified using the rowId, and it is altered to use the modified value
     * passed in.
     *
     * @param rowId id of deck to update
     * @param modified value to set
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean updateTimestamp(long rowId, long modified) {
        ContentValues args = new ContentValues();
        args.put(KEY_MODIFIED, modified);
        return mDb.update(DATABASE_TABLE, args, "_id=" + rowId, null) > 0;
    }

    /**
     * Return a Cursor over the decks without a category, in the given sort order
     *
     * @return Cursor over the uncategorised decks
     */
    public Cursor fetchDecks(int sort) {

        // Sort codes are: 1 modified newest first, 2 created oldest first, 3 created newest first,
        // 4 title ignoring case, 5 higher favorite first, and 6 only favorite = 1, modified newest
        // first. Any other value acts as 1. Only uncategorised decks are returned.
        Cursor mCursor;
        switch (sort) {
            case (1):
                    mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                            KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + 0, null, null, null, "modified DESC", null);
                    return mCursor;

            case (2):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + 0, null, null, null, "created ASC", null);
                return mCursor;

            case (3):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + 0, null, null, null, "created DESC", null);
                return mCursor;

            case (4):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + 0, null, null, null, KEY_TITLE + " COLLATE NOCASE ", null);
                return mCursor;

            case (5):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + 0, null, null, null, KEY_FAVORITE + " DESC", null);
                return mCursor;

            case (6):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + 0 + " AND "+KEY_FAVORITE+"=1", null, null, null, "modified DESC", null);
                return mCursor;

            default:
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + 0, null, null, null, "modified DESC", null);
                return mCursor;
        }
    }


    public Cursor fetchCats(int sort, String category) {

        Cursor mCursor;

        // Uses the same sort codes as fetchDecks, for decks whose category text equals category.
        String f = DatabaseUtils.sqlEscapeString(category);

        switch (sort) {
            case (1):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + f, null, null, null, "modified DESC", null);
                return mCursor;

            case (2):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + f, null, null, null, "created ASC", null);
                return mCursor;

            case (3):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + f, null, null, null, "created DESC", null);
                return mCursor;

            case (4):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + f, null, null, null, KEY_TITLE + " COLLATE NOCASE ", null);
                return mCursor;

            case (5):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + f, null, null, null, KEY_FAVORITE + " DESC", null);
                return mCursor;

            case (6):
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + f + " AND "+KEY_FAVORITE+"=1", null, null, null, "modified DESC", null);
                return mCursor;

            default:
                mCursor = mDb.query(DATABASE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_CATEGORY + "=" + f, null, null, null, "modified DESC", null);
                return mCursor;
        }
    }


    /**
     * Return a Cursor over all categories in the database, in the given sort order
     *
     * @return Cursor over all categories
     */
    public Cursor fetchCategories(int sort) {

        Cursor mCursor;
        // Sort codes are: 1 modified newest first, 2 created oldest first, 3 created newest first.
        // Code 4 and any other value sort by title ignoring case.
        switch (sort) {
            case (1):
                mCursor = mDb.query(CATEGORY_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_INFO}, null, null, null, null, KEY_MODIFIED+" DESC", null);
                return mCursor;

            case (2):
                mCursor = mDb.query(CATEGORY_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_INFO}, null, null, null, null, KEY_CREATED+" ASC", null);
                return mCursor;

            case (3):
                mCursor = mDb.query(CATEGORY_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_INFO}, null, null, null, null, KEY_CREATED+" DESC", null);
                return mCursor;

            case (4):
                mCursor = mDb.query(CATEGORY_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_INFO}, null, null, null, null, KEY_TITLE + " COLLATE NOCASE", null);
                return mCursor;

            default:
                mCursor = mDb.query(CATEGORY_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_INFO}, null, null, null, null, KEY_TITLE + " COLLATE NOCASE ", null);
                return mCursor;
        }

    }

    /**
     * Return a Cursor over the decks whose title contains the given text
     *
     * @return Cursor over the matching decks
     */
    public Cursor searchNotes(String title) {

        // "ab" becomes '%ab%', which matches anywhere in the title. A % or _ inside title also
        // acts as a wildcard, and LIKE ignores ASCII case. Decks in all categories are searched.
        String pattern = "%"+title+"%";
        String escaped = DatabaseUtils.sqlEscapeString(pattern);

        String search = KEY_TITLE+" LIKE " + escaped;

        Cursor mCursor =
                mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, search, null, null, null, "modified DESC", null);
        return mCursor;
    }

    /**
     * Return a Cursor positioned at the note that matches the given rowId
     *
     * @param rowId id of note to retrieve
     * @return Cursor positioned to matching note, if found
     */
    public Cursor fetchDeck(long rowId) throws SQLException {

        Cursor mCursor =

            mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID, KEY_TITLE, KEY_CREATED, KEY_MODIFIED, KEY_FAVORITE, KEY_CATEGORY}, KEY_ROWID + "=" + rowId, null,
                    null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    /**
     * Needs open() first, because before it mDbHelper is null.
     */
    public void close() {
        mDbHelper.close();
    }

    public long getLastRow(){
        // last_insert_rowid() is per connection. It gives the latest successful insert into either
        // table, or 0 if none has happened yet.
        String p_query = "SELECT LAST_INSERT_ROWID()";
        Cursor cursor = mDb.rawQuery(p_query, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            } else {
                return -1;
            }
        } finally {
            cursor.close();
        }
    }

    public long getMaxID() {
        // The alias _id lets getColumnIndex(KEY_ROWID) find the MAX column.
        String MY_QUERY = "SELECT MAX(_id) AS _id FROM decks";
        Cursor mCursor = mDb.rawQuery(MY_QUERY, null);
        int id = 0;

        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            id = mCursor.getInt(mCursor.getColumnIndex(KEY_ROWID));
        }
        mCursor.close();

        return id;
    }

    public int getDup(String indexString) {
        // The created column is declared long, which gives it NUMERIC affinity, so a text argument
        // such as "1234" matches the stored number 1234.
        String p_query = "SELECT COUNT(*) FROM "+DATABASE_TABLE+" WHERE "+KEY_CREATED+ "=?";
        Cursor cursor = mDb.rawQuery(p_query, new String[] {indexString});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    public int getCardCount(String indexString) {
        // Counts rows of the cards table whose key column equals indexString.
        String p_query = "SELECT COUNT(*) FROM cards WHERE "+KEY_CARDLINK+ "=?";
        Cursor cursor = mDb.rawQuery(p_query, new String[] {indexString});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
