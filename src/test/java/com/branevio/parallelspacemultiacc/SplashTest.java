/*
 * Tests the splash screen under Robolectric, with AdRequest.fill reset to no fill before each
 * test. splashAfterAd builds the activity and drains the main looper so the ad's posted load
 * result has run. It then checks the state that follows: start_button visible with a fill-after
 * animation, the splash image invisible, and the action bar hidden. assertStartOpensMain taps
 * Start and drains again so a posted ad close can run, then expects MainActivity to start and the
 * splash to be finishing. One test takes this path with no interstitial, and the other with a
 * loaded one that the tap must use up.
 */
package com.branevio.parallelspacemultiacc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void noAdFill() {
        AdRequest.fill = false;
    }

    /** Once the ad has answered, Start has slid in and the logo is hidden; returns the splash. */
    private Splash splashAfterAd() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(splash.findViewById(R.id.start_button).getAnimation());
        // getFillAfter being true means the slide-in keeps its end position after the animation
        // ends.
        assertTrue(splash.findViewById(R.id.start_button).getAnimation().getFillAfter());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.start_button).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splashimg).getVisibility());
        assertFalse(splash.getSupportActionBar().isShowing());
        return splash;
    }

    private void assertStartOpensMain(Splash splash) {
        splash.findViewById(R.id.start_button).performClick();
        // In the AdMob case the close callback is posted rather than run inline, so without this
        // idle no activity would have started yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startOpensMainThroughAppnextWhenAdMobHasNoAd() {
        assertStartOpensMain(splashAfterAd());
    }

    @Test
    public void startOpensMainThroughAdMobWhenItsAdLoaded() {
        AdRequest.fill = true;
        Splash splash = splashAfterAd();
        InterstitialAd admob = ReflectionHelpers.getField(splash, "mInterstitialAd");
        assertTrue(admob.isLoaded());
        assertStartOpensMain(splash);
        assertFalse(admob.isLoaded());
    }
}
