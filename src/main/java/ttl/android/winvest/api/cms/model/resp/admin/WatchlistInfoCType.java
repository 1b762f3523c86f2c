/*
 * Serializable description of a single watchlist: its identifiers, display name and title,
 * category and timestamp, plus its list of flagged entries. Every property is mapped for both
 * Simple XML and Jackson and is optional, so absent values stay null. The is_default, is_deletable
 * and is_title_editable flags are held as strings, not booleans, so callers must interpret the
 * text themselves.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class WatchlistInfoCType implements Serializable {

	@Element(name = "fid", required = false)
	@JsonProperty(value = "fid", required = false)
	private String fid;
	
	@Element(name = "name", required = false)
	@JsonProperty(value = "name", required = false)
	private String Name;
	
	/**
	 * The list is inline in XML, so each flagging element sits directly inside the watchlist
	 * element with no wrapping container. In JSON it is read from the flaggings array.
	 */
	@JsonProperty(value = "flaggings", required = false)
	@ElementList(inline = true, name = "flaggings", required = false, type = WatchlistFlaggingCType.class)
	private List<WatchlistFlaggingCType> flaggings;

	/**
	 * The timestamp is kept as an unparsed string; no date format is applied here.
	 */
	@Element(name = "datetime", required = false)
	@JsonProperty(value = "datetime", required = false)
	private String datetime;
	
	@Element(name = "category", required = false)
	@JsonProperty(value = "category", required = false)
	private String category;
	
	@Element(name = "title", required = false)
	@JsonProperty(value = "title", required = false)
	private String title;
	
	@Element(name = "is_default", required = false)
	@JsonProperty(value = "is_default", required = false)
	private String is_default;
	
	@Element(name = "is_deletable", required = false)
	@JsonProperty(value = "is_deletable", required = false)
	private String is_deletable;
	
	@Element(name = "is_title_editable", required = false)
	@JsonProperty(value = "is_title_editable", required = false)
	private String is_title_editable;

	public WatchlistInfoCType() {
		super();
	}

	public String getCategory() {
		return category;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getFid() {
		return fid;
	}

	/**
	 * Returns the live list, or null when no flaggings were present, so callers should check for
	 * null before iterating.
	 */
	public List<WatchlistFlaggingCType> getFlaggings() {
		return flaggings;
	}

	public String getIs_default() {
		return is_default;
	}

	public String getIs_deletable() {
		return is_deletable;
	}

	public String getIs_title_editable() {
		return is_title_editable;
	}

	public String getName() {
		return Name;
	}

	public String getTitle() {
		return title;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFlaggings(List<WatchlistFlaggingCType> flaggings) {
		this.flaggings = flaggings;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public void setIs_deletable(String is_deletable) {
		this.is_deletable = is_deletable;
	}

	public void setIs_title_editable(String is_title_editable) {
		this.is_title_editable = is_title_editable;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	

	
}
