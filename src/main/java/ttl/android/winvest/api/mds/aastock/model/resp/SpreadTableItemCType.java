/*
 * Holds one queue level of the bid/ask table as a volume, broker count and price that are set only
 * in the constructor, and orders levels by price alone, so sorting a list of these puts the lowest
 * price first.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * SpreadTable queueItem 的CType
 * 
 * 
 */
public class SpreadTableItemCType implements Comparable<SpreadTableItemCType>,
		Serializable {
	
	private static final long serialVersionUID = -9006004434180588899L;
	
	private BigDecimal volume;
	private BigDecimal brokerQueued;
	private BigDecimal price;
	
	@Override
	public int compareTo(SpreadTableItemCType another) {
		// BigDecimal.compareTo ignores scale, so prices 1.50 and 1.5 compare equal; both items
		// must have a non-null price or this throws NullPointerException.
		return this.price.compareTo(another.getPrice());
	}

	public SpreadTableItemCType(BigDecimal volume, BigDecimal brokerQueued,
			BigDecimal price) {
		super();
		this.volume = volume;
		this.brokerQueued = brokerQueued;
		this.price = price;
	}

	/**
	 * @return the brokerQueued
	 */
	public BigDecimal getBrokerQueued() {
		return brokerQueued;
	}

	/**
	 * @return the price
	 */
	public BigDecimal getPrice() {
		return price;
	}

	/**
	 * @return the volume
	 */
	public BigDecimal getVolume() {
		return volume;
	}

}
