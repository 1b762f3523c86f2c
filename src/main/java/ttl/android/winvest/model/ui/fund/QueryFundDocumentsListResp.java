/*
 * Wraps a list of QueryFundDocumentInfo entries in a UIModelBase response.
 */
package ttl.android.winvest.model.ui.fund;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QueryFundDocumentsListResp extends UIModelBase {
    List fundDocumentsList;

    public List<QueryFundDocumentInfo> getFundDocumentsList() { return fundDocumentsList; }
    /**
     * Stores the given list itself, so later changes to that list show through
     * getFundDocumentsList.
     */
    public void setMvFundDocumentsList(List<QueryFundDocumentInfo> fundDocumentsList) { this.fundDocumentsList = fundDocumentsList; }
}
