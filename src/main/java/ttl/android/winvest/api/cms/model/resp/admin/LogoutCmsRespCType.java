/*
 * Carries the reply to a CMS logout. It uses the login reply's key set minus csrf_token and
 * marketdatafeed: session identity, verification info, preferences, default broker and sub trading
 * account, community, profile, bulletin and unread count. All bindings are optional for both
 * Simple XML and Jackson, so absent keys leave references null and Unread at 0. parseToJson only
 * delegates to the inherited parser, and the setters let code fill or change values after parsing.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class LogoutCmsRespCType extends CmsBaseResponseCType {
    @Element(name = "id", required = false)
    @JsonProperty(value = "id", required = false)
    private String		ID;

    @Element(name = "session_name", required = false)
    @JsonProperty(value = "session_name", required = false)
    private String		SessionName;

    @Element(name = "sessid", required = false)
    @JsonProperty(value = "sessid", required = false)
    private String		SessionID;

    /**
     * The token is kept as received, with no check of its format or length.
     */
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
     * As a primitive int, Unread reads 0 both when the key is missing and when the count really is
     * zero.
     */
    @Element(name = "unread", required = false)
    @JsonProperty(value = "unread", required = false)
    private int			Unread;

    /**
     * The nested models here use the same types as the login reply, so code that reads them works
     * on either reply.
     */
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

    public BrokerInfoModel getBrokerInfo() {
        return BrokerInfo;
    }

    public BulletinInfoModel getBulletinInfo() {
        return BulletinInfo;
    }

    public CommunityInfoModel getCommunityInfo() {
        return CommunityInfo;
    }

    public String getID() {
        return ID;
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
     * Adds no parsing of its own; fields are set only as far as the inherited method sets them, or
     * later through the setters.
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

    public void setID(String pvID) {
        this.ID = pvID;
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

    /**
     * Accepts any int, including negative values; no range is enforced.
     */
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
