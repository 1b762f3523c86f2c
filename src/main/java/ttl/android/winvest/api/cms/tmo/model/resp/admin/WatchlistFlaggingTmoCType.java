/*
 * One item flagged in a watchlist, with an id, market, name, type and weight. Each value is
 * optional, bound to the same key in Simple XML and Jackson, and held as text.
 * WatchlistInfoTmoCType keeps a list of these under its flaggings key.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class WatchlistFlaggingTmoCType implements Serializable {

    @Element(name="id", required=false)
    @JsonProperty(value="id", required=false)
    private String id;

    @Element(name="market", required=false)
    @JsonProperty(value="market", required=false)
    private String market;

    /**
     * The field Name is capitalised but is still bound to the lowercase name key.
     */
    @Element(name="name", required=false)
    @JsonProperty(value="name", required=false)
    private String Name;

    @Element(name="type", required=false)
    @JsonProperty(value="type", required=false)
    private String type;

    /**
     * weight is kept as text, so ordering by it needs parsing first: as strings, "10" sorts before
     * "9".
     */
    @Element(name="weight", required=false)
    @JsonProperty(value="weight", required=false)
    private String weight;

    public String getId() {
        return id;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return Name;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
