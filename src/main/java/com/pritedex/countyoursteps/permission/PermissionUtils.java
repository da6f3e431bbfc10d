/*
 * Two static checks made around requesting a runtime permission: whether the platform version has
 * runtime permissions at all, and whether one Permission is already granted.
 */
package com.pritedex.countyoursteps.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * Runtime permissions exist from Marshmallow (API 23) on.
     */
    public static boolean isMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isGranted(Context context, Permission permission) {
        return ContextCompat.checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }
}
