/*
 * Checks what the home-screen widget shows: a fixed empty message when nothing is stored,
 * otherwise the newest clip that is not filed. It also checks that redrawing the widget leaks no
 * database or cursor. Clips are written through DBadapter before a second widget is created, which
 * forces a fresh update from MyWidgetProvider.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {

    @Test
    public void showsNewestUnfiledClip() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // As a host that rebuilds the widget from the last update it was sent.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // This widget is created before any clip is stored, so its update finds no rows and falls
        // back to the empty message.
        int empty = widgets.createWidgets(MyWidgetProvider.class, R.layout.widget_layout, 1)[0];
        assertEquals("Clipboard is currently empty", ((TextView) widgets.getViewFor(empty).findViewById(R.id.update)).getText().toString());

        DBadapter db = new DBadapter(app).open();
        db.createDeck("older", 1, 1, 0, "0");
        db.createDeck("newest", 2, 2, 0, "0");
        // This clip has the largest numbers but is filed under a category rather than "0". The
        // expected text "newest" therefore shows that filed clips are skipped.
        db.createDeck("filed", 3, 3, 0, "Work");
        // The close-guard error count is taken just before the redraw, so any growth afterwards
        // can only come from that update.
        int open = ShadowCloseGuard.getErrors().size();
        int placed = widgets.createWidgets(MyWidgetProvider.class, R.layout.widget_layout, 1)[0];
        assertEquals("newest", ((TextView) widgets.getViewFor(placed).findViewById(R.id.update)).getText().toString());
        // Each redraw closes the database and cursor that it opened.
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }
}
