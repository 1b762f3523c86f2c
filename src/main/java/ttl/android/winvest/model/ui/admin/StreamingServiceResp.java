/*
 * Holds a streaming service reply: a provider ID, a list of EffectiveMarketLoopResp entries, and
 * four RTQ strings for consent, client name, effective date and package name.
 */
package ttl.android.winvest.model.ui.admin;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class StreamingServiceResp extends UIModelBase {

	private List effectiveMarketList;

	private String providerID;

	/**
	 * Fields use the lowercase rtq prefix while accessors use RTQ, as in getRTQClientConsent, so
	 * tools keyed on accessor names see the RTQ spelling.
	 */
	private String rtqClientConsent;

	private String rtqClientName;
	private String rtqEffectiveDate;

	private String rtqPackageName;

	public List<EffectiveMarketLoopResp> getEffectiveMarketList() {
		return effectiveMarketList;
	}

	public String getProviderID() {
		return providerID;
	}

	public String getRTQClientConsent() {
		return rtqClientConsent;
	}

	public String getRTQClientName() {
		return rtqClientName;
	}

	public String getRTQEffectiveDate() {
		return rtqEffectiveDate;
	}

	public String getRTQPackageName() {
		return rtqPackageName;
	}

	public void setEffectiveMarketList(List<EffectiveMarketLoopResp> effectiveMarketList) {
		this.effectiveMarketList = effectiveMarketList;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	public void setRTQClientConsent(String rtqClientConsent) {
		this.rtqClientConsent = rtqClientConsent;
	}

	/**
	 * The parameter is named clientName, not rtqClientName, so the assignment needs no this
	 * prefix.
	 */
	public void setRTQClientName(String clientName) {
		rtqClientName = clientName;
	}

	public void setRTQEffectiveDate(String rtqEffectiveDate) {
		this.rtqEffectiveDate = rtqEffectiveDate;
	}

	public void setRTQPackageName(String packageName) {
		rtqPackageName = packageName;
	}

}
