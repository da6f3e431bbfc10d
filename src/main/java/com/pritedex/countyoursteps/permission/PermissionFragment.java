package com.pritedex.countyoursteps.permission;

import com.pritedex.countyoursteps.activity.BaseActivity;
import com.pritedex.countyoursteps.fragment.BaseFragment;

/**
 * Permission helper of a BaseFragment. The fragment makes the requests itself; this hands the
 * results back to the fragment's onPermissionsResult.
 */
public class PermissionFragment {
    public BaseFragment fragment;

    public PermissionFragment(BaseFragment fragment, BaseActivity activity) {
        this.fragment = fragment;
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        fragment.onPermissionsResult(requestCode, permissions, grantResults);
    }
}
