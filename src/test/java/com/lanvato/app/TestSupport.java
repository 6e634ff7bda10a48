package com.lanvato.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvato.backend.Backend;

import java.util.concurrent.Callable;

/** Starts the backend stand-in, and waits on the main looper for its answers to arrive. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend once per JVM, with the data file as it is committed. */
    public static void backend() {
        Backend.start();
        Backend.reset();
    }

    /** Idles the main looper until the condition holds, or fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
