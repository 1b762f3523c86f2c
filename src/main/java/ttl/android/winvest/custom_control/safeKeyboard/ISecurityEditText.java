/*
 * Common contract for reading, clearing and showing password fields on any keyboard.
 */
package ttl.android.winvest.custom_control.safeKeyboard;

public interface ISecurityEditText {
    String getTextValue();

    void showKeyboard();

    void hideKeyboard();

    boolean withoutEyesIcon();

    void clearTextValue();
}
