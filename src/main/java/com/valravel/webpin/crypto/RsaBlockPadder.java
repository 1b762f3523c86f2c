/*
 * Lays out the plaintext block for an RSA operation of blockLen bytes. buildBlock places data
 * after type-dependent filler. For type 4 it instead builds a masked layout, with masks from mgf1
 * and sha1Hash16, both computed with Sha1Digest.
 */
package com.valravel.webpin.crypto;

public class RsaBlockPadder {

    
    /**
     * For every type except 4, the layout is 00, type byte, filler, 00, data, with a filler length
     * of blockLen - data.length - 3. Example: blockLen 128 with 30 data bytes puts filler at
     * 2..96, the zero at 97 and data at 98..127. Types 3 and 5 produce the same layout as type 2.
     */
    public static byte[] buildBlock(int padType, int blockLen, byte[] data) {
        byte[] block = new byte[blockLen];

        block[0] = 0;
        block[1] = (byte) padType;
        if (padType == 1) {
            ByteArrays.fill(block, 2, (byte) 255, blockLen - 2 - data.length - 1);
            block[blockLen - data.length - 1] = 0;
        }
        if ((padType == 2) || (padType == 3) || (padType == 5)) {
            block[1] = 2;
            EntropyPool.fillNonZero(block, 2, blockLen - 2 - data.length - 1);
            block[blockLen - data.length - 1] = 0;
        }
        // Type 4: byte 0 is random with its top bit cleared, and bytes 1..dbLen hold db XORed with
        // an mgf1 mask of the seed. The last 16 bytes hold the seed XORed with sha1Hash16 of the
        // masked db, and 1 + dbLen + 16 equals blockLen. For blockLen of at least 42, data bytes
        // 4..11 and 14..21 go into db[9..24]. The mask is 111 bytes long, so dbLen may not exceed
        // 111, which means blockLen of at most 128.
        if (padType == 4) {
            int dbLen = blockLen - 17;
            byte[] db = new byte[dbLen];
            byte[] maskedDb = new byte[dbLen];
            byte[] seed = new byte[16];
            EntropyPool.fillNonZero(block, 0, 1);
            block[0] = (byte) (block[0] & 127);

            db[0] = 3;
            db[1] = 1;
            ByteArrays.fill(db, 2, (byte) 0, 7);

            for (int i = 0; i < blockLen - 26; i++) {
                if (i < 8) {
                    db[i + 9] = data[i + 4];
                } else if (i < 16) {
                    db[i + 9] = data[i + 6];
                } else {
                    db[i + 9] = 0;
                }
            }
            EntropyPool.nextBytes(seed, 0, 16);
            byte[] dbMask = mgf1(seed, 111);
            for (int i = 0; i < dbLen; i++) {
                maskedDb[i] = (byte) (db[i] ^ dbMask[i]);
                block[(i + 1)] = maskedDb[i];
            }
            byte[] seedMask = sha1Hash16(maskedDb);
            for (int i = 0; i < 16; i++) {
                block[(i + 1 + dbLen)] = (byte) (seed[i] ^ seedMask[i]);
            }
        }
        // Type 4 never copies data whole; only the bytes picked above enter the block.
        if (padType != 4) {
            ByteArrays.copy(data, 0, block, blockLen - data.length, data.length);
        }
        return block;
    }

    /**
     * Hashes the input with SHA-1 and keeps the last 16 of the 20 digest bytes, starting at offset
     * 4.
     */
    private static byte[] sha1Hash16(byte[] input) {
        byte[] out = new byte[16];
        BlockDigest sha1 = new Sha1Digest();
        sha1.update(input);
        byte[] fullDigest = sha1.finish();
        ByteArrays.copy(fullDigest, 4, out, 0, 16);
        ByteArrays.wipe(fullDigest);
        return out;
    }

    /**
     * Builds a mask from SHA-1 of the seed followed by a one-byte counter running 0 to 5. The six
     * 20-byte digests fill the first 120 bytes of blocks, enough for an outLen of up to 120.
     * blocks and the last digest are wiped before returning.
     */
    private static byte[] mgf1(byte[] seed, int outLen) {
        byte[] counter = new byte[seed.length + 1];
        byte[] blocks = new byte[2000];
        byte[] output = new byte[outLen];
        Sha1Digest sha1 = new Sha1Digest();
        ByteArrays.copy(seed, counter);
        byte[] digest = null;
        for (int i = 0; i < 6; i++) {
            counter[seed.length] = (byte) i;
            // Resetting makes each digest cover only the seed plus the current counter, starting
            // from the initial state.
            sha1.reset();
            sha1.update(counter);
            digest = sha1.finish();
            ByteArrays.copy(digest, 0, blocks, i * 20, 20);
        }
        ByteArrays.copy(blocks, output);
        ByteArrays.wipe(digest);
        ByteArrays.wipe(blocks);
        return output;
    }
    
    
}
