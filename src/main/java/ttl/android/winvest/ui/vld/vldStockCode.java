/*
 * Checks that a stock-code text input is filled in. It runs the base required check first, then
 * tests the input's text.
 */
package ttl.android.winvest.ui.vld;

import com.welnerix.android.view.ttlEditText;
import com.welnerix.utility.Utils;

import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class vldStockCode extends AbstractValidator {
    private ttlEditText stockCodeInput;

    public vldStockCode(ttlEditText pStockCodeInput) {
        super(true);
        this.stockCodeInput = pStockCodeInput;
    }

    public Object getSource() {
        return stockCodeInput;
    }

    /**
     * The text is tested only when the base check returns null, meaning enabled and the input
     * present. Empty text yields code INPUTORDER005 with no message.
     */
    public ValidationResult validate(BaseNewActivity baseActivity) {
        try {
            ValidationResult result = super.validate(baseActivity);
            if (result == null) {
                //validate required input
                if (Utils.isNullOrEmpty(stockCodeInput.getText())) {
                    return new ValidationResult("INPUTORDER005");
                }
            }
            return result;
        } catch (Exception anEx) {
            anEx.printStackTrace();
            return null;
        }
    }
}
