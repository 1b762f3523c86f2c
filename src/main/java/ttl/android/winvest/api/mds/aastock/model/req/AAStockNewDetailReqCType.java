/*
 * Simple XML bean for a news-detail request, with three optional namespaced string elements:
 * broker, news id and token. There is a getter and a setter for each.
 */
package ttl.android.winvest.api.mds.aastock.model.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

public class AAStockNewDetailReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -7948377516226129419L;

	@Element(required = false, name = "broker")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Broker;

	/**
	 * The field NewID is written and read as the element "id". Renaming the field leaves the wire
	 * name unchanged; changing the name attribute changes it.
	 */
	@Element(required = false, name = "id")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String NewID;

	@Element(required = false, name = "token")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Token;

	public String getBroker() {
		return Broker;
	}

	public String getNewID() {
		return NewID;
	}

	public String getToken() {
		return Token;
	}

	public void setBroker(String broker) {
		Broker = broker;
	}

	public void setNewID(String newID) {
		NewID = newID;
	}

	public void setToken(String token) {
		Token = token;
	}
}
