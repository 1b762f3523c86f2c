/*
 * Holds one page of highlighted funds as the server delivers it: a total count, the page number
 * and size, and the rows. Unlike the document and hose list responses, it has no custom parse
 * step. Jackson and Simple XML fill the rows list straight from the "rows" key, one highlighted
 * info object per row.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class QueryFundHighlightedListRespCType extends CmsBaseResponseCType {
    /**
     * Count, page and size stay strings exactly as sent, so compare them as numbers only after
     * parsing.
     */
    @JsonProperty(value = "count", required = false)
    @Element(name = "count", required = false)
    private String Count;

    /**
     * Null when the payload has no rows key, so check for null before iterating.
     */
    @JsonProperty(value = "rows", required = false)
    @Element(name = "rows", required = false)
    private List<QueryFundHighlightedInfoCType> FundHighlightedInfoCTypeList;

    @Element(name = "page", required = false)
    @JsonProperty(value = "page", required = false)
    private String Page;

    @Element(name = "size", required = false)
    @JsonProperty(value = "size", required = false)
    private String Size;

    public String getCount() {
        return Count;
    }

    public List<QueryFundHighlightedInfoCType> getFundHighlightedInfoCTypeList() {
        return FundHighlightedInfoCTypeList;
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

    public void setFundHighlightedInfoCTypeList(
            List<QueryFundHighlightedInfoCType> fundHighlightedInfoCTypeList) {
        FundHighlightedInfoCTypeList = fundHighlightedInfoCTypeList;
    }

    public void setPage(String page) {
        Page = page;
    }

    public void setSize(String size) {
        Size = size;
    }

}
