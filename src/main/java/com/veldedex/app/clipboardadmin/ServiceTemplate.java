/*
 * Runs as a foreground service that copies each clipboard change into a database through DBadapter
 * and shows the newest entry in its ongoing notification. onCreate builds the notification, in a
 * form chosen by the "icon_pref" preference, then registers a primary-clip listener and calls
 * updateClipData once. That first call only clears isInitial, so the clip already present at start
 * is not stored. Each later change stores the first item's text, intent URI or URI with the
 * current Unix time in seconds, updates notification 1 and broadcasts a widget update to every
 * MyWidgetProvider instance. onDestroy removes the listener and the notification.
 */
package com.veldedex.app.clipboardadmin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class ServiceTemplate extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs only when it is started.
		return null;
	}
	
	private DBadapter mDbHelper;
	private ClipboardManager clipboard;
	private NotificationManager mNotificationManager;
	private Notification notification;
	private PendingIntent contentIntent;
	private ClipboardManager.OnPrimaryClipChangedListener mPrimaryChangeListener;
	/**
	 * This is true until the first updateClipData call, which onCreate makes and which returns
	 * without reading the clipboard.
	 */
	private Boolean isInitial = true;
	
	@Override
	public void onCreate() {
		mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// do the most of the work to show the notification
				int icon = R.drawable.icon;
				CharSequence tickerText = "Clipboard Admin";
				CharSequence contentTitle = "Clipboard Admin";
				CharSequence contentText = "";
				long when = System.currentTimeMillis();
				
				SharedPreferences settings = getSharedPreferences("PrefFile", MODE_PRIVATE);
				NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(this);
				// icon_pref defaults to true when it was never saved, so a fresh install gets the
				// small-icon-and-ticker form.
				Boolean override_icon = settings.getBoolean("icon_pref", true);
		        if (override_icon){
		        	// display only the small icon and the ticker
		        	notification = new Notification(icon, tickerText, when);
		        }
		        else{
		        	// otherwise display the default notification:
			        mBuilder.setPriority(Notification.PRIORITY_MIN)
			        .setContentIntent(contentIntent)
			        .setSmallIcon(R.drawable.icon)
			        .setWhen(System.currentTimeMillis())
			        .setContentTitle("Clipboard Admin")
			        .setContentText("Hello World");
			        notification = mBuilder.build();
		        }
		/* marks the notification as ongoing */
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		
		/* show the notification */
		
		Context context = getApplicationContext();
		Intent notificationIntent = new Intent(this, MainActivity.class);
		// A data URI unique to the current millisecond makes this intent differ from earlier ones
		// under Intent.filterEquals, so PendingIntent.getActivity with flags 0 creates a new
		// pending intent instead of returning an existing match.
		notificationIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
		contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,0);
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		
		/* listen for new clipboard data, when the clipboard changes */
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		mDbHelper = new DBadapter(this);
        
		mPrimaryChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
            	updateClipData();
            }
        };
        
        clipboard.addPrimaryClipChangedListener(mPrimaryChangeListener);
        /* the first call only clears the initial flag */
        updateClipData();
         

        // The id 1 is the same id later passed to notify and cancel, so each clipboard update
        // replaces this notification instead of adding another.
        this.startForeground(1, notification);
        
	}
	
	@Override
	public void onDestroy() {
		 super.onDestroy();
		 NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		 mNotificationManager.cancel(1);	 
		 // This unregisters the listener added in onCreate, so clipboard changes no longer reach
		 // this instance.
		 clipboard.removePrimaryClipChangedListener(mPrimaryChangeListener);	
		 this.stopForeground(true);
	}
	
	@Override
	public void onStart(Intent intent, int startid) {
		
	}
	
	void updateClipData() 
	{
		if(isInitial)
		{
			isInitial = false;	
		}
		else
		{
			ClipData clip = clipboard.getPrimaryClip();
			@SuppressWarnings("unused")
			ClipDescription description;
			if (clip != null) {
				description = clip.getDescription();
			   	description.filterMimeTypes("*/*");
			}
			// The time is kept in whole seconds, not milliseconds: for example, 5250 ms becomes 5.
			long unixTime = System.currentTimeMillis() / 1000L;
		    int result;
		    if (clip != null) {
		    	// Only item 0 is read. Text takes precedence over an intent, and an intent over a
		    	// URI. A clip with none of the three stores nothing but still triggers the widget
		    	// broadcast below.
		    	if (clip.getItemAt(0).getText() != null) {
		    		//has text
		    		mDbHelper.open();
					// getDup receives the second-resolution timestamp as a string. A result of
					// zero or less lets the entry be created, so text is stored only when this
					// lookup returns no positive count.
					result = mDbHelper.getDup(Long.toString(unixTime));
					if(result <= 0)
					{
			    		mDbHelper.createDeck(clip.getItemAt(0).getText().toString(), unixTime, unixTime, 0, "0");
			    		notification.setLatestEventInfo(this, "Clipboard Admin", clip.getItemAt(0).getText().toString(), contentIntent);        
			    		mNotificationManager.notify(1,notification);
					}
					mDbHelper.close();
		    		
		    	}
		    	else if (clip.getItemAt(0).getIntent() != null) {
		    		mDbHelper.open();
		    		mDbHelper.createDeck(clip.getItemAt(0).getIntent().toUri(0), unixTime, unixTime, 0, "0");
		    		mDbHelper.close();
		    		notification.setLatestEventInfo(this, "Clipboard Admin", clip.getItemAt(0).getIntent().toUri(0), contentIntent);        
		    		mNotificationManager.notify(1,notification);
		    	}
		    	else if (clip.getItemAt(0).getUri() != null)
		    	{
		    		
		    		mDbHelper.open();
		    		mDbHelper.createDeck(clip.getItemAt(0).getUri().toString(), unixTime, unixTime, 0, "0");
		    		mDbHelper.close();
		    		notification.setLatestEventInfo(this, "Clipboard Admin", clip.getItemAt(0).getUri().toString(), contentIntent);        
		    		mNotificationManager.notify(1,notification);
		    		
		    	}
		    }
			// This runs for every change after the first, even when nothing was stored, so all
			// placed MyWidgetProvider widgets receive their IDs and refresh.
			Intent intent = new Intent(this, MyWidgetProvider.class);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), MyWidgetProvider.class));
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			sendBroadcast(intent);
		}
	}
}
