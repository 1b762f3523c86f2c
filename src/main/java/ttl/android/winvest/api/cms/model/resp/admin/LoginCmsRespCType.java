/*
 * Carries the reply to a CMS login. It holds the session identity (id, session name and id, token,
 * CSRF token) and the user's starting context: verification info, preferences, default broker,
 * default sub trading account, community, profile, bulletin, unread count and market data feed
 * entries. Each field maps to the same key for Simple XML and Jackson, and every binding is
 * optional, so a missing key leaves a reference null and Unread at 0. parseToJson adds nothing to
 * the inherited parsing, and the setters let code fill or replace values after parsing.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class LoginCmsRespCType extends CmsBaseResponseCType {
    /**
     * The CSRF token appears only in this login reply; the logout reply declares no such field, so
     * code that needs it must read it from here.
     */
    @Element(name = "csrf_token", required = false)
    @JsonProperty(value = "csrf_token", required = false)
    private String		CsrfToken;

    @Element(name = "id", required = false)
    @JsonProperty(value = "id", required = false)
    private String		ID;

    @Element(name = "session_name", required = false)
    @JsonProperty(value = "session_name", required = false)
    private String		SessionName;

    /**
     * The session id arrives under the short key "sessid" and pairs with SessionName. Neither
     * value is checked for presence or format.
     */
    @Element(name = "sessid", required = false)
    @JsonProperty(value = "sessid", required = false)
    private String		SessionID;

    @Element(name = "token", required = false)
    @JsonProperty(value = "token", required = false)
    private String		Token;

    @Element(name = "ver_info", required = false)
    @JsonProperty(value = "ver_info", required = false)
    private VerifyInfoModel	VerifyInfo;

    @Element(name = "user_pref", required = false)
    @JsonProperty(value = "user_pref", required = false)
    private UserPrefInfoModel	UserPrefInfo;

    /**
     * Unread is a primitive int, so an absent "unread" key and a real count of zero both read as
     * 0, and callers cannot tell them apart.
     */
    @Element(name = "unread", required = false)
    @JsonProperty(value = "unread", required = false)
    private int			Unread;

    @Element(name = "default_broker", required = false)
    @JsonProperty(value = "default_broker", required = false)
    private BrokerInfoModel	BrokerInfo;

    @Element(name = "default_sub_trading_acc", required = false)
    @JsonProperty(value = "default_sub_trading_acc", required = false)
    private SubTradingAccModel	SubTradingAcc;

    @Element(name = "community", required = false)
    @JsonProperty(value = "community", required = false)
    private CommunityInfoModel	CommunityInfo;

    @Element(name = "profile", required = false)
    @JsonProperty(value = "profile", required = false)
    private UserProfileModel	Profile;

    @Element(name = "bulletin", required = false)
    @JsonProperty(value = "bulletin", required = false)
    private BulletinInfoModel	BulletinInfo;

    /**
     * The annotations appear in a different order here than on the other fields, which has no
     * effect. The list holds one MarketDataFeedCType per array element and stays null if the key
     * is absent.
     */
    @JsonProperty("marketdatafeed")
    @Element(name = "marketdatafeed", required = false)
    private List<MarketDataFeedCType> MarketDataFeed;

    public BrokerInfoModel getBrokerInfo() {
        return BrokerInfo;
    }

    public BulletinInfoModel getBulletinInfo() {
        return BulletinInfo;
    }

    public CommunityInfoModel getCommunityInfo() {
        return CommunityInfo;
    }

    public String getCsrfToken() {
        return CsrfToken;
    }

    public String getID() {
        return ID;
    }

    public List<MarketDataFeedCType> getMarketDataFeed() {
        return MarketDataFeed;
    }

    public UserProfileModel getProfile() {
        return Profile;
    }

    public String getSessionID() {
        return SessionID;
    }

    public String getSessionName() {
        return SessionName;
    }

    public SubTradingAccModel getSubTradingAcc() {
        return SubTradingAcc;
    }

    public String getToken() {
        return Token;
    }

    public int getUnread() {
        return Unread;
    }

    public UserPrefInfoModel getUserPrefInfo() {
        return UserPrefInfo;
    }

    public VerifyInfoModel getVerifyInfo() {
        return VerifyInfo;
    }

    /**
     * Delegates unchanged to the inherited parser and sets no field of this class itself. By
     * contrast, TradingAccountRespCType builds its own list after the same call.
     */
    @Override
    public void parseToJson(String json) {
        super.parseToJson(json);
    }

    public void setBrokerInfo(BrokerInfoModel pvBrokerInfo) {
        this.BrokerInfo = pvBrokerInfo;
    }

    public void setBulletinInfo(BulletinInfoModel pvBulletinInfo) {
        this.BulletinInfo = pvBulletinInfo;
    }

    public void setCommunityInfo(CommunityInfoModel pvCommunityInfo) {
        this.CommunityInfo = pvCommunityInfo;
    }

    public void setCsrfToken(String pvCsrfToken) {
        this.CsrfToken = pvCsrfToken;
    }

    public void setID(String pvID) {
        this.ID = pvID;
    }

    /**
     * Stores the caller's list reference as is without copying it, so later changes to that list
     * show through getMarketDataFeed.
     */
    public void setMarketDataFeed(List<MarketDataFeedCType> marketDataFeed) {
        MarketDataFeed = marketDataFeed;
    }

    public void setProfile(UserProfileModel pvProfile) {
        this.Profile = pvProfile;
    }

    public void setSessionID(String pvSessionID) {
        this.SessionID = pvSessionID;
    }

    public void setSessionName(String pvSessionName) {
        this.SessionName = pvSessionName;
    }

    public void setSubTradingAcc(SubTradingAccModel pvSubTradingAcc) {
        this.SubTradingAcc = pvSubTradingAcc;
    }

    public void setToken(String pvToken) {
        this.Token = pvToken;
    }

    public void setUnread(int pvUnread) {
        this.Unread = pvUnread;
    }

    public void setUserPrefInfo(UserPrefInfoModel pvUserPrefInfo) {
        this.UserPrefInfo = pvUserPrefInfo;
    }

    public void setVerifyInfo(VerifyInfoModel pvVerifyInfo) {
        this.VerifyInfo = pvVerifyInfo;
    }
}
