/*
 * Customer profile request holding a single id, mapped for JSON and XML under the key id, with no
 * toUrlString override of its own.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseRequsetCType;

public class CustomerProfileReqCType extends CmsBaseRequsetCType {
	
	@JsonProperty(value = "id", required = false)
	@Element(name = "id", required = false)
	private String ID;
	
	public void setID(String aID){
		this.ID = aID;
	}
}
