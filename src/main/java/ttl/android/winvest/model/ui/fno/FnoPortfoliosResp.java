/*
 * Response model gathering a portfolio into nine lists: open, closed and summarised positions,
 * stock movements, stock and stock-option balances, and counterparty transactions. Each list sits
 * in a raw List field behind a typed getter and setter. These pass the same list reference in and
 * out, with no copy or default, so an unset list comes back as null.
 */
package ttl.android.winvest.model.ui.fno;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class FnoPortfoliosResp extends UIModelBase {

    /**
     * The position lists share a type hierarchy: ClosePositionInfo, OpenPositionSummaryInfo and
     * PositionSummaryInfo all extend OpenPositionInfo, and ClosePositionSummaryInfo extends
     * ClosePositionInfo.
     */
    private List openPositionList;
    private List openPositionSummaryList;
    private List closePositionList;
    private List closePositionSummaryList;
    private List positionSummaryList;

    /**
     * Stock balances and stock option balances share the StockBalance element type but are kept in
     * separate lists.
     */
    private List stockMovementList;
    private List stockBalanceList;
    private List stockOptionBalanceList;
    private List counterPartyDWList;

    public List<ClosePositionInfo> getClosePositionList() {
        return closePositionList;
    }

    public List<ClosePositionSummaryInfo> getClosePositionSummaryList() {
        return closePositionSummaryList;
    }

    public List<CounterPartyDW> getCounterPartyDWList() {
        return counterPartyDWList;
    }

    public List<OpenPositionInfo> getOpenPositionList() {
        return openPositionList;
    }

    public List<OpenPositionSummaryInfo> getOpenPositionSummaryList() {
        return openPositionSummaryList;
    }

    public List<PositionSummaryInfo> getPositionSummaryList() {
        return positionSummaryList;
    }

    public List<StockBalance> getStockBalanceList() {
        return stockBalanceList;
    }

    public List<StockMovement> getStockMovementList() {
        return stockMovementList;
    }

    public List<StockBalance> getStockOptionBalanceList() {
        return stockOptionBalanceList;
    }

    public void setClosePositionList(List<ClosePositionInfo> closePositionList) {
        this.closePositionList = closePositionList;
    }

    public void setClosePositionSummaryList(List<ClosePositionSummaryInfo> closePositionSummaryList) {
        this.closePositionSummaryList = closePositionSummaryList;
    }

    public void setCounterPartyDWList(List<CounterPartyDW> counterPartyDWList) {
        this.counterPartyDWList = counterPartyDWList;
    }

    public void setOpenPositionList(List<OpenPositionInfo> openPositionList) {
        this.openPositionList = openPositionList;
    }

    public void setOpenPositionSummaryList(List<OpenPositionSummaryInfo> openPositionSummaryList) {
        this.openPositionSummaryList = openPositionSummaryList;
    }

    public void setPositionSummaryList(List<PositionSummaryInfo> positionSummaryList) {
        this.positionSummaryList = positionSummaryList;
    }

    public void setStockBalanceList(List<StockBalance> stockBalanceList) {
        this.stockBalanceList = stockBalanceList;
    }

    public void setStockMovementList(List<StockMovement> stockMovementList) {
        this.stockMovementList = stockMovementList;
    }

    public void setStockOptionBalanceList(List<StockBalance> stockOptionBalanceList) {
        this.stockOptionBalanceList = stockOptionBalanceList;
    }
}
