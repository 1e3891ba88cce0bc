package com.example.bobocorn_sj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;


import com.example.bobocorn_sj.environment_tab.SP;
import com.example.bobocorn_sj.utils.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Points the app at the backend stand-in (started once per run) before any URL class loads, and
 * stands in for the sign-in this part of the app lacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static Backend backend;

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start();
        }
        backend.reset();
        SP.getSWITCH().put("servers", backend.baseUrl());
        SP.getPublic().put("servers", backend.baseUrl());
    }

    protected static void signIn(String gid, String type) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString("gid", gid).putString("type", type).commit();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the backend has answered n requests to the path. */
    protected static void waitForRequests(String path, int n) {
        waitFor(n + " × " + path, () -> backend.requests.stream().filter(path::equals).count() >= n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** utilcodex's toasts carry their own view, so the text is read from it. */
    protected static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast shown", toast);
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
