/*
 * Requests Android runtime permissions through RxPermissions and passes the result stream to a
 * PermissionResultHandler built with the caller's granted/denied listener.
 */
package com.welnerix.utility;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionUtils {

    /**
     * 获取权限
     */
    public static void requestPermission(Activity activity, IPermissionListener permissionListener, String... permissions) {
        // Bound to the given activity; the request runs when subscribe is called.
        RxPermissions rxPermissions = new RxPermissions(activity);
        //请求权限全部结果
        rxPermissions.request(permissions)
                .subscribe(new PermissionResultHandler(activity, permissionListener, permissions));
    }

    /**
     * 获取权限监听
     */
    public interface IPermissionListener {
        /**
         * 获取权限成功
         */
        void permissionGranted();

        /**
         * 获取权限失败
         */
        void permissionDenied();
    }

}
