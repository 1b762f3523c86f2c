package com.welnerix.log;

import com.welnerix.utility.PermissionUtils;

/**
 * Permission listener for the log screens: a grant calls onRequestPermissionsAccept, a denial
 * onRequestPermissionsDenied.
 */
abstract class PermissionCallbacks implements PermissionUtils.IPermissionListener {

    public abstract void onRequestPermissionsAccept();

    public abstract void onRequestPermissionsDenied();

    @Override
    public void permissionGranted() {
        onRequestPermissionsAccept();
    }

    @Override
    public void permissionDenied() {
        onRequestPermissionsDenied();
    }
}
