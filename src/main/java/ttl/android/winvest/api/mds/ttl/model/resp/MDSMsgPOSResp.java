/*
 * Holds nine text values decoded from short JSON keys, with a getter and a setter for each. Unlike
 * most responses here, every field can therefore be replaced after decoding. The setters store
 * their argument exactly as given, null included, with no check on range and none that a lower
 * value stays below its upper one.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgPOSResp implements Serializable {

	/**
	 * iep and iev are the exact JSON keys and must stay lowercase in the annotation, even though
	 * the fields are uppercase.
	 */
	@JsonProperty(value = "iep", required = false)
	private String IEP;

	@JsonProperty(value = "iev", required = false)
	private String IEV;

	/**
	 * Short keys imbQty and imbDir are kept as text. These differ from the orderImbalance keys
	 * used by MDSMsgOrderImBalanceResp.
	 */
	@JsonProperty(value = "imbQty", required = false)
	private String ImbQty;

	@JsonProperty(value = "imbDir", required = false)
	private String ImbDir;

	@JsonProperty(value = "ref", required = false)
	private String Ref;

	/**
	 * Sell and buy each have an upper and a lower value. These are four independent fields, and no
	 * link between them is enforced here.
	 */
	@JsonProperty(value = "sellUpper", required = false)
	private String SellUpper;

	@JsonProperty(value = "sellLower", required = false)
	private String SellLower;

	@JsonProperty(value = "buyUpper", required = false)
	private String BuyUpper;

	@JsonProperty(value = "buyLower", required = false)
	private String BuyLower;

	public String getBuyLower() {
		return BuyLower;
	}

	public String getBuyUpper() {
		return BuyUpper;
	}

	public String getIEP() {
		return IEP;
	}

	public String getIEV() {
		return IEV;
	}

	public String getImbDir() {
		return ImbDir;
	}

	public String getImbQty() {
		return ImbQty;
	}

	public String getRef() {
		return Ref;
	}

	public String getSellLower() {
		return SellLower;
	}

	public String getSellUpper() {
		return SellUpper;
	}

	public void setBuyLower(String buyLower) {
		BuyLower = buyLower;
	}

	public void setBuyUpper(String buyUpper) {
		BuyUpper = buyUpper;
	}

	/**
	 * The parameter spelling iEP only mirrors the field name; it has no effect on the JSON key.
	 */
	public void setIEP(String iEP) {
		IEP = iEP;
	}

	public void setIEV(String iEV) {
		IEV = iEV;
	}

	public void setImbDir(String imbDir) {
		ImbDir = imbDir;
	}

	public void setImbQty(String imbQty) {
		ImbQty = imbQty;
	}

	public void setRef(String ref) {
		Ref = ref;
	}

	public void setSellLower(String sellLower) {
		SellLower = sellLower;
	}

	public void setSellUpper(String sellUpper) {
		SellUpper = sellUpper;
	}
}
