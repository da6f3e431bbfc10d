package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class zzg extends zza {
    public zzf zzeib;

    public zzg(zzf signInOperation) {
        this.zzeib = signInOperation;
    }

    @Override
    public final void zza(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException {
        // Only a non-null account is passed to zzo along with the options.
        if (googleSignInAccount != null) {
            zzo.zzbr(this.zzeib.b).zza(this.zzeib.c, googleSignInAccount);
        }
        // The result is set even when the account is null, so the pending operation always
        // completes.
        this.zzeib.setResult(new GoogleSignInResult(googleSignInAccount, status));
    }
}
