/*
 * Shows the clip list from the open DBadapter and starts the ServiceTemplate service each time the
 * screen is created. fillData runs on every search edit, sort choice and resume. It picks
 * searchNotes when the search field holds text and fetchDecks with the sort code when it is empty,
 * then hands the cursor to showClips. The sort code lives in PrefFile, so cats and later launches
 * show the same order. The options menu opens the folders screen, clears unfiled clips and tells
 * the widgets, flips the notification icon preference and restarts the service, or stops the
 * service and finishes.
 */
package com.veldedex.app.clipboardadmin;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * The main screen: the unfiled clips in the chosen sort order, or every clip whose text holds the
 * search field's text. A tapped clip opens in CardView.
 */
public class MainActivity extends ListActivity implements ActionBar.OnNavigationListener {
    /** The PrefFile key of the chosen sort code, 1 to 6, as DBadapter.fetchDecks takes it. */
    static final String SORT_KEY = "sort_pos";
    /**
     * Its text chooses the query in fillData: empty means the sorted unfiled list, anything else a
     * search.
     */
    private EditText search;
    private DBadapter mDbHelper;
    /**
     * Sort code 1 to 6, the action bar position plus one; onResume replaces it from PrefFile each
     * time.
     */
    private int sort_pref = 1;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation of this screen; startService on a service that is already running
        // does not create a second instance.
        Intent serviceIntent = new Intent(getApplicationContext(), ServiceTemplate.class);
        startService(serviceIntent);

        // Stays open until onDestroy, because the cursors behind the list are read from it while
        // the screen lives.
        this.mDbHelper = new DBadapter(this);
        this.mDbHelper.open();

        this.search = findViewById(R.id.EditText02);
        this.search.setHint(R.string.search);
        // Every edit reloads, including clearing the field, which brings back the sorted unfiled
        // list.
        this.search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                fillData();
            }
        });

        this.actionBar = getActionBar();
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // Positions 0 to 5 stand for sort codes 1 to 6.
        this.actionBar.setListNavigationCallbacks(
                new ArrayAdapter<String>(
                        this.actionBar.getThemedContext(),
                        android.R.layout.simple_list_item_1,
                        android.R.id.text1,
                        new String[]{
                                getString(R.string.title_section1),
                                getString(R.string.title_section2),
                                getString(R.string.title_section3),
                                getString(R.string.title_section4),
                                getString(R.string.title_section5),
                                getString(R.string.title_section6),
                        }), this);
    }

    @Override
    public boolean onNavigationItemSelected(int position, long item) {
        // Position 3 becomes code 4; commit writes it at once, so cats and the next onResume read
        // the new order.
        this.sort_pref = position + 1;
        SharedPreferences prefs = getSharedPreferences("PrefFile", Activity.MODE_PRIVATE);
        prefs.edit().putInt(SORT_KEY, this.sort_pref).commit();
        fillData();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from CardView, where the clip may have been edited, filed or deleted.
        SharedPreferences prefs = getSharedPreferences("PrefFile", Activity.MODE_PRIVATE);
        this.sort_pref = prefs.getInt(SORT_KEY, 1);
        // Keeps the drop-down in line with the stored order; code 4 selects position 3.
        this.actionBar.setSelectedNavigationItem(this.sort_pref - 1);
        fillData();
    }

    /**
     * Search text takes precedence: with "ap" in the field the sort code is ignored and
     * searchNotes runs instead.
     */
    private void fillData() {
        String text = this.search.getText().toString();
        Cursor notesCursor = text.equals("") ? this.mDbHelper.fetchDecks(this.sort_pref) : this.mDbHelper.searchNotes(text);
        showClips(this, notesCursor);
    }

    /**
     * Shows the clips of this cursor in the list of MainActivity or cats, and closes the cursor of
     * the adapter that this reload replaces.
     */
    static void showClips(ListActivity list, Cursor notesCursor) {
        // The new cursor is managed before the old adapter is replaced. The old cursor is
        // unmanaged before it is closed here, so the activity no longer deactivates or requeries a
        // closed cursor.
        list.startManagingCursor(notesCursor);
        // Null only on an activity's first load; each adapter this method sets is a ClipAdapter,
        // so the casts hold on later loads.
        if (list.getListAdapter() != null) {
            list.stopManagingCursor(((ClipAdapter) list.getListAdapter()).getCursor());
            ((ClipAdapter) list.getListAdapter()).getCursor().close();
        }
        list.setListAdapter(new ClipAdapter(list, notesCursor));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy closes the managed list cursor first, then the database under it is
        // closed.
        this.mDbHelper.close();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(this, CardView.class);
        // The id is the row's _id from the cursor, which CardView takes as the clip to load.
        intent.putExtra("copy_key", id);
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Built once because the icon and shutdown cases both use it.
        Intent serviceIntent = new Intent(getApplicationContext(), ServiceTemplate.class);
        switch (item.getItemId()) {
            case R.id.menu_folder:
                startActivity(new Intent(this, Categories.class));
                return true;
            case R.id.menu_clear:
                confirmClear();
                return true;
            case R.id.menu_icon: {
                // ServiceTemplate reads icon_pref only in onCreate, so it is restarted.
                SharedPreferences prefs = getSharedPreferences("PrefFile", Activity.MODE_PRIVATE);
                // Flips the stored flag, whose default is true, so the first tap writes false.
                prefs.edit().putBoolean("icon_pref", !prefs.getBoolean("icon_pref", true)).commit();
                stopService(serviceIntent);
                startService(serviceIntent);
                return true;
            }
            case R.id.menu_shutdown:
                stopService(serviceIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Nothing is deleted unless the positive button is pressed; cancelling leaves the table and
     * list as they were.
     */
    private void confirmClear() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Delete all clips outside folders?");
        alert.setPositiveButton("Yes, delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mDbHelper.deleteAll();
                fillData();
                Intent update = new Intent(MainActivity.this, MyWidgetProvider.class);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // Every placed MyWidgetProvider id goes into the broadcast so all of them redraw
                // from the emptied table; with none placed the array is empty.
                int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), MyWidgetProvider.class));
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                sendBroadcast(update);
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * The clip rows of this list and of cats: the clip's text and how long ago it changed.
     */
    static class ClipAdapter extends SimpleCursorAdapter {

        /**
         * Binds only the title column; the cursor must also carry _id for the adapter and modified
         * for getView.
         */
        ClipAdapter(Context context, Cursor c) {
            super(context, R.layout.list_item, c, new String[]{"title"}, new int[]{R.id.TextView012});
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView moves the cursor to this row, so it is read after.
            View v = super.getView(position, convertView, parent);
            Cursor cursor = getCursor();
            // A clip stored with modified 60 seconds before now shows "1 minute ago" under its
            // text.
            long modified = cursor.getLong(cursor.getColumnIndex("modified"));
            // Stored in seconds, shown from milliseconds.
            TextView age = v.findViewById(R.id.upcoming);
            age.setText(new PrettyDate(new java.util.Date(modified * 1000)).toString());
            return v;
        }
    }
}
