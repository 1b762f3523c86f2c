/*
 * Request that sends a client ID and a document ID for signing a trading account document, both as
 * optional elements in the service namespace; a null field is left out of the written XML.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * strict = false ignores unexpected elements on read.
 */
@Root(name = "SignTradingAccDocumentReq_CType", strict = false)
public class SignTradingAccDocumentReqCType extends BaseRequsetCType {

	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;

	@Element(name = "documentID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String DocumentID;

	public String getClientID() {
		return ClientID;
	}

	public String getDocumentID() {
		return DocumentID;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public void setDocumentID(String documentID) {
		DocumentID = documentID;
	}

}
