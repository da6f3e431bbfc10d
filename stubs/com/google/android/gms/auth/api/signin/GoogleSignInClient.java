// Stand-in for Google sign-in (no real service here): starts the account screen, reads its reply and signs out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.zzd;
import com.google.android.gms.auth.api.signin.internal.zzf;
import com.google.android.gms.auth.api.signin.internal.zzo;
import com.google.android.gms.auth.api.signin.internal.zzu;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.context = activity;
        this.options = options;
    }

    /** Opens the account screen; start it for a result and pass the reply to getSignInResultFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInAccountActivity.class);
    }

    /**
     * Runs the sign-in operation (zzf) against the service holding the account screen's reply; its
     * callback (zzg) stores the account and sets the result.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        zzf operation = new zzf(null, context, options);
        operation.run(new zzd(new zzu(data)));
        return (GoogleSignInResult) operation.await();
    }

    /** Forgets the stored account. */
    public void signOut() {
        zzo.zzbr(context).clear();
    }
}
