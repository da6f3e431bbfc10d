/*
 * Common base for the app's screens: onCreate stores the screen itself in activity, builds helper
 * objects for subclasses and locks the orientation to portrait. Subclasses must call
 * super.onCreate before they use activity or any of the helpers. Permission results go through the
 * framework first and are then forwarded to permissionActivity.
 */
package com.pritedex.countyoursteps.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pritedex.countyoursteps.permission.PermissionActivity;
import com.pritedex.countyoursteps.utils.ImageSelectUtils;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.ProgressUtils;

public class BaseActivity extends AppCompatActivity {
	public static final String LOG_TAG = "BASE:";
	public AppCompatActivity activity;
	public Boolean isReady = false;
    public PermissionActivity permissionActivity;
    public ImageSelectUtils imageSelectUtils;
	public ProgressUtils progressUtils;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses pass this reference as the context to Pref, Intent and the helpers.
		activity = this;
        imageSelectUtils = new ImageSelectUtils(activity);
		permissionActivity = new PermissionActivity(activity);
		progressUtils = new ProgressUtils(activity);
        // Every screen that extends this class is held in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the request code and results on to the helper once the framework has handled
		// them.
		permissionActivity.onPermissionsResult(requestCode, permissions, grantResults);
		LogM.v("OnResult Base");
	}

	@Override
	public void onResume() {
		LogM.e("Log","=>Basae_resume");
		super.onResume();
	}


	/**
	 * Lets subclasses move input focus to a given view.
	 */
	public void requestFocus(View view) {
		view.requestFocus();
	}
}
