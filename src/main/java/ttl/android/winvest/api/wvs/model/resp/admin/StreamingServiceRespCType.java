/*
 * Maps a streaming service reply: a list of effective markets plus provider and RTQ client
 * details, all optional and all kept as text. Fields are read only from XML and carry no JSON
 * mapping. No serialVersionUID is declared, so the JVM derives one from the class shape.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "StreamingServiceResp_CType", strict = false)
public class StreamingServiceRespCType extends BaseResponseCType {
	
	/**
	 * Repeated effectiveMarketList elements sit directly under the root. The list stays null when
	 * the reply holds none, so iterate only after a null check.
	 */
	@ElementList(required=false, inline=true, name="effectiveMarketList", type=EffectiveMarketLoopCType.class)
	@Namespace(reference="http://ws.itrade.com/")
	private List<EffectiveMarketLoopCType> EffectiveMarketList;
	@Element(name = "providerID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ProviderID;
	/**
	 * The RTQ keys keep their upper-case prefix on the wire, so element names must match that
	 * spelling exactly.
	 */
	@Element(name = "RTQClientConsent", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RTQClientConsent;
	@Element(name = "RTQClientName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RTQClientName;
	/**
	 * The effective date stays raw text, and no parsing into a date happens here, unlike
	 * SearchInstrumentRespCType.getTimeStamp.
	 */
	@Element(name = "RTQEffectiveDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RTQEffectiveDate;
	@Element(name = "RTQPackageName", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String RTQPackageName;
	
	public List<EffectiveMarketLoopCType> getEffectiveMarketList() {
		return EffectiveMarketList;
	}
	public String getProviderID() {
		return ProviderID;
	}
	public String getRTQClientConsent() {
		return RTQClientConsent;
	}
	public String getRTQClientName() {
		return RTQClientName;
	}
	public String getRTQEffectiveDate() {
		return RTQEffectiveDate;
	}
	public String getRTQPackageName() {
		return RTQPackageName;
	}
	public void setEffectiveMarketList(
			List<EffectiveMarketLoopCType> effectiveMarketList) {
		EffectiveMarketList = effectiveMarketList;
	}
	public void setProviderID(String providerID) {
		ProviderID = providerID;
	}
	public void setRTQClientConsent(String rTQClientConsent) {
		RTQClientConsent = rTQClientConsent;
	}
	public void setRTQClientName(String rTQClientName) {
		RTQClientName = rTQClientName;
	}
	public void setRTQEffectiveDate(String rTQEffectiveDate) {
		RTQEffectiveDate = rTQEffectiveDate;
	}
	public void setRTQPackageName(String rTQPackageName) {
		RTQPackageName = rTQPackageName;
	}

	

}
