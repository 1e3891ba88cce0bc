/*
 * Robolectric tests of three shared helpers, each checked by its visible effect. The first test
 * runs a camera request through PermissionInterceptor, answers it as refused, and checks the
 * dialog text and where its button leads. It then calls the interceptor directly with two
 * permissions. The second test writes a real PNG to the app's cache and waits until
 * LocalImageHolderView has drawn it into the banner item. The third test shows how AppConfig's
 * first-run flags read before and after their save methods.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.app.AppConfig;
import com.example.bobocorn_sj.ui.fw.own.activity.SettingActivity;
import com.example.bobocorn_sj.widget.LocalImageHolderView;
import com.example.bobocorn_sj.widget.xxpermission.PermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WidgetsTest extends AppTestCase {

    /**
     * The request goes through XXPermissions with the interceptor attached, so a refusal is
     * handled the way the app handles it.
     */
    @Test
    public void refusedPermissionIsNamedInADialog() {
        // SettingActivity is the FragmentActivity the request runs from.
        FragmentActivity screen = open(SettingActivity.class.getName(), null);
        // Filled by onDenied, so the test can prove the callback still runs alongside the
        // interceptor's dialog.
        List<String> denied = new ArrayList<>();
        XXPermissions.with(screen).permission(Permission.CAMERA).interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        denied.addAll(permissions);
                    }
                });
        // Robolectric records a permission request instead of showing a system prompt; the test
        // reads its request code and names back to answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Permission.CAMERA, request.requestedPermissions[0]);
        // Answering PERMISSION_DENIED drives XXPermissions' result path, which reaches both
        // onDenied and the interceptor's denial dialog.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(List.of(Permission.CAMERA), denied);
        // The dialog's views are looked up through its window's decor view, by the txt_msg and
        // btn_pos ids.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The refused permission appears by its display name (相机, camera) inside the interceptor's
        // fixed sentence.
        assertEquals("获取权限失败，请手动授予相机权限权限",
                ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The positive button must start the system's app-details settings page and close the
        // dialog.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Direct call with two permissions and an empty callback. BLUETOOTH_SCAN is shown as 附近设备
        // (nearby devices) and READ_PHONE_STATE as 电话 (phone), joined by 、 in list order.
        List<String> bluetooth = List.of("android.permission.BLUETOOTH_SCAN", "android.permission.READ_PHONE_STATE");
        new PermissionInterceptor().deniedPermissionRequest(screen, bluetooth, bluetooth, false, (permissions, all) -> { });
        assertEquals("获取权限失败，请手动授予附近设备权限、电话权限权限", ((TextView) ShadowDialog.getLatestDialog()
                .getWindow().getDecorView().findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void bannerHolderShowsThePictureAtItsAddress() throws Exception {
        // The picture is a real 40x20 PNG in the cache dir, so the holder loads from a file path
        // with no network.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View item = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_banner, null);
        item.layout(0, 0, 360, 160); // as the banner lays its page out; Glide waits for a size
        new LocalImageHolderView(RuntimeEnvironment.getApplication(), item).updateUI(picture.getAbsolutePath());
        ImageView image = item.findViewById(R.id.ivPost);
        // The drawable arrives asynchronously through Glide, so the check is repeated until ivPost
        // holds one.
        waitFor("the picture", () -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void appConfigFlagsReadTrueUntilSaved() {
        // The screen only supplies AppConfig with a Context.
        FragmentActivity screen = open(SettingActivity.class.getName(), null);
        // All three getters read true before anything is saved, isUserAgree included, so true from
        // it alone does not show that saveUserAgreed ran.
        assertTrue(AppConfig.isFirstEnterApp(screen));
        assertTrue(AppConfig.isUserAgree(screen));
        assertTrue(AppConfig.isFirstGetPermission(screen));
        AppConfig.saveFirstEnterApp(screen);
        AppConfig.saveUserAgreed(screen);
        AppConfig.saveFirstGetPermission(screen);
        // After each flag's save, every getter reads false.
        assertFalse(AppConfig.isFirstEnterApp(screen));
        assertFalse(AppConfig.isUserAgree(screen));
        assertFalse(AppConfig.isFirstGetPermission(screen));
    }
}
