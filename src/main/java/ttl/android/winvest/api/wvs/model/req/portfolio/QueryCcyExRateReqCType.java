/*
 * Describes an exchange-rate query that converts an amount from one currency to another, usable as
 * XML, JSON or URL parameters. The amount is kept as text, so a value like 1000.50 is passed
 * through unparsed. Getters exist only for the two currency fields, so the amount and client ID
 * can be set but not read back through this class.
 */
package ttl.android.winvest.api.wvs.model.req.portfolio;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@SuppressWarnings("serial")
@Root(name="queryCcyExRateReq_CType", strict = false)
public class QueryCcyExRateReqCType extends BaseRequsetCType {
	@Element(name="amount", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required=false, value="amount")
	private String Amount;
	@Element(name="clientID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;
	@Element(name="fromCurrencyID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required=false, value="fromCurrencyID")
	private String FromCurrencyID;
	@Element(name="toCurrencyID", required=false)
	@Namespace(reference = "http://ws.itrade.com/")
	@JsonProperty(required=false, value="toCurrencyID")
	private String ToCurrencyID;	
	
	public String getFromCurrencyID() {
		return FromCurrencyID;
	}
	public String getToCurrencyID() {
		return ToCurrencyID;
	}
	
	public void setAmount(String amount) {
		Amount = amount;
	}
	public void setClientID(String clientID) {
		this.ClientID = clientID;
	}
	public void setFromCurrencyID(String fromCurrencyID)
	{
		this.FromCurrencyID=fromCurrencyID;
	}
	public void setToCurrencyID(String toCurrencyID) {
		this.ToCurrencyID=toCurrencyID;
	}

	/**
	 * Produces the fromCurrencyID, toCurrencyID and amount pairs in that order before the base
	 * class's part, for example fromCurrencyID=USD&toCurrencyID=HKD&amount=100. An unset field is
	 * written as null.
	 */
	@Override
	public String toUrlString() {
		return "fromCurrencyID="+FromCurrencyID+"&toCurrencyID="+ToCurrencyID
				+ "&amount="+Amount
				+super.toUrlString();
	}
	
}
