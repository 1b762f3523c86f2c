/*
 * Holds the list of hot instruments from the "topInstrument" key, which is camel case unlike the
 * snake-case keys elsewhere. When the key is missing, the getter returns null rather than an empty
 * list.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class SearchHotRespCType extends CmsBaseResponseCType {
    @Element(name = "topInstrument", required = false)
    @JsonProperty(value = "topInstrument")
    private List<HotInstrumentInfoModel>	HotInstrumentList;

    public List<HotInstrumentInfoModel> getHotInstrumentList() {
        return HotInstrumentList;
    }

}
