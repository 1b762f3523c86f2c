/*
 * Holds the fields of a watchlist upload, each tagged for Jackson, Gson and namespaced XML under
 * its lowercase key. Only name and items have setters, and toUrlString writes just those two, as
 * name=...&items=..., ahead of the base class's part.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class WatchlistUploadReqCType extends CmsBaseRequsetCType {

    @JsonProperty(value = "title", required = false)
    @SerializedName("title")
    @Element(name = "title", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String Title;
    @JsonProperty(value = "return", required = false)
    @SerializedName("return")
    @Element(name = "return", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String Return;
    @JsonProperty(value = "items", required = false)
    @SerializedName("items")
    @Element(name = "items", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String Items;
    @JsonProperty(value = "name", required = false)
    @SerializedName("name")
    @Element(name = "name", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String Name;
    @JsonProperty(value = "template", required = false)
    @SerializedName("template")
    @Element(name = "template", required = false)
    @Namespace(reference = "http://ws.service.example/")
    private String Template;

    public void setItems(String aItems) {
        Items = aItems;
    }

    public void setName(String aName) {
        Name = aName;
    }

    @Override
    public String toUrlString() {
        // Name and Items are concatenated without encodeUrlValue, so Items must already be text
        // that can sit in a URL. For example, name "Tech" and items "a,b" give
        // name=Tech&items=a,b, followed by the base part.
        return "name=" + Name + "&items=" + Items + super.toUrlString();
    }

}
