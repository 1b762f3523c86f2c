package com.valravel.webpin.crypto;

/*
	DES key checks: odd parity for each key byte, and the weak and semi-weak keys.
*/
public class KeyValidator {

    private static final String[] WEAK_KEYS = {
        "0101010101010101", "FEFEFEFEFEFEFEFE", "E0E0E0E0F1F1F1F1", "1F1F1F1F0E0E0E0E",
        "011F011F010E010E", "1F011F010E010E01", "01E001E001F101F1", "E001E001F101F101",
        "01FE01FE01FE01FE", "FE01FE01FE01FE01", "1FE01FE00EF10EF1", "E01FE01FF10EF10E",
        "1FFE1FFE0EFE0EFE", "FE1FFE1FFE0EFE0E", "E0FEE0FEF1FEF1FE", "FEE0FEE0FEF1FEF1"
    };

    // Sets the low bit of each byte so that every byte has an odd number of one bits.
    public static void setParity(byte[] key) {
        for (int i = 0; i < key.length; i++) {
            int b = key[i] & 254;
            key[i] = (byte) (b | ((Integer.bitCount(b) & 1) ^ 1));
        }
    }

    // True when any 8-byte part of the key is a weak or semi-weak DES key.
    public static boolean isWeakKey(byte[] key) {
        for (int off = 0; off + 8 <= key.length; off += 8) {
            byte[] part = new byte[8];
            ByteArrays.copy(key, off, part, 0, 8);
            String hex = HexCodec.toHex(part).toUpperCase();
            ByteArrays.wipe(part);
            for (String weak : WEAK_KEYS) {
                if (weak.equals(hex)) {
                    return true;
                }
            }
        }
        return false;
    }
}
