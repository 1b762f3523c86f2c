/*
 * Response carrying a list of WFIndexModel rows under the List key, on top of what
 * WFBaseResponseCType declares.
 */
package ttl.android.winvest.api.wvf.model.resp.market;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.wvf.model.WFBaseResponseCType;

public class WFIndexRespCType extends WFBaseResponseCType {
    /**
     * Stays null, not empty, when the List key is absent. The getter hands back this same list
     * reference, so changes made to it show up in the response.
     */
    @JsonProperty(value = "List", required = false)
    @Element(name = "List", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private List<WFIndexModel> IndexInfoList;

    public List<WFIndexModel> getIndexInfoList() {
        return IndexInfoList;
    }

    public void setIndexInfoList(List<WFIndexModel> value) {
        IndexInfoList = value;
    }
}
