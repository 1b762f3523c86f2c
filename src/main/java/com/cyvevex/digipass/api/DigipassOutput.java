package com.cyvevex.digipass.api;

import java.util.Hashtable;

/**
 * Contains the VDS response.
 */
public class DigipassOutput {

    private int errorCode;
    private String dpResponse;
    private String rhc;
    private Hashtable info;

    /**
     * Error code
     */
    public DigipassOutput(int error) {
        // Error result: response, rhc and info all stay null.
        errorCode = error;
    }

    /**
     * Output result
     */
    public DigipassOutput(String response, String hashRhc) {
        // 0 marks success. info stays null.
        errorCode = 0;

        dpResponse = response;
        rhc = hashRhc;
    }

    /**
     * Output DP info
     */
    public DigipassOutput(Hashtable h) {
        // 0 marks success. dpResponse and rhc stay null.
        errorCode = 0;

        info = h;
    }

    /**
     * Return The resulted DIGIPASS response
     */
    public String getDpResponse() {
        return dpResponse;
    }

    /**
     * Return The resulted error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Return The resulted info
     */
    public Hashtable getInfo() {
        return info;
    }

    public String getRhc() {
        return rhc;
    }

    /**
     * Replaces info without touching the error code.
     */
    public void setInfo(Hashtable hashtable) {
        info = hashtable;
    }
}
