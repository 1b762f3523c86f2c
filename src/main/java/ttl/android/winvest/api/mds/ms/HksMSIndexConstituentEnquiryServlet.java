/*
 * Requests the constituent list of an index from the market data feed and converts it into a
 * product list response. The constructor records the first requested symbol and builds the query
 * in mvParameter. executeImpl and enqueueImpl send it synchronously or asynchronously through the
 * base service. extract splits each returned comma-separated constituent string into product
 * entries tagged with the market code.
 */
package ttl.android.winvest.api.mds.ms;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.ms.model.req.MSIndexConstituentReqCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSIndexConstituentRespCType;
import ttl.android.winvest.api.mds.ms.model.resp.MSIndexConstituentRespLoopCType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;
import ttl.android.winvest.model.req.mds.MdsIndexReq;
import ttl.android.winvest.model.ui.mds.MdsProductListLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;

public class HksMSIndexConstituentEnquiryServlet
        extends MdsMSStockService<MSIndexConstituentRespCType, MSIndexConstituentReqCType> {
    private MarketID marketId = MarketID.HKEX;
    private MSIndexConstituentReqCType constituentRequest;
    /**
     * First requested symbol; it is reported in the response unless a returned index entry
     * replaces it.
     */
    private String symbolCode;

    @Override
    public MdsProductListResp executeImpl() {
        return (MdsProductListResp) doSynSend(new MSIndexConstituentRespCType(), constituentRequest);
    }

    @Override
    public UIModelBase extract(MSIndexConstituentRespCType msConstituentResp) {
        MdsProductListResp mdsProductListResp = new MdsProductListResp();
        mdsProductListResp.setReturnCode(msConstituentResp.getReturnCode());
        mdsProductListResp.setMarketCode(marketId.getCode());
        mdsProductListResp.setSymbolCode(symbolCode);
        mdsProductListResp.setProductType(MdsProductType.Constituents.getCode());
        List<MdsProductListLoopResp> productList = new ArrayList<>();
        // Constituents of all returned indexes go into one flat list, while the response's symbol
        // code ends up as the last entry's stripped symbol.
        if (!Utils.isNullOrEmpty(msConstituentResp.getIndexs())) {
            for (MSIndexConstituentRespLoopCType msConstituentRespLoopCType : msConstituentResp.getIndexs()) {
                mdsProductListResp.setSymbolCode(
                        msConstituentRespLoopCType.getSymbol().replace("30.10.!", "").replace("29.10.@", "").replace("29.10.", "")
                                .replace("33.10.!", ""));
                if (!Utils.isNullOrEmpty(msConstituentRespLoopCType.getConstituents())) {
                    // Splits on commas and strips 126.1. from each code; e.g. 126.1.A,126.1.B
                    // gives A and B. An empty piece between two commas still becomes an entry with
                    // an empty code.
                    String[] split = msConstituentRespLoopCType.getConstituents().split(",");
                    for (String string : split) {
                        MdsProductListLoopResp productListResp = new MdsProductListLoopResp();
                        productListResp.setSymbolCode(string.replace("126.1.", ""));
                        productListResp.setMarketCode(marketId.getCode());
                        productList.add(productListResp);
                    }
                }
            }
        }
        // Set even when nothing was returned, so callers get an empty list rather than null.
        mdsProductListResp.setProductList(productList);
        return mdsProductListResp;
    }

    public HksMSIndexConstituentEnquiryServlet(MdsIndexReq req) {
        super(req);
        mvCheckSession = false;
        constituentRequest = new MSIndexConstituentReqCType();
        this.marketId = req.getMarketID();
        String dataFeedLang = req.getLanguage().getQuoteLang();
        mvAction = "hksMobileIndexConstituentEnquiry";
        mvRespHeader = "hksMobileIndexConstituentEnquiry";
        StringBuilder symbols = new StringBuilder();

        List<String> symbollist = req.getSymbols();
        // get(0) needs at least one symbol; an empty list throws here, before the query is built.
        symbolCode = symbollist.get(0);

        for (String string : symbollist) {
            symbols.append(string);
            symbols.append(",");
        }
        // Drops the trailing comma, e.g. A,B, becomes A,B.
        symbols.deleteCharAt(symbols.length() - 1);

        mvParameter = "xml/datafeed/getindex.ashx?" + "username=" + mvBrokerID + "&password=" + dataFeedLang
                + "&index=" + symbols.toString();
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new MSIndexConstituentRespCType(), constituentRequest, callback);
    }

}
