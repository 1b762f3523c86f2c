/*
 * Request for application parameters that carries one optional company code as an XML element.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * The root element is AppParamInfoReq_CType, which does not match the class name.
 */
@Root(name = "AppParamInfoReq_CType", strict = false)
public class AppParamReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = 7205341882623691064L;
	
	/**
	 * Stored as mvCompanyCode but exposed as companyCode by both the element name and the
	 * accessors.
	 */
	@Element(name ="companyCode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mvCompanyCode;

	public String getCompanyCode() {
		return mvCompanyCode;
	}

	public void setCompanyCode(String mvCompanyCode) {
		this.mvCompanyCode = mvCompanyCode;
	}
	
	
}
