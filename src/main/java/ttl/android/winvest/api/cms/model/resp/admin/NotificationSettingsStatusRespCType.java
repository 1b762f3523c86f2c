/*
 * Reads a single value, "ntf_app_promote", from the reply. It is kept as the raw string with no
 * conversion to a boolean, and is null when the key is absent.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class NotificationSettingsStatusRespCType extends CmsBaseResponseCType {
    @Element(name = "ntf_app_promote", required = false)
    @JsonProperty(value = "ntf_app_promote")
    private String NtfAppPromote;

    public String getNtfAppPromote() {
        return NtfAppPromote;
    }
}
