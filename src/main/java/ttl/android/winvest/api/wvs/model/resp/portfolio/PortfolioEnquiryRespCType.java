/*
 * Holds the reply to a portfolio enquiry by instrument: the client id, a list of ClientStockCType
 * holdings read from repeated inline clientStockList elements, and a warning message.
 */
package ttl.android.winvest.api.wvs.model.resp.portfolio;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "PortfolioEnquiryByInstrumentResp_CType", strict = false)
public class PortfolioEnquiryRespCType extends BaseResponseCType {

	private static final long serialVersionUID = 60523650038028452L;

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String ClientID;
	@ElementList(type = ClientStockCType.class, required = false, inline = true, name = "clientStockList")
	@Namespace(reference = "http://ws.itrade.com/")
	protected List<ClientStockCType> ClientStockList;

	/**
	 * Starts as an empty string, so when the element is missing the getter returns that rather
	 * than null; ClientID and the list have no such default and stay null.
	 */
	@Element(name = "warningMessage", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	protected String WarningMessage = "";

	public String getClientID() {
		return ClientID;
	}

	public List<ClientStockCType> getClientStockList() {
		return ClientStockList;
	}
	
	public String getWarningMessage() {
		return WarningMessage;
	}

}
