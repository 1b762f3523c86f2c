package errors;

import android.util.Log;

/**
 * Reports the keyboard library's errors to the log, with their cause when there is one. The
 * callers go on after a report.
 */
public class ErrorReporter {

    private static final String TAG = "keyboard";

    public static void throwError(Exception cause, String message) {
        Log.e(TAG, message, cause);
    }

    /**
     * An error in a keyboard configuration's JSON.
     */
    public static void throwJsonError(Exception cause, String message) {
        Log.e(TAG, "json: " + message, cause);
    }
}
