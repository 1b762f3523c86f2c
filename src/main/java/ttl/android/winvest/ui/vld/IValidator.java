/*
 * Contract for a validator: check against an activity and expose the value checked.
 */
package ttl.android.winvest.ui.vld;

import ttl.android.winvest.ui.baseui.BaseNewActivity;

public interface IValidator {
    ValidationResult validate(BaseNewActivity baseNewActivity);

    Object getSource();
}
