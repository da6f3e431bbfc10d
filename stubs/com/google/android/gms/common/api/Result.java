// Stand-in for Google sign-in (no real service here): the result of an api call.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
