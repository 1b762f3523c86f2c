/*
 * Carries the single status string returned when a billing transaction is confirmed, on top of the
 * shared CMS response base.
 */
package ttl.android.winvest.api.cms.model.resp.momd;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class BillingTransactionConfirmRespCType extends CmsBaseResponseCType {

	/**
	 * The status stays null when the key or element is missing.
	 */
	@Element(name = "status", required = false)
	@JsonProperty("status")
	private String Status;

	public String getStatus() {
		return Status;
	}

}
