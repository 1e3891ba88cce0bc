package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for XXPermissions (served by no registry): checks each permission with Android's
 * permission API and asks for the missing ones through the activity's runtime permission request,
 * then hands the outcome to the interceptor, which passes it on to the callback.
 */
public final class XXPermissions {
    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor = new OnPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = (Activity) context;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission, null)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, permissions, true, callback);
            return;
        }
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        // This stub asks through a key it registers in the activity's ActivityResultRegistry, so
        // the context it was given must be a ComponentActivity. The XXPermissions library asks
        // through a fragment that it attaches to the activity.
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + REQUEST_KEYS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    deliver(activity, result, callback);
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    private void deliver(Activity activity, Map<String, Boolean> result, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(permission, result)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        }
    }

    private boolean isGranted(String permission, Map<String, Boolean> result) {
        return (result != null && Boolean.TRUE.equals(result.get(permission)))
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
