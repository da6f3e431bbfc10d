// Stand-in for Google sign-in (no real service here): the connected client, holding the sign-in service.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.Api;

public class zzd implements Api.zzb {
    private final zzu service;

    public zzd(zzu service) {
        this.service = service;
    }

    public zzu zzakn() {
        return service;
    }
}
