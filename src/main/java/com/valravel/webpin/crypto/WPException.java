package com.valravel.webpin.crypto;

/*
	Error raised by the WebPIN library: a numeric error code with a message.
*/
public class WPException extends Exception {

    // Set only to cut loops short; false in normal runs.
    public static boolean breakFlag;

    private final int errorNum;

    public WPException(int errorNum, String message) {
        super(message);
        this.errorNum = errorNum;
    }

    public int getErrorNum() {
        return this.errorNum;
    }
}
