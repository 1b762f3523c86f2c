/*
 * Serializable entry for the data list of FavoriteStockManageReqCType, holding items, name and
 * title under those wire names. Values are only set through setters, and the serializers read the
 * annotated fields.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class FavoriteItemModelCType implements Serializable {

	@JsonProperty(value = "items", required = false)
	@Element(name = "items", required = false)
	private String Items;

	@JsonProperty(value = "name", required = false)
	@Element(name = "name", required = false)
	private String Name;

	@JsonProperty(value = "title", required = false)
	@Element(name = "title", required = false)
	private String Title;

	public void setItems(String pvIds) {
		Items = pvIds;
	}

	public void setName(String pvName) {
		Name = pvName;
	}

	public void setTitle(String pvTitle) {
		Title = pvTitle;
	}
}
