package com.valravel.webpin.crypto;

/*
	Base of the block digests (MD5, SHA-1): subclasses take the input and write their result
	into output in encodeOutput; finish hands out a copy and resets.
*/
public abstract class BlockDigest implements KeyboardMessageHandler {

    protected byte[] output;

    protected BlockDigest(int outputLength) {
        this.output = new byte[outputLength];
    }

    protected abstract void encodeOutput();

    public abstract void update(byte[] data, int off, int len);

    public abstract void updateByte(byte b);

    public abstract void reset();

    @Override
    public void update(byte[] data) {
        update(data, 0, data.length);
    }

    @Override
    public void updateText(String text) {
        update(text.getBytes());
    }

    public byte[] finish() {
        encodeOutput();
        byte[] result = this.output.clone();
        ByteArrays.wipe(this.output);
        reset();
        return result;
    }

    @Override
    public byte[] digest() {
        return finish();
    }
}
