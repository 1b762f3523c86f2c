/*
 * Validates a user-name string with only the base required rule, so only a null name fails.
 */
package ttl.android.winvest.ui.vld;

import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class vldUserName extends AbstractValidator {

    private String userName;
    private final String branchCode = "015";

    public vldUserName(String pUserName) {
        super(true);
        userName = pUserName;
    }

    public Object getSource() {
        return userName;
    }

    /**
     * The base result is passed through unchanged. If an exception occurs, it is printed and null
     * is returned.
     */
    public ValidationResult validate(BaseNewActivity baseNewActivity) {
        try {
            return super.validate(baseNewActivity);
        } catch (Exception anEx) {
            anEx.printStackTrace();
            return null;
        }
    }

}
