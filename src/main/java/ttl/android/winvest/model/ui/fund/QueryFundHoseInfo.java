/*
 * Describes one fund house entry as a UIModelBase: an id, a name, a description, a logo held as a
 * Base64 string and a list of fund strings, each stored and returned as given.
 */
package ttl.android.winvest.model.ui.fund;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QueryFundHoseInfo extends UIModelBase {
    private String hoseDesc;
    private String hoseID;
    /**
     * Encoded text only; nothing in this class decodes it.
     */
    private String hoseLogoBase64;
    private String hoseName;
    /**
     * Raw list field, typed only through getFundList and setFundList.
     */
    private List fundList;

    public List<String> getFundList() { return fundList; }
    public String getHoseDesc() { return hoseDesc; }
    public String getHoseID() { return hoseID; }
    public String getHoseLogoBase64() { return hoseLogoBase64; }
    public String getHoseName() { return hoseName; }
    public void setFundList(List<String> fundList) { this.fundList = fundList; }
    public void setHoseDesc(String hoseDesc) { this.hoseDesc = hoseDesc; }
    public void setHoseID(String hoseID) { this.hoseID = hoseID; }
    public void setHoseLogoBase64(String hoseLogoBase64) { this.hoseLogoBase64 = hoseLogoBase64; }
    public void setHoseName(String hoseName) { this.hoseName = hoseName; }
}
