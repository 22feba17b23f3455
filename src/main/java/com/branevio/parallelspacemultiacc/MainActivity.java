/*
 * Shows a grid of menu titles, and tapping one turns into a page view gated by an interstitial ad.
 * setPage works out the page number and its "inflate_N" layout, and checkAds shows an AdMob
 * interstitial if one is loaded, otherwise an Appnext one. Closing either ad calls
 * showPageContent, which hides the grid, inflates the page into the scroll container and fades it
 * in. Back or Up empties the container and shows the grid again. A bottom AdMob banner is
 * requested at start; if it fails, an Appnext native ad fills an inflated banner layout, with its
 * icon downloaded on a background task.
 */
package com.branevio.parallelspacemultiacc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this activity; checkAds overwrites it with 2
     * before testing it.
     */
    private static int currPageID = 0;
    private InterstitialAd mInterstitialAd;
    /**
     * One-based page index written by setPage; showPageContent subtracts 1 from it to index
     * navArray for the title.
     */
    private int pageNumber;
    /**
     * Layout id looked up by name at runtime; setPage stores the "inflate_N" page layout here and
     * the Appnext banner callback stores the "banner" layout, so both write this one field.
     */
    private int INFLATE_ID;
    private AdView myAdMobBanner;

    private Interstitial interstitial_Ad;
    private AppnextAPI appnextapi;
    private AppnextAd ad;
    private String[] navArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both interstitials are built up front because a page is displayed only when one of them
        // closes: each close callback ends in showPageContent.
        interstitial_Ad = new Interstitial(this, getString(R.string.appnext_inter_ad_unit_id));    //appnext inter listener
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                showPageContent();
            }
        });

        mInterstitialAd = new InterstitialAd(this);    //AdMob Interstitial
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new AdMob request starts as soon as the ad closes, so the next page tap may
                // find a loaded ad instead of falling back to Appnext.
                reqAdNew();
                showPageContent();
            }
        });

        // navAction must run before any page is shown, because showPageContent reads navArray to
        // set the title.
        navAction();
        reqAdNew();

        myAdMobBanner = findViewById(R.id.adView);   //AdMob banner
        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("Business")
                .build();
        myAdMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // When the AdMob banner can't load, its view is hidden and the Appnext native
                // banner is requested in its place.
                myAdMobBanner.setVisibility(View.INVISIBLE);
                AppNext_create_Banner();
                super.onAdFailedToLoad(i);
            }
        });
        myAdMobBanner.loadAd(adRequest);
    }

    private void AppNext_create_Banner() {
        appnextapi = new AppnextAPI(this, getString(R.string.appnext_banner_ad_unit_id));
        appnextapi.setAdListener(new AppnextAPI.AppnextAdListener() {
            @Override
            public void onError(String error) {
                Log.d("MOD","onError: Banner");
            }

            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> appnextAds) {
                Log.d("MOD","onAdsLoaded: Banner");
                // Only the first returned ad is used; it is kept in a field so both click
                // listeners below report that same ad.
                ad = appnextAds.get(0);
                INFLATE_ID = getResources().getIdentifier("banner", "layout", getPackageName());
                //layout to fill with add
                ViewGroup bannerView = findViewById(R.id.bannerView);
                View banner = getLayoutInflater().inflate(INFLATE_ID, null);
                assert bannerView != null;
                bannerView.addView(banner);
                //remove AdMob banner from layout
                // The AdMob banner is taken out of bannerView so only the Appnext banner remains.
                bannerView.removeView(myAdMobBanner);

                // get banner title and fill it
                TextView bannerTitle = findViewById(R.id.bannerTitle);
                assert bannerTitle != null;
                bannerTitle.setText(ad.getAdTitle());

                // get image and set it's src
                ImageView icon = findViewById(R.id.icon);
                // The icon is fetched off the main thread, and generateAppIcon sets it on the
                // ImageView once the download finishes.
                new generateAppIcon(icon).execute(ad.getImageURL());
                assert icon != null;
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appnextapi.adClicked(ad);
                    }
                });

                RatingBar rating = findViewById(R.id.rating);
                assert rating != null;
                // The store rating arrives as a string; one that isn't numeric leaves the bar empty.
                try {
                    rating.setRating(Float.parseFloat(ad.getStoreRating()));
                } catch (NumberFormatException e) {
                }

                ImageView install= findViewById(R.id.install);
                assert install != null;
                // The install image is made visible only after an ad has loaded, so it can't be
                // tapped before there is an ad to report.
                install.setVisibility(View.VISIBLE);

                install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appnextapi.adClicked(ad);
                    }
                });
            }
        });
        appnextapi.setWillShowLoadingAnimation(true);
        appnextapi.loadAds(new AppnextAdRequest());
    }

    /**
     * Downloads one image URL on a worker thread and passes the bitmap to the ImageView on the UI
     * thread; a failed download yields null, which clears the image.
     */
    private class generateAppIcon extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView = null;

        public generateAppIcon(ImageView image) {
            imageView = image;
        }

        protected Bitmap doInBackground(String... urls) {    // do the background
            return download_Image(urls[0]);
        }

        protected void onPostExecute(Bitmap result) {         //post - do front
            if (imageView != null) {
                imageView.setImageBitmap(result);
            }
        }

        /**
         * Opens the URL and decodes the response with BitmapFactory; an IOException is logged and
         * null is returned, and decodeStream also returns null when the data isn't an image.
         */
        private Bitmap download_Image(String url) {
            Bitmap bm = null;
            try {
                URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                bm = BitmapFactory.decodeStream(bis);
                bis.close();
                is.close();
            } catch (IOException e) {
                Log.e("Hub", "Error getting the image from server : "
                        + e.getMessage());
            }
            return bm;
        }
    }

    private void navAction() {
        navArray = getResources().getStringArray(R.array.menu_title);

        GridView gridview = findViewById(R.id.gridView);
        assert gridview != null;
        // gridAdaptor gets the same navArray that later supplies page titles, so grid position N
        // maps to title navArray[N].
        gridview.setAdapter(new gridAdaptor(this, navArray));

    }

    /**
     * Loads the next ad into the single shared AdMob interstitial; called at startup and again
     * after each close.
     */
    private void reqAdNew() {
        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("Business")
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void checkAds() {
        // Because currPageID is set to 2 just before the test, 2 % 2 is 0 and the ad branch is
        // taken; the else branch runs only for an odd value.
        currPageID=2;       //if you don't want to use counter then set currPageID = 2 here
        Log.d("MKU", "checkAds: " + currPageID);
        if ((currPageID % 2)==0) {   //currPageID % 2 - show ad one time after even num of navigation
            //change the number after '%' sign to change the frequency of ads
            //0-large %(remainder) results '0'(up to your number,e.g 4 times), then 1-large %(remainder)...
            if (mInterstitialAd.isLoaded())
                mInterstitialAd.show();
            else {
                interstitial_Ad.showAd();
            }
        } else {
            showPageContent();
        }
    }

    /**
     * The view's tag is its zero-based grid position, so tag 0 gives pageNumber 1, layout
     * "inflate_1" and title navArray[0].
     */
    public void setPage(View v) {
        pageNumber = (Integer) v.getTag() + 1;
        // getIdentifier returns 0 when no layout with that name exists.
        INFLATE_ID = getResources().getIdentifier("inflate_" + pageNumber, "layout", getPackageName());
        Log.d("MKU", "img: CLICK inflate_" + pageNumber + " " + INFLATE_ID);
        checkAds();
    }

    /**
     * Needs pageNumber and INFLATE_ID from setPage, and is reached only through an interstitial's
     * close callback.
     */
    private void showPageContent() {
        GridView menu = findViewById(R.id.gridView);  // hide grid view
        assert menu != null;
        // The grid is hidden rather than removed, so showNavigation only has to make it visible
        // again.
        menu.setVisibility(View.INVISIBLE);

        ActionBar actionBar = getSupportActionBar();   //show up-Button
        actionBar.setDisplayHomeAsUpEnabled(true);

        //inflate layout with View

        ViewGroup scrollview = findViewById(R.id.scrollcontent);
        // Each call appends a page; showNavigation's removeAllViews keeps the container to one
        // page at a time.
        View page = getLayoutInflater().inflate(INFLATE_ID, null);
        scrollview.addView(page);
        // Kept invisible until the 500 ms fade-in below starts, so the page appears only through
        // the animation.
        scrollview.setVisibility(View.INVISIBLE);

        //set navigation bar title
        TextView titletext = findViewById(R.id.title);
        titletext.setText(navArray[pageNumber - 1]);
        Typeface type_caveat = Typeface.createFromAsset(getAssets(), "fonts/caveat.ttf");
        titletext.setTypeface(type_caveat);
        Animation pageFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        pageFadeIn.setDuration(500);

        scrollview.startAnimation(pageFadeIn);
        scrollview.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {      //navigate back
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button, enabled by showPageContent, leads back to the grid instead of to
                // a parent activity.
                showNavigation();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showNavigation();
            // super is not called, so the back key returns to the grid in place of the default
            // back handling.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showNavigation() {
        ViewGroup scrollview = findViewById(R.id.scrollcontent);
        scrollview.removeAllViews();
        GridView menu = findViewById(R.id.gridView); // изменить вид
        menu.setVisibility(View.VISIBLE);
        ActionBar actionBar = getSupportActionBar();
        // Up is turned off again because the grid is the top level and has nowhere to go back to.
        actionBar.setDisplayHomeAsUpEnabled(false);
    }


}
