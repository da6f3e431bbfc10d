// Stand-in for Google sign-in (no real service here): the status of an api call; code 0 is success.
package com.google.android.gms.common.api;

public final class Status {
    public static final Status RESULT_SUCCESS = new Status(0);
    /** The user left the account screen without signing in. */
    public static final int CANCELED = 1;
    /** The sign-in service failed. */
    public static final int INTERNAL_ERROR = 2;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
