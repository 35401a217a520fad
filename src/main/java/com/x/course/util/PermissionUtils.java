/*
 * Reports which of three runtime permissions the app does not currently hold: write and read
 * external storage, plus camera. Each one is checked with ContextCompat.
 */
package com.x.course.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具
 */
public final class PermissionUtils {

    private PermissionUtils() {}

    /**
     * 需要申请的权限
     */
    private static String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * 没有获得的权限
     */
    public static String[] getDeniedPermissions(Context context) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                            context,
                            permission
                    ) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        // Keeps the order of REQUIRED_PERMISSIONS and returns an empty array, not null, when all
        // are granted. For example, with only camera denied, the result holds just CAMERA.
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

}
