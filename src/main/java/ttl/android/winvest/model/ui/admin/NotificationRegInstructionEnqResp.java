/*
 * Reply to a notification registration enquiry. It holds the client ID and trading account
 * sequence, both as text, and a list of NotificationLoopItem entries that each carry their own
 * per-type switches.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class NotificationRegInstructionEnqResp extends UIModelBase
{
    private static final long serialVersionUID = -143692158866471369L;
    private String clientID;
    /**
     * Raw List that gets its element type only through its accessors. The setter keeps the given
     * list object rather than a copy.
     */
    private List notificationList;
    private String tradingAccSeq;
    
    public String getClientID()
    {
        return clientID;
    }
    public List<NotificationLoopItem> getNotificationList()
    {
        return notificationList;
    }
    public String getTradingAccSeq()
    {
        return tradingAccSeq;
    }
    public void setClientID(String clientID)
    {
        this.clientID = clientID;
    }
    public void setNotificationList(List<NotificationLoopItem> notificationList)
    {
        this.notificationList = notificationList;
    }
    public void setTradingAccSeq(String tradingAccSeq)
    {
        this.tradingAccSeq = tradingAccSeq;
    }
}
