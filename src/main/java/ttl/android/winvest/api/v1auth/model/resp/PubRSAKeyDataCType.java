/*
 * Carries a public key response as three text values, exponent, indicator and modulus, read by
 * Jackson from the lowercase keys in the annotations, in addition to whatever
 * AuthBaseResponseCType contributes; the accessors only read and replace them.
 */
package ttl.android.winvest.api.v1auth.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.v1auth.model.AuthBaseResponseCType;

public class PubRSAKeyDataCType extends AuthBaseResponseCType {

    /**
     * required = false marks the key optional; when it is absent the field stays null.
     */
    @JsonProperty(value = "exponent" , required = false)
    private String Exponent;
    @JsonProperty(value = "indicator" , required = false)
    private String Indicator;
    @JsonProperty(value = "modulus" , required = false)
    private String Modulus;


    public String getExponent() {
        return Exponent;
    }

    public String getIndicator() {
        return Indicator;
    }

    public String getModulus() {
        return Modulus;
    }

    public void setExponent(String exponent) {
        Exponent = exponent;
    }

    public void setIndicator(String indicator) {
        Indicator = indicator;
    }

    public void setModulus(String modulus) {
        Modulus = modulus;
    }
}
