/*
 * Encrypts padded PIN data in 8-byte blocks under a 16-byte key and an 8-byte IV, either chaining
 * the blocks (mode 2) or encrypting each block on its own (mode 1). randomize must run before
 * buildPinBlock. randomize creates the RandomSource, passes key, iv and the inherited randomKey
 * through it until neither key is weak, and buildPinBlock then asks that same source for a hex
 * modular exponentiation under the inherited modulus and exponent. encryptBytes pads its input
 * with the inherited padBlock and hands the result to cipherBlocks. clearRandomKey wipes all three
 * arrays in place, and finalize calls it.
 */
package com.valravel.webpin.pin;

import com.valravel.webpin.crypto.BlockCipher;
import com.valravel.webpin.crypto.ByteArrays;
import com.valravel.webpin.crypto.CbcMode;
import com.valravel.webpin.crypto.HexCodec;
import com.valravel.webpin.crypto.KeyValidator;
import com.valravel.webpin.crypto.PinEncryptor;
import com.valravel.webpin.crypto.WPException;

public class DistinguishedNameParser extends PinEncryptor {
    /**
     * isValidMode accepts only these two values; encryptBytes rejects any other value with code
     * 42.
     */
    public static final int MODE_CBC = 2;
    public static final int MODE_ECB = 1;
    /**
     * setIv copies into this array rather than replacing it, so the reference getIv returns keeps
     * seeing later changes.
     */
    private byte[] iv;
    private byte[] key;
    /**
     * Stays null until randomize runs, so buildPinBlock depends on randomize having been called
     * first.
     */
    private RandomSource random;

    /**
     * Walks the input in 8-byte steps, so the input length is expected to be a multiple of 8; the
     * output array has the same length as the input.
     */
    private byte[] cipherBlocks(byte[] keyBytes, byte[] ivBytes, byte[] input, int mode) {
        boolean stop = WPException.breakFlag;
        BlockCipher cipher = new BlockCipher(keyBytes);
        int length = input.length;
        byte[] output = new byte[length];
        int i = 0;
        // Mode 2 chains the blocks through CbcMode, seeded with ivBytes; any other mode value
        // falls through to the independent per-block loop below.
        if (mode == MODE_CBC) {
            CbcMode cbc = new CbcMode(cipher);
            cbc.setIv(ivBytes);
            int pos = 0;
            while (pos < length) {
                cbc.processBlock(input, pos, output, pos);
                pos += 8;
                if (stop) {
                    break;
                }
            }
            // Resets the chaining state and the cipher before returning, so no state carries over
            // into the next call.
            cbc.reset();
            if (!stop) {
                cipher.reset();
                return output;
            }
        }
        while (i < length) {
            cipher.processBlock(input, i, output, i);
            i += 8;
            if (stop) {
                break;
            }
        }
        cipher.reset();
        return output;
    }

    public String encryptHex(byte[] rawPin, int mode, int iterations) throws WPException {
        return HexCodec.toHex(encryptBytes(rawPin, mode, iterations)).toUpperCase();
    }

    @Override
    public String buildPinBlock() throws WPException {
        // With a modulus set, the result comes from the RandomSource built in randomize, so a null
        // random here means randomize was never called.
        if (this.modulus != null) {
            return this.random.modPowHex(this.modulus, this.exponent);
        }
        // Without a modulus there is nothing to exponentiate under, so the call fails with code
        // 30.
        String str = "";
        throw new WPException(30, unmask(str));
    }

    @Override
    public void randomize() {
        // A new source on every call means a fresh 48-byte seed, so each randomize starts a new
        // state stream.
        this.random = new RandomSource((byte) 1);
        boolean done = false;
        // Regenerate until neither key is weak.
        while (!done) {
            // Each call continues in the source's state stream: with a fresh source, key takes 16
            // of the first 20-byte block, and iv takes the remaining 4 plus 4 from a second block.
            this.random.addEntropy(this.key);
            this.random.addEntropy(this.iv);
            this.random.addEntropy(this.randomKey);
            KeyValidator.setParity(this.key);
            KeyValidator.setParity(this.randomKey);
            // On a weak key the loop repeats; the source's offsets have moved on, so each pass
            // reads further along its state stream.
            if (KeyValidator.isWeakKey(this.key) || KeyValidator.isWeakKey(this.randomKey)) {
                continue;
            }
            if (WPException.breakFlag) {
                break;
            }
            done = true;
        }
    }

    /**
     * The arrays start zeroed; key and iv hold meaningful values only after randomize or setIv.
     */
    public DistinguishedNameParser() {
        this.key = new byte[16];
        this.iv = new byte[8];
        this.random = null;
    }

    public byte[] encryptBytes(byte[] rawPin, int mode, int iterations) throws WPException {
        // Failures use distinct codes: 22 for a missing key and 42 for a mode other than 1 or 2.
        if (this.key == null) {
            String str = "";
            throw new WPException(22, unmask(str));
        } else if (isValidMode(mode)) {
            // padBlock turns rawPin and iterations into the block-aligned buffer that cipherBlocks
            // expects.
            return cipherBlocks(this.key, this.iv, padBlock(rawPin, iterations), mode);
        } else {
            String str2 = "";
            throw new WPException(42, unmask(str2));
        }
    }

    public byte[] getIv() {
        return this.iv;
    }

    public boolean isValidMode(int mode) {
        return mode > 0 && mode < 3;
    }

    // Decodes a masked string constant.
    private static String unmask(String str) {
        // XORs each character with one of five values, chosen by its position modulo 5, so the
        // same call applied twice returns the input.
        char[] c = str.toCharArray();
        int l = c.length;
        int i = 0;
        if (i < l) {
            do {
                int j = i;
                while (true) {
                    int m = j % 5;
                    c[i] = (char) (c[i] ^ (m != 0 ? m != 1 ? m != 2 ? m != 3 ? 63 : 12 : 115 : 104 : 98));
                    j++;
                    if (l != 0) {
                        break;
                    }
                    i = l;
                }
                i = j;
            } while (i < l);
        }
        return new String(c);
    }

    public void setIv(byte[] newIv) throws WPException {
        // Exactly 8 bytes, one cipher block, are required; null or any other length fails with
        // code 50.
        if (newIv == null || newIv.length != 8) {
            String str = "";
            throw new WPException(50, unmask(str));
        }
        ByteArrays.copy(newIv, this.iv);
    }

    @Override
    public void clearRandomKey() {
        // Wipes in place, so the arrays stay allocated and any later encryption uses the wiped
        // contents.
        byte[] randomKeyBytes = this.randomKey;
        if (randomKeyBytes != null) {
            ByteArrays.wipe(randomKeyBytes);
        }
        byte[] keyBytes = this.key;
        if (keyBytes != null) {
            ByteArrays.wipe(keyBytes);
        }
        byte[] ivBytes = this.iv;
        if (ivBytes != null) {
            ByteArrays.wipe(ivBytes);
        }
    }

    @Override
    protected void finalize() {
        clearRandomKey();
        try {
            // Any Throwable from the superclass finalizer is discarded, so the wipe above is not
            // undone by an error.
            super.finalize();
        } catch (Throwable th) {
        }
    }
}
