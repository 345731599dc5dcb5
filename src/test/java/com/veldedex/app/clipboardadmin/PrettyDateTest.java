/*
 * Checks PrettyDate's relative wording on each side of every boundary: minute, hour, day, two days
 * and seven days. From seven days on, it expects a plain formatted date.
 */
package com.veldedex.app.clipboardadmin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrettyDateTest {
    private static final long MINUTE = 60000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String ago(long millis) {
        return new PrettyDate(new Date(System.currentTimeMillis() - millis)).toString();
    }

    @Test
    public void saysHowLongAgoAtEachStep() {
        // A date an hour in the future still reads "just now", so negative ages never produce a
        // count.
        assertEquals("just now", ago(-HOUR));
        // Each case sits 500 ms below its boundary. That leaves slack for the time that passes
        // between building the Date and PrettyDate measuring the age.
        assertEquals("just now", ago(MINUTE - 500));
        assertEquals("1 minute ago", ago(MINUTE));
        assertEquals("59 minutes ago", ago(HOUR - 500));
        assertEquals("1 hour ago", ago(HOUR));
        assertEquals("23 hours ago", ago(DAY - 500));
        assertEquals("yesterday", ago(DAY));
        assertEquals("yesterday", ago(2 * DAY - 500));
        assertEquals("2 days ago", ago(2 * DAY));
        assertEquals("6 days ago", ago(7 * DAY - 500));
        Date weekAgo = new Date(System.currentTimeMillis() - 7 * DAY);
        // The expected string is formatted from the same Date, so this case does not depend on
        // timing.
        assertEquals(new SimpleDateFormat("MMM d, yyyy").format(weekAgo), new PrettyDate(weekAgo).toString());
    }
}
