/*
 * Tests for WPProtect's PIN protection that undo each step with the standard JCA classes.
 * WPTransactTest makes a static RSA key pair, and WPProtect receives the public modulus and
 * exponent as hex. The test decrypts the wrapped key with the private key and derives the PIN key,
 * IV and MAC key from the seed. It then 3DES-decrypts the PIN blocks and recomputes the MAC with
 * WPTransactTest.retailMac. Further tests check the error numbers a WPException carries for bad
 * input, and the masked block RsaBlockPadder builds.
 */
package com.valravel.webpin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valravel.webpin.crypto.RsaBlockPadder;
import com.valravel.webpin.crypto.WPException;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

public class WPProtectTest {

    private static final String ACCOUNT = "123456789012";
    /**
     * The 12 account digits written as hex nibbles of a big-endian long, giving the bytes 00 00 12
     * 34 56 78 90 12.
     */
    private static final byte[] ACCOUNT_FIELD = ByteBuffer.allocate(8).putLong(0x0000123456789012L).array();

    @BeforeClass
    public static void generateKeyPair() throws Exception {
        WPTransactTest.generateKeyPair();
    }

    private static WPProtect withPublicKey() {
        RSAPublicKey key = (RSAPublicKey) WPTransactTest.keyPairPublic();
        WPProtect protect = new WPProtect();
        // BigInteger.toString(16) gives bare hex digits, with no prefix or sign for these positive
        // values.
        protect.setRSAPKey(key.getModulus().toString(16), key.getPublicExponent().toString(16));
        return protect;
    }

    /**
     * The wrapped seed (01 01 + 48 random bytes at the end of the PKCS#1 block) gives the keys:
     * SHA-1("A" + seed) || SHA-1("BB" + seed) is the PIN key (16), the IV (8) and the MAC key (16).
     */
    private static byte[][] unwrapKeys(String encryptedKey) throws Exception {
        // The checks assume at least 128 bytes: type byte 2 at index 1, a zero separator at index
        // 77, and the seed in the 50 bytes from 78 to 127.
        byte[] block = WPTransactTest.rsaDecrypt(encryptedKey);
        assertEquals(2, block[1]);
        assertEquals(0, block[77]);
        byte[] seed = Arrays.copyOfRange(block, 78, 128);
        assertEquals(1, seed[0]);
        assertEquals(1, seed[1]);
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update((byte) 'A');
        byte[] first = sha1.digest(seed);
        // digest resets the MessageDigest, so this second hash starts fresh with "BB" before the
        // seed.
        sha1.update(new byte[]{'B', 'B'});
        byte[] second = sha1.digest(seed);
        // The two 20-byte digests form 40 bytes, cut into the PIN key (0-15), the IV (16-23) and
        // the MAC key (24-39).
        byte[] stream = ByteBuffer.allocate(40).put(first).put(second).array();
        return new byte[][]{Arrays.copyOfRange(stream, 0, 16), Arrays.copyOfRange(stream, 16, 24),
                Arrays.copyOfRange(stream, 24, 40)};
    }

    /** Triple DES (K1 K2 K1) decryption, CBC with the IV or ECB without one. */
    private static byte[] tripleDesDecrypt(byte[] key, byte[] iv, String hex) throws Exception {
        // The 16-byte key followed by its own first 8 bytes makes the 24-byte DESede key.
        byte[] fullKey = ByteBuffer.allocate(24).put(key).put(key, 0, 8).array();
        Cipher cipher = Cipher.getInstance(iv == null ? "DESede/ECB/NoPadding" : "DESede/CBC/NoPadding");
        if (iv == null) {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fullKey, "DESede"));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fullKey, "DESede"), new IvParameterSpec(iv));
        }
        // Two hex characters per byte; with NoPadding, the input must fill whole 8-byte blocks.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return cipher.doFinal(data);
    }

    @Test
    public void numericPinGoesAsAnIso0BlockWithAMac() throws Exception {
        WPProtect protect = withPublicKey();

        String packaged = protect.encryptPINAndGenerateMAC("1234", ACCOUNT, "SESSION42");

        byte[][] keys = unwrapKeys(protect.getEncryptedKey());
        // The IV that WPProtect reports is the one derived from the seed.
        assertArrayEquals(keys[1], protect.getIV());
        // ISO 9564 format 0: 0, PIN length, PIN digits, F fill, XOR 0000 and the 12 account digits.
        byte[] expected = ByteBuffer.allocate(8).putLong(0x041234FFFFFFFFFFL ^ 0x0000123456789012L).array();
        assertArrayEquals(expected, tripleDesDecrypt(keys[0], keys[1], protect.getEncryptedPINBlock()));
        // The message data joins the wrapped key, the PIN block, the clear account and the extra
        // data, all as text.
        assertEquals(protect.getEncryptedKey() + protect.getEncryptedPINBlock() + ACCOUNT + "SESSION42",
                protect.getMessageData());
        assertEquals(WPTransactTest.retailMac(keys[2], protect.getMessageData()), protect.getMessageMAC());
        // The returned package is the message data followed by its MAC.
        assertEquals(protect.getMessageData() + protect.getMessageMAC(), packaged);
    }

    @Test
    public void alphaPinGoesAsItsSha1MixedWithTheAccount() throws Exception {
        WPProtect protect = withPublicKey();
        // A caller-supplied 8-byte IV is used for CBC in place of the derived one.
        byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};

        protect.encryptAlphaPINAndGenerateMAC(WPProtect.HASH_MODE_SHA1_XOR, WPProtect.DES_MODE_CBC, iv,
                "abc123", ACCOUNT, "X");

        byte[][] keys = unwrapKeys(protect.getEncryptedKey());
        // 20 digest bytes padded to 24 before encryption.
        assertEquals(48, protect.getEncryptedPINBlock().length());
        byte[] expected = MessageDigest.getInstance("SHA-1").digest("abc123".getBytes());
        // The account field is XORed into the last 8 of the 20 digest bytes, bytes 12 to 19.
        for (int i = 0; i < 8; i++) {
            expected[12 + i] ^= ACCOUNT_FIELD[i];
        }
        byte[] clear = tripleDesDecrypt(keys[0], iv, protect.getEncryptedPINBlock());
        // Only the 20 digest bytes are compared; the 4 padding bytes are not checked.
        assertArrayEquals(expected, Arrays.copyOf(clear, 20));
        assertEquals(protect.getEncryptedKey() + "32" + protect.getEncryptedPINBlock() + "X", protect.getMessageData());
    }

    private static byte[] md5MixedWithTheAccount(String pin) throws Exception {
        // MD5 gives 16 bytes, and the account goes into bytes 8-15, so each block is exactly two
        // DES blocks.
        byte[] block = MessageDigest.getInstance("MD5").digest(pin.getBytes());
        for (int i = 0; i < 8; i++) {
            block[8 + i] ^= ACCOUNT_FIELD[i];
        }
        return block;
    }

    @Test
    public void changeOfAlphaPinSendsTheOldAndTheNewBlock() throws Exception {
        WPProtect protect = withPublicKey();

        String packaged = protect.encryptChangeAlphaPINAndGenerateMAC(WPProtect.HASH_MODE_MD5_XOR,
                WPProtect.DES_MODE_ECB, null, "old123", "new456", ACCOUNT, "X");

        byte[][] keys = unwrapKeys(protect.getEncryptedKey());
        // A null IV selects ECB in the helper, matching DES_MODE_ECB.
        assertArrayEquals(md5MixedWithTheAccount("old123"), tripleDesDecrypt(keys[0], null, protect.getEncryptedPINBlock()));
        assertArrayEquals(md5MixedWithTheAccount("new456"), tripleDesDecrypt(keys[0], null, protect.getEncryptedNewPINBlock()));
        assertEquals(protect.getEncryptedKey() + "21" + protect.getEncryptedPINBlock()
                + protect.getEncryptedNewPINBlock() + "X", protect.getMessageData());
        assertEquals(protect.getMessageData() + WPTransactTest.retailMac(keys[2], protect.getMessageData()), packaged);
    }

    /**
     * Fails if the call returns normally; a WPException must carry exactly errorNum, and any other
     * exception propagates.
     */
    private static void assertRejected(int errorNum, WPCall call) {
        try {
            call.run();
            fail("expected error " + errorNum);
        } catch (WPException e) {
            assertEquals(errorNum, e.getErrorNum());
        }
    }

    /**
     * A functional interface whose method may throw the WPException the lambdas need, which
     * Runnable's run does not allow.
     */
    private interface WPCall {
        void run() throws WPException;
    }

    @Test
    public void rejectsBadPinsAccountsAndModes() {
        WPProtect protect = withPublicKey();
        // numeric PIN: 4 to 12 digits; account: 12 digits
        assertRejected(11, () -> protect.encryptPINAndGenerateMAC("123", ACCOUNT, ""));
        assertRejected(11, () -> protect.encryptPINAndGenerateMAC("1234567890123", ACCOUNT, ""));
        assertRejected(11, () -> protect.encryptPINAndGenerateMAC("12a4", ACCOUNT, ""));
        assertRejected(12, () -> protect.encryptPINAndGenerateMAC("1234", "12345678901X", ""));
        assertRejected(12, () -> protect.encryptPINAndGenerateMAC("1234", "1234567890123", ""));
        // alpha PIN: at least 6 letters or digits; hash mode 0 to 4; DES mode 1 or 2
        assertRejected(11, () -> protect.encryptAlphaPINAndGenerateMAC(2, 2, null, "abc12", ACCOUNT, ""));
        assertRejected(11, () -> protect.encryptAlphaPINAndGenerateMAC(2, 2, null, "abc-123", ACCOUNT, ""));
        assertRejected(43, () -> protect.encryptAlphaPINAndGenerateMAC(5, 2, null, "abc123", ACCOUNT, ""));
        assertRejected(42, () -> protect.encryptAlphaPINAndGenerateMAC(2, 3, null, "abc123", ACCOUNT, ""));
        assertRejected(50, () -> protect.encryptAlphaPINAndGenerateMAC(2, 2, new byte[4], "abc123", ACCOUNT, ""));
    }

    /**
     * Pad type 4: a byte, the data block (03 01, seven zeros, data bytes 4-11 and 14-21) masked by
     * SHA-1(seed || counter), then the 16-byte seed masked by bytes 4-19 of SHA-1 of the masked block.
     */
    @Test
    public void padTypeFourBlockUnmasksToItsData() throws Exception {
        // The data bytes run 1 to 22, so every byte that lands in the block can be traced back to
        // its position.
        byte[] data = new byte[22];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i + 1);
        }
        byte[] block = RsaBlockPadder.buildBlock(4, 128, data);

        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        // Bytes 1-111 hold the masked data block and bytes 112-127 the masked seed; byte 0 is not
        // checked.
        byte[] db = Arrays.copyOfRange(block, 1, 112);
        byte[] seed = Arrays.copyOfRange(block, 112, 128);
        // The seed is unmasked first, because its mask comes from the still-masked data block.
        byte[] seedMask = sha1.digest(db);
        for (int i = 0; i < 16; i++) {
            seed[i] ^= seedMask[i + 4];
        }
        for (int i = 0; i < db.length; i++) {
            // A fresh mask is taken every 20 bytes, with the counter i / 20; the 111 bytes use
            // counters 0 to 5, which is six digests.
            if (i % 20 == 0) {
                sha1.update(seed);
                sha1.update((byte) (i / 20));
                seedMask = sha1.digest();
            }
            db[i] ^= seedMask[i % 20];
        }
        // Only the first 26 unmasked bytes are compared.
        assertArrayEquals(new byte[]{3, 1, 0, 0, 0, 0, 0, 0, 0, 5, 6, 7, 8, 9, 10, 11, 12, 15, 16, 17, 18, 19, 20, 21, 22, 0},
                Arrays.copyOf(db, 26));
    }
}
