/*
 * A reply that carries a list of margin category entries in addition to the base response fields.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "MarginCategoryEnquiryResp_CType", strict = false)
public class MarginCategoryEnquiryRespCType extends BaseResponseCType {
	
	/**
	 * Fixed version id for Java serialization of this reply.
	 */
	private static final long serialVersionUID = -1124507547785175861L;
	
	/**
	 * The list is inline, so its entries sit directly under the root with no wrapping element; if
	 * none are present, the list stays null.
	 */
	@ElementList(name = "marketList", required = false, inline = true, type = MarginCategoryInfoCType.class)
	@Namespace(reference = "http://ws.itrade.com/")
	private List<MarginCategoryInfoCType> MarginCategoryInfoList;
	
	/**
	 * Constructor
	 */
	public MarginCategoryEnquiryRespCType() {
		super();
	}

	/**
	 * @return the marginCategoryInfoList
	 */
	public List<MarginCategoryInfoCType> getMarginCategoryInfoList() {
		// Returns the stored list itself, so the result may be null and any changes a caller makes
		// affect this object.
		return MarginCategoryInfoList;
	}

}
