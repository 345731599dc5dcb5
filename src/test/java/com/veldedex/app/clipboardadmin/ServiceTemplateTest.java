/*
 * Checks the clipboard service end to end. Starting MainActivity starts ServiceTemplate, which
 * runs in the foreground. Each clip copied then lands in the database, in notification 1 and in a
 * widget-update broadcast. A text copied in a second that already holds a stored clip is dropped.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceTemplateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordsEachCopyOnceAndShowsIt() {
        // Setting up MainActivity is what starts the service; the next line rebuilds it from that
        // same start intent.
        Robolectric.buildActivity(MainActivity.class).setup();
        ServiceTemplate service = Robolectric.buildService(ServiceTemplate.class, shadowOf(app).getNextStartedService()).create().get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        // The foreground notification must be ongoing, so the user cannot swipe it away while the
        // service runs.
        assertTrue((foreground.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // No looper idling follows, so the assertions below rely on the service recording the clip
        // as soon as the clipboard changes.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "first text"));
        DBadapter db = new DBadapter(app).open();
        assertEquals(List.of("first text"), DBadapterTest.titles(db.fetchDecks(1)));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("first text", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The first broadcast sent must be the widget refresh, aimed explicitly at
        // MyWidgetProvider.
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(MyWidgetProvider.class.getName(), update.getComponent().getClassName());

        // A text copied in a second that already has a clip counts as a duplicate; a link is stored
        // all the same. Filed clips in this second and the next make that so wherever the second is.
        long now = System.currentTimeMillis() / 1000L;
        db.createDeck("this second", now, now, 0, "filed");
        db.createDeck("next second", now + 1, now + 1, 0, "filed");
        clipboard.setPrimaryClip(ClipData.newPlainText("", "same second"));
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("https://example.com/page")));
        // The dropped text and the two filed clips are all absent. The link is stored even though
        // its second already had a clip.
        assertEquals(List.of("first text", "https://example.com/page"), DBadapterTest.titles(db.fetchDecks(2)));
    }
}
