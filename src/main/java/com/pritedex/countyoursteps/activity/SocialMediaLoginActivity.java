/*
 * The Google sign-in client is built in onCreate with the default sign-in options plus the email
 * scope, so googleSignIn and the result handling both need onCreate to have run first. A subclass
 * registers its listener with setOnSocialMediaListner before the sign-in result returns; with no
 * listener set, a successful sign-in is read and then dropped without notice.
 */
package com.pritedex.countyoursteps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.pritedex.countyoursteps.utils.LogM;

/**
 * Base for screens that sign the user in with Google. googleSignIn() opens the sign-in screen; the
 * result comes back to onActivityResult here, which turns the account into UserDetails and hands
 * them to the registered listener.
 */
public class SocialMediaLoginActivity extends BaseActivity {
    /**
     * Request code that tags the sign-in launch; onActivityResult passes every code to the
     * superclass but handles only this one.
     */
    public static final int RC_GOOGLE_SIGN_IN = 9001;
    public GoogleSignInClient googleSignInClient;
    public OnSocialMediaListener onSocialMediaListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    public void setOnSocialMediaListner(OnSocialMediaListener onSocialMediaListener) {
        this.onSocialMediaListener = onSocialMediaListener;
    }

    public void googleSignIn() {
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result before the request-code check, so results it launched
        // itself still reach it.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_GOOGLE_SIGN_IN) {
            return;
        }
        GoogleSignInResult result = googleSignInClient.getSignInResultFromIntent(data);
        if (!result.isSuccess()) {
            // Left the sign-in screen or it failed: stay on this screen.
            LogM.e("Google sign-in failed, status " + result.getStatus().getStatusCode());
            return;
        }
        GoogleSignInAccount account = result.getSignInAccount();
        UserDetails userDetails = new UserDetails();
        userDetails.email = account.getEmail();
        userDetails.first_name = account.getGivenName();
        userDetails.last_name = account.getFamilyName();
        // uid takes the Google account id, not an id made by this app.
        userDetails.uid = account.getId();
        // A screen that never registered a listener gets no callback.
        if (onSocialMediaListener != null) {
            onSocialMediaListener.onSocialMediaCallBack(userDetails);
        }
    }

    public interface OnSocialMediaListener {
        void onSocialMediaCallBack(UserDetails userDetails);
    }

    public static class UserDetails {
        public String email;
        public String first_name;
        public String last_name;
        public String uid;

        public String getEmail() {
            return email;
        }
    }
}
