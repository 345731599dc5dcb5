/*
 * Turns a date into a short phrase from the whole minutes elapsed, cascading through hours and
 * days by integer division.
 */
package com.veldedex.app.clipboardadmin;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Says in words how long before now a date lies, short enough for the widget's line: "just now",
 * "N minutes ago", "N hours ago", "yesterday", "N days ago", then the date itself from a week on.
 * A date after now counts as just now.
 */
public class PrettyDate {
    private final Date date;

    public PrettyDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Division truncates: 119 seconds make 1 minute, 150 minutes make 2 hours, 47 hours make 1
        // day and read "yesterday". A future date gives a negative count, below 1.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        long hours = minutes / 60;
        long days = hours / 24;
        if (minutes < 1) {
            return "just now";
        }
        if (hours < 1) {
            return minutes == 1 ? "1 minute ago" : minutes + " minutes ago";
        }
        if (days < 1) {
            return hours == 1 ? "1 hour ago" : hours + " hours ago";
        }
        if (days == 1) {
            return "yesterday";
        }
        if (days < 7) {
            return days + " days ago";
        }
        // From 7 days on, the month name follows the default locale.
        return new SimpleDateFormat("MMM d, yyyy").format(date);
    }
}
