package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' result callback: granted permissions (all = every one asked for) and,
 * optionally, the refused ones (never = the user asked not to be asked again).
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
