/*
 * Response model carrying a list of EDDSMsgInfo messages, returned in the order that
 * EDDSMsgInfo.compareTo defines.
 */
package ttl.android.winvest.model.ui.edds;

import com.welnerix.utility.Utils;

import java.util.Collections;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class EDDSMsgBoxResp extends UIModelBase {

    private List msgList;

    //region Getters & Setters
    public List<EDDSMsgInfo> getMsgList() {
        // Sorts the stored list in place on every call, so the list passed to setMsgList is
        // reordered as well; Utils.isNullOrEmpty decides whether the sort runs.
        if (!Utils.isNullOrEmpty(msgList)) {
            Collections.sort(msgList);
        }
        return msgList;
    }

    public void setMsgList(List<EDDSMsgInfo> msgList) {
        this.msgList = msgList;
    }
    //endregion
}
