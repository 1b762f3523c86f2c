/*
 * Pins down BigDecimalUtil and CompareToUtil on null, zero and scale. The arithmetic treats a
 * missing operand as zero. isZero and isGreaterZero answer false for null, while isLessEqualZero
 * answers true.
 */
package ttl.android.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Money and quantity arithmetic that tolerates missing values, and the zero checks of order inputs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BigDecimalUtilTest {

    @Test
    public void divisionRoundsHalfUpAndAZeroDivisorGivesZero() {
        // assertEquals on BigDecimal compares scale too, so these pin the result at two places:
        // 10/3 = 3.333… becomes 3.33, and a null dividend gives 0.00.
        assertEquals(new BigDecimal("3.33"), BigDecimalUtil.div(BigDecimal.TEN, new BigDecimal(3)));
        assertEquals(new BigDecimal("0.00"), BigDecimalUtil.div(null, new BigDecimal(3)));
        // A zero divisor, even one written 0.00, or a null one gives zero instead of an
        // ArithmeticException.
        assertEquals(0, BigDecimalUtil.div(BigDecimal.TEN, new BigDecimal("0.00")).signum());
        assertEquals(0, BigDecimalUtil.div(BigDecimal.TEN, null).signum());
        // 2.345 lies exactly halfway, and half-up rounding gives 2.35.
        assertEquals(new BigDecimal("2.35"), BigDecimalUtil.scale(new BigDecimal("2.345"), 2));
    }

    @Test
    public void missingOperandsCountAsZeroButNotForTheSignChecks() {
        assertEquals(new BigDecimal("1.5"), BigDecimalUtil.add(null, new BigDecimal("1.5")));
        assertEquals(new BigDecimal("-1.5"), BigDecimalUtil.sub(null, new BigDecimal("1.5")));
        // null times 1.5 acts as 0 × 1.5.
        assertEquals(0, BigDecimalUtil.mul(null, new BigDecimal("1.5")).signum());
        // Here null is neither zero nor positive, unlike in the arithmetic.
        assertFalse(BigDecimalUtil.isZero(null));
        assertFalse(BigDecimalUtil.isGreaterZero(null));
        assertTrue(BigDecimalUtil.isZero(new BigDecimal("0.000")));
        assertTrue(BigDecimalUtil.isGreaterZero(new BigDecimal("0.01")));
    }

    @Test
    public void orderInputsAreCheckedAgainstZeroAndTheirLimit() {
        assertTrue(CompareToUtil.isLessEqualZero("0.00"));
        assertTrue(CompareToUtil.isLessEqualZero("-1"));
        assertFalse(CompareToUtil.isLessEqualZero("0.01"));
        // Unlike isZero, a null counts as at or below zero, so a missing order input fails this
        // check just as 0 does.
        assertTrue(CompareToUtil.isLessEqualZero((BigDecimal) null));
        assertTrue(CompareToUtil.isSrcEZeroAndLTarget("5", "10"));
        // Zero passes even though it exceeds -1, and 10 against 10 fails. As these cases show, a
        // source passes when it is zero or strictly below the target.
        assertTrue(CompareToUtil.isSrcEZeroAndLTarget("0", "-1"));
        assertFalse(CompareToUtil.isSrcEZeroAndLTarget("10", "10"));
        // 1 and 1.0 are equal in value, so neither is greater despite their different scales.
        assertFalse(CompareToUtil.isGreaterThan(BigDecimal.ONE, new BigDecimal("1.0")));
    }
}
