// Stand-in for Google sign-in (no real service here): the sign-in service. It answers with the account typed
// on the account screen (SignInAccountActivity), taken from that screen's reply.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccountActivity;
import com.google.android.gms.common.api.Status;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

public class zzu {
    private final Intent reply;

    /** reply: the data the account screen finished with; null when the user left it. */
    public zzu(Intent reply) {
        this.reply = reply;
    }

    public void zza(zza callback, GoogleSignInOptions options) throws RemoteException {
        String email = reply == null ? null : reply.getStringExtra(SignInAccountActivity.EXTRA_EMAIL);
        if (email == null || email.trim().isEmpty()) {
            callback.zza(null, new Status(Status.CANCELED));
            return;
        }
        email = email.trim();
        GoogleSignInAccount account = new GoogleSignInAccount(idOf(email), email,
                reply.getStringExtra(SignInAccountActivity.EXTRA_GIVEN_NAME),
                reply.getStringExtra(SignInAccountActivity.EXTRA_FAMILY_NAME));
        callback.zza(account, Status.RESULT_SUCCESS);
    }

    /** The same email always gets the same id. */
    private static String idOf(String email) {
        return UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(Charset.forName("UTF-8"))).toString();
    }
}
