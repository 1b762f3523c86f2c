/*
 * Holds a client's identity and account details: client and internal IDs, category, display name,
 * broker ID and account open date. All are kept as strings and returned unchanged through plain
 * accessors.
 */
package ttl.android.winvest.model.ui.cms.admin;

import ttl.android.winvest.api.UIModelBase;

public class RenewTradingStatusCmsResp extends UIModelBase {

    private String clientID;
    private String internalID;
    private String category;
    private String displayName;
    private String brokerID;
    /**
     * Kept as a string and not parsed, so its format is whatever the setter received.
     */
    private String accOpenDate;

    public String getAccOpenDate() {
        return accOpenDate;
    }

    public String getBrokerID() {
        return brokerID;
    }

    public String getCategory() {
        return category;
    }

    public String getClientID() {
        return clientID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInternalID() {
        return internalID;
    }

    public void setAccOpenDate(String accOpenDate) {
        this.accOpenDate = accOpenDate;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setInternalID(String internalID) {
        this.internalID = internalID;
    }
}
