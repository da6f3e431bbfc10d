package com.pritedex.countyoursteps.permission;

import java.util.List;

public interface MultiplePermissionCallback {

    /**
     * allGranted is true when none of the requested permissions was denied.
     */
    void onPermissionGranted(boolean allGranted, List<Permission> grantedPermissions);

    /**
     * deniedPermissions also contains every entry of foreverDeniedPermissions.
     */
    void onPermissionDenied(List<Permission> deniedPermissions, List<Permission> foreverDeniedPermissions);
}
