/*
 * Extends the login result with account, profile, bulletin and per-market trading data. Setters
 * store values as given and getters return them unchanged, with no conversion in this class. Both
 * user ID accessors are overridden to use the separate field userID2. As a result, getUserID
 * returns what setUserID stored here, even when called through a LoginResp reference.
 */
package ttl.android.winvest.model.ui.cms.admin;

import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.model.enums.AccountOpenStateEnum;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccCmsType;
import ttl.android.winvest.model.ui.admin.LoginResp;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;

public class LoginCmsResp extends LoginResp {

    private String sessionName;
    private String csrfToken;
    private String userID2;
    private String displayName;
    private String category;
    private String internalID;
    /**
     * Unlike TradingAccountResult, this stores the enum itself rather than a raw string, so no
     * lookup happens on read.
     */
    private TradingAccCmsType accountType;
    private String mobilePhone;
    private String timezone;
    private String language;
    /**
     * The boolean flags default to false until set, so a response missing them reads as not
     * trading, not verified and not read.
     */
    private boolean tradingState;
    private boolean smsVerified;
    private boolean emailVerified;
    /**
     * Stays 0 until setUnread is called.
     */
    private int unread;
    private String bulletinID;
    private String bulletinTitle;
    private String bulletinBody;
    private boolean bulletinIsRead;
    private String bulletinLongTimestamp;
    /**
     * Both maps are raw HashMaps, read and written only through accessors typed as maps from
     * MarketID to TradeProductsInfo or TradingInfo. The getters return the stored map itself, so a
     * caller's changes to it show up here.
     */
    private HashMap tradeProductsDic;// blacklist whitelist
    private AccountOpenStateEnum brokerAccountOpenState;
    private HashMap tradingInfoDic;// 市場的交易狀態字典檔
    /**
     * Raw List, exposed as a list of MarketDataProviderInfo through the MDS accessors.
     */
    private List mdsProviderList;
    private boolean communityStatus;

    public TradingAccCmsType getAccountType() {
        return accountType;
    }

    public AccountOpenStateEnum getBrokerAccountOpenState() {
        return brokerAccountOpenState;
    }

    public String getBulletinBody() {
        return bulletinBody;
    }

    public String getBulletinID() {
        return bulletinID;
    }

    public String getBulletinLongTimestamp() {
        return bulletinLongTimestamp;
    }

    public String getBulletinTitle() {
        return bulletinTitle;
    }

    public String getCategory() {
        return category;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInternalID() {
        return internalID;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * 回傳行情資訊
     * 
     * @return
     */
    public List<MarketDataProviderInfo> getMDSProviderList() {
        return mdsProviderList;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * Looking up a market that has no entry gives null from the map.
     */
    public HashMap<MarketID, TradeProductsInfo> getTradeProductsDic() {
        return tradeProductsDic;
    }

    public HashMap<MarketID, TradingInfo> getTradingInfoDic() {
        return tradingInfoDic;
    }

    public int getUnread() {
        return unread;
    }

    @Override
    public String getUserID() {
        return userID2;
    }

    public boolean isBulletinIsRead() {
        return bulletinIsRead;
    }

    public boolean isCommunityStatus() {
        return communityStatus;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isSmsVerified() {
        return smsVerified;
    }

    /**
     * 全市場的交易狀態
     * 
     * @return
     */
    public boolean isTradingState() {
        return tradingState;
    }

    public void setAccountType(TradingAccCmsType accountType) {
        this.accountType = accountType;
    }

    public void setBrokerAccountOpenState(AccountOpenStateEnum brokerAccountOpenState) {
        this.brokerAccountOpenState = brokerAccountOpenState;
    }

    public void setBulletinBody(String bulletinBody) {
        this.bulletinBody = bulletinBody;
    }

    public void setBulletinID(String bulletinID) {
        this.bulletinID = bulletinID;
    }

    public void setBulletinIsRead(boolean bulletinIsRead) {
        this.bulletinIsRead = bulletinIsRead;
    }

    public void setBulletinLongTimestamp(String bulletinLongTimestamp) {
        this.bulletinLongTimestamp = bulletinLongTimestamp;
    }

    public void setBulletinTitle(String bulletinTitle) {
        this.bulletinTitle = bulletinTitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCommunityStatus(boolean communityStatus) {
        this.communityStatus = communityStatus;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * The parameter is named clientID, but the value is stored as internalID, which getInternalID
     * returns.
     */
    public void setInternalID(String clientID) {
        this.internalID = clientID;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 設定行情資訊
     * 
     * @param mdsProviderList
     */
    public void setMDSProviderList(List<MarketDataProviderInfo> mdsProviderList) {
        this.mdsProviderList = mdsProviderList;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setSmsVerified(boolean smsVerified) {
        this.smsVerified = smsVerified;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTradeProductsDic(HashMap<MarketID, TradeProductsInfo> tradeProductsDic) {
        this.tradeProductsDic = tradeProductsDic;
    }

    public void setTradingInfoDic(HashMap<MarketID, TradingInfo> tradingInfoDic) {
        this.tradingInfoDic = tradingInfoDic;
    }

    public void setTradingState(boolean tradingState) {
        this.tradingState = tradingState;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    @Override
    public void setUserID(String userID) {
        this.userID2 = userID;
    }
}
