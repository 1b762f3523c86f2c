/*
 * Simple XML bean for a stock quote request, with six optional string elements in one namespace:
 * broker, client level, real flag, symbol, token and user ID. There is a getter and a setter for
 * each, and every value is an unchecked string.
 */
package ttl.android.winvest.api.mds.aastock.model.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

public class AAStockQuoteReqCType extends BaseRequsetCType {

	private static final long serialVersionUID = -7948377516226129419L;

	@Element(required = false, name = "broker")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Broker;

	/**
	 * The field DataFeedClientLevel is written and read as the element "QL". The base service
	 * keeps a value of the same kind in mvDataFeedClientLevel, read from the manager.
	 */
	@Element(required = false, name = "QL")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String DataFeedClientLevel;

	/**
	 * Stored as a string, matching the real parameter that the servlets put into their query
	 * strings.
	 */
	@Element(required = false, name = "real")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Real;

	@Element(required = false, name = "symbol")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Symbol;

	@Element(required = false, name = "token")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Token;

	/**
	 * Written as the element "userid"; null when it is not set.
	 */
	@Element(required = false, name = "userid")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Userid;

	public String getBroker() {
		return Broker;
	}

	public String getDataFeedClientLevel() {
		return DataFeedClientLevel;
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

	public String getUserid() {
		return Userid;
	}

	public void setBroker(String broker) {
		Broker = broker;
	}

	public void setDataFeedClientLevel(String dataFeedClientLevel) {
		DataFeedClientLevel = dataFeedClientLevel;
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

	public void setUserid(String userid) {
		Userid = userid;
	}

}
