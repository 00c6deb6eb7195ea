package com.eldero.android.product;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import gateway.Gateway;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives the app under Robolectric: the gateway stand-in on this machine, a phone's
 * permissions, and a way to let the main looper and the network run until something shows.
 */
public final class Host {

    private Host() {
    }

    /** Starts the gateway stand-in on a free port and points the app's settings at it. */
    public static void startGateway() throws IOException {
        Gateway.start(0);
        System.setProperty("gateway.url", Gateway.url());
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Runs the main looper (and lets background requests answer) until the condition holds, at most 10 s. */
    public static void runUntil(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            looper.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the clock of the main looper run forward, as the time passing on the phone. */
    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Starts the activity that the app asked the host to start last. */
    public static <T extends Activity> ActivityController<T> startNext(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, was " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }
}
