/*
 * Sends a streaming-service request for the current trading account and maps the reply into a
 * StreamingServiceResp. The constructor fills streamingServiceReq from the caller's request, the
 * current session's account sequence and client ID, and the channel. executeImpl sends it
 * synchronously, and enqueueImpl sends it with a callback. extract copies the provider and
 * real-time-quote fields and the per-market effective entries.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.MarketIDCType;
import ttl.android.winvest.api.wvs.model.req.admin.StreamingServiceReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.EffectiveMarketLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.StreamingServiceRespCType;
import ttl.android.winvest.model.req.admin.StreamingServiceReq;
import ttl.android.winvest.model.ui.admin.EffectiveMarketLoopResp;
import ttl.android.winvest.model.ui.admin.StreamingServiceResp;

/**
 * 
 * @see {@link WSService}
 */
public class StreamingServiceServlet extends
    WSService<StreamingServiceRespCType, StreamingServiceReqCType> {

    /** @see {@link StreamingServiceReqCType} */
    private StreamingServiceReqCType streamingServiceReq = new StreamingServiceReqCType();

    @Override
    public StreamingServiceResp executeImpl() {

        return (StreamingServiceResp) doSynSend(new StreamingServiceRespCType(), streamingServiceReq);
    }

    /**
     * A null reply yields an empty model. Any exception while copying is printed and swallowed,
     * and the model is returned with whatever was set before the failure.
     */
    @Override
    public UIModelBase extract(StreamingServiceRespCType resp) {
        StreamingServiceResp model = new StreamingServiceResp();
        try {
            if (resp != null) {              
                model.setProviderID(resp.getProviderID());
                model.setRTQClientName(resp.getRTQClientName());
                model.setRTQPackageName(resp.getRTQPackageName());
                model.setRTQEffectiveDate(resp.getRTQEffectiveDate());
                model.setRTQClientConsent(resp.getRTQClientConsent());
     
                // A reply without a market list still yields an empty list rather than null.
                List<EffectiveMarketLoopResp> list = new ArrayList<EffectiveMarketLoopResp>();
                List<EffectiveMarketLoopCType> effectiveMarketList = resp.getEffectiveMarketList();

                if (effectiveMarketList != null) {
                    // Each market entry keeps its market ID, effective date and subscribe type, in
                    // reply order.
                    for (EffectiveMarketLoopCType effectiveMarketLoopCType : effectiveMarketList) {
                        EffectiveMarketLoopResp effectiveMarketLoopResp = new EffectiveMarketLoopResp();
                        effectiveMarketLoopResp.setMarketID(effectiveMarketLoopCType.getMarketID());
                        effectiveMarketLoopResp.setRTQEffectiveDate(effectiveMarketLoopCType
                            .getRTQEffectiveDate());
                        effectiveMarketLoopResp.setSubscribeType(effectiveMarketLoopCType.getSubscribeType());
                        list.add(effectiveMarketLoopResp);
                    }
                }
                model.setEffectiveMarketList(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public StreamingServiceServlet(StreamingServiceReq req) {
        super(req);
        mvAction = "streamingService";
        mvRespHeader = "StreamingServiceResp_CType";
        mvParameter = "streamingService";

        // The trading account sequence is taken from the current session, not from req, and is
        // sent only when non-empty.
        String tradingAccSeq = getCurrentTradingAccSeq();
        if (!Utils.isNullOrEmpty(tradingAccSeq)) {
            streamingServiceReq.setTradingAccSeq(tradingAccSeq);
        }

        List<String> marketIDList = req.getMarketIDList();
        // Each market ID string is wrapped in its own MarketIDCType. With a null or empty list, no
        // market list is set on the request.
        if(!Utils.isNullOrEmpty(marketIDList)){
            List<MarketIDCType> list = new ArrayList<MarketIDCType>();
            MarketIDCType marketIDCType = null;
            for(String str : marketIDList){
                marketIDCType = new MarketIDCType();
                marketIDCType.setMarketID(str);
                list.add(marketIDCType);
            }
            
            streamingServiceReq.setMarketIDList(list);
        }

        // These fields are copied without any emptiness check, so nulls from the session or req go
        // through as they are.
        streamingServiceReq.setClientID(getCurrentTradingClientID());
        streamingServiceReq.setChannelID(mvChannelID);
        streamingServiceReq.setAction(req.getAction());
        streamingServiceReq.setProviderID(req.getProviderID());
        streamingServiceReq.setClientConsent(req.getClientConsent());
    }

    @Override
    public void enqueueImpl(final RequestCallback callback) {
        doAsynSend(new StreamingServiceRespCType(), streamingServiceReq, callback);

    }
}
