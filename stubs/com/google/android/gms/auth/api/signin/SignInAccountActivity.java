// Stand-in for Google sign-in (no real service here): the account screen. The user types email, first and
// last name and taps Sign in; the screen finishes with RESULT_OK and those values as extras. Back leaves it
// with RESULT_CANCELED and no data.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pritedex.countyoursteps.R;

public class SignInAccountActivity extends Activity {
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_standin_account);
        final EditText email = findViewById(R.id.signinStandinEmail);
        final EditText givenName = findViewById(R.id.signinStandinGivenName);
        final EditText familyName = findViewById(R.id.signinStandinFamilyName);
        findViewById(R.id.signinStandinButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String typedEmail = email.getText().toString().trim();
                if (!typedEmail.contains("@")) {
                    email.setError("Enter an email address");
                    return;
                }
                Intent data = new Intent()
                        .putExtra(EXTRA_EMAIL, typedEmail)
                        .putExtra(EXTRA_GIVEN_NAME, givenName.getText().toString().trim())
                        .putExtra(EXTRA_FAMILY_NAME, familyName.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
