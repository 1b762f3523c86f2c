/*
 * Serializable verification status for email and SMS, mapped from email_verified and sms_verified.
 * The flags are kept as strings, not booleans, so callers must compare the text themselves. A
 * missing key leaves the field null.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class VerifyInfoModel implements Serializable
{
    @Element(name = "email_verified", required = false)
    @JsonProperty(value = "email_verified", required = false)
    private String IsEmailVerified;

    @Element(name = "sms_verified", required = false)
    @JsonProperty(value = "sms_verified", required = false)
    private String IsSmsVerified;

    public String getIsEmailVerified()
    {
        return IsEmailVerified;
    }

    public String getIsSmsVerified()
    {
        return IsSmsVerified;
    }

    public void setIsEmailVerified(String isEmailVerified)
    {
        IsEmailVerified = isEmailVerified;
    }

    public void setIsSmsVerified(String isSmsVerified)
    {
        IsSmsVerified = isSmsVerified;
    }
}
