/*
 * Turns the Boolean this RxJava Consumer receives into exactly one listener callback. False
 * reports denial at once, while true still checks each requested permission's app-op for this
 * package through AppOpsManagerCompat.noteProxyOp before reporting.
 */
package com.welnerix.utility;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.AppOpsManagerCompat;

import io.reactivex.functions.Consumer;

public final class PermissionResultHandler implements Consumer {
    public final Activity activity;
    public final String[] permissions;
    public final PermissionUtils.IPermissionListener listener;

    public PermissionResultHandler(Activity activity, PermissionUtils.IPermissionListener listener, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public final void accept(Object result) {
        // The cast assumes a Boolean: any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        if ((Boolean) result) {
            Context mContext = activity;
            String[] permissions = this.permissions;
            // Reports granted only if every permission's app-op is allowed. Reports denied
            // otherwise, including an empty array.
            for (String permission : permissions) {
                int mode = AppOpsManagerCompat.noteProxyOp(mContext,
                        AppOpsManagerCompat.permissionToOp(permission), mContext.getPackageName());
                if (mode != AppOpsManagerCompat.MODE_ALLOWED) {
                    // Returns at the first refused permission, so the app-ops of later permissions
                    // are never noted.
                    listener.permissionDenied();
                    return;
                }
            }
            if (permissions.length > 0) {
                listener.permissionGranted();
            } else {
                listener.permissionDenied();
            }
        } else {
            listener.permissionDenied();
        }
    }
}
