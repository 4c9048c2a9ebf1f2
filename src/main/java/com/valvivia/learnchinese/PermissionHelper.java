/*
 * Drives one runtime permission request for an Activity: requestPermissions asks the system only
 * for ungranted permissions or reports success at once, and requestPermissionsResult turns the
 * system's answer into a callback. The Activity must forward its permission result here for those
 * callbacks to fire.
 */
package com.valvivia.learnchinese;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/**
 * 权限申请帮助类
 */
public class PermissionHelper {
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(@NonNull Activity mActivity, @NonNull PermissionInterface mPermissionInterface) {
        this.mActivity = mActivity;
        this.mPermissionInterface = mPermissionInterface;
    }

    public void requestPermissions() {
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        // getDeniedPermissions returns null both below Android 6.0 and when everything is granted,
        // so both cases go straight to success without a system dialog.
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    /**
     * Returns true only when the request code matches, letting the caller tell its own results
     * from other requests.
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {

            // An empty grantResults (the request was interrupted) counts as a failure.
            boolean isAllRequestedPermissionGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                // One denial fails the whole request.
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllRequestedPermissionGranted = false;
                    break;
                }
            }
            if (isAllRequestedPermissionGranted) {
                mPermissionInterface.requestPermissionsSuccess();
            } else {
                mPermissionInterface.requestPermissionsFail();
            }
            return true;
        }
        return false;
    }
}
