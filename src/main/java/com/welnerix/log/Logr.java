/*
 * Static logging front end with two independent outputs per level method: a timestamped line to
 * logcat when the app is debuggable, and the message forwarded to SysTracer when reporting is on,
 * after masking text matched by SysTracer's log patterns. setDebug must be called for logcat
 * output to appear; until then isDebug is false. The format-string overloads format the message
 * and call the matching single-string method, but only in debug mode.
 */
package com.welnerix.log;

import android.content.Context;
import android.util.Log;

import com.welnerix.utility.FormatterUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Logr {
    public static final String TAG_TTL = "TTL_AWinVest_Log";
    /**
     * null until setDebug runs; once set it is never recomputed.
     */
    private static Boolean debuggable = null;
    private static boolean reportEnabled = false;

    private static boolean isDebug() {
        if (debuggable == null) {
            return false;
        }
        return debuggable.booleanValue();
    }

    public static void e(String message) {
        if (isDebug()) {
            Log.e(TAG_TTL, formatMessage(message));
        }
        if (reportEnabled) {
            // Trace type codes by level: e 1, w 2, i 4, v 8, d 64.
            traceLog(message, 1);
        }
    }

    public static void i(String message) {
        if (isDebug()) {
            Log.i(TAG_TTL, formatMessage(message));
        }
        if (reportEnabled) {
            traceLog(message, 4);
        }
    }

    public static void v(String message) {
        if (isDebug()) {
            Log.v(TAG_TTL, formatMessage(message));
        }
        if (reportEnabled) {
            traceLog(message, 8);
        }
    }

    public static void w(String message) {
        if (isDebug()) {
            Log.w(TAG_TTL, formatMessage(message));
        }
        if (reportEnabled) {
            traceLog(message, 2);
        }
    }

    public static void d(String message) {
        if (isDebug()) {
            Log.d(TAG_TTL, formatMessage(message));
        }
        if (reportEnabled) {
            traceLog(message, 64);
        }
    }

    /**
     * Format overloads do nothing unless debuggable, so with reporting on but debug off their
     * messages reach neither logcat nor the trace.
     */
    public static void e(String format, Object... args) {
        logFormatted(3, format, args);
    }

    public static void i(String format, Object... args) {
        logFormatted(1, format, args);
    }

    public static void v(String format, Object... args) {
        logFormatted(2, format, args);
    }

    public static void w(String format, Object... args) {
        logFormatted(4, format, args);
    }

    public static void d(String format, Object... args) {
        logFormatted(0, format, args);
    }

    /**
     * Prefixes the message with a yyyy-MM-dd HH:mm:ss timestamp and --; returns an empty string if
     * formatting throws.
     */
    private static String formatMessage(String message) {
        String result = "";
        try {
            DateFormat dateFormat = FormatterUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
            result = dateFormat.format(new Date()) + "--" + message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * type is a private selector here (0 d, 1 i, 2 v, 3 e, 4 w) unrelated to the trace type codes;
     * any other value logs nothing, and String.format exceptions are not caught.
     */
    private static void logFormatted(int type, String format, Object... args) {
        if (isDebug()) {
            switch (type) {
                case 0:
                    d(String.format(format, args));
                    break;
                case 1:
                    i(String.format(format, args));
                    break;
                case 2:
                    v(String.format(format, args));
                    break;
                case 3:
                    e(String.format(format, args));
                    break;
                case 4:
                    w(String.format(format, args));
                    break;
            }
        }
    }

    private static void traceLog(String message, int type) {
        SysTracer sysTracer = SysTracer.getInstance();
        String logDetail = message;
        if (message != null && !message.isEmpty()) {
            try {
                // Mask the values matched by each configured log pattern
                for (String pattern : SysTracer.getInstance().getLogPatternList()) {
                    Matcher matcher = Pattern.compile(pattern).matcher(logDetail);
                    StringBuffer sb = new StringBuffer();
                    while (matcher.find()) {
                        String hittedKey = matcher.group(2);
                        String result = hittedKey != null && !hittedKey.isEmpty() ? "######" : "#####";
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(1) + result + matcher.group(3)));
                    }
                    matcher.appendTail(sb);
                    logDetail = sb.toString();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Null or empty messages are traced as an empty string.
            logDetail = "";
        }
        sysTracer.trace(logDetail, type);
    }

    public static String getLogPath(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; getDir returns an app-private directory and creates it
        // if needed, so mkdirs only covers the case where it still does not exist.
        File directory = context.getDir("winvestTrace", 0);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getPath();
    }

    public static void setDebug(Context context) {
        if (debuggable == null) {
            boolean z = true;
            // Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE; a missing ApplicationInfo counts as not
            // debuggable.
            if (context.getApplicationInfo() == null || (context.getApplicationInfo().flags & 2) == 0) {
                z = false;
            }
            debuggable = Boolean.valueOf(z);
        }
    }

    public static void setReport(boolean report) {
        reportEnabled = report;
    }
}
