/*
 * Fills every home-screen widget of this provider with the most recently modified uncategorised
 * deck from DBadapter. For each widget it opens the database and reads the first row of
 * fetchDecks(1). It draws that deck's modification time as text into a bitmap, shows the title
 * beside it, then closes the cursor and database. A footer shows when the refresh ran and, when
 * tapped, sends an update broadcast back to this provider. Tapping the image or title opens
 * MainActivity.
 */
package com.veldedex.app.clipboardadmin;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.Date;

public class MyWidgetProvider extends AppWidgetProvider {
	private DBadapter mDbHelper;
	
	private static final String ACTION_CLICK = "ACTION_CLICK";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Asks the manager for all ids of this provider, not just appWidgetIds, so every instance
		// is refreshed.
		ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		for (int widgetId : allWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);	
		
		mDbHelper = new DBadapter(context);
		mDbHelper.open();
		// Sort 1 returns decks with category 0 ordered by modified descending, so the first row is
		// the latest one.
		Cursor note = mDbHelper.fetchDecks(1);
		if (note.moveToFirst()){
		String title = note.getString(note.getColumnIndexOrThrow(DBadapter.KEY_TITLE));
		long date = note.getLong(note.getColumnIndexOrThrow(DBadapter.KEY_MODIFIED));
		// The stored value is treated as seconds: a modified of 1000 becomes 1,000,000 ms.
		Date d = new Date(date * 1000);
		PrettyDate pd = new PrettyDate(d);
		String outputDateStr = pd.toString();
		remoteViews.setImageViewBitmap(R.id.image, convertToImg(outputDateStr, context));
		remoteViews.setTextViewText(R.id.update, title);
		} else {
			remoteViews.setImageViewBitmap(R.id.image, convertToImg("Move along, nothing to see here.", context));
			remoteViews.setTextViewText(R.id.update, "Clipboard is currently empty");
		}
		// Both are closed inside the loop because each pass opens a fresh adapter.
		note.close();
		mDbHelper.close();
		Date de = new Date(System.currentTimeMillis());
		remoteViews.setTextViewText(R.id.TextView02, "Updated: " + de.toLocaleString());
		
		Intent intent = new Intent(context, MyWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each pass replace the extras of the same
        // pending broadcast.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.TextView02, pendingIntent);
        
		appWidgetManager.updateAppWidget(widgetId, remoteViews);
		
		Intent s = new Intent(context, MainActivity.class);
		s.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    s.setData(Uri.parse(s.toUri(Intent.URI_INTENT_SCHEME))); // Data must be unique for lifecycle
	    PendingIntent pendIntent = PendingIntent.getActivity(context, 0, s,
	        PendingIntent.FLAG_UPDATE_CURRENT);

	    remoteViews.setOnClickPendingIntent(R.id.image, pendIntent);
	    remoteViews.setOnClickPendingIntent(R.id.update, pendIntent);
	    
	    // Pushes the views again, now with the MainActivity click handlers on the image and the
	    // title.
	    appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
	
	    private Bitmap convertToImg(String text, Context context)
	    {
	    	Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue.otf");
	    	
	        // The canvas is fixed at 500 by 50 pixels, so text wider than that is cut off.
	        Bitmap   btmText = Bitmap.createBitmap(500, 50, Bitmap.Config.ARGB_4444);
	        Canvas cnvText = new Canvas(btmText);
	        Paint paint = new Paint();
	        paint.setAntiAlias(true);
	        paint.setSubpixelText(true);
	        paint.setTypeface(tf);
	        paint.setColor(0xFF2E2E2E);
	        paint.setTextSize(46);
	        
	        // The baseline y of 50 is the bitmap's bottom edge, and the text starts at x 0.
	        cnvText.drawText(text, 0, 50, paint); // simply tell the canvas to draw the text. 
	       
	        return btmText;
	    }  	
}
