/*
 * Requests snapshot figures for one or more indexes from the market data feed and converts them
 * into a list of index info responses. The constructor asks the feed for a fixed set of field IDs.
 * extract reads each returned index's field list and copies each known ID to its matching setter.
 * It also scales the percent change and combines the D966 and D942 values into a last-update time.
 * executeImpl and enqueueImpl send the request synchronously or asynchronously through the base
 * service.
 */
package ttl.android.winvest.api.mds.ms;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.ms.model.req.MSIndexReqCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSFidsInfoCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSIndexRespCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSIndexRespLoopCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.mds.MdsIndexReq;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;

public class HksMSIndexEnquiryServlet extends MdsMSStockService<MSIndexRespCType, MSIndexReqCType> {
    private MarketID marketId = MarketID.HKEX;
    private MSIndexReqCType indexRequest;

    @Override
    public MdsIndexResp executeImpl() {
        return (MdsIndexResp) doSynSend(new MSIndexRespCType(), indexRequest);
    }

    @Override
    public UIModelBase extract(MSIndexRespCType msIndexResp) {
        MdsIndexResp mdsIndexResp = new MdsIndexResp();
        // Any exception during mapping is printed and swallowed, and the response is still
        // returned with whatever was set; if the failure comes before setIndexes, the index list
        // is never set.
        try {
            mdsIndexResp.setReturnCode(msIndexResp.getReturnCode());
            List<MdsIndexInfoResp> indexList = new ArrayList<>();
            if (!Utils.isNullOrEmpty(msIndexResp.getIndexs())) {
                List<MSIndexRespLoopCType> msIndex = msIndexResp.getIndexs();
                // cnt counts entries so the final one can be flagged; with three indexes only the
                // third gets isLast true.
                int cnt = 0;
                int size = msIndexResp.getIndexs().size();
                for (MSIndexRespLoopCType msIndexRespLoopCType : msIndex) {
                    cnt++;
                    MdsIndexInfoResp mdsIndexInfoResp = new MdsIndexInfoResp();
                    // The stock ID keeps the raw feed symbol, while the H1 field below supplies
                    // the display symbol with every @ and ! removed.
                    mdsIndexInfoResp.setStockID(msIndexRespLoopCType.getSymbol());
                    mdsIndexInfoResp.setMarketID(marketId.getCode());
                    List<MSFidsInfoCType> indexFlds = msIndexRespLoopCType.getIndexFlds();
                    if (indexFlds != null && !indexFlds.isEmpty()) {
                        Iterator<MSFidsInfoCType> iterator = indexFlds.iterator();
                        String date = "";
                        String time = "";
                        while (iterator.hasNext()) {
                            MSFidsInfoCType msFidsInfoCType = iterator.next();
                            String id = msFidsInfoCType.getID();
                            String value = msFidsInfoCType.getValue();
                            // Fields with a null ID or value are skipped, and an ID not matched in
                            // this chain is ignored.
                            if (id != null && value != null) {
                                if (MSFids.H1.name().equals(id)) {
                                    mdsIndexInfoResp.setSymbol(value.replace("@", "").replace("!", ""));
                                } else if (MSFids.S12.name().equals(id)) {
                                    // The single S12 value fills all three language names and the
                                    // description alike.
                                    mdsIndexInfoResp.setENName(value);
                                    mdsIndexInfoResp.setTCName(value);
                                    mdsIndexInfoResp.setSCName(value);
                                    mdsIndexInfoResp.setDesp(value);
                                } else if (MSFids.D2.name().equals(id)) {
                                    mdsIndexInfoResp.setLastFig(value);
                                } else if (MSFids.H8.name().equals(id)) {
                                    mdsIndexInfoResp.setPriceChange(removePositiveSignFrom(value));
                                } else if (MSFids.H14.name().equals(id)) {
                                    // Turns the percent into a fraction with six decimals,
                                    // rounding half up; e.g. if removePct leaves 1.25, the result
                                    // is 0.012500.
                                    mdsIndexInfoResp.setPricePercentChange(
                                            String.valueOf(
                                                    Utils.parseBigDecimal(removePct(value)).divide(new BigDecimal(100), 6, RoundingMode.HALF_UP)));
                                } else if (MSFids.D17.name().equals(id)) {
                                    mdsIndexInfoResp.setOpenPrice(value);
                                } else if (MSFids.D18.name().equals(id)) {
                                    mdsIndexInfoResp.setHighestPrice(value);
                                } else if (MSFids.D19.name().equals(id)) {
                                    mdsIndexInfoResp.setLowestPrice(value);
                                } else if (MSFids.D20.name().equals(id)) {
                                    mdsIndexInfoResp.setPrevClosePrice(value);
                                } else if (MSFids.D2374.name().equals(id)) {
                                    mdsIndexInfoResp.setW52Height(value);
                                } else if (MSFids.D2375.name().equals(id)) {
                                    mdsIndexInfoResp.setW52Low(value);
                                } else if (MSFids.D16.name().equals(id)) {
                                    mdsIndexInfoResp.setVolume(value);
                                } else if (MSFids.D423.name().equals(id)) {
                                    mdsIndexInfoResp.setTurnover(value);
                                } else if (MSFids.D966.name().equals(id)) {
                                    // Date and time are gathered across the loop and combined only
                                    // after it, since they arrive as separate fields in any order.
                                    date = value;
                                } else if (MSFids.D942.name().equals(id)) {
                                    time = value;
                                }
                            }
                        }
                        // A null result leaves lastUpdate unset; otherwise it holds epoch
                        // milliseconds as a string.
                        Date updateDate = convertDate(date, time);
                        if (updateDate != null) {
                            mdsIndexInfoResp.setLastUpdate(String.valueOf(updateDate.getTime()));
                        }
                    }
                    mdsIndexInfoResp.setIsLast(cnt == size);
                    indexList.add(mdsIndexInfoResp);
                }
            }
            mdsIndexResp.setIndexes(indexList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mdsIndexResp;
    }

    public HksMSIndexEnquiryServlet(MdsIndexReq req) {
        super(req);
        mvCheckSession = false;
        indexRequest = new MSIndexReqCType();
        this.marketId = req.getMarketID();
        String dataFeedLang = req.getLanguage().getQuoteLang();
        mvAction = "hksMobileIndexEnquiry";
        mvRespHeader = "hksMobileIndexEnquiry";
        // req.getSymbols() must not be empty, or deleteCharAt(-1) below throws
        // StringIndexOutOfBoundsException.
        StringBuilder symbols = new StringBuilder();
        for (String string : req.getSymbols()) {
            symbols.append(string);
            symbols.append(",");
        }
        symbols.deleteCharAt(symbols.length() - 1);
        // The requested fields match the 15 IDs handled in extract; a field dropped from this list
        // would leave its setter uncalled.
        mvParameter = "xml/datafeed/getindex.ashx?" + "username=" + mvBrokerID + "&password=" + dataFeedLang
                + "&fields=H1,S12,D2,H8,H14,D18,D19,D17,D20,D2374,D2375,D16,D423,D966,D942"
                + "&instrument=" + symbols.toString();
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new MSIndexRespCType(), indexRequest, callback);
    }

}
