/*
 * Carries the page, size, market_id and topic of a hot-list request as four strings, each mapped
 * under its lowercase key for Jackson, Gson and namespaced XML. toUrlString joins all four into a
 * query string ahead of the base class's part.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class SearchHotReqCType extends CmsBaseRequsetCType {
    @JsonProperty(value = "page", required = false)
    @SerializedName("page")
    @Element(name = "page", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String Page;

    public String getPage() {
        return Page;
    }

    public void setPage(String aPage) {
        Page = aPage;
    }

    @JsonProperty(value = "size", required = false)
    @SerializedName("size")
    @Element(name = "size", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String Size;

    public String getSize() {
        return Size;
    }

    public void setSize(String aSize) {
        Size = aSize;
    }

    @JsonProperty(value = "market_id", required = false)
    @SerializedName("market_id")
    @Element(name = "market_id", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String MarketID;

    public String getMarketID() {
        return MarketID;
    }

    public void setMarketID(String aMarketID) {
        MarketID = aMarketID;
    }

    @JsonProperty(value = "topic", required = false)
    @SerializedName("topic")
    @Element(name = "topic", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String Topic;

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String aTopic) {
        Topic = aTopic;
    }

    @Override
    public String toUrlString() {
        // Values are read through the getters and written without encodeUrlValue. An unset value
        // appears as the text null, so page "1" and size "20" with nothing else set give
        // page=1&size=20&market_id=null&topic=null, then the base part.
        return "page=" + getPage() + "&size=" + getSize() + "&market_id=" + getMarketID() + "&topic=" + getTopic()
                + super.toUrlString();
    }

}
