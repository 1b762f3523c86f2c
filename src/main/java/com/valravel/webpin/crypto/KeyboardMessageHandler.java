package com.valravel.webpin.crypto;

/*
	A message digest as its users see it: feed bytes or text in, take the digest out.
*/
public interface KeyboardMessageHandler {

    void update(byte[] data);

    // Feeds the text's bytes in the platform charset.
    void updateText(String text);

    // Returns the digest and resets for the next message.
    byte[] digest();
}
