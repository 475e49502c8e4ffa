package com.ixrorix.cxql.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubserver.BackendServer;

/** Test helpers: the backend stand-in, and waiting for the app's request threads. */
public final class Jobs {
    private Jobs() {
    }

    public static void startBackend() {
        BackendServer.start();
    }

    /** Runs the main looper until the condition holds (the app's HTTP threads answer on it). */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 15 s of wall time. Each round runs the looper, then sleeps 30 ms so
        // request threads can post their replies. A failing condition or an interrupted sleep
        // surfaces as an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(30);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }
}
