/*
 * Signs a user in with Google and then registers that account with the app's server. A tap on the
 * Google row starts the inherited sign-in, and the result comes back through
 * onSocialMediaCallBack, which calls callLoginAPI. That call shows a blocking progress dialog and
 * posts the profile and device token. On a successful reply it turns the same dialog into a
 * success alert, and only when the user taps OK are the returned profile fields saved to
 * preferences, the login flag set and the about-user screen opened in place of this one. Any
 * failure dismisses the dialog and shows an error alert.
 */
package com.pritedex.countyoursteps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pritedex.countyoursteps.API.ApiClient;
import com.pritedex.countyoursteps.R;
import com.pritedex.countyoursteps.alert_dialog.SweetAlertDialog;
import com.pritedex.countyoursteps.responseModel.LoginResponse;
import com.pritedex.countyoursteps.utils.AlertUtils;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.Pref;
import com.pritedex.countyoursteps.utils.PrefKey;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends SocialMediaLoginActivity implements View.OnClickListener, SocialMediaLoginActivity.OnSocialMediaListener {
    public SweetAlertDialog progressDialog;
    public final Handler handler = new Handler();
    /**
     * Holds a blank placeholder until the sign-in callback replaces it with the signed-in account.
     */
    public SocialMediaLoginActivity.UserDetails userDetails = new UserDetails();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Registers this activity to receive sign-in results through onSocialMediaCallBack.
        setOnSocialMediaListner(this);
        ((LinearLayout) findViewById(R.id.llGoogle)).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llGoogle:
                googleSignIn();
                break;
        }
    }

    @Override
    public void onSocialMediaCallBack(UserDetails userDetails) {
        Log.e("email:" ,"--"+userDetails.getEmail());
        this.userDetails=userDetails;
        if (this.userDetails!=null){
            callLoginAPI();
        }
    }

    public void callLoginAPI(){
        // One dialog serves the whole request: it starts as a spinner and is later switched to a
        // success alert, or dismissed on failure.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please wait...");
        progressDialog.show();
        // Not cancelable, so the user cannot close it while the request is in flight.
        progressDialog.setCancelable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("email", userDetails.email);
        params.put("first_name", userDetails.first_name);
        params.put("last_name", userDetails.last_name);
        params.put("social_id", userDetails  .uid);
        params.put("image","");
        // If fetching the token throws, the device_token key is left out and the login request
        // still goes ahead.
        try {
            params.put("device_token", FirebaseInstanceId.getInstance().getToken());
        }catch (Exception e){
            e.printStackTrace();
        }
        ApiClient.getClient().login(params).enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                // Retrofit calls onResponse for every HTTP reply, whatever its status code, so an
                // error status takes the failure path. The body is read only when the user taps OK.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Reuses progressDialog; changeAlertType at the end switches its look from spinner
                // to success.
                progressDialog.setTitleText("Login Success!")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Clears anything still queued on this activity's handler before
                                // leaving the screen.
                                handler.removeCallbacksAndMessages(null);
                                progressDialog.cancel();
                                // The saved values come from the server reply, not from the
                                // sign-in details that were sent.
                                Pref.setValueboolean(activity, PrefKey.ISLOGIN,true);
                                Pref.setValue(activity, PrefKey.FIRSTNAME,response.body().getData().getFirst_name());
                                Pref.setValue(activity, PrefKey.LASTNAME,response.body().getData().getLast_name());
                                Pref.setValue(activity, PrefKey.EMAILID,response.body().getData().getEmail());
                                Pref.setValue(activity, PrefKey.SOCIALID,response.body().getData().getSocial_id());
                                Pref.setValue(activity, PrefKey.USERIMAGE,response.body().getData().getImage());
                                Intent intent = new Intent(activity, AboutUserActivity.class);
                                startActivity(intent);
                                // finish removes the login screen, so Back from the next screen
                                // does not return to it.
                                finish();
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        })
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

        }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Reached both for network errors and, through the status check above, for
                // non-success HTTP replies.
                LogM.e("errrrrrr"+t.toString());
                progressDialog.dismiss();
                AlertUtils.showSimpleAlert(activity,true,"Error",getString(R.string.response_error));
            }
        });
    }
}
