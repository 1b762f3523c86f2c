/*
 * Simple XML bean for setting up a price alert. It has fourteen optional string elements, all in
 * the same namespace, with a plain getter and setter for each. Every value, including date-like or
 * numeric ones, is kept as an unchecked string, so formatting and validation belong to the caller.
 */
package ttl.android.winvest.api.mds.aastock.model.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

public class AAStockPriceAlertSetupReqCType extends BaseRequsetCType {
	
	/**
	 * This class has its own serialVersionUID, unlike the other request types shown, which share
	 * one value.
	 */
	private static final long serialVersionUID = 1995047537944423002L;

	/**
	 * Each element name is the field name in lower case (Alert_type_id becomes alert_type_id).
	 * Because the name attribute sets the wire name, renaming the field alone does not change the
	 * XML.
	 */
	@Element(required = false, name = "action")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Action;
	
	@Element(required = false, name = "alert_type_id")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Alert_type_id;
	
	@Element(required = false, name = "alert_value")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Alert_value;
	
	@Element(required = false, name = "broker")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Broker;
	
	@Element(required = false, name = "delivery_type")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Delivery_type;
	
	@Element(required = false, name = "direction")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Direction;
	
	@Element(required = false, name = "enc_key")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Enc_key;
	
	@Element(required = false, name = "exch_id")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Exch_id;
	
	/**
	 * Stored exactly as given: no date parsing or format check happens here.
	 */
	@Element(required = false, name = "exp_date")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Exp_date;
	
	/**
	 * Written as the element "id". The field name Id does not affect the wire name.
	 */
	@Element(required = false, name = "id")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Id;
	
	@Element(required = false, name = "login_id")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Login_id;
	
	@Element(required = false, name = "pdt_id")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Pdt_id;
	
	@Element(required = false, name = "symbol")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Symbol;
	
	/**
	 * Like every element here, it is optional, so a null value is simply left out when serialized.
	 */
	@Element(required = false, name = "validationtype")
	@Namespace(reference = "http://ws.quotes.example/")
	protected String Validationtype;

	public String getAction() {
		return Action;
	}

	public String getAlert_type_id() {
		return Alert_type_id;
	}

	public String getAlert_value() {
		return Alert_value;
	}

	public String getBroker() {
		return Broker;
	}

	public String getDelivery_type() {
		return Delivery_type;
	}

	public String getDirection() {
		return Direction;
	}

	public String getEnc_key() {
		return Enc_key;
	}

	public String getExch_id() {
		return Exch_id;
	}

	public String getExp_date() {
		return Exp_date;
	}

	public String getId() {
		return Id;
	}

	public String getLogin_id() {
		return Login_id;
	}

	public String getPdt_id() {
		return Pdt_id;
	}

	public String getSymbol() {
		return Symbol;
	}

	public String getValidationtype() {
		return Validationtype;
	}

	public void setAction(String action) {
		Action = action;
	}

	public void setAlert_type_id(String alert_type_id) {
		Alert_type_id = alert_type_id;
	}

	public void setAlert_value(String alert_value) {
		Alert_value = alert_value;
	}

	public void setBroker(String broker) {
		Broker = broker;
	}

	public void setDelivery_type(String delivery_type) {
		Delivery_type = delivery_type;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}

	public void setEnc_key(String enc_key) {
		Enc_key = enc_key;
	}

	public void setExch_id(String exch_id) {
		Exch_id = exch_id;
	}

	public void setExp_date(String exp_date) {
		Exp_date = exp_date;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLogin_id(String login_id) {
		Login_id = login_id;
	}

	public void setPdt_id(String pdt_id) {
		Pdt_id = pdt_id;
	}

	public void setSymbol(String symbol) {
		Symbol = symbol;
	}

	public void setValidationtype(String validationtype) {
		Validationtype = validationtype;
	}

}
