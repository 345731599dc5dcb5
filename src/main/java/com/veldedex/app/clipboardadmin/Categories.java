/*
 * Shows folders stored through DBadapter in a list that the action-bar dropdown switches between,
 * and lets the user add, rename, delete and open them. The dropdown position plus one is saved as
 * "folder_pos" in the "PrefFile" preferences and passed to fillData. fillData queries
 * fetchCategories and binds the rows through TaskSimpleCursorAdapter, which adds an entry count
 * and a relative age to each row. New names come from the text field's Done action, and the
 * long-press menu leads to delete and rename dialogs. The database helper is opened in onCreate
 * before the first load and closed in onDestroy.
 */
package com.veldedex.app.clipboardadmin;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Categories extends ListActivity implements ActionBar.OnNavigationListener {
	/**
	 * Runtime package name of this class, split on the next line to pick the build variant.
	 */
	String myPath = this.getClass().getPackage().getName();
	String[] package_name = myPath.split("\\.");
	/**
	 * The package name is split on dots and its fourth segment is kept. For
	 * com.veldedex.app.clipboardadmin that is "clipboardadmin". A package with fewer than
	 * four segments would throw here, while the activity is being constructed.
	 */
	private String thisPackage = package_name[3];
	private EditText search;
	private DBadapter mDbHelper;
	private int current_position = 1;
	private boolean copy_pref = false;
	private boolean copied = false;
	/**
	 * One-based folder value shared by every reload; the dropdown index is this minus one, so the
	 * second dropdown item (position 1) gives 2.
	 */
	private int folder_pref = 1;
	static String DATABASE_NAME = "data";
	File DATABASE_DIRECTORY;
	File IMPORT_FILE;
	private String PACKAGE_NAME;
	private static File DATA_DIRECTORY_DATABASE;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences prefs = getSharedPreferences("PrefFile", Activity.MODE_PRIVATE);
        // With no saved preference this defaults to 4, while onResume, which follows onCreate,
        // rereads it with a default of 1 and loads the list again.
        this.folder_pref = prefs.getInt("folder_pos", 4);
        
	    // Only the package whose fourth segment is "clipboardadmin" requests an ad; any other
	    // package name skips the AdView entirely.
	    if(thisPackage.equals("clipboardadmin")){
	        AdView adView = this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	    }
        
        this.registerForContextMenu(getListView());
        this.search = findViewById(R.id.EditText02);
        PACKAGE_NAME = this.getClass().getPackage().getName();
        // Builds a "ClipboardAdmin" folder and a "data" file on external storage, and the private
        // database path from the package name and DATABASE_NAME.
        DATABASE_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "ClipboardAdmin");
        IMPORT_FILE = new File(DATABASE_DIRECTORY, "data");
		DATA_DIRECTORY_DATABASE = new File(Environment.getDataDirectory()+"/data/"+PACKAGE_NAME+"/databases/"+DATABASE_NAME);
        // Starts ServiceTemplate every time this activity is created.
        Intent serviceIntent = new Intent(getApplicationContext(), ServiceTemplate.class);
        startService(serviceIntent);
        
        ListView lv = getListView();
        lv.setDividerHeight(0);
        
        this.search.setHint("Add folder and hit enter...");
        this.search.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        this.search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.search.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
        
        // The helper must be open before fillData, because fetchCategories and the adapter's
        // per-row count both query through it.
        this.mDbHelper = new DBadapter(this);
        this.mDbHelper.open();
        this.fillData(this.folder_pref);
        
        this.search.setOnEditorActionListener(new TextView.OnEditorActionListener(){
   	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
   	        	boolean flag = false;
   	            // Only Done, the action set on this field above, is handled here. Other actions
   	            // return false and keep their default handling.
   	            if (actionId==EditorInfo.IME_ACTION_DONE){
   	            	if(!search.getText().toString().equals("")){
   	            		String newFolder = search.getText().toString();
   	            		// checkExisting runs before the "0" test; any positive result counts as a
   	            		// duplicate and blocks the insert.
   	            		int existing = mDbHelper.checkExisting(newFolder);
   	            		if(newFolder.equals("0")){
   	            			Toast.makeText(Categories.this, "Cannot do that...", Toast.LENGTH_SHORT).show();
   	            		}
   	            		else if(existing > 0){
   	            			Toast.makeText(Categories.this, "Folder already exists", Toast.LENGTH_SHORT).show();
   	            		}
   	            		else{
   		            		// Seconds since the epoch, used for both timestamps; the adapter
   		            		// multiplies the stored value by 1000 when it builds a Date.
   		            		long time = System.currentTimeMillis() / 1000L;
   		            		mDbHelper.createCategory(newFolder, time, time, "0");
   		            		search.setText("");
   		            		fillData(folder_pref);
   	            		}
   	            	}
   	            	else{
   	            		Toast.makeText(Categories.this, "Nothing to add", Toast.LENGTH_SHORT).show();
   	            	}
   	            	// The keyboard is hidden after every Done, whether the folder was added,
   	            	// rejected, or the field was empty; returning true consumes the action.
   	            	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
   	            	imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
   	            	flag = true;
   	            }
   	            return flag;
   	        }
        });
        
        // Stored in a field because onResume uses it to select the saved item; the four section
        // titles give positions 0 to 3, which map to folder values 1 to 4.
        this.actionBar = getActionBar();
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        
        this.actionBar.setListNavigationCallbacks(
        		new ArrayAdapter<String>(
        				getActionBarThemedContextCompat(),
                        android.R.layout.simple_list_item_1,
                        android.R.id.text1,
        new String[]{
	                    getString(R.string.title_section1),
	                    getString(R.string.title_section2),
	                    getString(R.string.title_section3),
	                    getString(R.string.title_section4),
	            }), this);
            
    }
    /**
     * Uses the action bar's themed context so the dropdown rows match its theme; below API 14 it
     * falls back to the activity itself.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Context getActionBarThemedContextCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        return getActionBar().getThemedContext();
    	} else {
    	return this;
    	}
    }
    
    private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";
    private ActionBar actionBar;

    @Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only applies a saved index when one was stored by onSaveInstanceState.
		if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
	        getActionBar().setSelectedNavigationItem(
	                savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
	    }
	    
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    outState.putInt(STATE_SELECTED_NAVIGATION_ITEM,
	            getActionBar().getSelectedNavigationIndex());
	}

	@Override
    public boolean onNavigationItemSelected(int position, long item) {
    	// Converts the zero-based dropdown position to the one-based folder value; position 2
    	// becomes 3. commit writes synchronously, so the preference is saved before the reload.
    	this.folder_pref = position + 1;
    	SharedPreferences prefs = getSharedPreferences("PrefFile", Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("folder_pos", this.folder_pref);
        editor.commit();
        this.fillData(this.folder_pref);
        return true;
    }
    /**
     * Shows the integer stored under ARG_SECTION_NUMBER as centred text; it needs arguments set
     * before its view is created.
     */
    public static class DummySectionFragment extends Fragment {
		public static final String ARG_SECTION_NUMBER = "section_number";
	
		public DummySectionFragment() {
		}
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			TextView textView = new TextView(getActivity());
			textView.setGravity(Gravity.CENTER);
			textView.setText(Integer.toString(getArguments().getInt(
					ARG_SECTION_NUMBER)));
			return textView;
		}
	}
    private void fillData(int folder) {
    	int layout = R.layout.cat_list_item;
    	Cursor notesCursor = mDbHelper.fetchCategories(folder);
        // The activity manages the cursor's lifecycle. Each reload builds a new cursor and a new
        // adapter, and closes the cursor of the adapter it replaces.
        startManagingCursor(notesCursor);

        // Create an array to specify the fields we want to display in the list (only TITLE)
        String[] from = new String[]{"title"};

        // and an array of the fields we want to bind those fields to (in this case just TextView012)
        int[] to = new int[]{R.id.TextView012};
        // Now create a simple cursor adapter and set it to display
        SimpleCursorAdapter notes = new TaskSimpleCursorAdapter(this, layout, notesCursor, from, to);
        // The previous adapter's cursor is released only after the new adapter exists, just before
        // the swap, so the list always has a cursor to draw from.
        if (getListAdapter() != null) {
            stopManagingCursor(((SimpleCursorAdapter) getListAdapter()).getCursor());
            ((SimpleCursorAdapter) getListAdapter()).getCursor().close();
        }
        setListAdapter(notes);
    }

    /**
     * Adds the entry count and last-modified age to each row beyond the title binding.
     */
    private class TaskSimpleCursorAdapter extends SimpleCursorAdapter {

        public TaskSimpleCursorAdapter(Context context, int layout, Cursor c, 
           String[] from, int[] to) {
           super(context, layout, c, from, to);
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = super.getView(position, convertView, parent);

            TextView age  = v.findViewById(R.id.upcoming);
            TextView status  = v.findViewById(R.id.TextView01);

            // super.getView has already moved this cursor to the row at position, so these reads
            // belong to the row being drawn.
            Cursor cursor = this.getCursor();
            long the_last_modified = cursor.getLong(cursor.getColumnIndex("modified"));
            String folder = cursor.getString(cursor.getColumnIndex("title"));
            
    	    // Runs one database query per row each time a row view is built.
    	    int count = mDbHelper.getCategoryCount(folder);
            status.setText(Integer.toString(count) + " entries");
            
            // The stored value is in seconds; multiplying as a long avoids int overflow, e.g. 1000
            // seconds becomes 1,000,000 milliseconds.
            java.util.Date date = new java.util.Date(the_last_modified*1000);
            PrettyDate prettyDate = new PrettyDate(date);
            age.setText(prettyDate.toString());
            
            return v;
        }

    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		    super.onActivityResult(requestCode, resultCode, intent);
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	    // id is the row's _id column supplied by the cursor adapter; the title and that id are
	    // passed to the cats activity.
	    Cursor note = mDbHelper.fetchCat(id);
	    startManagingCursor(note);
	    String folder = note.getString(note.getColumnIndexOrThrow("title"));
	    long mRowId = note.getLong(note.getColumnIndexOrThrow("_id"));
	    Intent intent = new Intent(this, cats.class);
        intent.putExtra("category", folder);
        intent.putExtra("id", mRowId);

	    startActivity(intent);	    
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper opened in onCreate; no list reload can run after this.
		mDbHelper.close();
	}
	@Override
	protected void onResume() {
		super.onResume();
	    // The ad is requested again on every resume, under the same package check as onCreate.
	    if(thisPackage.equals("clipboardadmin")){
	        AdView adView = this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	    }
	    
     	SharedPreferences prefs = getSharedPreferences("PrefFile", Activity.MODE_PRIVATE);
        this.folder_pref = prefs.getInt("folder_pos", 1);
        // Restores the dropdown to the saved folder and reloads, so changes made in other screens
        // show on return.
        this.actionBar.setSelectedNavigationItem(this.folder_pref-1);
        this.fillData(this.folder_pref);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	  MenuInflater inflater = getMenuInflater();
	  menu.setHeaderTitle("Choose...");
	  inflater.inflate(R.menu.cat_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		  // Only delete and edit are handled here; any other item goes to the superclass and its
		  // result is returned.
		  boolean returnValue = true;
		  switch (item.getItemId()) {
		  	case R.id.delete: {
	            // info.id is the _id of the long-pressed row, taken from the adapter.
	            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                long id = info.id;
                confirmDeleteAll(id);
		  		break;
		  	}
		  	case R.id.edit: {
	            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	  					long id = info.id;
                confirmRename(id);
		  		break;
		  	}
			default: {
                returnValue = super.onContextItemSelected(item);
			}
		  }
		  return returnValue;
	}
	
	private void confirmDeleteAll(final long id) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Delete folder contents?");
        alert.setPositiveButton("Yes, delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	// The title is read before the row is deleted, because deleteFolderContents needs
            	// the name and the row is gone after deleteCategory.
            	Cursor nCursor = mDbHelper.fetchCat(id);
		  		String the_folder = nCursor.getString(nCursor.getColumnIndexOrThrow("title"));
		  		nCursor.close();
		  		mDbHelper.deleteCategory(id);
		  		mDbHelper.deleteFolderContents(the_folder);
                fillData(folder_pref);
                Toast.makeText(Categories.this, "Folder deleted", Toast.LENGTH_SHORT).show();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            dialog.cancel();
          }
        });
        alert.show();
	}

	private void confirmRename(final long id) {
        // The current title is read once while the dialog is built and kept final for the Continue
        // handler, which also pre-fills the input with it.
        Cursor note = mDbHelper.fetchCat(id);
        startManagingCursor(note);
        final String folder = note.getString(note.getColumnIndexOrThrow("title"));
		final LinearLayout linearLayout = new LinearLayout(this);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		  linearLayout.setLayoutParams(lp);
		  linearLayout.setPadding(8, 0, 8, 0);
		  
		  final EditText nameInput = new EditText(this);
		  nameInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
		  nameInput.setHint("Enter new name");
		  nameInput.setText(folder);
		  nameInput.setLayoutParams(new ViewGroup.LayoutParams(
	                  ViewGroup.LayoutParams.FILL_PARENT,
	                  ViewGroup.LayoutParams.FILL_PARENT));
		  
		  AlertDialog.Builder alert = new AlertDialog.Builder(this);
		  linearLayout.addView(nameInput);
		  
		  alert.setTitle("Rename folder");
          alert.setView(linearLayout);
          alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
        	  // Applies the same checks as adding: an empty name, the name "0", and a name that
        	  // checkExisting reports as present are all rejected with a toast.
        	  String new_folder = nameInput.getText().toString();
        	  if(!new_folder.equals("")){
                  int existing = mDbHelper.checkExisting(new_folder);
	            		if(new_folder.equals("0")){
	            			Toast.makeText(Categories.this, "Cannot do that...", Toast.LENGTH_SHORT).show();
	            		}
	            		else if(existing > 0){
	            			Toast.makeText(Categories.this, "Folder already exists", Toast.LENGTH_SHORT).show();
	            		}
	            		else{
	            			// The contents are moved with the old title captured earlier, then the
	            			// folder row with this id gets the new title.
	            			mDbHelper.updateCategory(folder, new_folder);
	       	        		mDbHelper.updateCategoryName(id, new_folder);
	                        fillData(folder_pref);
                            Toast.makeText(Categories.this, "Folder updated", Toast.LENGTH_SHORT).show();
	            		}
        	  }
        	  else{
        		  Toast.makeText(Categories.this, "Please enter a valid name", Toast.LENGTH_SHORT).show();
        	  }
              // The keyboard is hidden after every Continue, whatever the outcome of the checks.
              InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
          }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
          dialog.cancel();
        }
    });
      alert.show();
    }
    
}
