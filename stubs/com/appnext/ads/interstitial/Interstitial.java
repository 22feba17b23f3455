// Stand-in for the Appnext SDK (an ad service that can't be reached here): only what the app calls.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;

public class Interstitial {
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    /** Stands for the ad being shown and then closed by the user. */
    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onAdClosed != null) {
                onAdClosed.onAdClosed();
            }
        });
    }
}
