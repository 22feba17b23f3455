/*
 * Runs the app end to end under Robolectric and leaves two screenshots. It stocks one ad whose
 * icon is the bundled logo, then resolves the launcher activity from the package manager and lets
 * it run for two seconds. It then taps start_button, opens whatever activity the splash started,
 * and waits until the banner icon has a drawable. open builds an activity through setup; idle
 * advances the paused main looper's clock; show renders the decor view to a PNG under target and
 * prints the texts.
 */
package com.branevio.parallelspacemultiacc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start (mvn -q test -Dtest=Launch): the host's part, a launcher and a user's tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The ad is stocked before launch so the banner has one to show. Its icon URL is a file
        // URI, so the download reads a local file.
        AppnextAPI.stock.add(new AppnextAd("Sample App",
                new File("src/main/res/drawable/logo.png").toURI().toString(), "4.5", "https://example.com/app"));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // The launcher is looked up through MAIN/LAUNCHER rather than named, so this starts
        // whatever activity the app declares as its entry point.
        Activity splash = open(intent.setClassName(launcher.packageName, launcher.name));
        idle(2000);
        show(splash, "target/splash.png");

        splash.findViewById(R.id.start_button).performClick();
        idle(100);
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        ImageView icon = main.findViewById(R.id.icon);
        // Polls at most 100 times, about five seconds of wall time plus five of looper time. The
        // icon shows only after its download posts back to the main looper, and findViewById is
        // repeated because the banner views may not exist yet.
        for (int i = 0; i < 100 && (icon == null || icon.getDrawable() == null); i++) {
            Thread.sleep(50);
            idle(50);
            icon = main.findViewById(R.id.icon);
        }
        idle(1000);
        show(main, "target/main.png");
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the window as the display would now, animations at this frame's time; prints its texts. */
    private static void show(Activity activity, String png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sets the attach info's drawing time to the looper clock's current uptime, so animations
        // are drawn at this moment rather than at their first frame.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime",
                SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
        texts(decor);
    }

    private static void texts(View view) {
        // Hidden views are skipped together with their children, unless an animation is attached,
        // because a ViewGroup still draws a non-visible child that has an animation.
        if (view.getVisibility() != View.VISIBLE && view.getAnimation() == null) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // The loop condition doubles as the type check, so a plain View ends the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
