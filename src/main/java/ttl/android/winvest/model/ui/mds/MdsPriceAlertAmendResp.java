/*
 * Reports whether a price alert amendment succeeded, keeping the raw flag text.
 */
package ttl.android.winvest.model.ui.mds;

import ttl.android.winvest.api.UIModelBase;

public class MdsPriceAlertAmendResp extends UIModelBase {

    private static final long serialVersionUID = 7008479615092078412L;
    private String success;

    /**
     * Only "Y", in either case, counts as success; null, "N" and any other text give false.
     */
    public boolean isSuccess() {
        return "Y".equalsIgnoreCase(success);
    }

    public void setIsSuccess(String pvResult) {
        this.success = pvResult;
    }
}
