/*
 * Holds the client's message list and returns it sorted by ClientMsgInfo.compareTo.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import java.util.Collections;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class ClientMsgBoxResp extends UIModelBase {

    private List msgList;

    /**
     * Sorts the stored list in place on every call when Utils.isNullOrEmpty reports content, so
     * other holders of the list see the new order; an empty or null list is returned as it is.
     */
    public List<ClientMsgInfo> getMsgList() {
        if (!Utils.isNullOrEmpty(msgList)) {
            Collections.sort(msgList);
        }
        return msgList;
    }

    public void setMsgList(List<ClientMsgInfo> msgList) {
        this.msgList = msgList;
    }
}
