/*
 * Holds one identity document entry, a number and its type, that the password-reset requests below
 * carry in their idList. Each field is mapped twice, to a namespaced XML element through Simple
 * and to a JSON key through Gson.
 */
package ttl.android.winvest.api.wvs.model.req.admin.resetpsw;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict = false, name = "idList")
public class IDListCType extends BaseRequsetCType {
	
	/**
	 * Optional: when null, Simple leaves the element out on write, and when the element is absent
	 * on read the field stays null.
	 */
	@Element(required = false, name = "idNumber")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("idNumber")
	private String IDNumber;
	@Element(required = false, name = "idType")
	@Namespace(reference = "http://ws.broker.example/")
	@SerializedName("idType")
	private String IDType;
	public String getIDNumber() {
		return IDNumber;
	}
	public String getIDType() {
		return IDType;
	}
	public void setIDNumber(String idNumber) {
		IDNumber = idNumber;
	}
	public void setIDType(String idType) {
		IDType = idType;
	}
	

}
