/*
 * Wraps one page of instrument search results: the InstrumentDataModel entries under "data" plus
 * the "limit" and "total" values. Limit and Total stay strings, so callers must parse them before
 * doing arithmetic. A missing "data" key leaves the list null rather than empty.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class InstrumentInfoModel implements Serializable {
    @Element(name = "data", required = false)
    @JsonProperty(value = "data")
    private List<InstrumentDataModel>		InstrumentInfoList;

    @Element(name = "limit", required = false)
    @JsonProperty(value = "limit")
    private String		Limit;

    @Element(name = "total", required = false)
    @JsonProperty(value = "total")
    private String		Total;

    public List<InstrumentDataModel> getInstrumentInfoList() {
        return InstrumentInfoList;
    }

    public String getLimit() {
        return Limit;
    }

    public String getTotal() {
        return Total;
    }

}
