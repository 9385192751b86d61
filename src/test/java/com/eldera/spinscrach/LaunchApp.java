/*
 * Follows the app from its launcher intent through at most eight of its own screens. Each screen
 * is built with Robolectric and given four seconds of main-looper time. Its class name is printed
 * and its window is saved as a PNG numbered by step. The next screen is the first started intent
 * aimed at this package; intents with no component or for another package are skipped. Nothing is
 * asserted.
 */
package com.eldera.spinscrach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: does the launcher's part, as Android would, and saves each screen under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and a null
        // intent ends the loop before the first step.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int i = 1; intent != null && i <= 8; i++) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            System.out.println(screen.getName());
            View root = activity.getWindow().getDecorView();
            // Native graphics mode lets draw produce real pixels. At mdpi one dp is one pixel, so
            // the bitmap takes the decor view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The step number prefixes each name; with at most eight steps it stays one digit, so
            // the files sort in visit order.
            try (FileOutputStream out = new FileOutputStream(new File(screens, i + "-" + screen.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each call removes one started intent. The loop drains them until one targets this
            // app; if none does, intent becomes null and the walk stops.
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(context.getPackageName()))) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
