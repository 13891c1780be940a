/*
 * Builds one localized, readable label from a list of Android permission strings, for use in
 * permission prompts. getPermissionString passes the list through permissionsToNames, then through
 * listToString. permissionsToNames maps each permission it recognises to a string resource and
 * folds related permissions onto one shared label. listToString joins the labels with "、". Several
 * labels depend on Build.VERSION.SDK_INT, so the same input can produce different text on
 * different API levels. A Context is required because every label is read from resources.
 */
package com.torbetro.hpx.utils;

import android.content.Context;
import android.os.Build;

import com.torbetro.hpx.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionNameConvert {

    /**
     * 获取权限提示字符串
     * @param context       context
     * @param permissions   权限组
     */
    public static String getPermissionString(Context context, List<String> permissions) {
        // Unrecognised permissions, and permissions skipped on the current API level, add no
        // names. An input made only of such permissions therefore gives the unknown-permission
        // text, not an empty string.
        return listToString(context, permissionsToNames(context, permissions));
    }

    /**
     * 将集合拼接为字符串
     */
    public static String listToString(Context context, List<String> list) {
        // A null or empty list gives the unknown-permission resource, so a caller never receives
        // an empty result because nothing matched.
        if (list == null || list.isEmpty()) {
            return context.getString(R.string.common_permission_unknown);
        }
        StringBuilder builder = new StringBuilder();
        for (String value : list) {
            // 如果当前是空的，不需要拼接分隔符
            if (builder.length() == 0) {
                builder.append(value);
            } else {
                // Labels are joined in list order with no trailing separator. For example, two
                // labels A and B become "A、B".
                builder.append("、").append(value);
            }
        }
        return builder.toString();
    }

    /**
     * 根据权限组列表转换成权限名称列表
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        // Names keep the order in which they are first seen. Every branch checks contains before
        // adding, so a label appears at most once even when several permissions map to it. A null
        // context or a null permissions list returns this empty list.
        List<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        if (permissions == null) {
            return names;
        }
        // Permissions with no matching case reach default and are ignored. A permission that
        // appears twice in the input adds nothing the second time.
        for (String itor : permissions){
            switch(itor){
                case "android.permission.BLUETOOTH_ADVERTISE":
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_SCAN":
                    // The three Bluetooth permissions share the nearby-devices label, but only on
                    // API 31 or higher; below that they add nothing. NEARBY_WIFI_DEVICES uses the
                    // same resource from API 33, and the contains check keeps that label single.
                    if (Build.VERSION.SDK_INT >= 31){
                        String permissionName = context.getString(R.string.common_permission_nearby_devices);
                        if (!names.contains(permissionName)) {
                            names.add(permissionName);
                        }
                    }
                    break;
                case "android.permission.CAMERA":
                    // A variable declared directly under a case label is in scope for the whole
                    // switch block. That is why each later case gives its local a different name.
                    String permissionName = context.getString(R.string.common_permission_camera);
                    if (!names.contains(permissionName)) {
                        names.add(permissionName);
                    }
                    break;
                case "android.permission.READ_MEDIA_AUDIO":
                    // READ_MEDIA_AUDIO gets a label only on API 33 or higher.
                    if (Build.VERSION.SDK_INT >= 33){
                        String perName = context.getString(R.string.common_permission_music_and_audio);
                        if (!names.contains(perName)) {
                            names.add(perName);
                        }
                    }
                    break;
                case "android.permission.CALL_PHONE":
                case "android.permission.ANSWER_PHONE_CALLS":
                case "android.permission.USE_SIP":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.READ_PHONE_NUMBERS":
                    // Six call-related permissions, including the voicemail one, all fold onto the
                    // single phone label.
                    String phonePermissionName = context.getString(R.string.common_permission_phone);
                    if (!names.contains(phonePermissionName)) {
                        names.add(phonePermissionName);
                    }
                    break;
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_FINE_LOCATION":
                    String locationName;
                    // The condition checks the whole input list, not the current item, so every
                    // location permission in one call gets the same label. The background label is
                    // used only on API 29 or higher when the list holds neither FINE nor COARSE.
                    // On API 30, [ACCESS_BACKGROUND_LOCATION] gives the background label.
                    // [ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION] gives the plain location
                    // label, once.
                    if (Build.VERSION.SDK_INT >= 29 && !permissions.contains("android.permission.ACCESS_FINE_LOCATION") && !permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        locationName = context.getString(R.string.common_permission_location_background);
                    } else {
                        locationName = context.getString(R.string.common_permission_location);
                    }
                    if (!names.contains(locationName)) {
                        names.add(locationName);
                    }
                    break;
                case "android.permission.BODY_SENSORS_BACKGROUND":
                case "android.permission.BODY_SENSORS":
                    String sensor;
                    // The same whole-list rule applies here. On API 33 or higher, a list without
                    // BODY_SENSORS shows the background sensor label. Once BODY_SENSORS is
                    // present, both sensor permissions share the plain label.
                    if (Build.VERSION.SDK_INT >= 33 && !permissions.contains("android.permission.BODY_SENSORS")) {
                        sensor = context.getString(R.string.common_permission_body_sensors_background);
                    } else {
                        sensor = context.getString(R.string.common_permission_body_sensors);
                    }
                    if (!names.contains(sensor)) {
                        names.add(sensor);
                    }
                break;
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    String callLog;
                    // From API 29 the call-log permissions have their own label. Below that they
                    // reuse the phone label, and the contains check merges them with the phone
                    // case. On API 28, [CALL_PHONE, READ_CALL_LOG] yields one phone label.
                    if (Build.VERSION.SDK_INT >= 29) {
                        callLog = context.getString(R.string.common_permission_call_logs);
                    } else {
                        callLog = context.getString(R.string.common_permission_phone);
                    }
                    if (!names.contains(callLog)) {
                        names.add(callLog);
                    }
                break;
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.SEND_SMS":
                    String sms = context.getString(R.string.common_permission_sms);
                    if (!names.contains(sms)) {
                        names.add(sms);
                    }
                break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    String storage = context.getString(R.string.common_permission_storage);
                    if (!names.contains(storage)) {
                        names.add(storage);
                    }
                break;
                case "android.permission.GET_ACCOUNTS":
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                    String contacts = context.getString(R.string.common_permission_contacts);
                    if (!names.contains(contacts)) {
                        names.add(contacts);
                    }
                break;
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    String calendar = context.getString(R.string.common_permission_calendar);
                    if (!names.contains(calendar)) {
                        names.add(calendar);
                    }
                break;
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                    // Image, video and user-selected visual media share one label, but only on API
                    // 33 or higher.
                    if (Build.VERSION.SDK_INT >= 33){
                        String media = context.getString(R.string.common_permission_image_and_video);
                        if (!names.contains(media)) {
                            names.add(media);
                        }
                    }
                break;
                case "android.permission.SCHEDULE_EXACT_ALARM":
                    String schedule = context.getString(R.string.common_permission_alarms_reminders);
                    if (!names.contains(schedule)) {
                        names.add(schedule);
                    }
                break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    String install = context.getString(R.string.common_permission_install_unknown_apps);
                    if (!names.contains(install)) {
                        names.add(install);
                    }
                break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    // The resource is chosen by API level: API 30 and up uses one string, and
                    // anything lower uses the other.
                    String active = context.getString(Build.VERSION.SDK_INT >= 30 ? R.string.common_permission_activity_recognition_api30 : R.string.common_permission_activity_recognition_api29);
                    if (!names.contains(active)) {
                        names.add(active);
                    }
                break;
                case "android.permission.ACCESS_NOTIFICATION_POLICY":
                    String notificationPolicy = context.getString(R.string.common_permission_do_not_disturb_access);
                    if (!names.contains(notificationPolicy)) {
                        names.add(notificationPolicy);
                    }
                break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    String alert = context.getString(R.string.common_permission_display_over_other_apps);
                    if (!names.contains(alert)) {
                        names.add(alert);
                    }
                break;
                case "android.permission.BIND_VPN_SERVICE":
                    String vpn = context.getString(R.string.common_permission_vpn);
                    if (!names.contains(vpn)) {
                        names.add(vpn);
                    }
                break;
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    // MANAGE_EXTERNAL_STORAGE is named only on API 30 or higher.
                    if (Build.VERSION.SDK_INT >= 30){
                        String fileAccess = context.getString(R.string.common_permission_all_file_access);
                        if (!names.contains(fileAccess)) {
                            names.add(fileAccess);
                        }
                    }
            break;
                case "android.permission.WRITE_SETTINGS":
                    String settings = context.getString(R.string.common_permission_modify_system_settings);
                    if (!names.contains(settings)) {
                        names.add(settings);
                    }
                    break;
                case "android.permission.RECORD_AUDIO":
                    String record = context.getString(R.string.common_permission_microphone);
                    if (!names.contains(record)) {
                        names.add(record);
                    }
                    break;
                case "android.permission.POST_NOTIFICATIONS":
                    // POST_NOTIFICATIONS is named only on API 33 or higher. NOTIFICATION_SERVICE
                    // below is mapped to its own label on every level.
                    if (Build.VERSION.SDK_INT >= 33){
                        String notifications = context.getString(R.string.common_permission_post_notifications);
                        if (!names.contains(notifications)) {
                            names.add(notifications);
                        }
                    }
                    break;
                case "android.permission.NOTIFICATION_SERVICE":
                    String allowNotifications = context.getString(R.string.common_permission_allow_notifications);
                    if (!names.contains(allowNotifications)) {
                        names.add(allowNotifications);
                    }
                    break;
                case "com.android.permission.GET_INSTALLED_APPS":
                    String installedApps = context.getString(R.string.common_permission_get_installed_apps);
                    if (!names.contains(installedApps)) {
                        names.add(installedApps);
                    }
                    break;
                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS":
                    String batOptimize = context.getString(R.string.common_permission_ignore_battery_optimize);
                    if (!names.contains(batOptimize)) {
                        names.add(batOptimize);
                    }
                    break;
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE":
                    String allowAccess = context.getString(R.string.common_permission_allow_notifications_access);
                    if (!names.contains(allowAccess)) {
                        names.add(allowAccess);
                    }
                    break;
                case "android.permission.NEARBY_WIFI_DEVICES":
                    // NEARBY_WIFI_DEVICES reuses the nearby-devices label, gated at API 33 rather
                    // than 31. It never duplicates a label already added by a Bluetooth
                    // permission.
                    if (Build.VERSION.SDK_INT >= 33){
                        String nearAccess = context.getString(R.string.common_permission_nearby_devices);
                        if (!names.contains(nearAccess)) {
                            names.add(nearAccess);
                        }
                    }
                    break;
                case "android.permission.PACKAGE_USAGE_STATS":
                    String usageAccess = context.getString(R.string.common_permission_apps_with_usage_access);
                    if (!names.contains(usageAccess)) {
                        names.add(usageAccess);
                    }
                    break;
                case "android.permission.ACCESS_MEDIA_LOCATION":
                    // ACCESS_MEDIA_LOCATION is named only on API 29 or higher.
                    if (Build.VERSION.SDK_INT >= 29){
                        String locationMediaAccess = context.getString(R.string.common_permission_access_media_location);
                        if (!names.contains(locationMediaAccess)) {
                            names.add(locationMediaAccess);
                        }
                    }
                    break;
                case "android.permission.PICTURE_IN_PICTURE":
                    String pictureAccess = context.getString(R.string.common_permission_picture_in_picture);
                    if (!names.contains(pictureAccess)) {
                        names.add(pictureAccess);
                    }
                    break;
                default:
                    break;
            }
        }
        // Each call builds and returns a new list.
        return names;
    }
}
