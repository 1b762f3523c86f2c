/*
 * Response model holding a list of EDDSMsgInfo; unlike EDDSMsgBoxResp, its getter returns the list
 * without sorting it.
 */
package ttl.android.winvest.model.ui.edds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class EDDSMsgStateResp extends UIModelBase {

    private List msgList;

    //region Getters & Setters
    public List<EDDSMsgInfo> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<EDDSMsgInfo> msgList) {
        this.msgList = msgList;
    }
    //endregion
}
