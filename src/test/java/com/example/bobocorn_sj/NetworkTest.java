/*
 * Checks what happens with no active network and when a request fails. Offline main screens must
 * show the connection tip toast and leave backend.requests empty. A direct OkGoUtils.OkGoPost to
 * an unknown path must close the loading dialog it was given, never call onSuccess, and show the
 * same tip.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkTest extends AppTestCase {

    private static void goOffline() {
        // A null active network info is how the Robolectric ConnectivityManager shadow reports
        // that there is no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineMainScreenSaysSoAndSendsNothing() {
        goOffline();
        FragmentActivity main = startAs("17", "2");
        tapTab(main, 3);
        // The tip is looked up from resources, so the check follows the string resource.
        assertTrue(toastShown(main.getString(R.string.network_connect_tip)));
        // Nothing may reach the backend while offline, not even the screen's start-up requests.
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void offlineZdOwnTabSaysSoAndSendsNothing() {
        goOffline();
        FragmentActivity zd = startAs("19", "1");
        tapTab(zd, 3);
        assertTrue(toastShown("你的网络连接不给力,请连接后重试"));
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void failedCallClosesItsDialogAndSaysSo() {
        FragmentActivity main = startAs("17", "2");
        LoadingDialog loading = new LoadingDialog(main, "", R.style.ShareDialog);
        loading.show();
        // A one-element array lets the anonymous callback set a flag that the test can read after
        // the call.
        boolean[] answered = {false};
        OkGoUtils.OkGoPost(backend.baseUrl() + "no/such/endpoint", this, null, main, loading, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                answered[0] = true;
            }
        });
        // The dialog closing marks the end of the failure path, so the flag and toast are checked
        // only after it.
        waitFor("the failed call", () -> !loading.isShowing());
        assertFalse(answered[0]);
        assertTrue(toastShown(main.getString(R.string.network_connect_tip)));
    }
}
