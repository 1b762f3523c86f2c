/*
 * Holds bond-specific definition fields decoded by Jackson, each kept as an optional string.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSDefinitionBonds
        implements Serializable
{
    /**
     * Accrued interest and coupon rate come as text; parse them before doing arithmetic, and
     * expect null when the JSON omits them.
     */
    @JsonProperty(value = "accruedInterest", required = false)
    private String AccruedInterest;
    @JsonProperty(value = "couponRate", required = false)
    private String CouponRate;
    @JsonProperty(value = "efnflag", required = false)
    private String Efnflag;

    public String getAccruedInterest()
    {
        return AccruedInterest;
    }

    public String getCouponRate()
    {
        return CouponRate;
    }

    public String getEfnflag()
    {
        return Efnflag;
    }
}
