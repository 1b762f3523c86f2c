/*
 * Holds a fund origin code and a mode string; the code is never returned raw, only resolved
 * through FundOriginType.getFundOriginTypeBy on each call to getFundOriginType.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;

import ttl.android.winvest.model.enums.FundOriginType;

public class FundOriginLoopResp implements Serializable {

    private String fundOrigin;
    private String mode;

    public FundOriginType getFundOriginType() {
        return FundOriginType.getFundOriginTypeBy(this.fundOrigin);
    }

    public String getMode() {
        return mode;
    }

    public void setFundOrigin(String fundOrigin) {
        this.fundOrigin = fundOrigin;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
