/*
 * Request body of five optional string keys: client id, language, external account number, email
 * address and mobile number. There are only setters, so values leave only by serialization, and
 * any key left unset stays null.
 */
package ttl.android.winvest.api.v1auth.model.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseRequestCType;

public class AuthChannelReminderCType extends AuthBaseRequestCType
{
    /**
     * The key is spelled "clientID" with a capital ID, unlike the "Id" spelling used by the token
     * requests.
     */
    @JsonProperty(value="clientID",required=false)
    private String ClientID;
    @JsonProperty(value="lang",required=false)
    private String Lang;
    /**
     * Uses the short key "extAcctNo", not the "externalAccountNumber" key of the activation
     * requests.
     */
    @JsonProperty(value="extAcctNo",required=false)
    private String ExtAcctNo;
    @JsonProperty(value="emailAddress",required=false)
    private String EmailAddress;   
    @JsonProperty(value="mobileNo",required=false)
    private String MobileNo;

    @JsonIgnore
    public void setClientID(String clientID)
    {
        this.ClientID = clientID;
    }

    @JsonIgnore
    public void setLang(String lang)
    {
        this.Lang = lang;
    }

    @JsonIgnore
    public void setExtAcctNo(String extAcctNo)
    {
        this.ExtAcctNo = extAcctNo;
    }
    @JsonIgnore
    public void setEmailAddress(String emailAddress)
    {
        this.EmailAddress = emailAddress;
    }
    @JsonIgnore
    public void setMobileNo(String mobileNo)
    {
        this.MobileNo = mobileNo;
    }
}
