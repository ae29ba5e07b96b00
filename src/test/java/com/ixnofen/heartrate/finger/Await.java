package com.ixnofen.heartrate.finger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app's HTTP answers arrive on OkHttp's threads and are posted to the main looper, which
 * Robolectric runs only when a test idles it: this idles it until the condition holds (10 s at most).
 * With the Choreographer paused (a test that moves the fake clock itself), a pending layout pass
 * waits for the next frame and its sync barrier holds back every later message, the answers too:
 * then each round moves the clock on by one frame.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            if (ShadowChoreographer.isPaused()) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
