/*
 * Hooks into the com.hjq.permissions request flow. When permissions are refused, it first reports
 * the denial to the callback. It then shows an AlertIosDialog that names the refused permissions
 * and has a button that opens this app's page in the system settings.
 */
package com.example.bobocorn_sj.widget.xxpermission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;

import java.util.List;

/**
 * Passes each outcome on to the callback; when permissions are refused it also tells the user which
 * ones (named by PermissionNameConvert) and offers the app's settings page.
 */
public final class PermissionInterceptor implements OnPermissionInterceptor {
    private FragmentManager fragmentManager;

    public void setSupportFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                        List<String> deniedPermissions, boolean never,
                                        OnPermissionCallback callback) {
        // The callback hears of the denial before the dialog shows, so its handling does not wait
        // on the user's choice; the never flag is passed through as received.
        callback.onDenied(deniedPermissions, never);
        // The names come from the denied list only, not from allPermissions, so the message lists
        // just what the user still has to grant.
        String names = PermissionNameConvert.getPermissionString(activity, deniedPermissions);
        // The settings intent targets this app through a package-scheme URI built from its own
        // package name, which makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's details
        // page.
        new AlertIosDialog(activity).builder(R.layout.view_alertios_dialog)
                .setTitle("授权提醒")
                .setMsg("获取权限失败，请手动授予" + names + "权限")
                .setNegativeButton(activity.getString(R.string.dialog_cancel), null)
                .setPositiveButton("前往授权", v -> activity.startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
