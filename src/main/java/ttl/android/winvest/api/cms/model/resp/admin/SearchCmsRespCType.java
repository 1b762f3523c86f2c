/*
 * Splits a search reply into two optional parts, client account results and instrument results,
 * each under its own key. When a reply carries only one of them, the other getter returns null.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class SearchCmsRespCType extends CmsBaseResponseCType {
    @Element(name = "client_account", required = false)
    @JsonProperty(value = "client_account")
    private ClientAccountInfoModel	ClientAccountInfo;

    @Element(name = "instrument", required = false)
    @JsonProperty(value = "instrument")
    private InstrumentInfoModel		InstrumentInfo;

    public ClientAccountInfoModel getClientAccountInfo() {
        return ClientAccountInfo;
    }

    public InstrumentInfoModel getInstrumentInfo() {
        return InstrumentInfo;
    }

}
