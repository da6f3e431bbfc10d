// Stand-in for Google sign-in (no real service here): a pending api operation; the subclass talks to the
// service in zza and its callback sets the result. Everything runs at once, on the caller's thread.
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class zzl {
    private Result result;

    public zzl(GoogleApiClient googleApiClient) {
        // Nothing connects in the stand-in, so the client is not kept.
    }

    public abstract void zza(Api.zzb client) throws RemoteException;

    /** The result to report when the operation fails with this status. */
    public abstract Result zzb(Status status);

    /** Runs the operation against the client; a service failure becomes a failed result. */
    public final void run(Api.zzb client) {
        try {
            zza(client);
        } catch (RemoteException e) {
            setResult(zzb(new Status(Status.INTERNAL_ERROR)));
        }
    }

    public final void setResult(Result result) {
        this.result = result;
    }

    /** The result set by the operation, or a failed one when none was set. */
    public final Result await() {
        return result != null ? result : zzb(new Status(Status.INTERNAL_ERROR));
    }
}
