// Stand-in for Google Mobile Ads' AdListener, which no registry here serves: told when an ad closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
