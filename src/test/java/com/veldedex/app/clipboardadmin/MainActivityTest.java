/*
 * Robolectric tests of MainActivity with four seeded clips, three unfiled and one filed under
 * Work. They cover the sort choice and its persistence, search across folders, clearing, the
 * refresh on return from a clip, the icon toggle's service restart and shutdown. Each test starts
 * a fresh activity against the same database that the seeding DBadapter opened.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DBadapter db;
    private long banana;

    @Before
    public void seed() {
        db = new DBadapter(app).open();
        // title, created, modified, favorite, folder
        banana = db.createDeck("banana", 10, 30, 0, "0");
        db.createDeck("Apple", 20, 10, 1, "0");
        db.createDeck("cherry", 30, 20, 0, "0");
        db.createDeck("apricot filed", 40, 40, 1, "Work");
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> shown(MainActivity main) {
        return DBadapterTest.titles(((CursorAdapter) main.getListAdapter()).getCursor());
    }

    @Test
    public void listsClipsInChosenOrderAndKeepsTheChoice() {
        MainActivity main = start();
        // With nothing saved the list uses code 1, modified descending.
        assertEquals(List.of("banana", "cherry", "Apple"), shown(main));
        TextView row = (TextView) main.getListAdapter().getView(0, null, main.getListView()).findViewById(R.id.TextView012);
        assertEquals("banana", row.getText().toString());

        // Position 3 is code 4, by title. A second, fresh activity reads that choice back from
        // PrefFile.
        main.onNavigationItemSelected(3, 3);
        assertEquals(List.of("Apple", "banana", "cherry"), shown(main));
        assertEquals(List.of("Apple", "banana", "cherry"), shown(start()));

        // Position 5 is code 6, favourites only; "apricot filed" is a favourite but filed, so it
        // is left out.
        main.onNavigationItemSelected(5, 5);
        assertEquals(List.of("Apple"), shown(main));
    }

    @Test
    public void searchFindsFiledClipsToo() {
        MainActivity main = start();
        EditText search = main.findViewById(R.id.EditText02);
        search.setText("ap");
        // Search reaches the filed clip and matches "ap" in "Apple" regardless of case.
        assertEquals(List.of("apricot filed", "Apple"), shown(main));
        search.setText("");
        // Clearing the field returns to the three unfiled clips.
        assertEquals(3, shown(main).size());
    }

    @Test
    public void clearKeepsFiledClips() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_clear);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), shown(main));
        // The filed clip survives the clear, and the widget is told.
        assertEquals(List.of("apricot filed"), DBadapterTest.titles(db.fetchCats(1, "Work")));
        assertEquals(MyWidgetProvider.class.getName(), shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());
    }

    @Test
    public void tapOpensClipAndListIsRefreshedOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(main.getListView()).performItemClick(0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CardView.class.getName(), open.getComponent().getClassName());
        assertEquals(banana, open.getLongExtra("copy_key", -1));

        db.deleteDeck(banana);
        // Pausing and resuming runs onResume, which refetches and drops the deleted clip.
        controller.pause().resume();
        assertEquals(List.of("cherry", "Apple"), shown(main));
    }

    @Test
    public void iconToggleRebuildsTheServiceNotification() {
        MainActivity main = start();
        Intent started = shadowOf(app).getNextStartedService();
        // The service that MainActivity's onCreate started is created first, so the later stop has
        // a service to stop.
        assertTrue(Robolectric.buildService(ServiceTemplate.class, started).create().get() != null);

        shadowOf(main).clickMenuItem(R.id.menu_icon);
        assertFalse(app.getSharedPreferences("PrefFile", 0).getBoolean("icon_pref", true));
        assertEquals(ServiceTemplate.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ServiceTemplate service = Robolectric.buildService(ServiceTemplate.class, shadowOf(app).getNextStartedService()).create().get();
        // With icon_pref now false, the restarted service's foreground notification has minimum
        // priority.
        assertEquals(Notification.PRIORITY_MIN, shadowOf(service).getLastForegroundNotification().priority);

        shadowOf(main).clickMenuItem(R.id.menu_icon);
        // A second tap flips the flag back to true.
        assertTrue(app.getSharedPreferences("PrefFile", 0).getBoolean("icon_pref", false));
    }

    @Test
    public void shutdownStopsTheService() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_shutdown);
        assertEquals(ServiceTemplate.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
