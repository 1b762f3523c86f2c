/*
 * Binds a real-time VCM trigger message: a security code, a VCM reference price with upper and
 * lower prices, and cooling-off start and end times, all as strings. It extends MDSMessageBaseResp
 * and has no setters, so bound values can only be read.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response Object for VCM Trigger Real time
 */
public class MDSMsgVCMTriggerResp extends MDSMessageBaseResp
{
    // securityCode
    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;
        
    // vcmReferencePrice
    @JsonProperty(value = "vcmReferencePrice", required = false)
    private String VcmReferencePrice;
    
    // vcmUpperPrice
    @JsonProperty(value = "vcmUpperPrice", required = false)
    private String VcmUpperPrice;
    
    // vcmLowerPrice
    @JsonProperty(value = "vcmLowerPrice", required = false)
    private String VcmLowerPrice;
    
    // coolingOffStartTime
    @JsonProperty(value = "coolingOffStartTime", required = false)
    private String CoolingOffStartTime;
    
    // coolingOffEndTime
    @JsonProperty(value = "coolingOffEndTime", required = false)
    private String CoolingOffEndTime;

    /**
     * Returns coolingOffEndTime unparsed; any comparison with the start time needs parsing by the
     * caller.
     */
    public String getCoolingOffEndTime()
    {
        return CoolingOffEndTime;
    }

    public String getCoolingOffStartTime()
    {
        return CoolingOffStartTime;
    }

    /**
     * Returns the security code the trigger refers to, or null if the message left it out.
     */
    public String getSecurityCode()
    {
        return SecurityCode;
    }

    public String getVcmLowerPrice()
    {
        return VcmLowerPrice;
    }

    public String getVcmReferencePrice()
    {
        return VcmReferencePrice;
    }

    public String getVcmUpperPrice()
    {
        return VcmUpperPrice;
    }
    
}
