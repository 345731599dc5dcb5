/*
 * Finds the entry activity through the package manager's launch intent rather than by class name,
 * so a change of the manifest's entry point is followed. It then builds the service from the
 * intent that activity sent and draws the laid-out window into a bitmap.
 */
package com.veldedex.app.clipboardadmin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start with Robolectric as its host, doing the launcher's part: it opens the activity
 * that the manifest names for MAIN/LAUNCHER, creates the service that it started, and saves a
 * picture of the screen to target/screen.png. Not a test: surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the named class and narrows it to Activity; a non-activity entry would throw
        // ClassCastException here.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // The first started service is the one MainActivity's onCreate sent; create runs the
        // service's onCreate only.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ServiceTemplate.class, service).create();

        View screen = activity.getWindow().getDecorView().getRootView();
        // Uses the size from setup's layout pass; createBitmap rejects a width or height of 0.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + main.getName() + "; screen saved to target/screen.png");
    }
}
