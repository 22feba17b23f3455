/*
 * Tests the main screen under Robolectric with both ad SDKs' answers set by the test.
 * emptyAdNetworks resets AdRequest.fill to no fill and empties AppnextAPI.stock before each test.
 * A test that wants ads sets them before start builds the activity, and start drains the main
 * looper so posted ad callbacks and the icon result have arrived. The tests cover the grid,
 * opening a page and returning by Back or Up, and the banner. AdMob is kept when filled; otherwise
 * the first Appnext ad's title, rating, icon and link are shown.
 */
package com.branevio.parallelspacemultiacc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private static final String LINK = "https://example.com/app";
    /**
     * The logo is passed as an icon URL by its file URI, so the icon download reads a local file.
     */
    private static final File LOGO = new File("src/main/res/drawable/logo.png");

    @Before
    public void emptyAdNetworks() {
        AdRequest.fill = false;
        AppnextAPI.stock.clear();
        // The icon download runs at once, and its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Child N of the grid is the cell at position N only while every cell is laid out, which the
     * grid test checks by child count.
     */
    private static void tapCell(MainActivity main, int position) {
        ((GridView) main.findViewById(R.id.gridView)).getChildAt(position).performClick();
        idle();
    }

    private static boolean upShown(MainActivity main) {
        // Up counts as shown exactly when the DISPLAY_HOME_AS_UP bit is set among the action bar's
        // display options.
        return (main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /** Page inflate_N (position N-1) is open alone, under its title, with Up shown. */
    private static void assertPage(MainActivity main, int position) {
        // For position 2 this expects titles[2] both in the title view and at the start of the
        // single view in scrollcontent, with the grid INVISIBLE rather than GONE.
        String[] titles = main.getResources().getStringArray(R.array.menu_title);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.gridView).getVisibility());
        assertTrue(upShown(main));
        assertEquals(titles[position], ((TextView) main.findViewById(R.id.title)).getText().toString());
        ViewGroup content = main.findViewById(R.id.scrollcontent);
        assertEquals(1, content.getChildCount());
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith(titles[position]));
    }

    private static void assertMenu(MainActivity main) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.gridView).getVisibility());
        // A child count of zero shows that the previous page's view was removed, not just hidden.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.scrollcontent)).getChildCount());
        assertFalse(upShown(main));
    }

    @Test
    public void gridShowsEveryMenuTitleTaggedWithItsPosition() {
        MainActivity main = start();
        String[] titles = main.getResources().getStringArray(R.array.menu_title);
        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(titles.length, grid.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i)).getText().toString());
            // The tag is compared with an autoboxed Integer, so it must be the position stored as
            // an Integer.
            assertEquals(i, grid.getChildAt(i).getTag());
        }
    }

    @Test
    public void cellOpensItsPageThroughAppnextAndBackReturnsToGrid() {
        MainActivity main = start();
        tapCell(main, 2);
        assertPage(main, 2);
        // Only a key-down is sent. Back must return to the menu without finishing the activity,
        // and the next tap must still open a page, so the page state was reset.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertMenu(main);
        assertFalse(main.isFinishing());
        tapCell(main, 0);
        assertPage(main, 0);
    }

    @Test
    public void cellOpensItsPageThroughAdMobWhichLoadsANewAdAndUpReturnsToGrid() {
        AdRequest.fill = true;
        MainActivity main = start();
        // The interstitial is read by field name through reflection. With fill on, it is already
        // loaded once start has drained the looper.
        InterstitialAd admob = ReflectionHelpers.getField(main, "mInterstitialAd");
        assertTrue(admob.isLoaded());
        tapCell(main, 3);
        assertPage(main, 3);
        // show clears loaded, so the ad is loaded again here only because its close led to a new
        // loadAd, which the drained looper filled.
        assertTrue(admob.isLoaded());
        // Up is delivered as the android.R.id.home menu item, which is how the action bar reports
        // it.
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertMenu(main);
        tapCell(main, 1);
        assertPage(main, 1);
    }

    @Test
    public void bannerFallsBackToFirstAppnextAdWithDownloadedIcon() throws Exception {
        AppnextAPI.stock.add(new AppnextAd("First", LOGO.toURI().toString(), "3.5", LINK));
        // The second ad's icon cannot be read, so a passing test shows that only the first ad is
        // used.
        AppnextAPI.stock.add(new AppnextAd("Second", "file:/none", "1.0", LINK + "/2"));
        MainActivity main = start();
        View adView = ReflectionHelpers.getField(main, "myAdMobBanner");
        // With no fill, the AdMob banner ends invisible and detached from any parent.
        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertNull(adView.getParent());
        assertEquals("First", ((TextView) main.findViewById(R.id.bannerTitle)).getText().toString());
        // The rating string is parsed into the bar and compared within 0.01.
        assertEquals(3.5f, ((RatingBar) main.findViewById(R.id.rating)).getRating(), 0.01f);
        assertEquals(View.VISIBLE, main.findViewById(R.id.install).getVisibility());
        ImageView icon = main.findViewById(R.id.icon);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // The decoded bitmap is checked by width and by its centre pixel, so a placeholder
        // drawable would fail.
        assertEquals(96, shown.getWidth());
        assertEquals(0xFFFF8F00, shown.getPixel(48, 48));
        // Both the icon and the install button must start a VIEW intent for the ad's link, each
        // read from the activity's started intents in turn.
        for (int id : new int[] {R.id.icon, R.id.install}) {
            main.findViewById(id).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(LINK, opened.getDataString());
        }
    }

    @Test
    public void iconThatCannotBeFetchedOrDecodedStaysEmpty() throws Exception {
        // One URL names a missing file, so the fetch fails. The other is pom.xml, which is fetched
        // but does not decode as an image, so both cases give no bitmap.
        for (String url : new String[] {LOGO.toURI() + ".missing", new File("pom.xml").toURI().toString()}) {
            // The stock is cleared on each pass because @Before runs once per test, not once per
            // loop.
            AppnextAPI.stock.clear();
            AppnextAPI.stock.add(new AppnextAd("Ad", url, "4", LINK));
            MainActivity main = start();
            assertEquals("Ad", ((TextView) main.findViewById(R.id.bannerTitle)).getText().toString());
            // The icon still holds a BitmapDrawable, but its bitmap is null, so the view draws
            // nothing.
            assertNull(((BitmapDrawable) ((ImageView) main.findViewById(R.id.icon)).getDrawable()).getBitmap());
        }
    }

    @Test
    public void ratingThatIsNotANumberLeavesTheBarEmpty() {
        // An empty rating string is not a number. The bar stays at zero, and the install button
        // still shows.
        AppnextAPI.stock.add(new AppnextAd("Ad", "file:/none", "", LINK));
        MainActivity main = start();
        assertEquals(0f, ((RatingBar) main.findViewById(R.id.rating)).getRating(), 0f);
        assertEquals(View.VISIBLE, main.findViewById(R.id.install).getVisibility());
    }

    @Test
    public void noAppnextAdLeavesBannerWithoutIt() {
        MainActivity main = start();
        ViewGroup banner = main.findViewById(R.id.bannerView);
        // With both networks empty, the banner holds only its one AdMob view, which is invisible,
        // and no Appnext views are inflated.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertNull(main.findViewById(R.id.bannerTitle));
    }

    @Test
    public void filledAdMobBannerStaysAndNoAppnextBannerIsBuilt() {
        AdRequest.fill = true;
        AppnextAPI.stock.add(new AppnextAd("Ad", "file:/none", "4", LINK));
        MainActivity main = start();
        // A filled AdMob banner stays visible even though an Appnext ad is stocked, so the
        // fallback runs only after AdMob fails.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertNull(main.findViewById(R.id.bannerTitle));
    }
}
