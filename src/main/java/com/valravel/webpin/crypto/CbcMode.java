package com.valravel.webpin.crypto;

/*
	Cipher block chaining over a BlockCipher, encrypting 8-byte blocks.
*/
public class CbcMode {

    private final BlockCipher cipher;
    private final byte[] chain = new byte[8];

    public CbcMode(BlockCipher cipher) {
        this.cipher = cipher;
    }

    public void init(byte[] iv) {
        ByteArrays.copy(iv, 0, this.chain, 0, 8);
    }

    public void setIv(byte[] iv) {
        init(iv);
    }

    public void processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        for (int i = 0; i < 8; i++) {
            this.chain[i] ^= in[inOff + i];
        }
        this.cipher.processBlock(this.chain, 0, out, outOff);
        ByteArrays.copy(out, outOff, this.chain, 0, 8);
    }

    public void reset() {
        ByteArrays.wipe(this.chain);
    }
}
