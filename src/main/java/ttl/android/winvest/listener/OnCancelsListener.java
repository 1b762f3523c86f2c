/*
 * Declares a single callback with no arguments, named for cancelling.
 */
package ttl.android.winvest.listener;

public interface OnCancelsListener {
    void onCancelListener();
}
