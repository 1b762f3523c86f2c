/*
 * Serializable user preferences holding language and timezone as raw strings, mapped for both
 * Simple XML and Jackson. Both mappings are optional, so either value may be null.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class UserPrefInfoModel implements Serializable
{

    @Element(name = "language", required = false)
    @JsonProperty(value = "language", required = false)
    private String Language;

    @Element(name = "timezone", required = false)
    @JsonProperty(value = "timezone", required = false)
    private String Timezone;

    public String getLanguage()
    {
        return Language;
    }

    public String getTimezone()
    {
        return Timezone;
    }

    public void setLanguage(String language)
    {
        Language = language;
    }

    public void setTimezone(String timezone)
    {
        Timezone = timezone;
    }
}
