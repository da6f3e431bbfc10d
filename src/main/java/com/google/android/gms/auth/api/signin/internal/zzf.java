/*
 * Runs a sign-in call against a connected client. zza passes the client's zzakn() object a zzg
 * callback bound to this operation, together with the stored options. zzb wraps a bare Status in a
 * GoogleSignInResult that has no account.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class zzf extends zzl {

    /**
     * The zzg callback reads both fields when the call answers, so the constructor must set them.
     */
    public final Context context;
    public final GoogleSignInOptions signInOptions;

    public zzf(GoogleApiClient googleApiClient, Context context, GoogleSignInOptions signInOptions) {
        super(googleApiClient);
        this.context = context;
        this.signInOptions = signInOptions;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((zzd) client).zzakn().zza(new zzg(this), this.signInOptions);
    }

    @Override
    public final Result zzb(Status status) {
        return new GoogleSignInResult(null, status);
    }
}
