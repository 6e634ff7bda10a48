package com.lanvato.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
