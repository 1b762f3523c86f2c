package com.ixdato.crypto;

/**
 * Result of setting the keyboard licence: a status code (1 is registered; 0 until a result
 * arrives) and the licence's expiry date.
 */
public class StatusInfo {
    private int statusCode;
    private String expiredDate = "";

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * Text for the status, shown when the keyboard refuses to open.
     */
    public String getStatusDescribe() {
        if (statusCode == 1) {
            return "license valid until " + expiredDate;
        }
        return "license not registered, status " + statusCode;
    }
}
