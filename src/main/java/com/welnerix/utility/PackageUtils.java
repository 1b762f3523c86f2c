package com.welnerix.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Facts about the installed app: package name, version, signatures, file-provider authority,
 * device identifier.
 */
public class PackageUtils {

    private PackageUtils() {
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /**
     * The authority of the app's FileProvider: the package name and ".provider".
     */
    public static String getProviderAuthority() {
        return getPackageName() + ".provider";
    }

    /**
     * A content URI for the file through the app's FileProvider, which other apps can be given.
     */
    public static Uri getUriFile(File file) {
        return FileProvider.getUriForFile(context(), getProviderAuthority(), file);
    }

    /**
     * The device's Android ID, which identifies this device for this app's signing key.
     */
    public static String getIdentifierID() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static long getVersionCode() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The app's signing certificates, each as the hex text of its encoded form.
     */
    @SuppressWarnings("deprecation")
    public static List<String> getSignatures() {
        List<String> result = new ArrayList<>();
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    result.add(signature.toCharsString());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True in the app's main process, whose name is the package name.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
