/*
 * Pins Utils' number formatting, number parsing and string masking to exact expected strings,
 * including the edge cases of sign, zero divisor, minimum int and null input.
 */
package com.welnerix.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void fractionToDecimalPutsTheRepeatingDigitsInParentheses() {
        // 1/6 = 0.1666..., where only the 6 repeats. 22/7 = 3.142857142857..., where all six
        // digits repeat.
        assertEquals("0.1(6)", Utils.fractionToDecimal(1, 6));
        assertEquals("3.(142857)", Utils.fractionToDecimal(22, 7));
        assertEquals("-0.25", Utils.fractionToDecimal(1, -4));
        // Integer.MIN_VALUE cannot be negated in an int, yet it must come out whole.
        assertEquals("-2147483648", Utils.fractionToDecimal(Integer.MIN_VALUE, 1));
        assertEquals("0", Utils.fractionToDecimal(0, 0));
        assertEquals("", Utils.fractionToDecimal(1, 0));
    }

    @Test
    public void decimalToFractionReducesAndFoldsTheWholePart() {
        // 2.75 is 2 + 3/4 = 11/4, written as an improper fraction, and a whole number keeps the
        // denominator 1.
        assertEquals("11/4", Utils.decimalToFraction(2.75));
        assertEquals("-1/4", Utils.decimalToFraction(-0.25));
        assertEquals("2/1", Utils.decimalToFraction(2));
    }

    @Test
    public void smallNumbersInExponentFormKeepTheirExponentSign() {
        assertEquals(0.0001, Utils.parseDouble("1.0E-4"), 1e-12);
        assertEquals(0.0001, Utils.parseBigDecimal(0.0001).doubleValue(), 1e-12);
    }

    @Test
    public void maskStringHidesTheCharactersBeforeTheKeptTail() {
        // The third argument is how many characters are masked and the fourth how many stay at the
        // end. Here 3 are masked and 3 kept, so the first 4 show.
        assertEquals("0912***678", Utils.maskString("0912345678", "*", 3, 3));
        // a negative tail masks the last characters instead
        assertEquals("abcd**", Utils.maskString("abcdef", "*", 2, -1));
        // type 0 is an e-mail address: only the name is masked
        assertEquals("j**n@mail.com", Utils.maskString(0, "john@mail.com", "*", 2, 1));
        assertEquals("", Utils.maskString(null, "*", 2, 1));
    }

    @Test
    public void blurStringKeepsHeadAndTailByLength() {
        // Lengths 6, 10 and 16 keep 1, 4 and 6 leading characters, and always 3 trailing ones.
        assertEquals("a**def", Utils.blurString("abcdef"));
        assertEquals("0912***678", Utils.blurString("0912345678"));
        assertEquals("123456*******456", Utils.blurString("1234567890123456"));
        // Here the head of 3 and the tail of 2 are given, so the 3 characters between them are
        // masked.
        assertEquals("abc***gh", Utils.blurString("abcdefgh", true, 3, 2));
    }
}
