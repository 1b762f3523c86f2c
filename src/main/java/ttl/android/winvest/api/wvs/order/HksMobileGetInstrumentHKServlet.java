/*
 * Fetches the details of one instrument in a market, converts them into an InstrumentInfoResp and
 * stores that in the instrument cache. The constructor builds the request from a
 * GetInstrumentInfoReq with the session check turned off. executeImpl sends it synchronously and
 * enqueueImpl sends it with a callback. extract picks display names with fallbacks, guards the lot
 * size against zero and falls back to the requested market ID.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.InstrumentInfoHKReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.InstrumentInfoHKRespCType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.req.order.GetInstrumentInfoReq;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

public class HksMobileGetInstrumentHKServlet extends WSService<InstrumentInfoHKRespCType, InstrumentInfoHKReqCType> {
    private InstrumentInfoHKReqCType instrumentRequest = null;


    @Override
    public InstrumentInfoResp executeImpl() {
        // The result of doSynSend is cast to InstrumentInfoResp.
        return (InstrumentInfoResp) doSynSend(new InstrumentInfoHKRespCType(), instrumentRequest);
    }

    @Override
    public UIModelBase extract(InstrumentInfoHKRespCType response) {
        InstrumentInfoResp item = new InstrumentInfoResp();
        try {

            // Each short name falls back to its full-name counterpart when blank, so the English
            // name and both Chinese names are filled whenever either form was sent.
            String shortName = response.getShortName();
            if (Utils.isNullOrEmpty(shortName)) {
                shortName = response.getInstrumentName();
            }
            
            String chineseShortName = response.getChineseShortName();
            if (Utils.isNullOrEmpty(chineseShortName)) {
                chineseShortName = response.getChineseName();
            }
            
            String chineseShortName2 = response.getChineseShortName2();
            if (Utils.isNullOrEmpty(chineseShortName2)) {
                chineseShortName2 = response.getChineseName2();
            }
            
            item.setShortName(shortName);
            item.setChineseShortName(chineseShortName);
            item.setChineseSCShortName(chineseShortName2);
            
            item.setCurrencyID(response.getCurrencyID());
            item.setInstrumentCode(response.getInstrumentID());
            BigDecimal lotsize = BigDecimal.ONE;
            // A lot size that parses to zero is replaced by 1, so "0" gives 1 while "500" gives
            // 500.
            item.setLotSize(BigDecimal.ZERO.compareTo(Utils.parseBigDecimal(response.getLotsize())) != 0 ? 
                    Utils.parseBigDecimal(response.getLotsize()) : lotsize);
            item.setBoardID(response.getBoardID());
            
            // The market ID from the response wins, and when it is blank the one sent in the
            // request is used.
            String marketID = instrumentRequest.getMarketID();
            item.setMarketID(!Utils.isNullOrEmpty(response.getMarketID()) ? 
                    response.getMarketID() : marketID);
            
            item.setSpreadTableCode(response.getSpreadTableCode());
            item.setPriceDecimal(response.getPriceDecimal());
            item.setQtyDecimal(response.getQtyDecimal());
            item.setInternalMarketStatus(
                    InternalMarketStatus.getInternalStatusBy(response.getMarketStatus()));
            
            item.setPrimaryCurrencyID(response.getPrimaryCurrencyID());            
            item.setBaseAsset(Utils.trim(response.getBaseAsset()));
            item.setAvgPriceDecimal(response.getAvgPriceDecimal());
            // Every instrument returned by this call is tagged as series type HKS.
            item.setTradeType(SeriesType.HKS);
 
            // The item is cached only after all fields are set; if mapping throws first, nothing
            // is cached and a partly filled item is returned.
            InstrumentCacheManager.getInstance().addInstrumentCache(item);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;

    }

    public HksMobileGetInstrumentHKServlet(GetInstrumentInfoReq param) {
        super(param);

        mvAction = "queryInstrumentInfo";
        mvRespHeader = "QueryInstrumentInfoResp_CType";
        mvParameter = "queryInstrumentInfo";
        // The session check flag is cleared for this call, and the language is sent as the value
        // of the request's language enum.
        mvCheckSession = false;

        instrumentRequest = new InstrumentInfoHKReqCType();
        instrumentRequest.setLanguage(param.getLanguage().getValue());
        instrumentRequest.setInstrumentID(param.getInstrumentID());
        instrumentRequest.setMarketID(param.getMarketCode());
        instrumentRequest.setChannelID(mvChannelID);

    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new InstrumentInfoHKRespCType(), instrumentRequest, callback);
    }
}
