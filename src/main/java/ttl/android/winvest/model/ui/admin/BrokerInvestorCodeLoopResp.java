/*
 * Carries one broker's investor code range, from minInvestorCode to maxInvestorCode, with a broker
 * ID, a status, an internal key and a mode, all as strings. The bounds are neither parsed nor
 * compared here, so any ordering between them depends on whoever sets them.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class BrokerInvestorCodeLoopResp extends UIModelBase {
    private String maxInvestorCode;
    private String minInvestorCode;
    private String brokerID;
    private String investorCodeStatus;
    /**
     * Returned exactly as set; this class neither creates nor checks it.
     */
    private String internalKey;
    private String mode;

    public String getBrokerID() {
        return brokerID;
    }

    public String getInternalKey() {
        return internalKey;
    }

    public String getInvestorCodeStatus() {
        return investorCodeStatus;
    }

    public String getMaxInvestorCode() {
        return maxInvestorCode;
    }

    public String getMinInvestorCode() {
        return minInvestorCode;
    }

    public String getMode() {
        return mode;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    public void setInternalKey(String internalKey) {
        this.internalKey = internalKey;
    }

    public void setInvestorCodeStatus(String investorCodeStatus) {
        this.investorCodeStatus = investorCodeStatus;
    }

    public void setMaxInvestorCode(String maxInvestorCode) {
        this.maxInvestorCode = maxInvestorCode;
    }

    public void setMinInvestorCode(String minInvestorCode) {
        this.minInvestorCode = minInvestorCode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
