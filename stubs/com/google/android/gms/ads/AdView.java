/*
 * Stand-in for the ad service's AdView: the ad service is not rebuilt here. It is a plain, empty
 * view that a layout can inflate, and loadAd shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * The real AdView reads its ad size and unit from these attributes; this stub ignores them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
