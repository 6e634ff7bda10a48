/*
 * Walks the app from the launch intent of its package. Each screen is built with the intent that
 * started it, and next keeps polling for the following started activity until three seconds pass
 * with none. The last screen's shown texts are gathered by a depth-first walk of its decor view.
 * Its decor is then drawn into an ARGB_8888 bitmap and saved as a PNG.
 */
package com.lanvato.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs the manifest's launcher activity against the backend stand-in, follows
 * every screen it opens until the app rests on one, prints that screen's activity and visible
 * texts, and writes its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.backend();
        // The loop continues while each screen starts another, and ends with the first screen that
        // starts nothing within next's window.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanvato.app");
        Activity activity = null;
        while (intent != null) {
            // The component's class name is loaded by reflection and checked to be an Activity.
            // Robolectric then builds it with the same intent, so the extras reach it.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = next(activity);
        }
        StringBuilder texts = new StringBuilder();
        View decor = activity.getWindow().getDecorView();
        collect(decor, texts);
        System.out.println("The app rests on " + activity.getClass().getName() + texts);
        // The class's NATIVE graphics mode makes decor.draw render real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // try-with-resources closes the stream even if compress throws. The quality of 100 has no
        // effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertNotNull(activity);
    }

    /** The screen that the activity opens within three seconds, or null when it rests. */
    private static Intent next(Activity activity) throws InterruptedException {
        // The deadline is wall-clock time, so work on other threads has real time to finish. Each
        // pass idles the main looper to run what was posted to it.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as a tel: or web view intent, are passed over, so
            // only intents that name a class are followed.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false if the view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) return;
        // Empty TextViews add nothing, and each text gets its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
