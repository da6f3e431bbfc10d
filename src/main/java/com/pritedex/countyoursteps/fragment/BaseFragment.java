/*
 * Gives the app's fragments a common base: on creation it takes the host as a BaseActivity and
 * builds the image selection, progress and permission helpers from it, so subclasses can use them
 * once super.onCreate has run. It also runs runtime permission requests. requestPermission and
 * requestPermissions put permission names into permissionsToRequest, store the callback and
 * whether one or many were asked for, then ask the framework under PERMISSION_REQUEST_CODE.
 * onPermissionsResult sorts the answers into granted, denied and forever-denied lists, reports to
 * the matching callback and empties permissionsToRequest for the next request.
 */
package com.pritedex.countyoursteps.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pritedex.countyoursteps.activity.BaseActivity;
import com.pritedex.countyoursteps.permission.MultiplePermissionCallback;
import com.pritedex.countyoursteps.permission.Permission;
import com.pritedex.countyoursteps.permission.PermissionFragment;
import com.pritedex.countyoursteps.permission.PermissionUtils;
import com.pritedex.countyoursteps.permission.SinglePermissionCallback;
import com.pritedex.countyoursteps.utils.ImageSelectUtils;
import com.pritedex.countyoursteps.utils.LogM;
import com.pritedex.countyoursteps.utils.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    public BaseActivity activity;
    public ImageSelectUtils imageSelectUtils;
    public ProgressUtils progressUtils;
    public PermissionFragment permissionFragment;


    public BaseActivity getParentActivity() {
        // The cast throws ClassCastException if the host is not a BaseActivity, and getActivity()
        // returns null while the fragment is detached.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because each helper below is built from it.
        activity = getParentActivity();
        imageSelectUtils = new ImageSelectUtils(activity);
        progressUtils = new ProgressUtils(activity);
        permissionFragment = new PermissionFragment(this, activity);

    }

    /**
     * onPermissionsResult handles only results carrying this code and ignores all others.
     */
    public static final int PERMISSION_REQUEST_CODE = 20;

    public SinglePermissionCallback singlePermissionCallback;
    public MultiplePermissionCallback multiplePermissionCallback;

    /**
     * Names in the current request; filled by the request methods and emptied at the end of
     * onPermissionsResult, so results for names not listed here are skipped.
     */
    public List<String> permissionsToRequest = new ArrayList<>();
    public List<Permission> grantedPermissions = new ArrayList<>();
    public List<Permission> deniedPermissions = new ArrayList<>();
    public List<Permission> foreverDeniedPermissions = new ArrayList<>();
    /**
     * Chooses which callback onPermissionsResult reports to: true after requestPermissions, false
     * after requestPermission.
     */
    public boolean isMultiplePermissionRequested = false;

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            grantedPermissions.clear();
            deniedPermissions.clear();
            foreverDeniedPermissions.clear();

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionsToRequest.contains(permissions[i])) {
                        grantedPermissions.add(Permission.stringToPermission(permissions[i]));
                    }
                } else {
                    // Before Marshmallow the rationale check is skipped and showRationale is
                    // false.
                    boolean showRationale = PermissionUtils.isMarshmallowOrHigher() && shouldShowRequestPermissionRationale(permissions[i]);
                    if (permissionsToRequest.contains(permissions[i])) {
                        // Denied without a rationale means "don't ask again" was chosen
                        if (!showRationale) {
                            foreverDeniedPermissions.add(Permission.stringToPermission(permissions[i]));
                        }
                        deniedPermissions.add(Permission.stringToPermission(permissions[i]));
                    }
                }
            }
            // The request counts as granted only if nothing listed was denied; for example, two
            // asked, one granted and one denied gives permissionOk false.
            boolean permissionOk = deniedPermissions.isEmpty();
            if (isMultiplePermissionRequested) {
                // Both callbacks are called on every multiple-request result, even when the lists
                // are empty.
                multiplePermissionCallback.onPermissionGranted(permissionOk, grantedPermissions);
                multiplePermissionCallback.onPermissionDenied(deniedPermissions, foreverDeniedPermissions);
            } else {
                // Only the first requested name is checked. For example, a denial with no
                // rationale gives permissionOk false, showRationale false and blocked true; a
                // denial that would still show a rationale gives blocked false.
                boolean showRationale = PermissionUtils.isMarshmallowOrHigher() && shouldShowRequestPermissionRationale(permissionsToRequest.get(0));
                boolean blocked = !permissionOk && !showRationale;

                singlePermissionCallback.onPermissionResult(permissionOk, blocked);

            }
            permissionsToRequest.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionFragment.onPermissionsResult(requestCode, permissions, grantResults);

        LogM.v("OnResult");
    }

    public void requestPermission(Permission permissionName, SinglePermissionCallback
            callback) {
        // Below Marshmallow nothing is stored or requested, so the callback is never called.
        if (PermissionUtils.isMarshmallowOrHigher()) {
            isMultiplePermissionRequested = false;
            this.singlePermissionCallback = callback;
            // Unlike requestPermissions, the name is added even if it is already granted.
            permissionsToRequest.add(permissionName.toString());
            if (!permissionsToRequest.isEmpty()) {
                this.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), PERMISSION_REQUEST_CODE);
            }
        }
    }
    public void requestPermissions
            (Permission[] permissionsName, MultiplePermissionCallback
                    callback) {
        if (PermissionUtils.isMarshmallowOrHigher()) {
            isMultiplePermissionRequested = true;
            this.multiplePermissionCallback = callback;
            for (Permission permissionName : permissionsName) {
                // Already granted permissions are left out; if every one is granted no request is
                // made and the callback is not called.
                if (!PermissionUtils.isGranted(getActivity(), permissionName)) {
                    permissionsToRequest.add(permissionName.toString());
                }
            }

            if (!permissionsToRequest.isEmpty()) {
                // Calls the framework's requestPermissions(String[], int) overload, not this
                // method; answers arrive in onRequestPermissionsResult.
                this.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), PERMISSION_REQUEST_CODE);
            }
        }
    }
}
