/*
 * Full-screen splash that fades in a logo while an AdMob interstitial is requested. When that
 * request either loads or fails, the logo fades out and the start button slides and fades in, so
 * the button stays hidden until the outcome is known. Tapping start shows the AdMob interstitial
 * if it loaded, otherwise the Appnext one. Closing either ad finishes this activity and opens
 * MainActivity.
 */
package com.branevio.parallelspacemultiacc;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends AppCompatActivity{
    /**
     * Slide-in animation started from both onAdLoaded and onAdFailedToLoad when the button is
     * revealed.
     */
    private Animation btnStartAnimate;
    private ImageView imgLogo;
    private Button buttonStart;
    private InterstitialAd mInterstitialAd;
    private Interstitial interstitial_Ad;
    private Animation logoFadeOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        hideBar();

        // Set type face
        Typeface type_caveat = Typeface.createFromAsset(getAssets(), "fonts/caveat.ttf");

        buttonStart = findViewById(R.id.start_button);
        buttonStart.setTypeface(type_caveat);

        // The click leads to MainActivity only through an ad's close callback; this listener never
        // starts it directly.
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    interstitial_Ad.showAd();
                }
            }
        });

        //button init
        buttonStart.setVisibility(View.INVISIBLE);
        btnStartAnimate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
        Animation btnStartFade = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        btnStartFade.setDuration(500);
        // With false, each child animation keeps its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(btnStartAnimate);
        animationSet.addAnimation(btnStartFade);

        //Logo init and animation
        imgLogo = findViewById(R.id.splashimg);
        imgLogo.setVisibility(View.INVISIBLE);
        Animation logoFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        logoFadeIn.setDuration(500);
        imgLogo.startAnimation(logoFadeIn);
        imgLogo.setVisibility(View.VISIBLE);

        // Prepared here but started from the ad listener, once the AdMob request has finished.
        logoFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        logoFadeOut.setDuration(500);

        interstitial_Ad = new Interstitial(this, getString(R.string.appnext_inter_ad_unit_id));
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                goMainPage();
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goMainPage();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Failure reveals the button exactly as success does, so the splash never stays
                // stuck waiting on the network.
                super.onAdFailedToLoad(i);
                buttonStart.startAnimation(btnStartAnimate);
                buttonStart.setVisibility(View.VISIBLE);
                imgLogo.startAnimation(logoFadeOut);
                imgLogo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                buttonStart.startAnimation(btnStartAnimate);
                buttonStart.setVisibility(View.VISIBLE);
                imgLogo.startAnimation(logoFadeOut);
                imgLogo.setVisibility(View.INVISIBLE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("Business")
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void goMainPage() {
        // finish() is called before starting MainActivity, so this splash isn't kept on the back
        // stack.
        this.finish();
        Intent goMainIn = new Intent(getApplicationContext(), MainActivity.class);
        this.startActivity(goMainIn);
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void hideBar() {

        View decorView = getWindow().getDecorView();

        int uiOptions = 0;
        // SYSTEM_UI_FLAG_FULLSCREEN exists only from API 16, so older devices pass 0, which sets
        // no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(uiOptions);

        //hide action bar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }
    }



}
