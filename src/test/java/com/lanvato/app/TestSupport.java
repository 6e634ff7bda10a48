package com.lanvato.app;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.lanvato.backend.Backend;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/** Starts the backend stand-in, and waits on the main looper for its answers to arrive. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the backend once per JVM, with the data file as it is committed. Drops what earlier
     * tests' screens left running: animations, and the slide-show timers that post to the main
     * looper (their runs would point the preference singleton at an old test's preferences).
     */
    public static void backend() throws Exception {
        ValueAnimator.clearAllAnimations();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getClass().getName().equals("java.util.TimerThread")) continue;
            Field queue = thread.getClass().getDeclaredField("queue");
            Field running = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
            queue.setAccessible(true);
            running.setAccessible(true);
            Object tasks = queue.get(thread);
            synchronized (tasks) {
                running.setBoolean(thread, false);
                Method clear = tasks.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                clear.invoke(tasks);
                tasks.notify();
            }
        }
        Backend.start();
        Backend.reset();
    }

    /**
     * Idles the main looper, moving its clock on too (for the delayed steps of Picasso's loads),
     * until the condition holds, or fails after ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Fails unless the view lies inside its window with a size, as a user must see it to type
     * into it or tap it, and, for text, unless its text and hint colours stand out from the
     * nearest solid panel behind it.
     */
    public static <T extends View> T seen(T view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect rect = new Rect();
        assertTrue(view + " lies outside the window", view.getGlobalVisibleRect(rect) && !rect.isEmpty());
        if (!(view instanceof TextView)) return view;
        View panel = view;
        while (!(panel.getBackground() instanceof ColorDrawable)) {
            ViewParent parent = panel.getParent();
            if (!(parent instanceof View)) return view;
            panel = (View) parent;
        }
        int behind = ((ColorDrawable) panel.getBackground()).getColor();
        TextView text = (TextView) view;
        assertTrue(view + "'s text is the colour of its panel", contrast(text.getCurrentTextColor(), behind));
        if (text.getHint() != null) {
            assertTrue(view + "'s hint is the colour of its panel", contrast(text.getCurrentHintTextColor(), behind));
        }
        return view;
    }

    /** Whether a colour, laid over the panel with its alpha, differs from it by a quarter of the scale. */
    private static boolean contrast(int color, int panel) {
        float alpha = Color.alpha(color) / 255f;
        int difference = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int front = color >> shift & 0xFF;
            int back = panel >> shift & 0xFF;
            difference += Math.abs(Math.round(front * alpha + back * (1 - alpha)) - back);
        }
        return difference >= 3 * 64;
    }
}
