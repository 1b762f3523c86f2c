/*
 * Checks RegularUtils' email, digits-only and IP address tests on inputs they must accept and
 * inputs they must refuse.
 */
package com.welnerix.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegularUtilsTest {

    @Test
    public void checksEmailsDigitsAndIpAddresses() {
        assertTrue(RegularUtils.isEmail("first.last+tag@mail.example.com"));
        // A domain with no dot is refused, and null returns false instead of throwing.
        assertFalse(RegularUtils.isEmail("first.last@localhost"));
        assertFalse(RegularUtils.isEmail(null));

        assertTrue(RegularUtils.isNumOnly("0070"));
        assertFalse(RegularUtils.isNumOnly("-70"));
        // A minus sign is not a digit, and an empty string also fails.
        assertFalse(RegularUtils.isNumOnly(""));

        assertTrue(RegularUtils.verifyAsIpAddress("192.168.0.255"));
        // 256 exceeds the largest octet, 255. IPv6 in short form passes, but a host name does not.
        assertFalse(RegularUtils.verifyAsIpAddress("192.168.0.256"));
        assertTrue(RegularUtils.verifyAsIpAddress("fe80::1"));
        assertFalse(RegularUtils.verifyAsIpAddress("quote.example.com"));
    }
}
