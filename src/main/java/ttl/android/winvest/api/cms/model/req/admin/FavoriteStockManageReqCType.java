/*
 * Request that submits a list of favorite items under data, together with a return flag. With no
 * toUrlString override, its query form is the inherited CMS tail, so the list travels only through
 * the annotated fields. setData stores the caller's list reference as given.
 */
package ttl.android.winvest.api.cms.model.req.admin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class FavoriteStockManageReqCType extends CmsBaseRequsetCType {

	@JsonProperty(value = "return", required = false)
	@Element(name = "return", required = false)
	private String IsReturnCodes;

	@JsonProperty(value = "data", required = false)
	@Element(name = "data", required = false)
	private List<FavoriteItemModelCType> lvFavoriteItems;

	@JsonIgnore
	public void setData(List<FavoriteItemModelCType> pvFavoriteItems) {
		lvFavoriteItems = pvFavoriteItems;
	}

	@JsonIgnore
	public void setIsReturnCodes(String pvIsReturnCodes) {
		IsReturnCodes = pvIsReturnCodes;
	}
}
