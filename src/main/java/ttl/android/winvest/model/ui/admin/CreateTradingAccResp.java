/*
 * Returns the outcome of creating a trading account: an instruction ID, a sub-account ID and the
 * account open date. The date stays a string; nothing here parses or formats it.
 */
package ttl.android.winvest.model.ui.admin;

import ttl.android.winvest.api.UIModelBase;

public class CreateTradingAccResp extends UIModelBase {

    private String instructionID;

    private String subAccountID;

    private String acOpenDate;

    public String getAcOpenDate() {
        return acOpenDate;
    }

    public String getInstructionID() {
        return instructionID;
    }

    public String getSubAccountID() {
        return subAccountID;
    }

    public void setAcOpenDate(String acOpenDate) {
        this.acOpenDate = acOpenDate;
    }

    public void setInstructionID(String instructionID) {
        this.instructionID = instructionID;
    }

    public void setSubAccountID(String subAccountID) {
        this.subAccountID = subAccountID;
    }

}
