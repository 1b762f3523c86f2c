/*
 * A mutable holder that pairs a CallBackType with a message string; both stay null until their
 * setters are called.
 */
package com.welnerix.callbacks;

public class CallBackData {
    private CallBackType type;
    private String message;

    public String getMessage() {
        return message;
    }

    public CallBackType getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(CallBackType type) {
        this.type = type;
    }
}
