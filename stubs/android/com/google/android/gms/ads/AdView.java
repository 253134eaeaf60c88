// Plain stand-in for the mobile-ads SDK (not served here, and no ad server exists here).
// The banner's place in the layout: loadAd asks for nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
