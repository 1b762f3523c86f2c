/*
 * Holds the reply to an OTP registration call. Simple XML fills it from an
 * OTPRegistrationResp_CType element, or Jackson fills it from JSON, on top of the fields inherited
 * from OTPBaseResponseCType. strict = false lets the XML parser skip elements this class does not
 * map. Every field is optional, so any of them may stay null after parsing.
 */
package ttl.android.winvest.api.otp.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.otp.model.OTPBaseResponseCType;

@Root(name = "OTPRegistrationResp_CType", strict = false)
public class OTPRegRespCType extends OTPBaseResponseCType {
    @Element(name = "authKey", required = false)
    @JsonProperty(value = "authKey")
    private String AuthKey;

    @Element(name = "tradingAccSeq", required = false)
    @JsonProperty(value = "tradingAccSeq", required = false)
    protected String TradingAccSeq;

    @Element(name = "clientID", required = false)
    @JsonProperty(value = "clientID", required = false)
    private String ClientID;

    /**
     * The XML element is remindUpdate but the JSON key is RemindUpdate, so the two formats read
     * this value under differently cased names.
     */
    @Element(name= "remindUpdate", required=false)
    @JsonProperty(value = "RemindUpdate", required = false)
    private String RemindUpdate;

    /**
     * With inline = true, each device arrives as a repeated trustedDeviceList element directly
     * under the root, with no wrapper element. The list stays null when no device is present.
     */
    @Namespace(reference = "http://ws.itrade.com/")
    @ElementList(name = "trustedDeviceList", inline = true, required = false, type = TrustedDeviceCType.class)
    private List<TrustedDeviceCType> DeviceList;

    public String getAuthKey() {
        return AuthKey;
    }

    public String getClientID() {
        return ClientID;
    }

    public List<TrustedDeviceCType> getDeviceList() {
        return DeviceList;
    }

    public String getRemindUpdate() {
        return RemindUpdate;
    }

    public String getTradingAccSeq() {
        return TradingAccSeq;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public void setDeviceList(List<TrustedDeviceCType> deviceList) {
        DeviceList = deviceList;
    }

    public void setTradingAccSeq(String tradingAccSeq) {
        TradingAccSeq = tradingAccSeq;
    }
}
