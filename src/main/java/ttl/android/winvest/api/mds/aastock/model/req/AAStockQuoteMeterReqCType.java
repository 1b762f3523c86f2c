/*
 * Simple XML bean for a quote-meter request, with five optional string elements in one namespace:
 * broker, field type, token, user ID and validation type. There is a getter and a setter for each.
 */
package ttl.android.winvest.api.mds.aastock.model.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

public class AAStockQuoteMeterReqCType extends BaseRequsetCType {
	/**
	 * A distinct fixed serialVersionUID keeps this class's serialized form stable while its fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -9127173972290124857L;
	
	@Element(required = false, name = "broker")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Broker;
	
	/**
	 * Written as the element "fieldtype"; the value is passed through as given.
	 */
	@Element(required = false, name = "fieldtype")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Fieldtype;
	
	@Element(required = false, name = "token")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Token;
	
	/**
	 * Written as the element "userid". Missing values stay null because the element is optional.
	 */
	@Element(required = false, name = "userid")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Userid;
	
	@Element(required = false, name = "validationtype")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Validationtype;

	public String getBroker() {
		return Broker;
	}

	public String getFieldtype() {
		return Fieldtype;
	}

	public String getToken() {
		return Token;
	}

	public String getUserid() {
		return Userid;
	}

	public String getValidationtype() {
		return Validationtype;
	}

	public void setBroker(String broker) {
		Broker = broker;
	}

	public void setFieldtype(String fieldtype) {
		Fieldtype = fieldtype;
	}

	public void setToken(String token) {
		Token = token;
	}

	public void setUserid(String userid) {
		Userid = userid;
	}

	public void setValidationtype(String validationtype) {
		Validationtype = validationtype;
	}
	
}
