package com.valravel.webpin.crypto;

import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/*
	Triple DES (EDE) on 8-byte blocks, encrypting, with a 16-byte (K1 K2) or 24-byte key.
*/
public class BlockCipher {

    protected final byte[] key;
    private final DESedeEngine engine = new DESedeEngine();

    public BlockCipher(byte[] key) {
        this.key = key.clone();
        this.engine.init(true, new KeyParameter(this.key));
    }

    public void processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        this.engine.processBlock(in, inOff, out, outOff);
    }

    public void reset() {
        this.engine.reset();
        ByteArrays.wipe(this.key);
    }
}
