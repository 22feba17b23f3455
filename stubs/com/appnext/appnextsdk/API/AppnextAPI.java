// Stand-in for the Appnext SDK (an ad service that can't be reached here): native ads from a local
// stock, with only what the app calls.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AppnextAPI {
    /** The network's stock: empty until the start or a test puts ads in. */
    public static final ArrayList<AppnextAd> stock = new ArrayList<>();

    private final Context context;
    private AppnextAdListener listener;

    public interface AppnextAdListener {
        void onError(String error);

        void onAdsLoaded(ArrayList<AppnextAd> ads);
    }

    public AppnextAPI(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    public void setWillShowLoadingAnimation(boolean show) {
    }

    public void loadAds(AppnextAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (stock.isEmpty()) {
                listener.onError("No Ads");
            } else {
                listener.onAdsLoaded(new ArrayList<>(stock));
            }
        });
    }

    /** Opens the ad's link, as a store page would open. */
    public void adClicked(AppnextAd ad) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
    }
}
