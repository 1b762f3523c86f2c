/*
 * One property ID/value pair, readable from a propertyList XML element or from JSON through
 * Jackson or Gson under the same keys.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The class-level namespace uses the ws prefix, while each field declares the same URI without a
 * prefix; PropertyLoopCType binds the same root name with an ns2 prefix instead.
 */
@Namespace(prefix="ws", reference="http://ws.itrade.com/")
@Root(name="propertyList", strict = false)
public class PropertyItemLoopCType implements Serializable {
	
	@JsonProperty(value="propertyID", required = false)
	@SerializedName("propertyID")
	@Element(required = false, name = "propertyID")
	@Namespace(reference = "http://ws.itrade.com/")
	private String PropertyID;
	
	@JsonProperty(value="value", required = false)
	@SerializedName("value")
	@Element(required = false, name = "value")
	@Namespace(reference = "http://ws.itrade.com/")
	private String Value;

	public String getPropertyID() {
		return PropertyID;
	}

	public String getValue() {
		return Value;
	}

	public void setPropertyID(String propertyID) {
		PropertyID = propertyID;
	}

	public void setValue(String value) {
		Value = value;
	}
	
}
