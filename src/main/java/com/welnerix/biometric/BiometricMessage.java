/*
 * Holds one authentication request and what comes back: a message body, an id, a purpose code and
 * a Base64 IV. Purpose 2 means decrypt, and in new mode the M implementation Base64-decodes the
 * body.
 */
package com.welnerix.biometric;

public class BiometricMessage {
    private String messageBody;
    private String msgID;
    /**
     * Defaults to 0 when unset; only 2 makes the implementations load an IV.
     */
    private int purpose;
    private String iv;

    public String getIV() {
        return iv;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setIV(String iv) {
        this.iv = iv;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }
}
