package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.math.BigDecimal;

public class MdsBidAskQueueResp implements Serializable,
		Comparable<MdsBidAskQueueResp> {

	private BigDecimal volume;
	private BigDecimal brokerQueued;
	private BigDecimal price;

	/**
	 * Orders by price alone. Two entries with equal prices compare as 0 whatever their volumes,
	 * and 1.0 equals 1.00. Both prices must be set, or this throws NullPointerException.
	 */
	@Override
	public int compareTo(MdsBidAskQueueResp obj) {
		return this.price.compareTo(obj.getPrice());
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

	/**
	 * @param brokerQueued
	 *            the brokerQueued to set
	 */
	public void setBrokerQueued(BigDecimal brokerQueued) {
		this.brokerQueued = brokerQueued;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * @param volume
	 *            the volume to set
	 */
	public void setVolume(BigDecimal volume) {
		this.volume = volume;
	}

}
