/*
 * Computes an MD5 digest. Bytes fed through update or updateByte are collected by processBytes in
 * a 64-byte buffer. Each full block goes to transform, which folds it into the four chaining words
 * in digestState. encodeOutput calls padMessage to append the padding and bit length and compress
 * the last one or two blocks, then writes the chaining words low byte first into the 16-byte
 * output inherited from BlockDigest. bitCount is the only record of how many buffered bytes are
 * pending, so resetState clears it together with the chaining words.
 */
package com.valravel.webpin.crypto;

public class Md5Digest extends BlockDigest {
    private int[] digestState = new int[4];

    
    /**
     * padMessage has already folded the final blocks into digestState, so the words written here
     * are final. Each word is emitted low byte first: a word of 0x01020304 becomes bytes 04 03 02
     * 01 at output[ip..ip+3].
     */
    @Override protected void encodeOutput() {
		this.padMessage();
		byte[] bp = this.output;
		int ip = 0;

		int i = 0;
		while (i < this.digestState.length) {
			int v = this.digestState[i];
			bp[ip] = (byte) (v & 0xff);
			bp[ip + 1] = (byte) ((v >> 8) & 0xff);
			bp[ip + 2] = (byte) ((v >> 16) & 0xff);
			bp[ip + 3] = (byte) ((v >> 24) & 0xff);
			ip += 4;
			i++;
		}
	}

     @Override
     public void update(byte[] data, int off, int len) {
        // All buffering and block processing happens in processBytes; off and len are used as
        // given, with no bounds check here.
        this.processBytes(data, off, len);
    }

    /**
     * Message length in bits so far. processBytes and padMessage also derive the buffer fill level
     * from it, as (bitCount >>> 3) & 63. Being an int, it wraps modulo 2^32.
     */
    private int bitCount;
    /**
     * Holds up to 63 pending bytes between calls; transform decodes its words directly from this
     * array.
     */
    private byte[] blockBuffer = new byte[64];
    private int[] blockWords = new int[16];

    public Md5Digest() {
        super(16);
        this.reset();
    }

    /**
     * Working registers for one transform call, loaded from digestState at its start; they carry
     * no meaning between calls.
     */
    private int regA;
    private int regB;
    private int regC;
    private int regD;

     @Override
     public void updateByte(byte inByte) {
        // Wraps the byte in a one-element array, so single bytes take the same buffering path as
        // bulk updates.
        byte[] b = new byte[] { inByte };
        this.update(b, 0, 1);
    }

    /**
     * Rotates the 32 bits left by shift; the unsigned >>> brings the high bits in at the bottom,
     * so rotateLeft(0x80000001, 1) gives 0x00000003.
     */
    private static int rotateLeft(int val, int shift) {
        return (val >>> (32 - shift)) | (val << shift);
    }

    /**
     * Bitwise select: each result bit comes from y where x is 1 and from z where x is 0.
     */
    private static int boolF(int x, int y, int z) {
        return (x & y) | (~x & z);
    }

    /**
     * One first-round step: adds the F mix of the other three registers, the message word x and
     * the additive t to a, rotates the sum, then adds b. The caller stores the result back into
     * the register it passed as a.
     */
    private int stepFF(int a, int b, int c, int d, int x, int shift, int t) {
        return b + rotateLeft((a + boolF(b, c, d) + x + t), shift);
    }

    /**
     * Bitwise select by z: x's bit where z is 1, y's bit where z is 0.
     */
    private static int boolG(int x, int y, int z) {
        return (x & z) | (y & ~z);
    }

    /**
     * Same shape as stepFF, using the G mix for the second 16 steps.
     */
    private int stepGG(int a, int b, int c, int d, int x, int shift, int t) {
        return b + rotateLeft((a + boolG(b, c, d) + x + t), shift);
    }

    /**
     * Per-bit parity of the three inputs.
     */
    private static int boolH(int x, int y, int z) {
        return x ^ y ^ z;
    }

    /**
     * Same shape as stepFF, using the H mix for the third 16 steps.
     */
    private int stepHH(int a, int b, int c, int d, int x, int shift, int t) {
        return b + rotateLeft((a + boolH(b, c, d) + x + t), shift);
    }

    /**
     * y XOR (x OR NOT z), the mix for the last 16 steps.
     */
    private static int boolI(int x, int y, int z) {
        return y ^ (x | ~z);
    }

    private int stepII(int a, int b, int c, int d, int x, int shift, int t) {
        return b + rotateLeft((a + boolI(b, c, d) + x + t), shift);
    }

    /**
     * Appends len bytes to the block buffer and compresses every block that fills. Example: with
     * 50 bytes buffered and len 100, needed is 14; those bytes complete the block and transform
     * runs. Of the 86 bytes left, one 64-byte block is compressed straight from data, and the last
     * 22 bytes are copied to the start of the buffer.
     */
    private void processBytes(byte[] data, int off, int len) {
        int usedBytes = (this.bitCount >>> 3) & 63;
        // The count is updated before any compression, so the fill level derived at the next call
        // already includes these bytes.
        this.bitCount += len << 3;
        if ((usedBytes + len) >= 64) {
            int needed = 64 - usedBytes;
            ByteArrays.copy(data, off, this.blockBuffer, usedBytes, needed);
            ByteArrays.copy(this.blockBuffer, 0, this.blockWords, 0, 16);
            this.transform();
            off += needed;
            len -= needed;
            // After the first block completes the buffer is empty, so later copies start at index
            // 0.
            usedBytes = 0;
        }
        while (len >= 64) {
            ByteArrays.copy(data, off, this.blockBuffer, 0, 64);
            ByteArrays.copy(this.blockBuffer, 0, this.blockWords, 0, 16);
            this.transform();
            off += 64;
            len -= 64;
        }
        // Leftover bytes, fewer than 64, wait in the buffer. If no block filled, they are appended
        // after the bytes already held at usedBytes.
        ByteArrays.copy(data, off, this.blockBuffer, usedBytes, len);
    }

    /**
     * Loads the four fixed starting chaining words and zeroes the bit count. blockBuffer is not
     * cleared: its stale bytes lie beyond the fill level and are overwritten or zero-filled before
     * transform reads them.
     */
    private void resetState() {
        this.digestState[0] = 1732584193;
        this.digestState[1] = -271733879;
        this.digestState[2] = -1732584194;
        this.digestState[3] = 271733878;
        this.bitCount = 0;
    }

     @Override
     public void reset() {
        this.resetState();
    }

    /**
     * Compresses the 64 bytes in blockBuffer into digestState. It builds 16 little-endian words,
     * then runs 64 steps in four rounds of 16 using F, G, H and I, cycling the updated register
     * through a, d, c, b. Finally it adds the registers back into the state, so the result depends
     * on both the prior state and the block.
     */
    private void transform() {
        int[] x = new int[16];
        int i = 0;
        int j = 0;
        while (i < this.blockBuffer.length) {
            // Little-endian assembly: blockBuffer[i] is the lowest byte, so bytes 01 02 03 04 give
            // 0x04030201. The & 255 strips the sign extension from negative bytes.
            x[j] = (this.blockBuffer[i] & 255) + ((this.blockBuffer[i + 1] & 255) << 8) + ((this.blockBuffer[i + 2] & 255) << 16) + ((this.blockBuffer[i + 3] & 255) << 24);
            j++;
            i += 4;
        }
        this.regA = this.digestState[0];
        this.regB = this.digestState[1];
        this.regC = this.digestState[2];
        this.regD = this.digestState[3];
        this.regA = this.stepFF(this.regA, this.regB, this.regC, this.regD, x[0], 7, -680876936);
        this.regD = this.stepFF(this.regD, this.regA, this.regB, this.regC, x[1], 12, -389564586);
        this.regC = this.stepFF(this.regC, this.regD, this.regA, this.regB, x[2], 17, 606105819);
        this.regB = this.stepFF(this.regB, this.regC, this.regD, this.regA, x[3], 22, -1044525330);
        this.regA = this.stepFF(this.regA, this.regB, this.regC, this.regD, x[4], 7, -176418897);
        this.regD = this.stepFF(this.regD, this.regA, this.regB, this.regC, x[5], 12, 1200080426);
        this.regC = this.stepFF(this.regC, this.regD, this.regA, this.regB, x[6], 17, -1473231341);
        this.regB = this.stepFF(this.regB, this.regC, this.regD, this.regA, x[7], 22, -45705983);
        this.regA = this.stepFF(this.regA, this.regB, this.regC, this.regD, x[8], 7, 1770035416);
        this.regD = this.stepFF(this.regD, this.regA, this.regB, this.regC, x[9], 12, -1958414417);
        this.regC = this.stepFF(this.regC, this.regD, this.regA, this.regB, x[10], 17, -42063);
        this.regB = this.stepFF(this.regB, this.regC, this.regD, this.regA, x[11], 22, -1990404162);
        this.regA = this.stepFF(this.regA, this.regB, this.regC, this.regD, x[12], 7, 1804603682);
        this.regD = this.stepFF(this.regD, this.regA, this.regB, this.regC, x[13], 12, -40341101);
        this.regC = this.stepFF(this.regC, this.regD, this.regA, this.regB, x[14], 17, -1502002290);
        this.regB = this.stepFF(this.regB, this.regC, this.regD, this.regA, x[15], 22, 1236535329);
        // The second round takes message words in the order 1, 6, 11, 0, 5, and so on: the index
        // steps by 5 modulo 16.
        this.regA = this.stepGG(this.regA, this.regB, this.regC, this.regD, x[1], 5, -165796510);
        this.regD = this.stepGG(this.regD, this.regA, this.regB, this.regC, x[6], 9, -1069501632);
        this.regC = this.stepGG(this.regC, this.regD, this.regA, this.regB, x[11], 14, 643717713);
        this.regB = this.stepGG(this.regB, this.regC, this.regD, this.regA, x[0], 20, -373897302);
        this.regA = this.stepGG(this.regA, this.regB, this.regC, this.regD, x[5], 5, -701558691);
        this.regD = this.stepGG(this.regD, this.regA, this.regB, this.regC, x[10], 9, 38016083);
        this.regC = this.stepGG(this.regC, this.regD, this.regA, this.regB, x[15], 14, -660478335);
        this.regB = this.stepGG(this.regB, this.regC, this.regD, this.regA, x[4], 20, -405537848);
        this.regA = this.stepGG(this.regA, this.regB, this.regC, this.regD, x[9], 5, 568446438);
        this.regD = this.stepGG(this.regD, this.regA, this.regB, this.regC, x[14], 9, -1019803690);
        this.regC = this.stepGG(this.regC, this.regD, this.regA, this.regB, x[3], 14, -187363961);
        this.regB = this.stepGG(this.regB, this.regC, this.regD, this.regA, x[8], 20, 1163531501);
        this.regA = this.stepGG(this.regA, this.regB, this.regC, this.regD, x[13], 5, -1444681467);
        this.regD = this.stepGG(this.regD, this.regA, this.regB, this.regC, x[2], 9, -51403784);
        this.regC = this.stepGG(this.regC, this.regD, this.regA, this.regB, x[7], 14, 1735328473);
        this.regB = this.stepGG(this.regB, this.regC, this.regD, this.regA, x[12], 20, -1926607734);
        // The third round takes words 5, 8, 11, 14, 1, and so on: the index steps by 3 modulo 16.
        this.regA = this.stepHH(this.regA, this.regB, this.regC, this.regD, x[5], 4, -378558);
        this.regD = this.stepHH(this.regD, this.regA, this.regB, this.regC, x[8], 11, -2022574463);
        this.regC = this.stepHH(this.regC, this.regD, this.regA, this.regB, x[11], 16, 1839030562);
        this.regB = this.stepHH(this.regB, this.regC, this.regD, this.regA, x[14], 23, -35309556);
        this.regA = this.stepHH(this.regA, this.regB, this.regC, this.regD, x[1], 4, -1530992060);
        this.regD = this.stepHH(this.regD, this.regA, this.regB, this.regC, x[4], 11, 1272893353);
        this.regC = this.stepHH(this.regC, this.regD, this.regA, this.regB, x[7], 16, -155497632);
        this.regB = this.stepHH(this.regB, this.regC, this.regD, this.regA, x[10], 23, -1094730640);
        this.regA = this.stepHH(this.regA, this.regB, this.regC, this.regD, x[13], 4, 681279174);
        this.regD = this.stepHH(this.regD, this.regA, this.regB, this.regC, x[0], 11, -358537222);
        this.regC = this.stepHH(this.regC, this.regD, this.regA, this.regB, x[3], 16, -722521979);
        this.regB = this.stepHH(this.regB, this.regC, this.regD, this.regA, x[6], 23, 76029189);
        this.regA = this.stepHH(this.regA, this.regB, this.regC, this.regD, x[9], 4, -640364487);
        this.regD = this.stepHH(this.regD, this.regA, this.regB, this.regC, x[12], 11, -421815835);
        this.regC = this.stepHH(this.regC, this.regD, this.regA, this.regB, x[15], 16, 530742520);
        this.regB = this.stepHH(this.regB, this.regC, this.regD, this.regA, x[2], 23, -995338651);
        // The fourth round takes words 0, 7, 14, 5, 12, and so on: the index steps by 7 modulo 16.
        this.regA = this.stepII(this.regA, this.regB, this.regC, this.regD, x[0], 6, -198630844);
        this.regD = this.stepII(this.regD, this.regA, this.regB, this.regC, x[7], 10, 1126891415);
        this.regC = this.stepII(this.regC, this.regD, this.regA, this.regB, x[14], 15, -1416354905);
        this.regB = this.stepII(this.regB, this.regC, this.regD, this.regA, x[5], 21, -57434055);
        this.regA = this.stepII(this.regA, this.regB, this.regC, this.regD, x[12], 6, 1700485571);
        this.regD = this.stepII(this.regD, this.regA, this.regB, this.regC, x[3], 10, -1894986606);
        this.regC = this.stepII(this.regC, this.regD, this.regA, this.regB, x[10], 15, -1051523);
        this.regB = this.stepII(this.regB, this.regC, this.regD, this.regA, x[1], 21, -2054922799);
        this.regA = this.stepII(this.regA, this.regB, this.regC, this.regD, x[8], 6, 1873313359);
        this.regD = this.stepII(this.regD, this.regA, this.regB, this.regC, x[15], 10, -30611744);
        this.regC = this.stepII(this.regC, this.regD, this.regA, this.regB, x[6], 15, -1560198380);
        this.regB = this.stepII(this.regB, this.regC, this.regD, this.regA, x[13], 21, 1309151649);
        this.regA = this.stepII(this.regA, this.regB, this.regC, this.regD, x[4], 6, -145523070);
        this.regD = this.stepII(this.regD, this.regA, this.regB, this.regC, x[11], 10, -1120210379);
        this.regC = this.stepII(this.regC, this.regD, this.regA, this.regB, x[2], 15, 718787259);
        this.regB = this.stepII(this.regB, this.regC, this.regD, this.regA, x[9], 21, -343485551);
        // Feed-forward; int addition wraps modulo 2^32, as the algorithm expects.
        this.digestState[0] += this.regA;
        this.digestState[1] += this.regB;
        this.digestState[2] += this.regC;
        this.digestState[3] += this.regD;
    }

    /**
     * Finishes the message: a 0x80 byte follows the data, then zeros, then the bit count low byte
     * first in bytes 56 to 59, with bytes 60 to 63 left zero. When 56 or more bytes are buffered,
     * pos exceeds 56 and no room is left for the length. That block is compressed first, and a
     * fresh all-zero block carries the length. Example: 55 buffered bytes give pos 56 and one
     * final block, while 56 give two.
     */
    private void padMessage() {
        int usedBytes = (this.bitCount >>> 3) & 63;
        int pos = usedBytes + 1;
        this.blockBuffer[usedBytes] = (byte) 128;
        if (pos > 56) {
            ByteArrays.fill(this.blockBuffer, pos, (byte) 0, 64 - pos);
            this.transform();
            ByteArrays.fill(this.blockBuffer, 0, (byte) 0, 64);
        } else {
            ByteArrays.fill(this.blockBuffer, pos, (byte) 0, 64 - pos);
        }
        ByteArrays.copy(this.blockBuffer, 0, this.blockWords, 0, 16);
        this.blockWords[14] = this.bitCount >>> 32;
        this.blockWords[15] = this.bitCount;
        // The length goes into blockBuffer because that is the array transform reads its words
        // from.
        this.blockBuffer[59] = (byte) ((this.bitCount & 0xff000000L) >> 24);
        this.blockBuffer[58] = (byte) ((this.bitCount & 0x00ff0000L) >> 16);
        this.blockBuffer[57] = (byte) ((this.bitCount & 0x0000ff00L) >> 8);
        this.blockBuffer[56] = (byte) (this.bitCount & 0x000000ffL);
        this.transform();
    }
    
}
