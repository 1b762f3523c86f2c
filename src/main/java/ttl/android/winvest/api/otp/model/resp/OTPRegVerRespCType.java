/*
 * Holds the reply to an OTP registration verification call. Simple XML fills it from an
 * OTPRegistrationVerificationResp_CType element, or Jackson fills it from JSON, on top of
 * OTPBaseResponseCType. Its fields mirror the registration reply except that there is no reminder
 * value. With strict = false, unmapped elements are skipped and missing ones leave fields null.
 */
package ttl.android.winvest.api.otp.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.otp.model.OTPBaseResponseCType;

@Root(name = "OTPRegistrationVerificationResp_CType", strict = false)
public class OTPRegVerRespCType extends OTPBaseResponseCType {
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
     * Inline list: devices appear as repeated trustedDeviceList elements in the ws.itrade.com
     * namespace with no wrapper, and the list stays null if there are none.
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
