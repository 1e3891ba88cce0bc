package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.app.AppStatusManager;
import com.example.bobocorn_sj.ui.StartActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.ui.zd.ZdMainActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    private FragmentActivity startAs(String gid, String type, Class<? extends FragmentActivity> expected, String tabLayoutName, String ownTag) {
        signIn(gid, type);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        FragmentActivity main = Robolectric.buildActivity(expected, next).setup().get();
        CommonTabLayout tabs = main.findViewById(main.getResources().getIdentifier(tabLayoutName, "id", main.getPackageName()));
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment own = main.getSupportFragmentManager().findFragmentByTag(ownTag);
        assertFalse(own.isHidden());
        assertEquals(3, tabs.getCurrentTab());
        return main;
    }

    @Test
    public void startOpensTheSignedInAccountsMainScreen() {
        startAs("17", "2", MainActivity.class, "main_common_tabLayout", "ownFragment");
        assertEquals(AppStatusManager.STATUS_NORMAL, AppStatusManager.appStatus);
        startAs("19", "0", SingleMainActivity.class, "single_main_common_tabLayout", "zdownFragment");
        startAs("19", "1", ZdMainActivity.class, "zd_main_common_tabLayout", "zdownFragment");
    }

    @Test
    public void startWithoutAccountStaysOnStartScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }
}
