/*
 * Binds a nominal price message. The JSON key nominalPrice is stored in the field Nominal and read
 * with getNominal, and both values stay strings.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSNominalPriceResp extends MDSMessageBaseResp
{
    // securityCode
    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;
    
    // nominalPrice
    @JsonProperty(value = "nominalPrice", required = false)
    private String Nominal;

    public String getNominal()
    {
        return Nominal;
    }

    public String getSecurityCode()
    {
        return SecurityCode;
    }
}
