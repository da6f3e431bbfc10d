package com.pritedex.countyoursteps.permission;

import android.support.v7.app.AppCompatActivity;

/**
 * Permission helper of a BaseActivity. Screens do not request permissions themselves (fragments
 * do, through BaseFragment), so a result reaching here has nobody waiting for it and is ignored.
 */
public class PermissionActivity {

    public PermissionActivity(AppCompatActivity activity) {
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
