// Stand-in for the Google Mobile Ads SDK (an ad service that can't be reached here): only what the app calls.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
