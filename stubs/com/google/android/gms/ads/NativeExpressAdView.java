// Stand-in for the ad service's NativeExpressAdView, which can't be had here: an empty view
// usable from a layout, whose loadAd shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, so nothing is fetched; the library's loadAd requests an ad and reports the
     * outcome to its AdListener.
     */
    public void loadAd(AdRequest request) {
    }
}
