/*
 * Holds chart data for one symbol and market and converts the raw rows into
 * MdsStockHistoryInfoResp objects. Each row is a list of strings read by position. Each converted
 * row also records the open price of the row before it.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;

public class MdsQuoteChartResp extends UIModelBase {
    private String symbol;
    private MarketID marketID;
    private ChartType chartType;
    private String chartData;
    /**
     * Raw list of rows, each a List<String>; getChartDataArr casts each element without checking.
     */
    private List chartDataArr;

    public MdsQuoteChartResp() {
        super();
    }

    public String getChartData() {
        return chartData;
    }

    public ChartType getChartType() {
        return chartType;
    }

    public void setChartData(String chartData) {
        this.chartData = chartData;
    }

    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setMarketID(MarketID marketID) {
        this.marketID = marketID;
    }

    public MarketID getMarketID() {
        return marketID;
    }

    public void setChartDataArr(List<List<String>> chartDataArr) {
        this.chartDataArr = chartDataArr;
    }

    /**
     * Builds a new list on each call and returns null when no rows are set. Each row needs at
     * least seven entries, at positions 0 to 6: time, open, high, low, close, volume and matched
     * price. Fewer entries throw IndexOutOfBoundsException. marketID must be set first, since its
     * code is read for every row. prevOpen is null for the first row and then carries the previous
     * open. So rows opening at 10 then 11 give the second row a previous open of 10.
     */
    public List<MdsStockHistoryInfoResp> getChartDataArr() {
        List<MdsStockHistoryInfoResp> ret = null;
        if (chartDataArr != null) {
            ret = new ArrayList<>();

            NBigDecimal prevOpen = null;

            for (int idx = 0; idx < chartDataArr.size(); idx++) {
                List<String> inner = (List<String>) chartDataArr.get(idx);
                MdsStockHistoryInfoResp chartRow = new MdsStockHistoryInfoResp();
                chartRow.setMarketID(marketID.getCode());
                chartRow.setSymbol(getSymbol());
                chartRow.setTime(inner.get(0));
                NBigDecimal open = Utils.parseBigDecimal(inner.get(1));
                chartRow.setOpen(open);
                chartRow.setPrevOpen(prevOpen);
                chartRow.setHigh(Utils.parseBigDecimal(inner.get(2)));
                chartRow.setLow(Utils.parseBigDecimal(inner.get(3)));
                chartRow.setClose(Utils.parseBigDecimal(inner.get(4)));
                chartRow.setVolume(Utils.parseBigDecimal(inner.get(5)));
                chartRow.setMatchedPrice(Utils.parseBigDecimal(inner.get(6)));

                ret.add(chartRow);
                prevOpen = open;
            }
        }

        return ret;
    }
}
