package com.valravel.webpin.crypto;

import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/*
	The MAC cipher (ISO 9797-1 algorithm 3): single DES with the key's first half on every
	block until setFinal(true), then triple DES with the whole key on the last block.
*/
public class BlockCipher2 extends BlockCipher {

    private final DESEngine single = new DESEngine();
    private boolean finalBlock;

    public BlockCipher2(byte[] key) {
        super(key);
        byte[] k1 = new byte[8];
        ByteArrays.copy(key, 0, k1, 0, 8);
        this.single.init(true, new KeyParameter(k1));
        ByteArrays.wipe(k1);
    }

    public void setFinal(boolean finalBlock) {
        this.finalBlock = finalBlock;
    }

    @Override
    public void processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (this.finalBlock) {
            super.processBlock(in, inOff, out, outOff);
        } else {
            this.single.processBlock(in, inOff, out, outOff);
        }
    }

    @Override
    public void reset() {
        this.single.reset();
        this.finalBlock = false;
        super.reset();
    }
}
