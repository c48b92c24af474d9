// Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves: no network; loadAd makes an ad
// ready, isLoaded says so, show uses it up and tells the listener that it closed; each step is logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
        Log.d("InterstitialAd", "loaded " + loaded);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.d("InterstitialAd", "shown");
            adListener.onAdClosed();
        }
    }
}
