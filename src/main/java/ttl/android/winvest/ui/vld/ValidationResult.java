/*
 * Holds the result code and optional message of one validation check, and can look up the code as
 * a label key for display text.
 */
package ttl.android.winvest.ui.vld;

import com.welnerix.android.view.i18n.LanguageManager;

public class ValidationResult {

    public static final String PASS_VALIDATION = "PASS_VALIDATION";
    public static final String UNKNOWN_ERROR_CODE = "UNKNOWN_ERROR_CODE";

    /**
     * Each new result starts as a pass with an empty message.
     */
    private String resultCode = PASS_VALIDATION;
    private String errorMessage = "";

    private LanguageManager languageManager = LanguageManager.getInstance();

    public ValidationResult() {
        resultCode = PASS_VALIDATION;
    }

    public ValidationResult(String aRCode) {
        resultCode = aRCode;
    }

    public ValidationResult(String aRCode, String aErrMsg) {
        resultCode = aRCode;
        errorMessage = aErrMsg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Uses the result code as the key into the shared language manager's labels.
     */
    public String getResultCodeMessage() {
        return languageManager.getLabel(resultCode);
    }

    /**
     * An unknown code or any non-empty message means an error. Otherwise only the pass code, in
     * any letter case, means success, so INPUTORDER005 with no message still counts as an error.
     */
    public boolean hasError() {
        if (resultCode.equalsIgnoreCase(UNKNOWN_ERROR_CODE)) {
            return true;
        } else if (errorMessage.length() > 0) {
            return true;
        } else if (resultCode.equalsIgnoreCase(PASS_VALIDATION)) {
            return false;
        }
        return true;
    }
}
