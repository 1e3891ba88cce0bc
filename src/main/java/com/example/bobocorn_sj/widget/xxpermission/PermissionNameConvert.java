/*
 * Turns Android permission strings into localized, readable group labels for display.
 * getPermissionString passes the list to permissionsToNames, which maps each permission to a
 * string resource and keeps each label once, in first-seen order. listToString then joins those
 * labels into one string. Several permissions share a label, some labels depend on the running SDK
 * level, and version-gated or unrecognized permissions add nothing. When no label results, the
 * joined text becomes the common_permission_unknown string.
 */
package com.example.bobocorn_sj.widget.xxpermission;

import android.content.Context;
import android.os.Build;

import com.example.bobocorn_sj.R;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 权限名转换类
 */
public final class PermissionNameConvert {

    /**
     * 获取权限组名
     */
    public static String getPermissionString(Context context, List<String> permissions) {
        // Example: CAMERA, RECORD_AUDIO and CAMERA again yield the camera and microphone labels
        // joined into one string, with the repeated camera entry dropped.
        return listToString(context, permissionsToNames(context, permissions));
    }

    /**
     * 集合转字符串
     */
    public static String listToString(Context context, List<String> list) {
        // Both a null and an empty list give the unknown-permission label. This also covers a
        // request made up only of unrecognized or version-gated permissions.
        if (list == null || list.isEmpty()) {
            return context.getString(R.string.common_permission_unknown);
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String string : list) {
            // The first label is appended bare and each later one is preceded by the separator, so
            // three labels give two separators and one label gives none.
            if (stringBuilder.length() == 0) {
                stringBuilder.append(string);
            } else {
                // 中文顿号
                String symbol = "\u3001";
                stringBuilder.append(symbol).append(string);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 将权限转换成权限组名，结果是一个无重复的集合
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        // A fresh list is built on each call, and labels keep the order in which their first
        // permission appears.
        List<String> names = new ArrayList<>();

        // Without a context no resource can be read, so an empty list is returned.
        if (context == null) {
            return names;
        }

        // A null permission list is treated like an empty one.
        if (permissions == null) {
            return names;
        }

        // Each case looks up its label and adds it only if it is not already present. The
        // comparison is on label text, so permissions from different cases that resolve to
        // identical strings collapse into one entry.
        for (String permission : permissions) {
            // A string switch compares with equals, so a permission name must match exactly,
            // including case.
            switch (permission) {
                // Reading and writing external storage both map to the single storage label.
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE": {
                    String permissionName = context.getString(R.string.common_permission_storage);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Below API 33 (TIRAMISU) these media permissions contribute no label at all.
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        String permissionName = context.getString(R.string.common_permission_image_and_video);
                        if (!names.contains(permissionName)) {
                            names.add(permissionName);
                        }
                    }
                    break;
                // Audio gets its own label, also only from API 33.
                case "android.permission.READ_MEDIA_AUDIO":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        String permissionName = context.getString(R.string.common_permission_music_and_audio);
                        if (!names.contains(permissionName)) {
                            names.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.CAMERA": {
                    String permissionName = context.getString(R.string.common_permission_camera);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                case "android.permission.RECORD_AUDIO": {
                    String permissionName = context.getString(R.string.common_permission_microphone);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // All three location permissions share one entry. Which text it carries is decided
                // by looking at the whole request, not only the current item.
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION": {
                    String permissionName;
                    // The background label is chosen only on API 29 and above, when the request
                    // holds neither fine nor coarse location. Example: ACCESS_BACKGROUND_LOCATION
                    // alone on API 30 gives the background label. Fine plus background gives the
                    // plain location label once, since both iterations pick it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && !permissions.contains("android.permission.ACCESS_FINE_LOCATION")
                            && !permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        permissionName = context.getString(R.string.common_permission_location_background);
                    } else {
                        permissionName = context.getString(R.string.common_permission_location);
                    }
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Both Bluetooth permissions show as nearby devices.
                case "android.permission.BLUETOOTH_SCAN":
                case "android.permission.BLUETOOTH_CONNECT": {
                    String permissionName = context.getString(R.string.common_permission_nearby_devices);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Six call-related permissions collapse into the phone label, including the
                // voicemail one outside the android namespace.
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.ANSWER_PHONE_CALLS": {
                    String permissionName = context.getString(R.string.common_permission_phone);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Accounts are grouped under the contacts label.
                case "android.permission.GET_ACCOUNTS":
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS": {
                    String permissionName = context.getString(R.string.common_permission_contacts);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR": {
                    String permissionName = context.getString(R.string.common_permission_calendar);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS": {
                    int stringId;
                    // Below API 28 call log permissions show the phone label and merge with the
                    // phone entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        stringId = R.string.common_permission_call_logs;
                    } else {
                        stringId = R.string.common_permission_phone;
                    }
                    String permissionName = context.getString(stringId);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // The activity recognition text differs between API 30 and above and everything
                // lower. There is no lower version gate, so any SDK below 30 uses the api29 text.
                case "android.permission.ACTIVITY_RECOGNITION": {
                    int stringId;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        stringId = R.string.common_permission_activity_recognition_api30;
                    } else {
                        stringId = R.string.common_permission_activity_recognition_api29;
                    }
                    String permissionName = context.getString(stringId);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Media location is named only on API 29 and above.
                case "android.permission.ACCESS_MEDIA_LOCATION": {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String permissionName = context.getString(R.string.common_permission_access_media_location);
                        if (!names.contains(permissionName)) {
                            names.add(permissionName);
                        }
                    }
                    break;
                }
                // All five SMS and MMS permissions share the SMS label.
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS": {
                    String permissionName = context.getString(R.string.common_permission_sms);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // All-file access is named only on API 30 and above.
                case "android.permission.MANAGE_EXTERNAL_STORAGE": {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String permissionName = context.getString(R.string.common_permission_all_file_access);
                        if (!names.contains(permissionName)) {
                            names.add(permissionName);
                        }
                    }
                    break;
                }
                // Unlike the version-gated cases, this one adds its label on every SDK level.
                case "android.permission.REQUEST_INSTALL_PACKAGES": {
                    String permissionName = context.getString(R.string.common_permission_install_unknown_apps);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                case "android.permission.SYSTEM_ALERT_WINDOW": {
                    String permissionName = context.getString(R.string.common_permission_display_over_other_apps);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                case "android.permission.WRITE_SETTINGS": {
                    String permissionName = context.getString(R.string.common_permission_modify_system_settings);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // NOTIFICATION_SERVICE and POST_NOTIFICATIONS use separate resources, so a request
                // holding both shows two entries on API 33 and above, unless the two texts are
                // identical.
                case "android.permission.NOTIFICATION_SERVICE": {
                    String permissionName = context.getString(R.string.common_permission_allow_notifications);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Below API 33 this permission adds nothing.
                case "android.permission.POST_NOTIFICATIONS": {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        String permissionName = context.getString(R.string.common_permission_post_notifications);
                        if (!names.contains(permissionName)) {
                            names.add(permissionName);
                        }
                    }
                    break;
                }
                // Notification listener access has its own label, separate from the
                // allow-notifications one.
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE": {
                    String permissionName = context.getString(R.string.common_permission_allow_notifications_access);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                case "android.permission.PACKAGE_USAGE_STATS": {
                    String permissionName = context.getString(R.string.common_permission_apps_with_usage_access);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Exact alarm scheduling appears under the alarms and reminders label with no
                // version check.
                case "android.permission.SCHEDULE_EXACT_ALARM": {
                    String permissionName = context.getString(R.string.common_permission_alarms_reminders);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                case "android.permission.ACCESS_NOTIFICATION_POLICY": {
                    String permissionName = context.getString(R.string.common_permission_do_not_disturb_access);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Battery optimization exemption maps to its own label on every SDK level.
                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS": {
                    String permissionName = context.getString(R.string.common_permission_ignore_battery_optimize);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // The VPN binding permission maps to the VPN label.
                case "android.permission.BIND_VPN_SERVICE": {
                    String permissionName = context.getString(R.string.common_permission_vpn);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Picture-in-picture has its own label.
                case "android.permission.PICTURE_IN_PICTURE": {
                    String permissionName = context.getString(R.string.common_permission_picture_in_picture);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Matched by its full string, which lies outside the android.permission namespace.
                case "com.android.permission.GET_INSTALLED_APPS": {
                    String permissionName = context.getString(R.string.common_permission_get_installed_apps);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                }
                // Unmapped permissions are skipped without notice, so they never appear in the
                // joined text.
                default:
                    break;
            }
        }
        // The list may be empty even when permissions is not, and listToString then substitutes
        // the unknown label.
        return names;
    }
}
