/*
 * Simple XML bean for a news request, with five optional string elements in one namespace: broker,
 * name, real, symbol and token. There is a getter and a setter for each, and nothing is validated
 * or defaulted.
 */
package ttl.android.winvest.api.mds.aastock.model.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

public class AAStockNewsReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -7948377516226129419L;
	
	@Element(required = false, name = "broker")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Broker;
	
	/**
	 * Stored as the element "name". Missing values stay null because the element is optional.
	 */
	@Element(required = false, name = "name")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Name;
	
	@Element(required = false, name = "real")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Real;
	
	/**
	 * Plain text: whether this holds one symbol or several is left to the caller, since nothing
	 * here splits or checks it.
	 */
	@Element(required = false, name = "symbol")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Symbol;
	
	@Element(required = false, name = "token")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Token;
	
	public String getBroker() {
		return Broker;
	}
	public String getName() {
		return Name;
	}
	public String getReal() {
		return Real;
	}
	public String getSymbol() {
		return Symbol;
	}
	public String getToken() {
		return Token;
	}
	public void setBroker(String broker) {
		Broker = broker;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setReal(String real) {
		Real = real;
	}
	public void setSymbol(String symbol) {
		Symbol = symbol;
	}
	public void setToken(String token) {
		Token = token;
	}

}
