/*
 * Contract for one market data connection. It declares whether the connection is a stream, its
 * lifecycle from init and connect through logon, logout and relogon, upkeep of subscribers and the
 * stream cache, outbound messages, and inbound delivery through onMessageDeliver. Each processor
 * is tied to an MdsBaseManager through setMsdManager and reports service status through an
 * MdsCallback.
 */
package ttl.android.winvest.api.mds;

import java.util.List;

import ttl.android.winvest.api.mds.ttl.model.req.MDSMessageBaseReq;
import ttl.android.winvest.model.enums.MarketID;

public interface IConnectionProcessor {

    public boolean isStream();

    public String getName();

    public void setMsdManager(MdsBaseManager manager);

    public void setServiceStatusCallback(MdsCallback callback);

    public void init();

    public void initStreamCache(boolean isCallback);

    public void updateStreamCache(MarketID mvMarketID, String mvActionType);

    public void updateStreamCache(MarketID mvMarketID, List<String> mvStockCodes);

    public boolean isInitCompleted();

    public void clearSubscriber();

    public void removeSubscriber(String mvTransId);

    public void startConnect();

    public void stopConnect();

    public boolean isConnected();

    public int getConnectStatus();

    public void onMessageDeliver(int type, String message);

    /**
     * Logon returns nothing; its outcome can only come back through the MdsCallback passed in.
     */
    public void logon(String userId, String password, String appId, String host, String port,
        String extraInfo, boolean enableShark, MdsCallback callback);

    public void logout();

    public void reLogon();

    public void afterLogin();

    public boolean isLogin();

    public boolean isReLogging();

    public void sendMessage(String message);

    public void sendMessage(MDSMessageBaseReq message, MdsListener callback);

    public boolean getLoginRequire();
}
