/*
 * Checks Base32String against the RFC 4648 base32 vectors, with output written without '='
 * padding, and checks that decoding accepts loose input but rejects letters outside the alphabet.
 */
package com.welnerix.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base32StringTest {

    @Test
    public void encodesAndDecodesTheRfc4648Vectors() {
        String[][] vectors = {{"f", "MY"}, {"fo", "MZXQ"}, {"foo", "MZXW6"}, {"foob", "MZXW6YQ"},
                {"fooba", "MZXW6YTB"}, {"foobar", "MZXW6YTBOI"}};
        for (String[] vector : vectors) {
            assertEquals(vector[1], Base32String.encode(vector[0].getBytes()));
            assertArrayEquals(vector[0].getBytes(), Base32String.decode(vector[1]));
        }
        // lower case, padding, spaces and dashes are read too
        assertArrayEquals("foobar".getBytes(), Base32String.decode(" mzxw-6ytb oi====== "));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsCharactersOutsideTheAlphabet() {
        // '1' is not in the base32 alphabet A to Z and 2 to 7, so decoding must throw.
        Base32String.decode("MZXW1");
    }
}
