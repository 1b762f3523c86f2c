/*
 * Lazily created singleton that holds the application Context for static helpers. init must run
 * before getContext or genPermission, or getContext returns null.
 */
package com.welnerix.utility;

import android.content.Context;

public class AppContext {

    private static AppContext instance;
    private Context context;

    private AppContext() {
    }

    public static String genPermission(String permission) {
        // For example, package "a.b" and permission "READ" give "a.b.permission.READ".
        return AppContext.getInstance().getContext().getPackageName() + ".permission." + permission;
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }

        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context){
        // Stores the application-wide context, not the one passed in.
        this.context = context.getApplicationContext();
    }
}
