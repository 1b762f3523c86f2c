package ttl.android.winvest.api.wvs.transfer;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferCounterpartyEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.CounterpartyCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferCounterpartyEnquiryRespCType;
import ttl.android.winvest.model.req.transfer.InstrumentTransferQueryReq;
import ttl.android.winvest.model.ui.transfer.CounterInfoResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferCounterpartyEnquiryResp;

public class HksMobileInstrumentTransferCounterpartyEnquiryServlet extends WSService<InstrumentTransferCounterpartyEnquiryRespCType, InstrumentTransferCounterpartyEnquiryReqCType> {
    private InstrumentTransferCounterpartyEnquiryReqCType counterpartyEnquiryRequest = null;

    @Override
    public InstrumentTransferCounterpartyEnquiryResp executeImpl() {
        // The cast holds only if doSynSend returns the model that extract builds.
        return (InstrumentTransferCounterpartyEnquiryResp) doSynSend(new InstrumentTransferCounterpartyEnquiryRespCType(), counterpartyEnquiryRequest);
    }

    @Override
    public UIModelBase extract(InstrumentTransferCounterpartyEnquiryRespCType mvRespClass) {
        InstrumentTransferCounterpartyEnquiryResp mvResp = new InstrumentTransferCounterpartyEnquiryResp();
        // Exceptions are printed and swallowed. The list is attached only after the loop, so a
        // failure on any entry leaves the model with no list at all.
        try {
            List<CounterInfoResp> counterList = new ArrayList<CounterInfoResp>();
            // A null list from the server becomes an empty list.
            if (mvRespClass.getCounterpartyList() != null) {
                for (CounterpartyCType cct : mvRespClass.getCounterpartyList()) {
                    CounterInfoResp cir = new CounterInfoResp();
                    // Only contact email, contact name, contact number, counterparty name and
                    // participant ID are carried over.
                    cir.setCounterpartyContactEmail(cct.getCounterpartyContactEmail());
                    cir.setCounterpartyContactName(cct.getCounterpartyContactName());
                    cir.setCounterpartyContactNo(cct.getCounterpartyContactNo());
                    cir.setCounterpartyName(cct.getCounterpartyName());
                    cir.setParticipantID(cct.getParticipantID());
                    counterList.add(cir);
                }
            }
            mvResp.setCounterList(counterList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mvResp;
    }

    /**
     * req is passed only to the base class; the request body takes nothing from it and is filled
     * from the current trading context.
     */
    public HksMobileInstrumentTransferCounterpartyEnquiryServlet(InstrumentTransferQueryReq req) {
        super(req);
        mvAction = "instrumentTransferCounterpartyEnquiry";
        mvRespHeader = "InstrumentTransferCounterpartyEnquiryResp_CType";
        mvParameter = "instrumentTransferCounterpartyEnquiry";

        counterpartyEnquiryRequest = new InstrumentTransferCounterpartyEnquiryReqCType();
        counterpartyEnquiryRequest.setClientID(getCurrentTradingClientID());
        counterpartyEnquiryRequest.setTradingAccSeq(getCurrentTradingAccSeq());
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Sends the request built in the constructor with a fresh response instance.
        doAsynSend(new InstrumentTransferCounterpartyEnquiryRespCType(), counterpartyEnquiryRequest, callback);
    }
}
