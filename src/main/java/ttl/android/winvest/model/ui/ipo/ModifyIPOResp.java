/*
 * Holds the result of modifying an IPO subscription. It pairs the old subscription and reference
 * IDs with the new ones issued for the change, along with the applied amount, financing and
 * handling fees, status and last-modified time. Every field is a String stored and returned
 * unchanged, so callers must convert amounts, times and status themselves.
 */
package ttl.android.winvest.model.ui.ipo;

import ttl.android.winvest.api.UIModelBase;

public class ModifyIPOResp extends UIModelBase {

    private String oldSubscriptionID;  //Old subscription ID to be modified
    private String oldRefID;           //Old reference ID to be modified
    private String newSubscriptionID;  //New subscription ID for this modification
    private String newRefID;           //New reference ID for this modification
    private String appliedAmount;      //Applied amount
    private String financingFee;       //Financing fee for Margin financing
    private String handlingFee;        //Handling fee
    private String status;             //Status
    /**
     * Kept as text like the other fields, and nothing here parses it into a date.
     */
    private String lastModifiedTime;

    public String getAppliedAmount() {
        return appliedAmount;
    }

    public String getFinancingFee() {
        return financingFee;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getNewRefID() {
        return newRefID;
    }

    public String getNewSubscriptionID() {
        return newSubscriptionID;
    }

    public String getOldRefID() {
        return oldRefID;
    }

    public String getOldSubscriptionID() {
        return oldSubscriptionID;
    }

    /**
     * Returns the raw status string, whereas IPOStockCType maps its status through IpoStatusType.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Accepts the amount as text, with no numeric check.
     */
    public void setAppliedAmount(String appliedAmount) {
        this.appliedAmount = appliedAmount;
    }

    public void setFinancingFee(String financingFee) {
        this.financingFee = financingFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setNewRefID(String newRefID) {
        this.newRefID = newRefID;
    }

    public void setNewSubscriptionID(String newSubscriptionID) {
        this.newSubscriptionID = newSubscriptionID;
    }

    public void setOldRefID(String oldRefID) {
        this.oldRefID = oldRefID;
    }

    public void setOldSubscriptionID(String oldSubscriptionID) {
        this.oldSubscriptionID = oldSubscriptionID;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
