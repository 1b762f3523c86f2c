/*
 * Produces pseudo-random bytes by hashing a per-instance seed with SHA-1, and separately builds a
 * padded block from the same seed for modular exponentiation in modPowHex. The seed is 50 bytes: a
 * fixed 1, the type byte, then 48 bytes from EntropyPool. refill creates 20-byte state blocks,
 * each from a new counter tag, and mix walks through them. Successive addEntropy calls therefore
 * continue where the previous call stopped instead of starting over.
 */
package com.valravel.webpin.pin;

import com.valravel.webpin.crypto.ByteArrays;
import com.valravel.webpin.crypto.EntropyPool;
import com.valravel.webpin.crypto.KeyboardMessageHandler;
import com.valravel.webpin.crypto.RsaBlockPadder;
import com.valravel.webpin.crypto.Sha1Digest;
import com.valravel.webpin.crypto.WPException;

import java.math.BigInteger;

public class RandomSource {
    public static final byte TYPE_1 = 1;
    public static final byte TYPE_2 = 2;
    public static final byte TYPE_3 = 3;
    public static final byte TYPE_4 = 4;
    /**
     * available counts the unused bytes of state, and stateOffset is the index of the next unused
     * byte.
     */
    private int available;
    private int blockCounter;
    private byte[] seed;
    private byte[] state;
    private int stateOffset;
    /**
     * Starts at 'A'; refill number n hashes n copies of the current tag, so the first refill
     * hashes one 'A' and the second two 'B' bytes.
     */
    private char tagCounter;

    public String modPowHex(BigInteger modulus, BigInteger exponent) {
        boolean stop = WPException.breakFlag;
        // For a 1024-bit modulus, keyLen is 1025 / 8 = 128 bytes, which gives 256 hex digits.
        int keyLen = (modulus.bitLength() + 1) / 8;
        // The padded block is read as a two's-complement BigInteger, and abs keeps the hex string
        // free of a minus sign.
        String hex = new BigInteger(RsaBlockPadder.buildBlock(2, keyLen, this.seed)).modPow(exponent, modulus).abs().toString(16).toUpperCase();
        // Leading zeros lost by toString are restored so the result is always 2 * keyLen
        // characters long.
        while (hex.length() < keyLen * 2) {
            hex = "0".concat(hex);
            if (stop) {
                break;
            }
        }
        if (ByteArrays.stateFlag) {
            WPException.breakFlag = !stop;
        }
        return hex;
    }

    public RandomSource() {
        this((byte) 1);
    }

    public RandomSource(byte randomtype) {
        boolean stop = WPException.breakFlag;
        this.state = new byte[20];
        // With available at zero, the first mix triggers a refill before any state byte is used.
        this.available = 0;
        this.stateOffset = 0;
        this.tagCounter = 'A';
        this.blockCounter = 1;
        this.seed = new byte[50];
        this.seed[0] = 1;
        this.seed[1] = randomtype;
        EntropyPool.nextBytes(this.seed, 2, 48);
        ByteArrays.stateFlag ^= stop;
    }

    public void addEntropy(byte[] key) {
        mix(key);
    }

    // Derives the next state block from the counter tag and the seed.
    private void refill() {
        byte[] oldState = this.state;
        // The length is taken from the old state array, which is 20 bytes, the same as the SHA-1
        // digest that replaces it.
        this.available = oldState.length;
        this.stateOffset = 0;
        byte[] rc = new byte[this.blockCounter];
        ByteArrays.wipe(oldState);
        ByteArrays.fill(rc, (byte) this.tagCounter);
        KeyboardMessageHandler h = new Sha1Digest();
        h.update(rc);
        h.update(this.seed);
        this.state = h.digest();
        this.blockCounter++;
        this.tagCounter++;
        ByteArrays.wipe(rc);
    }

    /**
     * Spans block boundaries: with 4 bytes left and an 8-byte request, it uses those 4, refills,
     * then uses 4 from the new block.
     */
    private void mix(byte[] key) {
        int keyoffset = 0;
        int keylen = key.length;
        while (keylen > 0) {
            if (this.available <= 0) {
                refill();
            }
            int subkey_len = keylen > this.available ? this.available : keylen;
            ByteArrays.copyRange(this.state, this.stateOffset, key, keyoffset, subkey_len);
            this.stateOffset += subkey_len;
            keyoffset += subkey_len;
            keylen -= subkey_len;
            this.available -= subkey_len;
            if (WPException.breakFlag) {
                return;
            }
        }
    }
}
