/*
 * Static helpers that wrap Android's runtime permission API, treating every permission as granted
 * below Android 6.0 (API 23), where permissions are given at install.
 */
package com.valvivia.learnchinese;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助类
 */
public class PermissionUtil {

    /**
     * 判断是否获取授权
     *
     * @param context    上下文
     * @param permission 要判断的权限名
     * @return 返回true，已授权，反之未授权
     */
    public static boolean hasPermission(Context context, String permission) {
        // checkSelfPermission on Context exists only from API 23, so the version test must come
        // first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing is requested, so no result callback will arrive.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 获取没有授予的权限
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        // Returns null below API 23 or when every permission is granted, never an empty array;
        // e.g. {CAMERA, RECORD_AUDIO} with only CAMERA granted returns {RECORD_AUDIO}.
        List<String> deniedPermissionList = null;
        String[] deniedPermissions = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        } else {
            deniedPermissionList = new ArrayList<>();
            for (String p : permissions) {
                int result = context.checkSelfPermission(p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(p);
                }
            }
            if (deniedPermissionList.size() > 0) {
                deniedPermissions = deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
            }
        }

        return deniedPermissions;
    }
}
