/*
 * Read-only watchlist item with id, market, name, type and weight, all held as strings. It has no
 * setters, so Jackson fills the annotated private fields directly. The watchlist response parser
 * builds one of these from each JSON entry.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class WatchlistItemModel implements Serializable
{

    @Element(name = "id", required = false)
    @JsonProperty(value = "id", required = false)
    private String Id;

    @Element(name = "market", required = false)
    @JsonProperty(value = "market", required = false)
    private String Market;

    @Element(name = "name", required = false)
    @JsonProperty(value = "name", required = false)
    private String Name;

    @Element(name = "type", required = false)
    @JsonProperty(value = "type", required = false)
    private String Type;

    @Element(name = "weight", required = false)
    @JsonProperty(value = "weight", required = false)
    private String Weight;

    public String getId()
    {
        return Id;
    }

    public String getMarket()
    {
        return Market;
    }

    public String getName()
    {
        return Name;
    }

    public String getType()
    {
        return Type;
    }

    public String getWeight()
    {
        return Weight;
    }
}
