/*
 * Serializable flagged watchlist entry with id, name, type, weight and market, mapped for both XML
 * and JSON. It has the same keys as the watchlist item model but also offers setters, so it can be
 * filled in or changed after parsing. Weight is held as a string, with no numeric parsing.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class WatchlistFlaggingCType implements Serializable {
	
	@Element(name = "id", required = false)
	@JsonProperty(value = "id", required = false)
	private String id;
	
	/**
	 * The Java field is capitalised, but the serialized key stays lowercase name because the
	 * annotations override it.
	 */
	@Element(name = "name", required = false)
	@JsonProperty(value = "name", required = false)
	private String Name;
	
	@Element(name = "type", required = false)
	@JsonProperty(value = "type", required = false)
	private String type;

	@Element(name = "weight", required = false)
	@JsonProperty(value = "weight", required = false)
	private String weight;
	
	@Element(name = "market", required = false)
	@JsonProperty(value = "market", required = false)
	private String market;
	

	/**
	 * The no-argument constructor lets the XML and JSON libraries create an instance before
	 * filling its fields.
	 */
	public WatchlistFlaggingCType() {
		super();
	}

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
