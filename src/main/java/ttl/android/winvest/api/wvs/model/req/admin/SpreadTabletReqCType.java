/*
 * Spread table request that sends optional productID and spreadTableCode elements beside the base
 * request content.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The root element is SpreadTableReq_CType, not the class name.
 */
@Root(name = "SpreadTableReq_CType", strict = false)
public class SpreadTabletReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -7950237774122562936L;

	@Element(name = "productID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ProductID;

	/**
	 * The field and its accessors spell SpreadTablet, but the XML element is spreadTableCode;
	 * callers use the accessor names and the wire uses the annotation.
	 */
	@Element(name = "spreadTableCode", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String SpreadTabletCode;

	public String getProductID() {
		return ProductID;
	}

	public String getSpreadTabletCode() {
		return SpreadTabletCode;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public void setSpreadTabletCode(String spreadTabletCode) {
		SpreadTabletCode = spreadTabletCode;
	}

}
