/*
 * Tests VDS_Crypto against the JDK's own Cipher and MessageDigest: DES and triple-DES CBC in both
 * directions, digests cut to a requested length, and the size checks of encrypt.
 */
package com.cyvevex.digipass.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class VDS_CryptoTest {

    private static final byte[] KEY = {61, 64, 30, 100, -22, -124, -48, -57, -41, -78, -2, -13, 114, 116, 47, 3};
    private static final byte[] IV = {8, 7, 6, 5, 4, 3, 2, 1};
    /**
     * 24 bytes, three whole DES blocks, as the NoPadding transformations need.
     */
    private static final byte[] DATA = "0123456789ABCDEFsixteen!".getBytes();

    /**
     * Reference result: JDK encryption under the given transformation with the shared 8-byte IV.
     */
    private static byte[] jdk(String transformation, String algorithm, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm), new IvParameterSpec(IV));
        return cipher.doFinal(data);
    }

    @Test
    public void vdsDesCipherIsDesOrTripleDesCbc() throws Exception {
        // single DES takes the first 8 bytes of a longer key; triple DES uses K1 K2 K1
        byte[] des = jdk("DES/CBC/NoPadding", "DES", Arrays.copyOf(KEY, 8), DATA);
        // Bytes 0-15 of KEY fill the first 16 bytes, then bytes 0-7 again fill the last 8.
        byte[] keyK1K2K1 = new byte[24];
        System.arraycopy(KEY, 0, keyK1K2K1, 0, 16);
        System.arraycopy(KEY, 0, keyK1K2K1, 16, 8);
        byte[] tripleDes = jdk("DESede/CBC/NoPadding", "DESede", keyK1K2K1, DATA);

        // ENCR_S and DECR_S are checked against single DES, ENCR_T and DECR_T against triple DES,
        // and each decryption takes the reference ciphertext back to DATA.
        assertArrayEquals(des, VDS_Crypto.vdsDESCipher(VDS_Crypto.ENCR_S, KEY, DATA, IV));
        assertArrayEquals(DATA, VDS_Crypto.vdsDESCipher(VDS_Crypto.DECR_S, KEY, des, IV));
        assertArrayEquals(tripleDes, VDS_Crypto.vdsDESCipher(VDS_Crypto.ENCR_T, KEY, DATA, IV));
        assertArrayEquals(DATA, VDS_Crypto.vdsDESCipher(VDS_Crypto.DECR_T, KEY, tripleDes, IV));
    }

    @Test
    public void hashIsCutToTheAskedLength() throws Exception {
        byte[] data = "serial:1234".getBytes();
        // SHA-256 gives 32 bytes and asking for 8 keeps the first 8, while MD5 asked for its full
        // 16 comes back whole.
        assertArrayEquals(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(data), 8),
                VDS_Crypto.VDS_bHash(data, VDS_Crypto.SHA_256, 8));
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(data), VDS_Crypto.VDS_bHash(data, VDS_Crypto.MD5, 16));
        // an unknown code falls back to SHA-1
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data), VDS_Crypto.VDS_bHash(data, 99, 20));
    }

    @Test
    public void encryptRejectsKeysAndDataOfTheWrongSize() {
        // Each row is mechanism, key, data. 12 bytes are not a whole DES block and 24 bytes are
        // not a whole 16-byte AES block.
        byte[][][] cases = {
                {{VDS_Crypto.DES_CBC}, KEY, DATA},
                {{VDS_Crypto.DES3_ECB}, KEY, Arrays.copyOf(DATA, 12)},
                {{VDS_Crypto.AES_ECB}, Arrays.copyOf(KEY, 8), Arrays.copyOf(DATA, 16)},
                {{VDS_Crypto.AES_CBC}, KEY, DATA},
                {{7}, KEY, DATA},
        };
        for (byte[][] c : cases) {
            try {
                // Only IllegalArgumentException lets a case pass: a normal return reaches fail,
                // and any other exception fails the test as well.
                VDS_Crypto.encrypt(c[0][0], c[1], IV, c[2]);
                fail("mechanism " + c[0][0]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
