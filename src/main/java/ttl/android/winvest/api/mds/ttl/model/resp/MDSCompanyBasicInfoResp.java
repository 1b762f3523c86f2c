/*
 * Holds one company's basic profile, read from a JSON object by Jackson and exposed only through
 * read-only getters.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSCompanyBasicInfoResp
        implements Serializable
{
    /**
     * Every key is optional, so a key missing from the JSON leaves its field null and the matching
     * getter returns null.
     */
    @JsonProperty(value = "business", required = false)
    private String Business;
    @JsonProperty(value = "chairperson", required = false)
    private String Chairperson;
    @JsonProperty(value = "companyName", required = false)
    private String CompanyName;
    /**
     * Amounts, prices and the listing date arrive as strings, not numbers or dates; callers must
     * parse them and deal with text that does not parse.
     */
    @JsonProperty(value = "issueAmount", required = false)
    private String IssueAmount;
    @JsonProperty(value = "issuePrice", required = false)
    private String IssuePrice;
    @JsonProperty(value = "listingDate", required = false)
    private String ListingDate;

    public String getBusiness()
    {
        return Business;
    }

    public String getChairperson()
    {
        return Chairperson;
    }

    public String getCompanyName()
    {
        return CompanyName;
    }

    public String getIssueAmount()
    {
        return IssueAmount;
    }

    public String getIssuePrice()
    {
        return IssuePrice;
    }

    public String getListingDate()
    {
        return ListingDate;
    }
}
