/*
 * Carries one entry of the fund hose list as plain strings, read from the fund_house_* keys and
 * from fund_list. It extends the base response type, so besides these five values it also has
 * whatever the base class holds. The hose list response builds one of these for each array element
 * using the shared Jackson mapper.
 */
package ttl.android.winvest.api.cms.model.resp.fund;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class QueryFundHoseInfoCType extends CmsBaseResponseCType {

    /**
     * The JSON key is fund_list, but the value is kept as one string; this class does not split it
     * into separate fund codes.
     */
    @Element(name = "fund_list", required = false)
    @JsonProperty(value = "fund_list", required = false)
    private String FundCodeList;

    @Element(name = "fund_house_description", required = false)
    @JsonProperty(value = "fund_house_description", required = false)
    private String HoseDesc;

    @Element(name = "fund_house_id", required = false)
    @JsonProperty(value = "fund_house_id", required = false)
    private String HoseID;

    /**
     * The logo value is stored as sent; nothing here fetches, decodes or checks it.
     */
    @Element(name = "fund_house_logo", required = false)
    @JsonProperty(value = "fund_house_logo", required = false)
    private String HoseLogo;

    @Element(name = "fund_house_name", required = false)
    @JsonProperty(value = "fund_house_name", required = false)
    private String HoseName;

    public String getFundCodeList() {
        return FundCodeList;
    }

    public String getHoseDesc() {
        return HoseDesc;
    }

    public String getHoseID() {
        return HoseID;
    }

    public String getHoseLogo() {
        return HoseLogo;
    }

    public String getHoseName() {
        return HoseName;
    }

    public void setFundCodeList(String fundCodeList) {
        FundCodeList = fundCodeList;
    }

    public void setHoseDesc(String hoseDesc) {
        HoseDesc = hoseDesc;
    }

    public void setHoseID(String hoseID) {
        HoseID = hoseID;
    }

    public void setHoseLogo(String hoseLogo) {
        HoseLogo = hoseLogo;
    }

    public void setHoseName(String hoseName) {
        HoseName = hoseName;
    }
}
