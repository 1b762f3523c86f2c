/*
 * Holds one page of hot funds: count, page, size and the rows. Mapping is done by annotations
 * alone, with no custom parse step, so each row becomes a hot info object straight from the rows
 * key.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class QueryFundHotListRespCType extends CmsBaseResponseCType {
    @JsonProperty(value = "count", required = false)
    @Element(name = "count", required = false)
    private String Count;

    /**
     * Stays null when rows is absent. Under Jackson an empty JSON array gives an empty list
     * instead.
     */
    @JsonProperty(value = "rows", required = false)
    @Element(name = "rows", required = false)
    private List<QueryFundHotInfoCType> FundHotInfoCTypeList;

    /**
     * Page and size are strings as sent, and nothing checks them against count.
     */
    @Element(name = "page", required = false)
    @JsonProperty(value = "page", required = false)
    private String Page;

    @Element(name = "size", required = false)
    @JsonProperty(value = "size", required = false)
    private String Size;

    public String getCount() {
        return Count;
    }

    public List<QueryFundHotInfoCType> getFundHotInfoCTypeList() {
        return FundHotInfoCTypeList;
    }

    public String getPage() {
        return Page;
    }

    public String getSize() {
        return Size;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setFundHotInfoCTypeList(List<QueryFundHotInfoCType> fundHotInfoCTypeList) {
        FundHotInfoCTypeList = fundHotInfoCTypeList;
    }

    public void setPage(String page) {
        Page = page;
    }

    public void setSize(String size) {
        Size = size;
    }

}
