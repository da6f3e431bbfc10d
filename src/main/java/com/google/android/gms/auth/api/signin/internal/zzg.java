/*
 * Completes a zzf operation. A non-null account is first passed with the operation's options to
 * zzo.zzbr(context).zza, and the operation's result is then set in either case.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class zzg extends zza {
    public zzf signInOperation;

    public zzg(zzf signInOperation) {
        this.signInOperation = signInOperation;
    }

    @Override
    public final void zza(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException {
        if (googleSignInAccount != null) {
            zzo.zzbr(this.signInOperation.context).zza(this.signInOperation.signInOptions, googleSignInAccount);
        }
        // Also runs when the account is null, so the operation completes with the given status.
        this.signInOperation.setResult(new GoogleSignInResult(googleSignInAccount, status));
    }
}
