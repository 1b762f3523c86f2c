/*
 * Extends the account category with a comma-separated list of function codes and answers whether a
 * given code appears in it as a whole item.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

public class EnhanceAccountCategoryInfo extends AccountCategoryInfo {
    private String targetFuncCodes;

    public String getTargetFuncCodes() {
        return targetFuncCodes;
    }

    /**
     * Splits on commas with no trimming, so with "A01,B02" the code "B02" matches but " B02" does
     * not; a null or empty code or list gives false.
     */
    public boolean isContainCode(String code) {
        if (!Utils.isNullOrEmpty(code) && !Utils.isNullOrEmpty(targetFuncCodes)) {
            String[] codes = targetFuncCodes.split(",");
            for (String it : codes) {
                if (code.equals(it)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setTargetFuncCodes(String targetFuncCodes) {
        this.targetFuncCodes = targetFuncCodes;
    }
}
