/*
 * Holds an RSA public key (modulus and exponent) and a 16-byte random key, and produces two
 * results from them. buildPinBlock encrypts the random key under RSA through encryptToHex and
 * RsaBlockPadder. mac and encryptHex compute a 4-byte CBC MAC of data under that same key.
 * randomize fills the random key. A key pair must be set through setKeyHex or setKeyParts first;
 * otherwise buildPinBlock and getKeySize throw WPException.
 */
package com.valravel.webpin.crypto;

import java.math.BigInteger;

public class PinEncryptor {

    public static final int PAD_ZERO = 0;
    public static final int PAD_ONES = 1;
    public static final int PAD_RANDOM = 2;

    /**
     * Eight zero bytes, used both as the CBC starting vector and as the second field of the RSA
     * payload.
     */
    private static byte[] zeroIv;
    protected BigInteger modulus;
    protected BigInteger exponent;
    protected byte[] randomKey;

    static {
        zeroIv = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    }

    public PinEncryptor() {
        this.modulus = null;
        this.exponent = null;
        this.randomKey = new byte[16];
    }

    /**
     * Chains data through BlockCipher2 in CBC mode, eight bytes at a time, and returns the first
     * four bytes of the last output block. data length must be a multiple of 8. The cipher is
     * switched to final mode just before the last block. For empty data the loop never runs, and
     * the result comes from the untouched chunk array.
     */
    private byte[] computeMac(byte[] key, byte[] iv, byte[] data) {
        BlockCipher2 cipher = new BlockCipher2(key);
        CbcMode cbc = new CbcMode(cipher);
        byte[] chunk = new byte[8];
        int finalOffset = data.length - 8;
        cbc.init(iv);
        for (int off = 0; off < data.length; off += 8) {
            if (off == finalOffset) {
                cipher.setFinal(true);
            }
            cbc.processBlock(data, off, chunk, 0);
        }
        byte[] out = new byte[4];
        ByteArrays.copy(chunk, 0, out, 0, 4);
        cipher.reset();
        cbc.reset();
        // The working block is wiped after the MAC bytes are copied out, so no intermediate cipher
        // output remains in it.
        ByteArrays.wipe(chunk);
        return out;
    }

    public static String encryptToHex(BigInteger modulus, BigInteger exponent, int padType, byte[] wrappedKey, byte[] mac) throws WPException {
        if (modulus == null || exponent == null) {
            throw new WPException(30, xorText(""));
        }
        // Modulus size in bytes: a 1024-bit modulus gives (1024 + 1) / 8 = 128. The hex result is
        // padded to twice this length.
        int blockSize = (modulus.bitLength() + 1) / 8;
        // Builds a DER-style SEQUENCE (tag 48) of two OCTET STRINGs (tag 4) holding wrappedKey and
        // then mac. The 14 extra bytes are six header bytes plus eight for mac, so mac must be 8
        // bytes long; a 16-byte key gives 30 bytes with inner[1] = 28. Each length is a single
        // byte.
        byte[] inner = new byte[14 + wrappedKey.length];
        inner[0] = 48;
        inner[1] = (byte) (inner.length - 2);
        inner[2] = 4;
        inner[3] = (byte) wrappedKey.length;
        ByteArrays.copy(wrappedKey, 0, inner, 4, wrappedKey.length);
        inner[4 + wrappedKey.length] = 4;
        inner[5 + wrappedKey.length] = (byte) mac.length;
        ByteArrays.copy(mac, 0, inner, 6 + wrappedKey.length, mac.length);
        byte[] paddedBlock = RsaBlockPadder.buildBlock(padType, blockSize, inner);
        // The padded block starts with a zero byte, so BigInteger reads it as non-negative.
        BigInteger number = new BigInteger(paddedBlock);
        ByteArrays.wipe(paddedBlock);
        ByteArrays.wipe(inner);
        // toString(16) drops leading zeros; the loop restores them so the string has at least
        // blockSize * 2 characters.
        String hex = number.modPow(exponent, modulus).abs().toString(16).toUpperCase();
        while (hex.length() < blockSize * 2) {
            hex = "0".concat(hex);
        }
        return hex;
    }

    // Decodes an obfuscated string literal with a repeating five-value XOR key.
    private static String xorText(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String encryptHex(byte[] data) throws WPException {
        return HexCodec.encode(mac(data)).toUpperCase();
    }

    public String buildPinBlock() throws WPException {
        // Type 2 selects random non-zero filler in RsaBlockPadder; the MAC field is the eight-byte
        // zero block.
        return encryptToHex(this.modulus, this.exponent, 2, this.randomKey, zeroIv);
    }

    protected byte[] padDefault(byte[] data) {
        return padBlock(data, 0);
    }

    /**
     * Redraws the whole key until KeyValidator accepts it. Parity is set before the check, so the
     * tested bytes are exactly the bytes kept.
     */
    public void randomize() {
        boolean ok = false;
        while (!ok) {
            EntropyPool.nextBytes(this.randomKey);
            KeyValidator.setParity(this.randomKey);
            if (!KeyValidator.isWeakKey(this.randomKey)) {
                ok = true;
            }
        }
    }

    public byte[] mac(byte[] data) throws WPException {
        if (this.randomKey == null) {
            throw new WPException(22, xorText(""));
        }
        // data is zero-padded to a multiple of 8 first, as computeMac requires.
        return computeMac(this.randomKey, zeroIv, padDefault(data));
    }

    public BigInteger[] getKeyComponents() throws WPException {
        if ((this.modulus == null) || (this.exponent == null)) {
            throw new WPException(30, xorText(""));
        }
        return new BigInteger[]{this.modulus, this.exponent};
    }

    public void addSeed(String seed) {
        EntropyPool.addEntropy(seed.getBytes());
    }

    public void setKeyHex(String hexModulus, String hexExponent) {
        this.modulus = new BigInteger(hexModulus, 16);
        this.exponent = new BigInteger(hexExponent, 16);
    }

    public void setKeyParts(BigInteger m, BigInteger e) {
        this.modulus = m;
        this.exponent = e;
    }


    // Pads to a multiple of 8 bytes: 1 = pad-length bytes, 0 = zero bytes, otherwise random bytes.
    protected byte[] padBlock(byte[] data, int pad) {
        // & 7 gives the remainder modulo 8; when it is zero, the same array is returned, not a
        // copy. Example: 13 bytes give rem 5 and a 16-byte result with three pad bytes, each of
        // value 3 in mode 1.
        int rem = data.length & 7;
        if (rem == 0) {
            return data;
        }
        byte[] out = new byte[data.length + (8 - rem)];
        ByteArrays.copy(data, 0, out, 0, data.length);
        if (pad == 1) {
            ByteArrays.fill(out, data.length, (byte) (8 - rem), out.length - data.length);
            return out;
        }
        if (pad == 0) {
            ByteArrays.fill(out, data.length, (byte) 0, out.length - data.length);
            return out;
        }
        // Any pad value other than 0 or 1 fills the tail from EntropyPool.
        EntropyPool.nextBytes(out, data.length, out.length - data.length);
        return out;
    }

    public int getKeySize() throws WPException {
        if(this.modulus == null){
            throw new WPException(30, xorText(""));
        }        
        // Same size formula as encryptToHex, so this equals the byte length of its block.
        return (this.modulus.bitLength() + 1) / 8;
    }

    public void clearRandomKey() {
        if (this.randomKey != null) {
            ByteArrays.wipe(this.randomKey);
        }
    }

    @Override
    protected void finalize() {
        // Wipes the random key when the object is collected; any Throwable from the superclass
        // finalizer is discarded.
        clearRandomKey();
        try {
            super.finalize();
        } catch (Throwable cause) {
        }
    }
}
