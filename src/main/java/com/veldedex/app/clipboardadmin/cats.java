/*
 * Keeps a DBadapter open for its lifetime and stamps the folder's modified time when it opens. On
 * each resume it loads the folder's clips through fetchCats with MainActivity's saved sort code
 * and passes them to MainActivity.showClips, which swaps in the new cursor and closes the old one.
 * A tapped row opens CardView with the clip's id.
 */
package com.veldedex.app.clipboardadmin;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * Lists the clips of one folder, opened from Categories with the folder's title as "category"
 * and its row id as "id", in the main list's saved sort order.
 */
public class cats extends ListActivity {
    private DBadapter mDbHelper;
    /**
     * fetchCats matches clips by this title, not by the folder's row id.
     */
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.category = getIntent().getStringExtra("category");
        setTitle(this.category);
        this.mDbHelper = new DBadapter(this);
        this.mDbHelper.open();
        // Opening a folder counts as using it, so the folders list's age and Recent order follow.
        this.mDbHelper.updateCategoryTime(getIntent().getLongExtra("id", 0), System.currentTimeMillis() / 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on return from CardView, so a clip filed elsewhere or deleted leaves the list.
        int sort = getSharedPreferences("PrefFile", Activity.MODE_PRIVATE).getInt(MainActivity.SORT_KEY, 1);
        // Defaults to code 1 when no order was ever chosen on the main list.
        MainActivity.showClips(this, this.mDbHelper.fetchCats(sort, this.category));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mDbHelper.close();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(this, CardView.class);
        intent.putExtra("copy_key", id);
        startActivityForResult(intent, 1);
    }
}
