/*
 * Holds ref, upper, lower, coStime and coEtime as strings, either bound from JSON or set by code
 * through its setters. Unlike most classes here it is mutable. An instance held by
 * MDSPriceInfoDetailResp can therefore change after binding without going through that class.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgVCMResp implements Serializable
{
    // ref
    @JsonProperty(value = "ref", required = false)
    private String Ref;

    // upper
    @JsonProperty(value = "upper", required = false)
    private String Upper;

    // lower
    @JsonProperty(value = "lower", required = false)
    private String Lower;

    // coStime
    @JsonProperty(value = "coStime", required = false)
    private String CoStime;

    // coEtime
    @JsonProperty(value = "coEtime", required = false)
    private String CoEtime;

    public String getCoEtime()
    {
        return CoEtime;
    }

    public String getCoStime()
    {
        return CoStime;
    }

    public String getLower()
    {
        return Lower;
    }

    public String getRef()
    {
        return Ref;
    }

    public String getUpper()
    {
        return Upper;
    }

    /**
     * Each setter stores its argument as given, without validation, and passing null clears the
     * value.
     */
    public void setCoEtime(String coEtime)
    {
        CoEtime = coEtime;
    }

    public void setCoStime(String coStime)
    {
        CoStime = coStime;
    }

    public void setLower(String lower)
    {
        Lower = lower;
    }

    public void setRef(String ref)
    {
        Ref = ref;
    }

    public void setUpper(String upper)
    {
        Upper = upper;
    }
    
}
