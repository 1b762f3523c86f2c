/*
 * Holds process-wide library settings in one lazily created instance. init stores the Android
 * context and the biometric and SSD key provider names, then initializes AppContext and installs
 * the crash handler with the given observer. The shorter init overloads pass a null observer and
 * empty provider names down to the four-argument form. Lifecycle hooks only log, except
 * onTerminate, which also stops the system tracer.
 */
package com.welnerix;

import android.content.Context;
import android.content.res.Configuration;

import com.welnerix.callbacks.CallBackObserver;
import com.welnerix.log.Logr;
import com.welnerix.log.SysTracer;
import com.welnerix.utility.AppContext;

public class CommLibrary {
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile CommLibrary instance = null;
    private Context context = null;
    private String bioKeyProvider;
    private String ssdKeyProvider;

    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, CallBackObserver observer) {
        init(context, observer, "");
    }

    public void init(Context context, CallBackObserver observer, String biometricKeyProvideName) {
        init(context, observer, biometricKeyProvideName, "");
    }

    /**
     * Calling this again replaces all four stored values and registers the crash handler again
     * with the new observer.
     */
    public void init(Context context, CallBackObserver observer, String biometricKeyProvideName, String ssdKeyProvideName) {
        this.context = context;
        this.bioKeyProvider = biometricKeyProvideName;
        this.ssdKeyProvider = ssdKeyProvideName;
        AppContext.getInstance().init(this.context);
        CrashExceptionHandler.getInstance().init(this.context, observer);
    }

    private CommLibrary() {
    }

    public static CommLibrary getInstance() {
        if (instance == null) {
            synchronized (CommLibrary.class) {
                // This second null check, made under the lock, keeps two racing threads from each
                // creating their own instance.
                if (instance == null) {
                    instance = new CommLibrary();
                }
            }
        }

        return instance;
    }

    public String getBioKeyProvider() {
        return bioKeyProvider;
    }

    public Context getContext() {
        return context;
    }

    public String getSSDKeyProvide() {
        return ssdKeyProvider;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logr.d("onConfigurationChanged");
    }

    public void onLowMemory() {
        Logr.d("onLowMemory");
    }

    public void onTerminate() {
        Logr.d("onTerminate");
        SysTracer.getInstance().stop();
    }

    public void onTrimMemory(int level) {
        Logr.d("onTrimMemory(level)");
    }

    public void setBioKeyProvide(String biometricKeyProvideName) {
        this.bioKeyProvider = biometricKeyProvideName;
    }

    public void setSSDKeyProvide(String ssdKeyProvideName) {
        this.ssdKeyProvider = ssdKeyProvideName;
    }
}
