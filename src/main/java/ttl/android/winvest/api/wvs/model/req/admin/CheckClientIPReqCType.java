/*
 * Request that checks a client IP. It can be written as XML or turned into a URL parameter string
 * built on top of the base class output.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict=false, name = "CheckClientIPReq_CType")
public class CheckClientIPReqCType extends BaseRequsetCType {

	@SerializedName("clientIP")
	@Element(name ="clientIP", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String ClientIP;

	public void setClientIP(String clientIP) {
		ClientIP = clientIP;
	}
	
	/**
	 * Prefixes clientIP=<value> to the base class's string, adding no separator or URL encoding
	 * here. A null IP produces the literal text clientIP=null.
	 */
	@Override
	public String toUrlString() {
		
		return "clientIP="+ClientIP + super.toUrlString();
		
	}
	

	
}
