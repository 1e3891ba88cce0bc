package com.example.bobocorn_sj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;


import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.environment_tab.SP;
import com.example.bobocorn_sj.ui.StartActivity;
import com.example.bobocorn_sj.utils.SPUtils;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Points the app at the backend stand-in (started once per run) before any URL class loads, and
 * stands in for the sign-in this part of the app lacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so one backend serves every test in the run; reset() before each test clears what
     * the last one left.
     */
    protected static Backend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start();
        }
        backend.reset();
        // Written to both stores before any screen opens, so requests built from either go to the
        // backend.
        SP.getSWITCH().put("servers", backend.baseUrl());
        SP.getPublic().put("servers", backend.baseUrl());
        // FileProvider keeps its roots from the first run; each test gets new storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Closes the screens opened, once replies still on their way have arrived. */
    @After
    public void closeScreens() {
        settle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Runs the main looper until the backend has had no request for 300 ms and the replies are in. */
    protected static void settle() {
        // One-element arrays let the lambda keep state between polls. -1 makes the first poll
        // always count as a change.
        int[] seen = {-1};
        long[] quietSince = {0};
        waitFor("the backend to fall quiet", () -> {
            if (backend.requests.size() != seen[0]) {
                seen[0] = backend.requests.size();
                quietSince[0] = System.currentTimeMillis();
            }
            // Quiet means more than 300 ms with no new request; each new request restarts the
            // clock. waitFor's 10 s limit still applies.
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
    }

    /** Starts the app as the account (StartActivity) and opens the main screen it routes to. */
    protected FragmentActivity startAs(String gid, String type) {
        // Signs in before StartActivity is built, so it finds the account when it sets up.
        signIn(gid, type);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        // Opens whatever StartActivity routed to; it throws if StartActivity started nothing.
        return open(next.getComponent().getClassName(), next);
    }

    /**
     * Opens the screen an intent names, as Android would for startActivity: the intent is
     * marshalled through a Parcel and read back, so its extras arrive as copies of their own. A
     * null intent is Robolectric's default one.
     */
    protected FragmentActivity open(String className, Intent intent) {
        Intent delivered = null;
        if (intent != null) {
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            // Rewinds before reading, or createFromParcel would start at the end of the data.
            parcel.setDataPosition(0);
            delivered = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        try {
            ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(
                    Class.forName(className).asSubclass(FragmentActivity.class), delivered).setup();
            // Kept so that closeScreens can destroy the screen and controllerOf can find it.
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            // A wrong class name fails the test.
            throw new AssertionError(e);
        }
    }

    /** Leaves the screen and comes back to it, as from a screen it opened. */
    protected void comeBackTo(FragmentActivity screen) {
        controllerOf(screen).pause().stop().restart().start().resume();
    }

    /** Destroys the screen and builds it again from its saved state, as after a configuration change. */
    protected FragmentActivity recreate(FragmentActivity screen) {
        return (FragmentActivity) controllerOf(screen).recreate().get();
    }

    private ActivityController<?> controllerOf(FragmentActivity screen) {
        for (ActivityController<?> controller : screens) {
            // Matches by identity. After recreate the controller holds the new instance, so the
            // old one is no longer found.
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not opened here: " + screen);
    }

    /**
     * Assumes the tab strip is the layout's first child, with one child per tab, in order.
     */
    protected static void tapTab(FragmentActivity screen, int position) {
        ((ViewGroup) tabs(screen).getChildAt(0)).getChildAt(position).performClick();
        // Idles so the work the tap posts has run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static CommonTabLayout tabs(FragmentActivity screen) {
        // Assumes the CommonTabLayout is the second child of fl_body's parent.
        return (CommonTabLayout) ((ViewGroup) screen.findViewById(R.id.fl_body).getParent()).getChildAt(1);
    }

    protected static void signIn(String gid, String type) {
        // commit writes synchronously, so gid and type are stored before any screen reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString("gid", gid).putString("type", type).commit();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The wait gives up after 10 s overall, and a timed-out wait fails the test.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles first, so work posted by earlier replies runs before each check. A condition
            // that is already true returns after one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The sleep gives OkHttp's threads time to deliver replies between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the backend has had n requests to the path and their replies are in. */
    protected static void waitForRequests(String path, int n) {
        // Counts requests whose path equals path exactly.
        waitFor(n + " × " + path, () -> backend.requests.stream().filter(path::equals).count() >= n);
        // Then waits for quiet, so replies to those requests, and any requests they set off, are
        // handled.
        settle();
    }

    /** Whether a toast said the text; utilcodex's toasts carry their own view, so that is read too. */
    protected static boolean toastShown(String text) {
        return ShadowToast.showedToast(text) || ShadowToast.showedCustomToast(text, android.R.id.message);
    }
}
