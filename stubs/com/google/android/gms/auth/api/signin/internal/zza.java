// Stand-in for Google sign-in (no real service here): the callback the sign-in service answers.
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class zza {

    public abstract void zza(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException;
}
