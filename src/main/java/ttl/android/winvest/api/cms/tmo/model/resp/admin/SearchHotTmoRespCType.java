/*
 * Response for a popular-instrument search. It adds rows of HotTmoInstrumentInfoModel, plus page,
 * count and size, to the CMS base response.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class SearchHotTmoRespCType extends CmsBaseResponseCType {

    /**
     * Unlike page, the rows, count and size fields carry only the Jackson annotation and no Simple
     * XML element.
     */
    @JsonProperty(value="rows", required = false)
    protected List<HotTmoInstrumentInfoModel> mvHotList;

    @JsonProperty("page")
    @Element(name = "page", required = false)
    private String Page;

    @JsonProperty(value="count", required = false)
    private String Count;

    /**
     * Filled from the size key and exposed as getListSize.
     */
    @JsonProperty(value="size", required = false)
    private String ListSize;

    public String getCount() {
        return Count;
    }

    public List<HotTmoInstrumentInfoModel> getHotInstrumentList() {
        return mvHotList;
    }

    public String getListSize() {
        return ListSize;
    }

    public String getPage() {
        return Page;
    }
}
