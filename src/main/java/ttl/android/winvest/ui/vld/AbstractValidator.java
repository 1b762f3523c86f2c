/*
 * Base for field validators: it applies only the required rule to whatever getSource returns, and
 * subclasses add their own checks after it.
 */
package ttl.android.winvest.ui.vld;

import ttl.android.winvest.ui.baseui.BaseNewActivity;

public abstract class AbstractValidator implements IValidator {
    private boolean required = false;
    private boolean enabled = true;
    protected String mvRequiredMessage = "The field is required";

    public AbstractValidator(boolean required) {
        this.required = required;
    }

    public AbstractValidator() {
    }

    public AbstractValidator(boolean required, boolean enabled) {
        this.required = required;
        this.enabled = enabled;
    }

    public abstract Object getSource();

    /**
     * An enabled validator returns null when the rule holds, which tells subclasses to go on
     * checking. A disabled validator returns a passing result, which subclasses hand back without
     * further checks.
     */
    public ValidationResult validate(BaseNewActivity baseNewActivity) {
        if (enabled) {
            if (required && getSource() == null) {
                return new ValidationResult("REQUIRED_ERROR_CODE", mvRequiredMessage);
            }
            return null;
        } else {
            return new ValidationResult();
        }
    }
}
