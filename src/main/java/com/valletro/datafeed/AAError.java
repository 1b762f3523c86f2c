package com.valletro.datafeed;

import java.io.Serializable;

/**
 * An error of a data feed request or logon, by code: 6000 logon rejected, 6001 the login taken
 * by another session, 9000 no network, 9999 any other failure while the network is up.
 */
public class AAError implements Serializable {

    private final int errorCode;

    public AAError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        switch (errorCode) {
            case 6000:
                return "Logon rejected";
            case 6001:
                return "Logged on in another session";
            case 9000:
                return "No network connection";
            case 9999:
                return "Data feed request failed";
            default:
                return "Error " + errorCode;
        }
    }

    @Override
    public String toString() {
        return errorCode + " " + getMessage();
    }
}
