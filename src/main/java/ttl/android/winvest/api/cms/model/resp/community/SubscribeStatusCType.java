/*
 * Holds one subscribe entry, made of the subscribe value and a uuid, both read by Jackson as
 * optional strings and exposed through getters.
 */
package ttl.android.winvest.api.cms.model.resp.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.BaseRequsetCType;

public class SubscribeStatusCType extends BaseRequsetCType {

	
	@JsonProperty(required = false, value = "subscribe")
	protected String Subscribe;
	
	@JsonProperty(required = false, value = "uuid")
	protected String Uuid;

	public String getSubscribe() {
		return Subscribe;
	}

	public String getUuid() {
		return Uuid;
	}
	
}
