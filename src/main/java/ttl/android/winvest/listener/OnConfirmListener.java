/*
 * Declares a single callback with no arguments, named for confirming.
 */
package ttl.android.winvest.listener;

public interface OnConfirmListener {
    void onConfirmListener();
}
