package ttl.android.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Lenient text conversions for values read from maps and charts.
 */
public class JTextUtils {

	/** Null, empty, blank or the text "null" (any case) counts as no value. */
	public static boolean isNull(String value) {
		return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
	}

	/** "true", "Y", "yes" and "1" (any case) are true; everything else is false. */
	public static boolean toBoolean(String value) {
		if (isNull(value)) {
			return false;
		}
		String v = value.trim();
		return "true".equalsIgnoreCase(v) || "Y".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v) || "1".equals(v);
	}

	/** The integer value, ignoring a decimal part; 0 when the text is no number. */
	public static int toInt(String value) {
		if (isNull(value)) {
			return 0;
		}
		try {
			return new BigDecimal(value.trim()).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The number rounded half up to the given decimals, as plain text; "0" when it is no number. */
	public static String getFloat(String value, int decimals) {
		if (isNull(value)) {
			return BigDecimal.ZERO.setScale(decimals).toPlainString();
		}
		try {
			return new BigDecimal(value.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO.setScale(decimals).toPlainString();
		}
	}
}
