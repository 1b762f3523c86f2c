/*
 * Response model holding rows of QueryFundHoseInfo entries; the list is stored and returned by
 * reference.
 */
package ttl.android.winvest.model.ui.fund;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QueryFundHoseListResp extends UIModelBase {
    private List rowsInfoList;

    public List<QueryFundHoseInfo> getRowsInfoList() { return rowsInfoList; }
    public void setRowsInfoList(List<QueryFundHoseInfo> rowsInfoList) { this.rowsInfoList = rowsInfoList; }
}
