/*
 * Response wrapper for a list of company documents. It adds a count and the rows array to the CMS
 * base response, and binds each row to a CompanyDocumentInfoModel.
 */
package ttl.android.winvest.api.cms.tmo.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.Element;

import ttl.android.winvest.api.cms.model.CmsBaseResponseCType;

public class CompanyDocumentRespCType extends CmsBaseResponseCType {

    /**
     * Kept as the string that was sent, and never checked against the number of rows.
     */
    @JsonProperty("count")
    @Element(name = "count", required = false)
    private String Count;

    /**
     * Null rather than empty when the rows key is missing.
     */
    @JsonProperty("rows")
    @Element(name = "rows", required = false)
    private List<CompanyDocumentInfoModel> CompanyDocumentInfoList;

    public List<CompanyDocumentInfoModel> getCompanyDocumentInfoList() {
        return CompanyDocumentInfoList;
    }

    public String getCount() {
        return Count;
    }

    public void setCompanyDocumentInfoList(List<CompanyDocumentInfoModel> companyDocumentInfoList) {
        CompanyDocumentInfoList = companyDocumentInfoList;
    }

    public void setCount(String count) {
        Count = count;
    }
}
