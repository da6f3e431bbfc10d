package com.pritedex.countyoursteps.permission;

/**
 * Runtime permissions the app can ask for. toString() gives the android permission name, which is
 * what requestPermissions and checkSelfPermission take.
 */
public enum Permission {
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE");

    private final String permission;

    Permission(String permission) {
        this.permission = permission;
    }

    /**
     * Returns null for a name that has no constant here.
     */
    public static Permission stringToPermission(String permission) {
        for (Permission value : values()) {
            if (value.permission.equals(permission)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return permission;
    }
}
