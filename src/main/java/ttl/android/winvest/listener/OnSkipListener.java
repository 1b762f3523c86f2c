/*
 * Declares a single callback with no arguments for a skip click.
 */
package ttl.android.winvest.listener;

public interface OnSkipListener {
    void onSkipClick();
}
