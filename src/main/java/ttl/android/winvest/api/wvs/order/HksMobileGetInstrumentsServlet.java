/*
 * Fetches details for a list of instruments in one market and converts each into an
 * InstrumentInfoResp. Each converted entry is collected into an InstrumentInfosResp and added to
 * the instrument cache. The constructor joins the requested IDs into one comma-separated string
 * and builds the request with the session check turned off. executeImpl sends it synchronously and
 * enqueueImpl sends it with a callback. extract resolves display names through fallback chains,
 * replaces a zero lot size with 1 and tags each entry as HKS.
 */
package ttl.android.winvest.api.wvs.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.order.InstrumentInfosReqCType;
import ttl.android.winvest.api.wvs.model.resp.order.InstrumentHKCType;
import ttl.android.winvest.api.wvs.model.resp.order.InstrumentInfosRespCType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.req.order.GetInstrumentInfoReq;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfosResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;

public class HksMobileGetInstrumentsServlet extends WSService<InstrumentInfosRespCType, InstrumentInfosReqCType> {
    private InstrumentInfosReqCType instrumentsRequest = null;


    @Override
    public InstrumentInfosResp executeImpl() {
        // The result of doSynSend is cast to InstrumentInfosResp.
        return (InstrumentInfosResp) doSynSend(new InstrumentInfosRespCType(), instrumentsRequest);
    }

    @Override
    public UIModelBase extract(InstrumentInfosRespCType response) {
        InstrumentInfosResp item = new InstrumentInfosResp();
        try {
            // When the response has no instruments, the instrument list is left unset on the
            // result.
            if (!Utils.isNullOrEmpty(response.getInstruments())) {
                List<InstrumentInfoResp> list = new ArrayList<InstrumentInfoResp>();
                for (InstrumentHKCType instrument : response.getInstruments()) {
                    InstrumentInfoResp instrumentInfo = new InstrumentInfoResp();
                    
                    // The English name falls back from short name to name to instrument name,
                    // taking the first that is not blank.
                    String shortName = instrument.getShortName();
                    
                    if (Utils.isNullOrEmpty(shortName)) {
                        shortName = instrument.getName();
                        
                        if (Utils.isNullOrEmpty(shortName)) {
                            shortName = instrument.getInstrumentName();
                        }
                    }
                    instrumentInfo.setShortName(shortName);
                    
                    // The Chinese name falls back from Chinese name to the other-language short
                    // name to the Chinese short name; the second other-language name is used
                    // as-is, with no fallback.
                    String chineseName = instrument.getChineseName();
                    
                    if (Utils.isNullOrEmpty(chineseName)) {
                        chineseName = instrument.getShortNameInOtherLang();
                        
                        if (Utils.isNullOrEmpty(chineseName)) {
                            chineseName = instrument.getChineseShortName();
                        }
                    }
                    instrumentInfo.setChineseShortName(chineseName);
                    instrumentInfo.setChineseSCShortName(instrument.getShortNameInOtherLang2());
                    
                    instrumentInfo.setCurrencyID(instrument.getCurrencyID());
                    instrumentInfo.setInstrumentCode(instrument.getInstrumentID());
                    // Starts at 1 and is replaced only by a non-zero parsed lot size, so "0" stays
                    // 1 while "100" gives 100.
                    BigDecimal lotsize = BigDecimal.ONE;
                    
                    if (BigDecimal.ZERO.compareTo(Utils.parseBigDecimal(instrument.getLotsize())) != 0) {
                        lotsize = Utils.parseBigDecimal(instrument.getLotsize());
                    }
                    
                    instrumentInfo.setLotSize(lotsize);
                    
                    // The market ID comes only from the response, with no fallback to the
                    // requested market.
                    instrumentInfo.setMarketID(instrument.getMarketID());
                    instrumentInfo.setPriceDecimal(instrument.getPriceDecimal());
                    instrumentInfo.setQtyDecimal(instrument.getQtyDecimal());
                    
                    instrumentInfo.setTradeType(SeriesType.HKS);
                    instrumentInfo.setBaseAsset(Utils.trim(instrument.getBaseAsset()));
                    instrumentInfo.setAvgPriceDecimal(instrument.getAvgPriceDecimal());                    
                    
                    list.add(instrumentInfo);
                    // Each instrument is cached as soon as it is mapped, so if a later one throws,
                    // the earlier ones stay cached while the list is never set on the result.
                    InstrumentCacheManager.getInstance().addInstrumentCache(instrumentInfo);
                }

                item.setInstrumentList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;

    }

    public HksMobileGetInstrumentsServlet(GetInstrumentInfoReq param) {
        super(param);

        mvAction = "queryMultipleInstrumentInfo";
        mvRespHeader = "QueryMultipleInstrumentInfoResp_CType";
        mvParameter = "queryMultipleInstrumentInfo";

        List<String> instrumentIDs = param.getInstrumentIDs();
        // IDs are joined without quotes, so [0005, 0700] becomes 0005,0700; the trailing comma is
        // removed, and a null or empty list yields an empty string.
        StringBuilder builder = new StringBuilder();
        if (instrumentIDs != null) {
            for (String id : instrumentIDs) {
                builder.append(id);
                builder.append(",");
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        // The session check flag is cleared for this call.
        mvCheckSession = false;
        instrumentsRequest = new InstrumentInfosReqCType();
        instrumentsRequest.setInstrumentIDs(builder.toString());
        instrumentsRequest.setMarketID(param.getMarketCode());
        instrumentsRequest.setChannelID(mvChannelID);

    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new InstrumentInfosRespCType(), instrumentsRequest, callback);
    }
}
