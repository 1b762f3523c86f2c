package ttl.android.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

	public static BigDecimal div(BigDecimal a, BigDecimal b) {
		// The default scale is 2 with half-up rounding, so 10 divided by 3 gives 3.33.
		return div(a, b, 2);
	}

	/**
	 * Divides a by b; returns 0 when b is null or zero.
	 *
	 * @param a
	 *            dividend, null is treated as 0
	 * @param b
	 *            divisor
	 * @param scale
	 *            scale of the result, rounded half up
	 * @return the quotient
	 */
	public static BigDecimal div(BigDecimal a, BigDecimal b, int scale) {
		if (a == null)
			a = BigDecimal.ZERO;

		// compareTo is used rather than equals, so 0.00 also counts as a zero divisor.
		if (b == null || b.compareTo(BigDecimal.ZERO) == 0) {
			// This zero has scale 0, not the requested scale.
			return new BigDecimal(0);
		}

		return a.divide(b, scale, RoundingMode.HALF_UP);
	}

	public static BigDecimal add(BigDecimal a, BigDecimal b) {
		if (a == null) {
			a = BigDecimal.ZERO;
		}
		if (b == null) {
			b = BigDecimal.ZERO;
		}

		return a.add(b);
	}

	public static boolean isGreaterZero(BigDecimal decVal) {
		if (decVal == null) {
			// A null value is not treated as greater than zero.
			return false;
		}
		return BigDecimal.ZERO.compareTo(decVal) < 0;
	}

	public static boolean isZero(BigDecimal decVal) {
		if (decVal == null) {
			// Unlike add, sub and mul, a null value here is not treated as zero.
			return false;
		}
		return decVal.compareTo(BigDecimal.ZERO) == 0;
	}

	public static BigDecimal mul(BigDecimal a, BigDecimal b) {
		if (a == null)
			a = BigDecimal.ZERO;
		if (b == null)
			b = BigDecimal.ZERO;

		return a.multiply(b);
	}

	public static BigDecimal scale(BigDecimal a, int scale) {
		if (a == null)
			return BigDecimal.ZERO;
		// For example, 2.345 at scale 2 becomes 2.35.
		return a.setScale(scale, RoundingMode.HALF_UP);
	}

	public static BigDecimal sub(BigDecimal a, BigDecimal b) {
		if (a == null)
			a = BigDecimal.ZERO;
		if (b == null)
			b = BigDecimal.ZERO;
		return a.subtract(b);
	}
}
