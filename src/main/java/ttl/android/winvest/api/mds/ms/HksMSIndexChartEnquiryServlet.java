/*
 * Requests index chart history from a market data feed and turns the reply into a chart response
 * for the UI. The constructor builds the feed query in mvParameter from the request's symbols,
 * dates, chart type and language, and keeps the market and chart type for later. executeImpl sends
 * synchronously and enqueueImpl asynchronously, both through the base service with a new request
 * object on which no fields are set. extract then maps each returned trade into a row of date,
 * open, high, low, close, turnover and a constant 0.00, stored both as nested lists and as a JSON
 * string.
 */
package ttl.android.winvest.api.mds.ms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.ms.model.req.MSIndexChartReqCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSFidsInfoCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSIndexChartHistoryInfoLoopCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSIndexChartHistoryLoopCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSIndexChartRespCType;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.mds.MdsIndexChartReq;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;

public class HksMSIndexChartEnquiryServlet extends MdsMSStockService<MSIndexChartRespCType, MSIndexChartReqCType> {
    /**
     * Defaults to HKEX, but the constructor always overwrites it with the request's market ID.
     */
    private MarketID marketId = MarketID.HKEX;
    private MSIndexChartReqCType chartRequest;
    /**
     * Raw chart type string from the request; it is sent in the query and mapped to a ChartType
     * enum in extract.
     */
    private String chartType;

    @Override
    public MdsQuoteChartResp executeImpl() {
        return (MdsQuoteChartResp) doSynSend(new MSIndexChartRespCType(), chartRequest);
    }

    /**
     * Each entry in chartMessage overwrites the symbol and chart JSON, and also the row lists if
     * it has trades, so when several entries come back only the last entry's values remain in the
     * response.
     */
    @Override
    public UIModelBase extract(MSIndexChartRespCType msQuoteCsResp) {
        MdsQuoteChartResp mdsQuoteChartResp = new MdsQuoteChartResp();
        mdsQuoteChartResp.setReturnCode(msQuoteCsResp.getReturnCode());
        mdsQuoteChartResp.setChartType(ChartType.getChartType(chartType));
        mdsQuoteChartResp.setMarketID(marketId);
        List<MSIndexChartHistoryLoopCType> chartMessage = msQuoteCsResp.getChartMessage();
        if (!Utils.isNullOrEmpty(chartMessage)) {
            for (MSIndexChartHistoryLoopCType msIndexChartHistoryLoopCType : chartMessage) {
                // Removes the listed fixed prefixes in this order; e.g. 29.10.@X loses 29.10.@ and
                // becomes X before the shorter 29.10. prefix is tried.
                mdsQuoteChartResp.setSymbol(
                        msIndexChartHistoryLoopCType.getSymbol().replace("30.10.!", "").replace("29.10.@", "").replace("29.10.", "")
                                .replace("33.10.!", ""));
                List<MSIndexChartHistoryInfoLoopCType> trade = msIndexChartHistoryLoopCType.getTrade();
                JsonObject results = new JsonObject();
                JsonArray data = new JsonArray();
                if (!Utils.isNullOrEmpty(trade)) {
                    List<List<String>> chartDataArr = new ArrayList<>();
                    for (MSIndexChartHistoryInfoLoopCType msIndexChartHistoryInfoLoopCType : trade) {
                        List<String> chartData = new ArrayList<>();
                        JsonArray arr = new JsonArray();
                        // Fields of one trade are keyed by field ID; if an ID repeats, the last
                        // value wins.
                        Map<String, String> map = new HashMap<>();
                        List<MSFidsInfoCType> tradeFlds = msIndexChartHistoryInfoLoopCType.getTradeFlds();
                        for (MSFidsInfoCType msFidsInfoCType : tradeFlds) {
                            map.put(msFidsInfoCType.getID(), msFidsInfoCType.getValue());
                        }
                        // The D953 and D952 values go to convertDate as date and time; missing
                        // fields become empty strings, and a null result leaves the row's date as
                        // an empty string.
                        Date date = convertDate(map.getOrDefault(MSFids.D953.name(), ""), map.getOrDefault(MSFids.D952.name(), ""));

                        String dateString = "";
                        if (date != null) {
                            dateString = DateUtility.dateToString(date.getTime());
                        }
                        // Missing price fields default to 0.00 and a missing D16 turnover defaults
                        // to 0, so every row always has seven columns.
                        String open = map.getOrDefault(MSFids.D17.name(), "0.00");
                        String high = map.getOrDefault(MSFids.D18.name(), "0.00");
                        String low = map.getOrDefault(MSFids.D19.name(), "0.00");
                        String close = map.getOrDefault(MSFids.D2.name(), "0.00");
                        String turnover = map.getOrDefault(MSFids.D16.name(), "0");

                        // The JSON array and the chartData list get the same seven values in the
                        // same order, so the JSON form and the list form of a row always match.
                        arr.add(dateString);
                        arr.add(open);
                        arr.add(high);
                        arr.add(low);
                        arr.add(close);
                        arr.add(turnover);
                        arr.add("0.00");

                        chartData.add(dateString);
                        chartData.add(open);
                        chartData.add(high);
                        chartData.add(low);
                        chartData.add(close);
                        chartData.add(turnover);
                        chartData.add("0.00");
                        chartDataArr.add(chartData);

                        data.add(arr);
                    }
                    // Set only when the entry has trades; an entry without trades leaves whatever
                    // an earlier entry set.
                    mdsQuoteChartResp.setChartDataArr(chartDataArr);
                }

                // The JSON is an object with one key, data, holding the row arrays; with no trades
                // it becomes {"data":[]}.
                results.add("data", data);
                mdsQuoteChartResp.setChartData(new Gson().toJson(results));
            }
        }
        return mdsQuoteChartResp;
    }

    /**
     * req.getSymbols() must hold at least one symbol, since deleteCharAt(-1) on an empty builder
     * throws StringIndexOutOfBoundsException.
     */
    public HksMSIndexChartEnquiryServlet(MdsIndexChartReq req) {
        super(req);
        mvCheckSession = false;
        chartRequest = new MSIndexChartReqCType();
        this.marketId = req.getMarketID();
        this.chartType = req.getChartType();
        String dataFeedLang = req.getLanguage().getQuoteLang();
        mvAction = "hksMobileIndexHistoryEnquiry";
        mvRespHeader = "hksMobileIndexHistoryEnquiry";
        // Symbols are joined with commas and the trailing comma is removed; e.g. [A, B] becomes
        // A,B.
        StringBuilder symbols = new StringBuilder();
        for (String string : req.getSymbols()) {
            symbols.append(string);
            symbols.append(",");
        }
        symbols.deleteCharAt(symbols.length() - 1);
        String startDate = req.getStartDate();
        String endDate = req.getEndDate();
        // Dates, chart type and symbols are inserted exactly as the request gives them, with no
        // URL encoding.
        mvParameter = "xml/datafeed/GetChartDataMS.ashx?username=" + mvBrokerID + "&password=" + dataFeedLang
                + "&broker=" + mvBrokerID + "&sdate=" + startDate + "&edate=" + endDate + "&type=" + this.chartType
                + "&symbol=" + symbols;
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new MSIndexChartRespCType(), chartRequest, callback);
    }

}
