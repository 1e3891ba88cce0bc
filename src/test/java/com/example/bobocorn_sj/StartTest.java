/*
 * Checks where StartActivity leads. Each signed-in gid/type pair must open its own main screen
 * class, leave AppStatusManager.appStatus at STATUS_NORMAL, and show the fragment tagged for tab 3
 * after a tap. Without a signed-in account, StartActivity starts no other screen and does not
 * finish.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.app.AppStatusManager;
import com.example.bobocorn_sj.ui.StartActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.example.bobocorn_sj.ui.zd.ZdMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    /**
     * startAs returns the screen the account reaches, so its class must be exactly mainScreen.
     */
    private void assertStartsAndSwitches(String gid, String type, Class<?> mainScreen, String ownTag) {
        FragmentActivity screen = startAs(gid, type);
        assertEquals(mainScreen, screen.getClass());
        // appStatus is a static field and is read straight after start-up.
        assertEquals(AppStatusManager.STATUS_NORMAL, AppStatusManager.appStatus);
        tapTab(screen, 3);
        // Only the own fragment's visibility and the selected tab are checked, not the other tabs.
        assertFalse(screen.getSupportFragmentManager().findFragmentByTag(ownTag).isHidden());
        assertEquals(3, tabs(screen).getCurrentTab());
    }

    @Test
    public void startOpensTheSignedInAccountsMainScreen() {
        assertStartsAndSwitches("17", "2", MainActivity.class, "ownFragment");
        // Both "19" accounts use the same own-tab tag "zdownFragment", but their screen classes
        // differ.
        assertStartsAndSwitches("19", "0", SingleMainActivity.class, "zdownFragment");
        assertStartsAndSwitches("19", "1", ZdMainActivity.class, "zdownFragment");
    }

    @Test
    public void startWithoutAccountStaysOnStartScreen() {
        // No signIn runs here, so this builds StartActivity with no account.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }
}
