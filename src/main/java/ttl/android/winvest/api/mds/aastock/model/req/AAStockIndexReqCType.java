/*
 * Simple XML bean of eight optional string elements for an index query, all in the same namespace,
 * with a getter and a setter for each. The elements match the query parameters that
 * HksMobileIndexEnquiryServlet builds: broker, encoding, symbol, format, real, and the errtype,
 * validationtype and token trio. That servlet creates one of these but sets none of its fields.
 */
package ttl.android.winvest.api.mds.aastock.model.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

public class AAStockIndexReqCType extends BaseRequsetCType {

	/**
	 * A fixed serialVersionUID keeps the serialized form stable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -7948377516226129419L;
	/**
	 * With required set to false, a missing element deserializes to null and is not an error. The
	 * name attribute, not the field name, sets the element name on the wire.
	 */
	@Element(required = false, name="broker")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Broker;
	
	@Element(required = false, name="encoding")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Encoding;
	
	/**
	 * Errtype, Token and Validationtype match the three parameters the index servlet appends only
	 * when real is not "1".
	 */
	@Element(required = false, name="errtype")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Errtype;
	
	@Element(required = false, name="format")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Format;
	
	@Element(required = false, name="real")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Real;
	
	/**
	 * In the servlet's query string, several symbols are sent as one comma-separated value.
	 */
	@Element(required = false, name="symbol")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Symbol;
	
	@Element(required = false, name="token")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Token;
	
	@Element(required = false, name="validationtype")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Validationtype;

	public String getBroker() {
		return Broker;
	}

	public String getEncoding() {
		return Encoding;
	}

	public String getErrtype() {
		return Errtype;
	}

	public String getFormat() {
		return Format;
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

	public String getValidationtype() {
		return Validationtype;
	}

	public void setBroker(String broker) {
		Broker = broker;
	}

	public void setEncoding(String encoding) {
		Encoding = encoding;
	}

	public void setErrtype(String errtype) {
		Errtype = errtype;
	}

	public void setFormat(String format) {
		Format = format;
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

	public void setValidationtype(String validationtype) {
		Validationtype = validationtype;
	}

}
