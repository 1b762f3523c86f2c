/*
 * Response model carrying a tag type string alongside a list of QueryFundsConditionalInfo rows;
 * both are stored and returned as given.
 */
package ttl.android.winvest.model.ui.fund;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QueryFundsConditionalListResp extends UIModelBase {

    private String tagType;
    /**
     * Raw list field; the typed getter and setter are the only view of its element type.
     */
    private List fundsConditionalList;

    public List<QueryFundsConditionalInfo> getFundsConditionalList() {
        return fundsConditionalList;
    }

    public String getTagType() {
        return tagType;
    }

    public void setFundsConditionalList(List<QueryFundsConditionalInfo> fundsConditionalList) {
        this.fundsConditionalList = fundsConditionalList;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }
}
