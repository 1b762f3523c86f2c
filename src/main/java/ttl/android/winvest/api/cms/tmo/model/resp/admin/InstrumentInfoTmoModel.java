/*
 * One page of instrument search results. It holds total and page as text, plus a data list of
 * InstrumentTmoDataInfoModel entries, and is read through getters only.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class InstrumentInfoTmoModel implements Serializable {
    @JsonProperty("total")
    @Element(name = "total", required = false)
    private String Total;
    @JsonProperty("page")
    @Element(name = "page", required = false)
    private String Page;
    /**
     * There is no setter, so the list is filled only through the field annotations during parsing.
     * It stays null when data is absent.
     */
    @JsonProperty("data")
    @Element(name = "data", required = false)
    private List<InstrumentTmoDataInfoModel> InstrumentInfoList;

    public List<InstrumentTmoDataInfoModel> getInstrumentInfoList() {
        return InstrumentInfoList;
    }

    public String getPage() {
        return Page;
    }

    public String getTotal() {
        return Total;
    }
}
