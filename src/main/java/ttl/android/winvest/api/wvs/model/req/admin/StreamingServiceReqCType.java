/*
 * Request payload for a streaming-service call, written to XML in the service namespace by Simple
 * XML and, for the fields that carry SerializedName, to JSON under those keys by Gson. It can also
 * be turned into a URL query with toUrlString. Callers fill it through the setters before it is
 * serialized. Because the root is non-strict, unknown elements are ignored when it is read back.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name = "StreamingServiceReq_CType", strict = false)
public class StreamingServiceReqCType extends BaseRequsetCType {

	@SerializedName("action")
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "action", required = false)
	private String Action;

	@SerializedName("clientConsent")
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientConsent", required = false)
	private String ClientConsent;

	/**
	 * This field has no SerializedName, so Gson uses the field name ClientID as its JSON key. It
	 * is also left out of toUrlString.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "clientID", required = false)
	protected String ClientID;

	/**
	 * The list is inline, so each MarketIDCType is written as a sibling element with no enclosing
	 * list element; a null list writes nothing.
	 */
	@Namespace(reference = "http://ws.itrade.com/")
	@ElementList(inline = true, name = "marketIDList", required = false, type = MarketIDCType.class)
	private List<MarketIDCType> MarketIDList;

	@SerializedName("providerID")
	@Namespace(reference = "http://ws.itrade.com/")
	@Element(name = "providerID", required = false)
	private String ProviderID;

	public String getAction() {
		return this.Action;
	}

	public String getClientConsent() {
		return this.ClientConsent;
	}

	public String getClientID() {
		return this.ClientID;
	}

	public List<MarketIDCType> getMarketIDList() {
		return this.MarketIDList;
	}

	public String getProviderID() {
		return this.ProviderID;
	}

	public void setAction(String action) {
		this.Action = action;
	}

	public void setClientConsent(String clientConsent) {
		this.ClientConsent = clientConsent;
	}

	public void setClientID(String clientID) {
		this.ClientID = clientID;
	}

	public void setMarketIDList(List<MarketIDCType> marketIDList) {
		this.MarketIDList = marketIDList;
	}

	public void setProviderID(String providerID) {
		this.ProviderID = providerID;
	}

	/**
	 * Fields are joined as they are, without encoding, so a null field appears as the text null.
	 * With action A, providerID P and clientConsent Y the result begins
	 * action=A&providerID=P&clientConsent=Y, and the superclass string follows directly after.
	 */
	public String toUrlString() {
		return "action=" + this.Action + "&providerID=" + this.ProviderID + "&clientConsent=" + this.ClientConsent + super.toUrlString();
	}
}
