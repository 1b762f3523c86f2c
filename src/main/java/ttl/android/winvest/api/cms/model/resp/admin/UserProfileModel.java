/*
 * Serializable user profile carrying only a phone number. It is optional in both XML and JSON
 * mappings, so it may be null.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class UserProfileModel implements Serializable
{

    @Element(name = "phone", required = false)
    @JsonProperty(value = "phone", required = false)
    private String Phone;

    public String getPhone()
    {
        return Phone;
    }

    public void setPhone(String phone)
    {
        Phone = phone;
    }
}
