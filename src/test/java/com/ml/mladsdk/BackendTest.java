/*
 * Base class for tests that talk to the SDK. Before each test it starts StubBackend, points the
 * SDK at it and nulls the MLADSDK and LocalBroadcastManager singletons by reflection; after each
 * test it stops the backend. waitFor pumps the main looper, which is where request callbacks land.
 */
package com.ml.mladsdk;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ml.backend.StubBackend;
import com.ml.mladsdk.config.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub backend, MLADSDK user and LocalBroadcastManager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new StubBackend();
        Constant.BASE_SERVER_URL = backend.url();
        // getInstance then builds a new MLADSDK, so the user, the auth scene and the handled flag
        // start at their defaults.
        clear(MLADSDK.class, "instance");
        // Activities of earlier tests would still hear local broadcasts.
        clear(LocalBroadcastManager.class, "mInstance");
    }

    private static void clear(Class<?> type, String singleton) throws Exception {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        // Sets a static field to null; a wrong field name throws NoSuchFieldException and fails
        // the setup.
        field.set(null, null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper until condition holds, for at most ten seconds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so a condition that is already true returns
        // without pumping. Otherwise each round asserts the deadline, drains the main looper and
        // then sleeps 10 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
