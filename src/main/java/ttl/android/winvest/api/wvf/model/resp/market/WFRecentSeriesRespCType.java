/*
 * Response holding a list of WFSeriesInfoModel entries under the series key, in addition to what
 * WFBaseResponseCType declares.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFRecentSeriesRespCType extends WFBaseResponseCType {
    /**
     * The shape matches WFMultipleSeriesInfoRespCType, so a payload for one binds to the other as
     * well. The field stays null if series is missing.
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
