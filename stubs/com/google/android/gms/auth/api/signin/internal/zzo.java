// Stand-in for Google sign-in (no real service here): keeps the signed-in account in SharedPreferences
// file "google_signin_standin" (keys id, email, given_name, family_name).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class zzo {
    private final SharedPreferences prefs;

    private zzo(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("google_signin_standin", Context.MODE_PRIVATE);
    }

    public static zzo zzbr(Context context) {
        return new zzo(context);
    }

    public void zza(GoogleSignInOptions options, GoogleSignInAccount account) {
        prefs.edit()
                .putString("id", account.getId())
                .putString("email", account.getEmail())
                .putString("given_name", account.getGivenName())
                .putString("family_name", account.getFamilyName())
                .apply();
    }

    /** Forgets the stored account (sign-out). */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
