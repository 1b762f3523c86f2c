/*
 * Computes a SHA-1 digest. update feeds processBytes, which fills a 64-byte buffer, converts each
 * full block into blockWords and hands it to transform. transform expands the 16 words into an
 * 80-entry schedule, runs 80 steps over five registers in four groups of 20, and adds the
 * registers into digestState. encodeOutput pads through padMessage, then copies the five state
 * words into the 20-byte output set up by super(20).
 */
package com.valravel.webpin.crypto;

public class Sha1Digest extends BlockDigest {

    @Override
    protected void encodeOutput() {

        this.padMessage();
        // Five state words fill the 20 output bytes; the byte order within each word is left to
        // ByteArrays.copy.
        ByteArrays.copy(this.digestState, 0, this.output, 0, 5);
    }

    @Override
    public void update(byte[] in, int off, int len) {
        this.processBytes(in, off, len);
    }
    
    private int[] digestState;
    /**
     * Message length in bits, kept as a long so lengths beyond 2^32 bits are preserved; padMessage
     * writes it as words 14 and 15.
     */
    private long bitCount;
    private byte[] blockBuffer;
    private int[] blockWords;
    /**
     * The 80-word message schedule, refilled on every transform call.
     */
    private int[] schedule;

    public Sha1Digest() {
        super(20);
        this.digestState = new int[5];
        this.blockBuffer = new byte[64];
        this.blockWords = new int[16];
        this.schedule = new int[80];
        this.reset();
    }

    /**
     * Working registers, loaded from digestState at the start of each transform.
     */
    private int regA;
    private int regB;
    private int regC;
    private int regD;
    private int regE;

    @Override
    public void updateByte(byte inByte) {
        byte[] b = new byte[] { inByte };
        this.update(b, 0, 1);
    }

    private static int rotateLeft(int val, int shift) {
        return (val >>> (32 - shift)) | (val << shift);
    }

    /**
     * Bitwise select: y where x is 1, z where x is 0; used for steps 0 to 19.
     */
    private static int choose(int x, int y, int z) {
        return (x & y) | (~x & z);
    }

    /**
     * Per-bit parity; used for steps 20 to 39.
     */
    private static int parity(int x, int y, int z) {
        return x ^ y ^ z;
    }

    /**
     * Computes the new A from rotl(A, 5), the mix of B, C and D, E, the schedule word and the step
     * constant. It then shifts the registers down one place, putting B rotated by 30 into C; the
     * old E drops out. All four step methods share this shape and differ only in the mix and the
     * constant.
     */
    private void stepRound1(int t) {
        int f = choose(this.regB, this.regC, this.regD);
        int nextA = rotateLeft(this.regA, 5) + f + this.regE + this.schedule[t] + 1518500249;
        this.regE = this.regD;
        this.regD = this.regC;
        this.regC = rotateLeft(this.regB, 30);
        this.regB = this.regA;
        this.regA = nextA;
    }

    /**
     * Each bit is the value held by at least two of the three inputs; used for steps 40 to 59.
     */
    private static int majority(int x, int y, int z) {
        return (x & y) | (y & z) | (z & x);
    }

    private void stepRound2(int t) {
        int f = parity(this.regB, this.regC, this.regD);
        int nextA = rotateLeft(this.regA, 5) + f + this.regE + this.schedule[t] + 1859775393;
        this.regE = this.regD;
        this.regD = this.regC;
        this.regC = rotateLeft(this.regB, 30);
        this.regB = this.regA;
        this.regA = nextA;
    }

    /**
     * Gives the same result as parity; used for steps 60 to 79.
     */
    private static int xor3(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private void stepRound3(int t) {
        int m = majority(this.regB, this.regC, this.regD);
        // Subtracting the constant is the same as adding its two's complement, since int
        // arithmetic wraps modulo 2^32.
        int nextA = rotateLeft(this.regA, 5) + m + this.regE + this.schedule[t] - 1894007588;
        this.regE = this.regD;
        this.regD = this.regC;
        this.regC = rotateLeft(this.regB, 30);
        this.regB = this.regA;
        this.regA = nextA;
    }

    /**
     * Same block-filling logic as the MD5 class: usedBytes is the fill level derived from the bit
     * count, and at most 63 bytes stay buffered. Example: 50 bytes buffered plus len 100 gives one
     * block completed by 14 bytes, one full block from data, and 22 bytes left.
     */
    private void processBytes(byte[] data, int off, int len) {
        int usedBytes = (int) (this.bitCount >>> 3) & 63;
        this.bitCount += len << 3;
        if ((usedBytes + len) >= 64) {
            int needed = 64 - usedBytes;
            ByteArrays.copy(data, off, this.blockBuffer, usedBytes, needed);
            // transform reads only blockWords, so this conversion must come before every transform
            // call.
            ByteArrays.copy(this.blockBuffer, 0, this.blockWords, 0, 16);
            this.transform();
            off += needed;
            len -= needed;
            usedBytes = 0;
        }
        while (len >= 64) {
            ByteArrays.copy(data, off, this.blockBuffer, 0, 64);
            ByteArrays.copy(this.blockBuffer, 0, this.blockWords, 0, 16);
            this.transform();
            off += 64;
            len -= 64;
        }
        ByteArrays.copy(data, off, this.blockBuffer, usedBytes, len);
    }

    /**
     * Loads the five starting chaining words and clears the bit count. The buffered bytes need no
     * clearing, because the fill level becomes zero.
     */
    private void resetState() {
        this.digestState[0] = 1732584193;
        this.digestState[1] = -271733879;
        this.digestState[2] = -1732584194;
        this.digestState[3] = 271733878;
        this.digestState[4] = -1009589776;
        this.bitCount = 0;
    }

    @Override
    public void reset() {
        this.resetState();
    }

    private void stepRound4(int t) {
        int x = xor3(this.regB, this.regC, this.regD);
        int nextA = rotateLeft(this.regA, 5) + x + this.regE + this.schedule[t] - 899497514;
        this.regE = this.regD;
        this.regD = this.regC;
        this.regC = rotateLeft(this.regB, 30);
        this.regB = this.regA;
        this.regA = nextA;
    }

    private void transform() {
        // Schedule words 0 to 15 are the block itself. Each of words 16 to 79 XORs four earlier
        // words and rotates left by 1; word 16, for example, uses words 13, 8, 2 and 0.
        for (int i = 0; i < 16; i++) {
            this.schedule[i] = this.blockWords[i];
        }
        for (int i = 16; i < 80; i++) {
            this.schedule[i] = rotateLeft(this.schedule[i - 3] ^ this.schedule[i - 8] ^ this.schedule[i - 14] ^ this.schedule[i - 16], 1);
        }
        this.regA = this.digestState[0];
        this.regB = this.digestState[1];
        this.regC = this.digestState[2];
        this.regD = this.digestState[3];
        this.regE = this.digestState[4];
        for (int i = 0; i < 20; i++) {
            this.stepRound1(i);
        }
        for (int i = 20; i < 40; i++) {
            this.stepRound2(i);
        }
        for (int i = 40; i < 60; i++) {
            this.stepRound3(i);
        }
        for (int i = 60; i < 80; i++) {
            this.stepRound4(i);
        }
        // Feed-forward of the registers, wrapping modulo 2^32.
        this.digestState[0] += this.regA;
        this.digestState[1] += this.regB;
        this.digestState[2] += this.regC;
        this.digestState[3] += this.regD;
        this.digestState[4] += this.regE;
    }

    /**
     * Appends 0x80, zeros up to byte 55, and the 64-bit bit length as the last two words. If 56 or
     * more bytes are buffered (pos > 56), the length does not fit. The padded block is then
     * compressed, and a second block of zeros carries the length. 55 buffered bytes still end in
     * one block.
     */
    private void padMessage() {
        int usedBytes = (int) (this.bitCount >>> 3) & 63;
        int pos = usedBytes + 1;
        this.blockBuffer[usedBytes] = (byte) 128;
        if (pos > 56) {
            ByteArrays.fill(this.blockBuffer, pos, (byte) 0, 64 - pos);
            ByteArrays.copy(this.blockBuffer, 0, this.blockWords, 0, 16);
            this.transform();
            ByteArrays.fill(this.blockBuffer, 0, (byte) 0, 56);
        } else {
            ByteArrays.fill(this.blockBuffer, pos, (byte) 0, 56 - pos);
        }
        ByteArrays.copy(this.blockBuffer, 0, this.blockWords, 0, 16);
        // Words 14 and 15 are set after the byte-to-word copy, so they hold the length's high and
        // low halves whatever bytes 56 to 63 of the buffer held.
        this.blockWords[14] = (int) (this.bitCount >>> 32);
        this.blockWords[15] = (int) (this.bitCount & 0xffffffffL);
        this.transform();
    }
}
