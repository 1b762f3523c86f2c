/*
 * Maps one subAccountList entry: a client ID, a sub account ID, a sub account name and a trading
 * account sequence, all optional strings. The same key is given to Simple XML, Jackson and Gson,
 * so the entry reads alike from XML or JSON.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The namespace is declared both unprefixed and under ns2 for this element, as on the other list
 * entry types here.
 */
@NamespaceList(value = { @Namespace(reference = "http://ws.itrade.com/"),
						@Namespace(prefix="ns2",reference="http://ws.itrade.com/")})
@Root(name = "subAccountList", strict = false)
public class SubAccountIDCType implements Serializable{

	// Changing this number makes instances stored earlier with Java serialization fail to load
	// with InvalidClassException.
	private static final long serialVersionUID = 32578659676124L;
	
	@Element(name = "clientID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "clientID")
	@SerializedName("clientID")
	private String ClientID;
	@Element(name = "subAccountID", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "subAccountID")
	@SerializedName("subAccountID")
	private String SubAccountID;
	@Element(name = "subAccountName", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "subAccountName")
	@SerializedName("subAccountName")
	private String SubAccountName;
	// The sequence is text, so a value like 007 keeps its leading zeros.
	@Element(name = "tradingAccSeq", required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty(required = false, value = "tradingAccSeq")
	@SerializedName("tradingAccSeq")
	private String TradingAccSeq;

	// Each getter returns null for any key absent from the reply.
	public String getClientID() {
		return ClientID;
	}
	public String getSubAccountID() {
		return SubAccountID;
	}
	public String getSubAccountName() {
		return SubAccountName;
	}
	public String getTradingAccSeq() {
		return TradingAccSeq;
	}
	public void setClientID(String clientID) {
		ClientID = clientID;
	}
	public void setSubAccountID(String subAccountID) {
		SubAccountID = subAccountID;
	}
	public void setSubAccountName(String subAccountName) {
		SubAccountName = subAccountName;
	}
	public void setTradingAccSeq(String tradingAccSeq) {
		TradingAccSeq = tradingAccSeq;
	}
	
}
