/*
 * Gathers a company profile for one security. The basic, director and shareholder sections are
 * nested objects that Jackson builds from their own keys, while the security code and total
 * capital stay strings. Any section or value whose key is absent comes back null from its getter.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSMsgCompanyInfoResp extends MDSMessageBaseResp {

    @JsonProperty(value = "basicInfo", required = false)
    private MDSCompanyBasicInfoResp BasicInfo;

    @JsonProperty(value = "directorInfo", required = false)
    private MDSCompanyDirectorInfoResp DirectorInfo;

    @JsonProperty(value = "securityCode", required = false)
    private String SecurityCode;

    @JsonProperty(value = "shareholderInfo", required = false)
    private MDSCompanyShareholderInfoResp ShareholderInfo;

    @JsonProperty(value = "totalCapital", required = false)
    private String TotalCapital;


    public MDSCompanyBasicInfoResp getBasicInfo() {
        return BasicInfo;
    }

    public MDSCompanyDirectorInfoResp getDirectorInfo() {
        return DirectorInfo;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public MDSCompanyShareholderInfoResp getShareholderInfo() {
        return ShareholderInfo;
    }

    /**
     * Reads the field bound to the "totalCapital" key; the getter's name differs from that key, so
     * search by the key when tracing where the value comes from.
     */
    public String getTotalCapitalization() {
        return TotalCapital;
    }

}
