/*
 * Shows one stored clip from the database, picked by the row id in the launching intent, and lets
 * the user copy, edit, favorite, file into a folder, share, export or delete it. onCreate opens
 * the DBadapter, and populateCard loads the row into the views. Menu actions write back through
 * the adapter, then call populateCard or updateMenuTitles to refresh the screen. The copied,
 * editmode and isFavorite flags are shared state read by the menu code and by the exit paths,
 * which return RESULT_OK only after a copy. Saving or deleting sends a widget-update broadcast to
 * MyWidgetProvider for all its widget ids.
 */
package com.veldedex.app.clipboardadmin;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class CardView extends Activity implements ActionBar.OnNavigationListener{
	/**
	 * Bundle key under which onSaveInstanceState stores the action bar's selected navigation
	 * index.
	 */
	private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";
	private DBadapter mDbHelper;
	private TextView text;
	private EditText editcopy;
	private TextView copy;
	private long deck;
	/**
	 * Database id of the clip shown, read from the "copy_key" intent extra and used by every
	 * database call in this screen.
	 */
	private long mRowId;
	private Cursor card;
	private TextView create_date;
	private TextView card_number;
	private TextView information;
	private Menu menu;
	private int current_card=1;
	private String answer;
	/**
	 * Set once the text reaches the clipboard, and decides whether leaving the screen reports
	 * RESULT_OK or RESULT_CANCELED.
	 */
	private boolean copied = false;
	/**
	 * True while the EditText replaces the TextView; it switches the copy menu item between
	 * copying and saving.
	 */
	private boolean editmode = false;
	private TextView options;
	private TableRow image_table;
	private String imageURI;
	/**
	 * Mirrors the row's favorite column, loaded by populateCard and toggled by the favorites menu
	 * item.
	 */
	private boolean isFavorite = false;
	/**
	 * Titles given to the copy menu item in edit mode and in view mode.
	 */
	private String inEdit = "Save";
	private String outEdit = "Copy";
	private boolean inBed = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_view);
        
 
        text = findViewById(R.id.TextView02);
        editcopy = findViewById(R.id.EditView);
        create_date = findViewById(R.id.TextView03);
        information = findViewById(R.id.etitle);
        // getExtras() must not be null here, so the launching intent has to carry the "copy_key"
        // extra.
        mRowId = getIntent().getExtras().getLong("copy_key");
        
        // The helper is opened and the views are looked up before populateCard, because it reads
        // through mDbHelper and writes into those views.
        mDbHelper = new DBadapter(this);
        mDbHelper.open();
        populateCard();
        
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);				
		actionBar.setDisplayHomeAsUpEnabled(true);
    	
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate, so no database call may run after this.
        mDbHelper.close();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:{
        	Intent intent = new Intent();
        	// The up button gives the same result as the back key in onKeyDown: RESULT_OK only if
        	// the clip was copied during this visit.
        	if(copied){
        		setResult(RESULT_OK, intent);
            	finish();
        	}
        	else{
        		setResult(RESULT_CANCELED, intent);
            	finish();
        	}
        	return true;
        	}
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * Asks before deleting row id. On Yes it deletes, sets the result and finishes. finish() does
     * not stop the handler, so the widget broadcast after it still goes out and the widgets drop
     * the deleted clip.
     */
    private void confirmDelete(final long id){
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);    	

    	   alert.setTitle("Are you sure you want to delete this text?");
    	    
    	   alert.setPositiveButton("Yes, Delete", new DialogInterface.OnClickListener() {
    	   public void onClick(DialogInterface dialog, int whichButton) {
           	Intent intent = new Intent();
           	if(copied){
           		setResult(RESULT_OK, intent);
           		mDbHelper.deleteDeck(id);
               	finish();
           	}
           	else{
           		setResult(RESULT_CANCELED, intent);
           		mDbHelper.deleteDeck(id);
               	finish();
           	}
    		Intent update = new Intent(CardView.this, MyWidgetProvider.class);
            update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Gathers every widget id of MyWidgetProvider so the update broadcast reaches all of
            // its placed widgets.
            int[] ids = AppWidgetManager.getInstance(CardView.this.getApplication()).getAppWidgetIds(new ComponentName(CardView.this.getApplication(), MyWidgetProvider.class));
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,ids);
            sendBroadcast(update);
    	   }
    	   });

    	   alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
    	   public void onClick(DialogInterface dialog, int whichButton) {
    	       dialog.cancel();
    	   }
    	   });

    	   alert.show();
 
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialize the current dropdown position.
        outState.putInt(STATE_SELECTED_NAVIGATION_ITEM,
                getActionBar().getSelectedNavigationIndex());
    }

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false reports the navigation event as not handled.
		return false;
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.card_menu, menu);
        // The menu is kept so updateMenuTitles can change item titles later; it is only set once
        // the menu has been inflated.
        this.menu=menu;
        updateMenuTitles();
        return true;
    }
	
	/**
	 * Sets the copy item's title and icon from editmode and the favorites title from isFavorite.
	 * The icon is set on the item at index 0, not on the item found by id.
	 */
	private void updateMenuTitles(){
		MenuItem copyMenuItem = menu.findItem(R.id.menu_copy);
		MenuItem favoriteMenuItem = menu.findItem(R.id.menu_fav);
		if(editmode){
			copyMenuItem.setTitle(inEdit);
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.edit));
		}
		else{
			copyMenuItem.setTitle(outEdit);
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.copy));
		}
		if(isFavorite){
			favoriteMenuItem.setTitle("Remove from favorites");
		}
		else{
			favoriteMenuItem.setTitle("Add to favorites");
		}
	}
	
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_copy:
        	// In edit mode this item saves through a confirmation dialog; otherwise it puts the
        	// displayed text on the clipboard as plain text.
        	if(editmode){
        		confirmUpdate();
        	}
        	else{
	        	ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		        ClipData clip = ClipData.newPlainText("Clipboard Admin", text.getText().toString());
		        clipboard.setPrimaryClip(clip);
		        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
		        copied = true;
        	}
        	return true;
        case R.id.menu_edit:
        	// Swaps the read-only view for an editable copy of the same text; editmode then makes
        	// the copy item act as Save.
        	text.setVisibility(View.GONE);
        	editcopy.setVisibility(View.VISIBLE);
        	editcopy.setText(text.getText().toString());
        	editcopy.requestFocus();
        	editmode=true;
        	updateMenuTitles();
        	return true;
        case R.id.menu_fav:
        	//update database
    		long mod = System.currentTimeMillis()/1000;
        	if(!isFavorite){
        		// Writes 1 or 0 into the favorite flag and flips isFavorite to match, so the menu
        		// title and the stored row agree.
        		mDbHelper.updateFavorite(mRowId, mod, 1);
        		isFavorite = true;
        		Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
        	}
        	else{
        		mDbHelper.updateFavorite(mRowId, mod, 0);
        		isFavorite = false;
        		Toast.makeText(this, "Removed from favorites", Toast.LENGTH_SHORT).show();
        	}
        	updateMenuTitles();
        	return true;
        case R.id.menu_delete:
        	confirmDelete(mRowId);
        	return true;
        	
        case R.id.menu_share:
        	Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, "Clipboard Admin");
            // Shares the displayed text directly; the export path shares a file instead.
            send.putExtra(Intent.EXTRA_TEXT, text.getText().toString());

            startActivity(Intent.createChooser(send, "Share..."));
        	return true;
        case R.id.menu_folder:
        	//add to folder
        	SelectCategory(mRowId);
        	return true;
        case R.id.menu_export:
        	//export
        	fileName();
        	return true;
        default:
            return super.onMenuItemSelected(featureId, item);
        }
    }
	
	 /**
	  * On confirmation, stores the edited text with a new modification time in seconds.
	  * populateCard then reloads the row, so the text and counts show the stored value. editmode
	  * is cleared, the keyboard hidden and the widgets told to refresh.
	  */
	 private void confirmUpdate(){
	    	AlertDialog.Builder alert = new AlertDialog.Builder(this);    	

	    	   alert.setTitle("Save changes?");
	    	    
	    	   alert.setPositiveButton("Yes, continue", new DialogInterface.OnClickListener() {
	    	   public void onClick(DialogInterface dialog, int whichButton) {
	           	String c = editcopy.getText().toString();
	            //reset card info
	            long end = System.currentTimeMillis()/1000;
	    		mDbHelper.updateDeck(mRowId, c, end);
	           	//switch displays
	            	editcopy.setVisibility(View.GONE);
	            	text.setVisibility(View.VISIBLE);
	            	populateCard();
	            	editmode=false;
	            	updateMenuTitles();
	            	InputMethodManager imm = (InputMethodManager)getSystemService(
							      INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editcopy.getWindowToken(), 0);
					Toast.makeText(CardView.this, "Clip updated", Toast.LENGTH_SHORT).show();
	            	//update widgets
	            	Intent update = new Intent(CardView.this, MyWidgetProvider.class);
	                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
	                int[] ids = AppWidgetManager.getInstance(CardView.this.getApplication()).getAppWidgetIds(new ComponentName(CardView.this.getApplication(), MyWidgetProvider.class));
	                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,ids);
	                sendBroadcast(update);
	            
	   	       }
	    	   });

	    	   alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
	    	   public void onClick(DialogInterface dialog, int whichButton) {
	    	       dialog.cancel();
	    	   }
	    	   });

	    	   alert.show();
	     
	    }
	 
	 @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Only the first press is handled (repeat count 0); a held key's repeats fall through
		    // to the default handling.
		    if (keyCode == KeyEvent.KEYCODE_BACK &&
		        event.getRepeatCount() == 0) {
		    	Intent intent = new Intent();
	        	if(copied){
	        		setResult(RESULT_OK, intent);
	            	finish();
	        	}
	        	else{
	        		setResult(RESULT_CANCELED, intent);
	            	finish();
	        	}
		        return true;
		    }
		    return super.onKeyDown(keyCode, event);
		  }
		  
	  private void populateCard() {
		  	// Reads title, created and favorite from the cursor returned for mRowId.
		  	// getColumnIndexOrThrow throws if a column is missing. The cursor is closed at the
		  	// end, so card is not usable afterwards.
		  	card = mDbHelper.fetchDeck(mRowId);
	        String front = card.getString(card.getColumnIndexOrThrow("title"));
	        long modified = card.getLong(card.getColumnIndexOrThrow("modified"));
	        long created = card.getLong(card.getColumnIndexOrThrow("created"));
	        long favorite = card.getLong(card.getColumnIndexOrThrow("favorite"));
	        text.setText(front);
	        //convert    
	        create_date.setText(dateFormat(created));
	        
	        information.setText(WordCount(front));
	        
	        // Any nonzero favorite value counts as a favorite.
	        if(favorite==0){
	        	isFavorite=false;
	        }
	        else{
	        	isFavorite=true;
	        }
	        card.close();
		  
	  }
	  
	  
	  private String dateFormat(long x) {
		  // Stored times are seconds, so they are multiplied by 1000 for Date's milliseconds, e.g.
		  // 86400 becomes 86400000, one day after the epoch.
		  return new Date(x*1000).toLocaleString();
	}
	  
	  /**
	   * Builds the info line shown under the clip. The character count is the string length, since
	   * numChars rises once per char, and the word count comes from wordcount.
	   */
	  private String WordCount(String s) {
		  
	        int numChars = 0;
	        int numWords = 0;
	        int numSent = 0;
	        boolean inWord = false;
	        int length = s.length();
	        for (int i = 0; i < length; i++) {
	            char c = s.charAt(i);
	            numChars++;
	            switch (c) {

	                case '?':
	                case '!':
	                case '.':

	                    numSent++;
	                    inWord = false;
	                    break;
	                case ' ':

	                    if (inWord) {
	                        numWords++;
	                        inWord = false;
	                    }

	                    break;

	                default:

	                    inWord = true;

	                    break;

	            }
	        }

	        // For "Hi there." this gives "Characters: 9, Words: 2".
	        return "Characters: " + numChars + ", Words: " + wordcount(s);
	    }

	  /**
	   * Counts the starts of runs of non-whitespace. whitespace starts true, so a leading word
	   * counts. For "a  bc" the count goes up at 'a' and at 'b', giving 2; an empty or
	   * all-whitespace line gives 0.
	   */
	  private static long wordcount(String line){
	        boolean whitespace = true;
	        long numWords = 0;

	        for (int pos = 0; pos < line.length(); ){
	            char c = line.charAt(pos++);
	            boolean currWhitespace = Character.isWhitespace(c);
	            if (whitespace && !currWhitespace){
	                numWords++;
	            }
	            whitespace = currWhitespace;
	        }
	        return numWords;
	    }
	  
	  /**
	   * Asks for a file name in a dialog. A non-empty name sends it, with the currently displayed
	   * text, on to exportOptions; an empty one only shows a toast. Either button hides the soft
	   * keyboard.
	   */
	  public void fileName(){
		  LinearLayout layout = new LinearLayout(this);
	        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
	                                        LayoutParams.MATCH_PARENT));
	        layout.setPadding(8, 0, 8, 0);
	        
	        final EditText f_name = new EditText(this); 
	        f_name.setHint("Enter a name");
	        f_name.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
	                                        LayoutParams.MATCH_PARENT));
	    	final AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    	layout.addView(f_name);
	    	alert.setTitle("File Name");
	    	alert.setView(layout);
	    	alert.setPositiveButton("Continue",new DialogInterface.OnClickListener() {
	    	   public void onClick(DialogInterface dialog, int whichButton) {
	    	   String my_name = f_name.getText().toString();
	    	   // Only the empty string is rejected; a name of spaces passes through unchanged.
	    	   if(!my_name.equals("")){
	    		   String sub = text.getText().toString();
	    		   exportOptions(my_name,sub);
	    	   }
	    	   else{
	    		   Toast.makeText(CardView.this, "Title must not be blank", Toast.LENGTH_SHORT).show();
	    	   }
	    	   InputMethodManager imm = (InputMethodManager)getSystemService(
						      INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(f_name.getWindowToken(), 0);
	    	   }
	    	});

	    	alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int whichButton) {
	    	 // Canceled.
	    	dialog.cancel();
	    	InputMethodManager imm = (InputMethodManager)getSystemService(
					      INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(f_name.getWindowToken(), 0);
	    	}
	    	});

	    	alert.show();
	  }
	  
	  public void exportOptions(final String title, final String body){
		  // Index 0 only writes the file and index 1 writes and shares it. Nothing is preselected
		  // (-1), and the dialog is cancelled right after a choice.
		  final CharSequence[] items = {"Export only", "Export and share"};
		  final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle("Choose...");
		  builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int item) {
				  if(item==0){
					  generateNoteOnSD(title, body);
					  dialog.cancel();
				  }
				  if(item==1){
					  generateExport(title, body);
					  dialog.cancel();
				  }
		  }
		  });
		  AlertDialog alert = builder.create();
		  alert.show();   
		  }
	  
	  public void generateExport(final String sFileName, final String sBody) {
		  try {
			  // Uses the ClipboardAdmin folder at the root of external storage, creating it if
			  // needed. The user's text is used as the file name as typed, and FileWriter replaces
			  // an existing file of that name.
			  File root = new File(Environment.getExternalStorageDirectory(), "ClipboardAdmin");
			  if (!root.exists()) {
				  root.mkdirs(); // this will create folder.
			  }
	    
			  // If the folder is not writable, nothing is written or shared and no message is
			  // shown.
			  if(root.canWrite()){
			      File exportFile = new File(root, sFileName);
			      FileWriter fileWriter = new FileWriter(exportFile);
			      BufferedWriter out = new BufferedWriter(fileWriter);
			      try {
			    	  out.write(sBody);
			      } finally {
			    	  // The file is closed before the share intent is sent, so the receiver sees the
			    	  // full text, and also when the write fails.
			    	  out.close();
			      }
			      Intent shareIntent = new Intent(Intent.ACTION_SEND);
			      shareIntent.setType("text/plain");
			      // The file is passed as a file Uri in EXTRA_STREAM, and the receiving app reads
			      // the exported text from that path.
			      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(exportFile));
			      startActivity(shareIntent);
			  }
	    
	      } catch(IOException e) {
	    	  // Any IOException from creating or writing the file is shown as a toast with its
	    	  // message.
	    	  Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
	      }
	 
	  }
	  
	  /**
	   * Same write as generateExport but without sharing; a toast reports success or an unwritable
	   * folder.
	   */
	  public void generateNoteOnSD(final String sFileName, final String sBody) {
	      try {
	        File root = new File(Environment.getExternalStorageDirectory(), "ClipboardAdmin");
	        if (!root.exists()) {
	            root.mkdirs(); // this will create folder.
	        }
	        
	        if(root.canWrite()){
	        	File exportFile = new File(root, sFileName);
	        	FileWriter fileWriter = new FileWriter(exportFile);
	        	BufferedWriter out = new BufferedWriter(fileWriter);
	        	try {
	        		out.write(sBody);
	        	} finally {
	        		out.close();
	        	}
	        	Toast.makeText(this, "Exported to SD/ClipboardAdmin/", Toast.LENGTH_SHORT).show();
	        }
	        else{
	        	Toast.makeText(this, "Error writing file", Toast.LENGTH_SHORT).show();
	        }
	      }
	        catch(IOException e) {
	        	Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
	      }

	  }
	  
	  /**
	   * Lets the user file clip id into a folder chosen from a spinner of category titles. Add
	   * stores the selected title, Default stores "0", and Cancel changes nothing.
	   */
	  private void SelectCategory(final long id){
		  	final AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    	final Spinner setFolder = new Spinner(this);
	    	alert.setTitle("Folders");
	    	//item selection spinner
	    	alert.setView(setFolder);
	    	//populate spinner
	    	Cursor c = mDbHelper.fetchCategories(4);
	    	// startManagingCursor ties the category cursor to this activity's lifecycle, so the
	    	// adapter can keep reading it while the dialog is open.
	    	startManagingCursor(c);
	    	String[] from = new String[] { "title"};
	        int[] to = new int[] {android.R.id.text1};
	        // Each spinner row shows the cursor's title column in the platform's text1 view.
	        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, c, from, to);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        setFolder.setAdapter(adapter);
	    	
	    	alert.setPositiveButton("Add",new DialogInterface.OnClickListener() {
	    	   public void onClick(DialogInterface dialog, int whichButton) {
	    		// The selected item is the adapter's cursor moved to the chosen row. It is null
	    		// when no categories exist, and then Add does nothing.
	    		Cursor cc =(Cursor) setFolder.getSelectedItem();
	    		if(cc!=null){
	    			String spinnerString = cc.getString(cc.getColumnIndex("title"));
	    			mDbHelper.updateCategory(id,spinnerString);
	    			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editcopy.getWindowToken(), 0);
					Toast.makeText(CardView.this, "Added to folder "+spinnerString, Toast.LENGTH_SHORT).show();
	    		}
	    	   }
	    	});

	    	alert.setNeutralButton("Default",new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int whichButton) {
	    		//if default, replace category id with 0
    			mDbHelper.updateCategory(id,"0");
    			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editcopy.getWindowToken(), 0);
				Toast.makeText(CardView.this, "Removed from folder", Toast.LENGTH_SHORT).show();
	    	}
	    	});

	    	alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int whichButton) {
	    	// Canceled.
	    	dialog.cancel();
	    	
	    	}
	    	});

	    	alert.show();
	  }
	  
	
}
