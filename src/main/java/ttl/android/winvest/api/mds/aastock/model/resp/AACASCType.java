/*
 * Holds the price band and order-imbalance figures of a CAS element as text, exposed only through
 * getters with no setters, so values can arrive only by deserialization. The strict = false on the
 * root lets unknown child elements be skipped instead of failing the read.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "CAS", strict = false)
public class AACASCType implements Serializable {

	private static final long serialVersionUID = -1582620937827180811L;
	
	private String referencePrice;
	
	private String lowerPrice;
	
	private String upperPrice;
	
	private String orderImbalanceDirection;
	
	/**
	 * Like the other four figures, this stays null until a reader fills it; callers must handle
	 * null.
	 */
	private String orderImbalanceQuantity;

	/**
	 * @return the lowerPrice
	 */
	public String getLowerPrice() {
		return lowerPrice;
	}

	/**
	 * @return the orderImbalanceDirection
	 */
	public String getOrderImbalanceDirection() {
		return orderImbalanceDirection;
	}

	/**
	 * @return the orderImbalanceQuantity
	 */
	public String getOrderImbalanceQuantity() {
		return orderImbalanceQuantity;
	}

	/**
	 * @return the referencePrice
	 */
	public String getReferencePrice() {
		return referencePrice;
	}

	/**
	 * @return the upperPrice
	 */
	public String getUpperPrice() {
		return upperPrice;
	}
}
