/*
 * Checks that a boot-completed broadcast makes the app's receiver start ServiceTemplate.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void bootStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric queues the broadcast on the main looper, so it must be idled before the
        // started-service check sees anything.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceTemplate.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
