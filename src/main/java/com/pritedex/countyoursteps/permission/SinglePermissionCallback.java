package com.pritedex.countyoursteps.permission;

public interface SinglePermissionCallback {

    /**
     * blocked is true when the permission was denied and the system will not show a rationale
     * any more ("don't ask again").
     */
    void onPermissionResult(boolean permissionGranted, boolean blocked);
}
