/*
 * Converts bytes to and from Base32 text by streaming bits through an int buffer: encoding takes
 * in 8 bits per byte and emits 5-bit alphabet indices, and decoding does the reverse. The static
 * decode goes through the shared instance.
 */
package com.welnerix.utility;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Base32 of RFC 4648 (alphabet A-Z, 2-7). Encoding writes no "=" padding; decoding takes upper
 * or lower case and skips padding, spaces and dashes. Other characters are an
 * IllegalArgumentException.
 */
public class Base32String {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final Base32String INSTANCE = new Base32String();

    private Base32String() {
    }

    public static Base32String getInstance() {
        return INSTANCE;
    }

    public static String encode(byte[] data) {
        // Capacity is the bit count divided by 5 and rounded up: one byte gives (8 + 4) / 5 = 2
        // characters.
        StringBuilder result = new StringBuilder((data.length * 8 + 4) / 5);
        int buffer = 0;
        int bitsLeft = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xFF);
            bitsLeft += 8;
            while (bitsLeft >= 5) {
                result.append(ALPHABET.charAt((buffer >> (bitsLeft - 5)) & 0x1F));
                bitsLeft -= 5;
            }
        }
        if (bitsLeft > 0) {
            // The last 1 to 4 bits are filled with zeros on the right: byte 0xFF emits 31 ('7'),
            // then 111 becomes 11100 = 28 ('4'), giving "74".
            result.append(ALPHABET.charAt((buffer << (5 - bitsLeft)) & 0x1F));
        }
        return result.toString();
    }

    public static byte[] decode(String encoded) {
        return INSTANCE.FromBase32String(encoded);
    }

    public byte[] FromBase32String(String encoded) {
        String text = encoded.trim().replace("=", "").replace(" ", "").replace("-", "").toUpperCase(Locale.US);
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 5 / 8);
        int buffer = 0;
        int bitsLeft = 0;
        for (int i = 0; i < text.length(); i++) {
            int value = ALPHABET.indexOf(text.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("Illegal Base32 character: " + text.charAt(i));
            }
            buffer = (buffer << 5) | value;
            bitsLeft += 5;
            // Bits left over at the end are fewer than 8, being the encoder's zero fill, and are
            // dropped: "74" builds 1020 from 10 bits, writes 1020 >> 2 = 255 and drops 2.
            if (bitsLeft >= 8) {
                out.write((buffer >> (bitsLeft - 8)) & 0xFF);
                bitsLeft -= 8;
            }
        }
        return out.toByteArray();
    }
}
