/*
 * Sends one batch call that sets up MSP entries for several instruments in a market and reports
 * only whether the server accepted it. The constructor copies the market type and turns each
 * InstrumentMspReq from the caller into an InstrumentMspCType carrying instrument ID, contribution
 * and market ID. It then adds account, language, session, channel and client values. executeImpl
 * and enqueueImpl send that single request synchronously or through a RequestCallback, and extract
 * reads back only the success flag into a SetupClientMSPResp.
 */
package ttl.android.winvest.api.wvs.ipo;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.BatchSetupClientMSPReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.SetupClientMSPRespCType;
import ttl.android.winvest.model.req.ipo.BatchSetupClientMSPReq;
import ttl.android.winvest.model.ui.ipo.SetupClientMSPResp;

/**
 * Batch Setup Client MSP
 *
 */
public class BatchSetupClientMSPServlet extends WSService<SetupClientMSPRespCType, BatchSetupClientMSPReqCType> {
    private BatchSetupClientMSPReqCType request = new BatchSetupClientMSPReqCType();

    @Override
    public SetupClientMSPResp executeImpl() {
        return (SetupClientMSPResp) doSynSend(new SetupClientMSPRespCType(), request);
    }

    @Override
    public UIModelBase extract(SetupClientMSPRespCType resp) {
        SetupClientMSPResp respUI = new SetupClientMSPResp();
        // resp is not null-checked, so a null reply throws inside the try, is caught, and an empty
        // SetupClientMSPResp is returned.
        try {
            respUI.setIsSuccess(resp.getIsSuccess());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return respUI;
    }

    public BatchSetupClientMSPServlet(BatchSetupClientMSPReq entity) {
        super(entity);
        mvAction = "batchSetupClientMSP";
        mvRespHeader = "SetupClientMSPReq_CType";
        mvParameter = "batchSetupClientMSP";

        request.setMarketType(entity.getMarketType());
        // One output entry is made per input instrument, in the same order: two InstrumentMspReq
        // items produce a two-element list. An empty input sends an empty list, and a null list
        // from getInstrumentID throws out of the constructor.
        List<BatchSetupClientMSPReqCType.InstrumentMspCType> instrumentList = new ArrayList<>();
        for (BatchSetupClientMSPReq.InstrumentMspReq ins : entity.getInstrumentID()) {
            BatchSetupClientMSPReqCType.InstrumentMspCType instrument = new BatchSetupClientMSPReqCType.InstrumentMspCType();
            instrument.setInstrumentID(ins.getInstrumentID());
            instrument.setContribution(ins.getContribution());
            instrument.setMarketID(ins.getMarketID());
            instrumentList.add(instrument);
        }

        request.setInstrumentList(instrumentList);
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setLanguage(getLanguage());
        request.setSessionID(mvSessionID);
        request.setChannelID(mvChannelID);
        request.setClientID(getCurrentTradingClientID());
    }

    @Override
    public void enqueueImpl(RequestCallback controller) {
        doAsynSend(new SetupClientMSPRespCType(), request, controller);
    }
}
