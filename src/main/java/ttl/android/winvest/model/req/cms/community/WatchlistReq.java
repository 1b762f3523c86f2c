/*
 * A request model for a watchlist operation. It holds an action string plus a title, template,
 * name, category, default flag and list of instrument identifiers. The constructor presets the
 * action, so a new instance carries "collections" until setAction replaces it. Every other field
 * starts null.
 */
package ttl.android.winvest.model.req.cms.community;

import java.util.List;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class WatchlistReq extends UIReqBaseModel {

	private String action;
	private String watchlistTitle;
	private String template;
	/**
	 * The setter keeps the caller's list itself, so later changes the caller makes to that list
	 * show through this object.
	 */
	private List<String> instrumentIDs;
	private String watchlistName;
	private String category;
	/**
	 * This flag is a string, not a boolean, so whatever text the caller sets is passed on as it
	 * is.
	 */
	private String isDefault;

	public WatchlistReq() {
		super();
		// This is the default action for every new instance; setAction can change it afterwards.
		action = "collections";
	}
	
	public String getAction() {
		return action;
	}

	public String getCategory() {
		return category;
	}

	public List<String> getInstrumentIDs() {
		return instrumentIDs;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getTemplate() {
		return template;
	}

	public String getWatchlistName() {
		return watchlistName;
	}

	public String getWatchlistTitle() {
		return watchlistTitle;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setInstrumentIDs(List<String> instrumentIDs) {
		this.instrumentIDs = instrumentIDs;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setWatchlistName(String watchlistName) {
		this.watchlistName = watchlistName;
	}

	public void setWatchlistTitle(String watchlistTitle) {
		this.watchlistTitle = watchlistTitle;
	}
}
