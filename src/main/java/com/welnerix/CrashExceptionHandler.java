/*
 * Turns an uncaught throwable into a text report and then ends the process. init records the
 * context and observer and makes the singleton the default handler for every thread.
 * uncaughtException builds the report from the stack trace, the package version and Build fields.
 * It passes the report to the observer as a Crash callback and writes it to a ".cr" file that
 * getCrashReportFiles can list later. init must run before any crash, because both the report path
 * and the package lookup use the stored context.
 */
package com.welnerix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welnerix.callbacks.CallBackData;
import com.welnerix.callbacks.CallBackObserver;
import com.welnerix.callbacks.CallBackType;
import com.welnerix.log.Logr;
import com.welnerix.utility.FilenameFilterImp;
import com.welnerix.utility.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Properties;

/**
 * Define behavior for crash caused by uncaught exception on appication.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static CrashExceptionHandler instance = null;
    private Context context = null;
    private CallBackObserver observer;

    private CrashExceptionHandler() {
        new Properties();
    }

    public static CrashExceptionHandler getInstance() {
        if (instance == null) {
            instance = new CrashExceptionHandler();
        }
        return instance;
    }

    /**
     * Returns bare file names, not full paths, of entries in the log folder that match the ".cr"
     * filter; File.list returns null when the folder is missing or can't be read.
     */
    public String[] getCrashReportFiles(Context context) {
        String crashFolderPath = Logr.getLogPath(context) + "/";
        File file = new File(crashFolderPath);
        Logr.d("###crash file " + crashFolderPath);
        return file.list(new FilenameFilterImp(".cr"));
    }

    public void init(Context context, CallBackObserver observer) {
        this.context = context;
        this.observer = observer;
        Thread.getDefaultUncaughtExceptionHandler();
        // From here on, an uncaught exception on any thread is handed to this object instead of
        // the handler set before.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // A null throwable builds no report, but the process is still killed below.
        if (e != null) {

            StringBuilder sb = new StringBuilder();
            StringWriter writer = new StringWriter();

            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            String result = writer.toString();
            sb.append(result).append("\n");
            // Close the printWriter
            printWriter.close();
            FileOutputStream outPut = null;
            // Write crash log
            try {
                // The millisecond timestamp gives each crash its own file name, in the form
                // crash-<millis>.cr.
                String crashLogName = "crash-" + System.currentTimeMillis() + ".cr";
                String crashPath = Logr.getLogPath(context);
                // With no log path the report goes to the app's private files area; if opening
                // that fails, outPut stays null and the report only reaches the observer.
                if (Utils.isNullOrEmpty(crashPath)) {
                    try {
                        outPut = context.openFileOutput(crashLogName, Context.MODE_PRIVATE);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    String path = crashPath + "/" + crashLogName;
                    File file = new File(path);
                    if (!file.exists()) {
                        // A null parent means the path has no directory part; otherwise the folder
                        // must exist or mkdirs must succeed before the empty file is created.
                        if (file.getParentFile() == null || file.getParentFile().exists()) {
                            file.createNewFile();
                        } else {
                            if (file.getParentFile().mkdirs()) {
                                file.createNewFile();
                            }
                        }
                        // setReadable(true, true) grants read permission to the owner only.
                        file.setReadable(true, true);
                    }
                    outPut = new FileOutputStream(path);
                }

                // If this lookup throws, the catch below logs the message, and the report is
                // neither sent to the observer nor written.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                // The stack trace always comes first; version, device details and the current time
                // are appended only when package info is found.
                if (packageInfo != null) {
                    sb.append("versionName" + ":" + packageInfo.versionName);
                    sb.append("\n");
                    sb.append("versionCode" + ":" + packageInfo.versionCode);
                    sb.append("\n");
                    String systemInfo = "Product: " + android.os.Build.PRODUCT;
                    systemInfo += ", CPU_ABI: " + android.os.Build.CPU_ABI;
                    systemInfo += ", TAGS: " + android.os.Build.TAGS;
                    systemInfo += ", VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE;
                    systemInfo += ", MODEL: " + android.os.Build.MODEL;
                    systemInfo += ", SDK: " + android.os.Build.VERSION.SDK;
                    systemInfo += ", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
                    systemInfo += ", DEVICE: " + android.os.Build.DEVICE;
                    systemInfo += ", DISPLAY: " + android.os.Build.DISPLAY;
                    systemInfo += ", BRAND: " + android.os.Build.BRAND;
                    systemInfo += ", BOARD: " + android.os.Build.BOARD;
                    systemInfo += ", FINGERPRINT: " + android.os.Build.FINGERPRINT;
                    systemInfo += ", ID: " + android.os.Build.ID;
                    systemInfo += ", MANUFACTURER: " + android.os.Build.MANUFACTURER;
                    systemInfo += ", USER: " + android.os.Build.USER;
                    sb.append(systemInfo);
                    sb.append("\n");
                    Date date = new Date();
                    sb.append(date.toString());
                }
                // The observer gets the same text before the file write, so a failing write does
                // not stop the callback.
                if (observer != null) {
                    CallBackData callbackData = new CallBackData();
                    callbackData.setType(CallBackType.Crash);
                    callbackData.setMessage(sb.toString());
                    observer.doHandleCallBack(callbackData);
                }

                if (outPut != null) {
                    // Encoding as UTF-8 explicitly keeps the file contents independent of the
                    // platform's default charset.
                    outPut.write(sb.toString().getBytes("UTF-8"));
                    outPut.flush();
                }
            } catch (Exception ex) {
                Logr.e("an error occured while writing report file..." + ex.getMessage());
            } finally {
                // Closing in finally releases the stream even when building or writing the report
                // throws.
                if (outPut != null) {
                    try {
                        outPut.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Kill the process
        android.os.Process.killProcess(android.os.Process.myPid());
        // Runs only if killProcess has not already ended the process, and exits with status 10.
        System.exit(10);
    }

}
