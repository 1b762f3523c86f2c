/*
 * Sign and ordering tests on BigDecimal values, with String overloads that parse through
 * Utils.parseBigDecimal and then delegate. Only isLessEqualZero and isEqualZero treat null as
 * zero. The other comparisons call compareTo on src directly, so a null src throws
 * NullPointerException.
 */
package ttl.android.utility;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;

public class CompareToUtil {

    public static boolean isLessEqualZero(String input) {
        return isLessEqualZero(Utils.parseBigDecimal(input));
    }

    public static boolean isSrcEZeroAndLTarget(String src, String target) {
        return isSrcEZeroAndLTarget(Utils.parseBigDecimal(src), Utils.parseBigDecimal(target));
    }

    public static boolean isLessEqualZero(BigDecimal bigdecInput) {
        if (bigdecInput == null) {
            bigdecInput = new BigDecimal(0);
    }
        return (bigdecInput.compareTo(BigDecimal.ZERO) == 0 || bigdecInput.compareTo(BigDecimal.ZERO) < 0);
    }

    public static boolean isSrcEZeroAndLTarget(String src, BigDecimal target) {
        return isSrcEZeroAndLTarget(Utils.parseBigDecimal(src), target);
    }

    /**
     * True when src is zero or below target, e.g. src 0 with target -5, or src 3 with target 5;
     * src 5 with target 5 is false. A null target throws only when src is not zero.
     */
    public static boolean isSrcEZeroAndLTarget(BigDecimal src, BigDecimal target) {
        return (src.compareTo(BigDecimal.ZERO) == 0 || src.compareTo(target) < 0);
    }

    public static boolean isEqualZero(BigDecimal input) {
        if (input == null) {
            input = new BigDecimal(0);
    }
        return input.compareTo(BigDecimal.ZERO) == 0;
    }

    public static boolean isGreaterThan(BigDecimal src, BigDecimal target) {
        if (src.compareTo(target) > 0) {
            return true;
        }

        return false;
    }
}
