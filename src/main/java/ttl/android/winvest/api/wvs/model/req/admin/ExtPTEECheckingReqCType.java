/*
 * Builds a checking request that names an instrument by its market, product and instrument ID,
 * along with a sub-account, a mode and a save-result value. It also carries a two-level list:
 * per-client entries, each holding a list of type and value items, with the two nested static
 * classes defining those levels. When writing, the Simple XML framework goes from the request to
 * each client entry and then to each item, and it fills them back the same way on parse. Every
 * field is an optional string or list, so unset fields stay null and are omitted.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(name="ExtPTCCCheckingReq_CType", strict = false)
public class ExtPTEECheckingReqCType extends BaseRequsetCType
{
	/**
	 * The entry attribute names each item, so every client appears as a repeated clientInfoList
	 * element with no wrapper. A null or empty list produces no elements.
	 */
	@ElementList(entry="clientInfoList", inline=true, required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private List<ExtPTCCCheckingClientInfoCType> clientInfoList;
	@Element(name="instrumentID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String instrumentID;
	@Element(name="marketID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String marketID;
	@Element(name="mode", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String mode;
	@Element(name="productID",required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String productID;
	@Element(name="saveResult", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String saveResult;
	@Element(name="subAccountID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	private String subAccountID;

	public List<ExtPTCCCheckingClientInfoCType> getClientInfoList() {
		return clientInfoList;
	}
	public String getInstrumentID() {
		return instrumentID;
	}
	public String getMarketID() {
		return marketID;
	}
	public String getMode() {
		return mode;
	}
	public String getProductID() {
		return productID;
	}
	public String getSaveResult() {
		return saveResult;
	}
	public String getSubAccountID() {
		return subAccountID;
	}
	/**
	 * Keeps the caller's list rather than a copy, so later changes to that list are serialized.
	 */
	public void setClientInfoList(
			List<ExtPTCCCheckingClientInfoCType> clientInfoList) {
		this.clientInfoList = clientInfoList;
	}
	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public void setSaveResult(String saveResult) {
		this.saveResult = saveResult;
	}
	public void setSubAccountID(String subAccountID) {
		this.subAccountID = subAccountID;
	}
	
	/**
	 * Represents one client's block: its ID plus an inline list of items, each written as a
	 * repeated itemList element.
	 */
	public static class ExtPTCCCheckingClientInfoCType{
		@Element(name="clientID", required=false)
		@Namespace(reference="http://ws.itrade.com/")
		private String clientID;
		@ElementList(entry="itemList", inline=true, required=false)
		@Namespace(reference="http://ws.itrade.com/")
		private List<ExtPTCCCheckingItemCType> itemList;

		public String getClientID() {
			return clientID;
		}

		public List<ExtPTCCCheckingItemCType> getItemList() {
			return itemList;
		}

		public void setClientID(String clientID) {
			this.clientID = clientID;
		}

		public void setItemList(List<ExtPTCCCheckingItemCType> itemList) {
			this.itemList = itemList;
		}
	}
	
	/**
	 * A single type and value pair. Both are free text, and nothing here restricts which type
	 * strings are used.
	 */
	public static class ExtPTCCCheckingItemCType{
		@Element(name="type", required=false)
		@Namespace(reference="http://ws.itrade.com/")
		private String type;
		@Element(name="value", required=false)
		@Namespace(reference="http://ws.itrade.com/")
		private String value;
		public String getType() {
			return type;
		}
		public String getValue() {
			return value;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}
	
}
