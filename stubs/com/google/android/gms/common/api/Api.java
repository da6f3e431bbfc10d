// Stand-in for Google sign-in (no real service here): holds the connected-client type zzb.
package com.google.android.gms.common.api;

public final class Api {

    /** A client connected to a service. */
    public interface zzb {
    }
}
