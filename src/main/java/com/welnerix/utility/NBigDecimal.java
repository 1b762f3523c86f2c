package com.welnerix.utility;

import java.math.BigDecimal;

/**
 * Note: When the value of <code>BigDecimal</code> is null, 
 * call of <code>BigDecimal</code> method
 * will lead to <code>NullPointerException</code>,
 * so use <code>NBigDecimal</code> instead of
 * <code>BigDecimal</code>
 *
 */
public class NBigDecimal extends BigDecimal {
	private final boolean empty;
	
	/**
	 * A null or empty string gives the value zero and marks the instance empty.
	 */
	public NBigDecimal(String val) {
		super(Utils.isNullOrEmpty(val)?"0":val);
		empty = Utils.isNullOrEmpty(val);
	}
	
	public NBigDecimal() {
		this("0");
	}
	
	public boolean isNaN() {
		return empty;
	}
	
	/**
	 * Emptiness carries through multiply only; other inherited operations treat the value as zero.
	 */
	public BigDecimal multiply(BigDecimal val) {
		return (empty)?new NBigDecimal(""):super.multiply(val);
	}
}
