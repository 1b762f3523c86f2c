/*
 * Response that wraps a list of WFSeriesInfoModel entries read from the series key, added to
 * WFBaseResponseCType.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFMultipleSeriesInfoRespCType extends WFBaseResponseCType {
    /**
     * Same key and element type as WFRecentSeriesRespCType. It is null when no series key arrives,
     * and the getter returns this list itself, not a copy.
     */
    @JsonProperty(value = "series", required = false)
    @Element(name = "series", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<WFSeriesInfoModel> SeriesList;

    public List<WFSeriesInfoModel> getSeriesList() {
        return SeriesList;
    }

    public void setSeriesList(List<WFSeriesInfoModel> value) {
        SeriesList = value;
    }
}
