/*
 * Holds the reply to a sub-account enquiry, built by the Simple XML framework from a response
 * element. Jackson and Gson names on the fields let the same object also be read from or written
 * as JSON. Inherited response data come from BaseResponseCType. This class adds a list of
 * sub-account entries and a set of single account fields, all optional. Plain getters and setters
 * store and return values as given, with no checks.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * With strict set to false, elements that have no field here are skipped instead of failing the
 * parse.
 */
@Root (name="SubAccountIDEnquiryResp_CType", strict=false)
public class SubAccountIDEnquiryRespCType extends BaseResponseCType
{	
	private static final long serialVersionUID = 3654797148762548L;
	
	// Inline means each sub-account element sits directly under the response root, with no
	// wrapping list element. If none appear, the list stays null rather than empty. Unlike the
	// other fields, it carries no Gson name.
	@ElementList(type=SubAccountIDCType.class, name="subAccountList", inline=true, required = false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty (value="subAccountList", required=false)
	private List<SubAccountIDCType> SubAccountList;									// subAccountList
	
	// Optional, so an absent element leaves the field null; the trailing notes repeat the wire
	// name.
	@Element(name="subAccountID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty (value="subAccountID", required=false)
	@SerializedName("subAccountID") 	private String SubAccountID;					// subAccountID
	
	@Element(name="tradingAccSeq", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty (value="tradingAccSeq", required=false)
	@SerializedName("tradingAccSeq") 	private String TradingAccSeq;					// tradingAccSeq
	
	@Element(name="clientID", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty (value="clientID", required=false)
	@SerializedName("clientID") 		private String ClientID;						// clientID
	
	@Element(name="tradingAccStatus", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty (value="tradingAccStatus", required=false)
	@SerializedName("tradingAccStatus") private String TradingAccStatus;				// tradingAccStatus
	
	@Element(name="wwwTradingAccStatus", required=false)
	@Namespace(reference="http://ws.itrade.com/")
	@JsonProperty (value="wwwTradingAccStatus", required=false)
	@SerializedName("wwwTradingAccStatus") private String WwwTradingAccStatus;			// wwwTradingAccStatus

	public String getClientID()
	{
		return ClientID;
	}

	public String getSubAccountID()
	{
		return SubAccountID;
	}

	// Returns the stored list itself, so a caller who changes it changes this object too.
	public List<SubAccountIDCType> getSubAccountList()
	{
		return SubAccountList;
	}

	public String getTradingAccSeq()
	{
		return TradingAccSeq;
	}

	public String getTradingAccStatus()
	{
		return TradingAccStatus;
	}

	public String getWwwTradingAccStatus()
	{
		return WwwTradingAccStatus;
	}

	public void setClientID(String clientID)
	{
		ClientID = clientID;
	}

	public void setSubAccountID(String subAccountID)
	{
		SubAccountID = subAccountID;
	}

	public void setSubAccountList(List<SubAccountIDCType> subAccountList)
	{
		SubAccountList = subAccountList;
	}

	public void setTradingAccSeq(String tradingAccSeq)
	{
		TradingAccSeq = tradingAccSeq;
	}

	public void setTradingAccStatus(String tradingAccStatus)
	{
		TradingAccStatus = tradingAccStatus;
	}

	public void setWwwTradingAccStatus(String wwwTradingAccStatus)
	{
		WwwTradingAccStatus = wwwTradingAccStatus;
	}
}
