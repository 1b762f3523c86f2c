/*
 * Holds descriptive fund definition fields, decoded by Jackson from a JSON object into optional
 * strings that the getters return unchanged.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSDefinitionFund
        implements Serializable
{
    /**
     * The asset class has three keys: the plain one and the ones ending in "Sc" and "Tc". Each
     * fills its own field, and nothing falls back from one to another, so a missing variant reads
     * as null.
     */
    @JsonProperty(value = "assetClass", required = false)
    private String AssetClass;
    @JsonProperty(value = "assetClassSc", required = false)
    private String AssetClassSc;
    @JsonProperty(value = "assetClassTc", required = false)
    private String AssetClassTc;
    @JsonProperty(value = "domicile", required = false)
    private String Domicile;
    /**
     * Fund house name likewise has a plain key and a "Tc" key, and the two are filled
     * independently.
     */
    @JsonProperty(value = "fundHouseName", required = false)
    private String FundHouseName;
    @JsonProperty(value = "fundHouseTcName", required = false)
    private String FundHouseTcName;
    /**
     * Fund size is text, not a number; parse it before sorting or summing.
     */
    @JsonProperty(value = "fundSize", required = false)
    private String FundSize;
    @JsonProperty(value = "shareClass", required = false)
    private String ShareClass;
    @JsonProperty(value = "type", required = false)
    private String Type;

    public String getAssetClass()
    {
        return AssetClass;
    }

    public String getAssetClassSc()
    {
        return AssetClassSc;
    }

    public String getAssetClassTc()
    {
        return AssetClassTc;
    }

    public String getDomicile()
    {
        return Domicile;
    }

    public String getFundHouseName()
    {
        return FundHouseName;
    }

    public String getFundHouseTcName()
    {
        return FundHouseTcName;
    }

    public String getFundSize()
    {
        return FundSize;
    }

    public String getShareClass()
    {
        return ShareClass;
    }

    public String getType()
    {
        return Type;
    }
}
