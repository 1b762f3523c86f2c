/*
 * Sends a cancellation for an instrument transfer application and turns the server reply into an
 * InstrumentTransferConfirmResp. The constructor builds the wire request once. It uses the current
 * trading client and account sequence, plus the caller's reference, version and transfer type.
 * executeImpl sends that request synchronously and enqueueImpl through a callback, and both reuse
 * the same request object. extract copies the reply's header fields and its holdings list into the
 * UI model, turning status, market group and transfer type codes into enums and amount strings
 * into BigDecimal.
 */
package ttl.android.winvest.api.wvs.transfer;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferCancellationReqCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferApplicationHoldingRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferCancellationRespCType;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.TransferStatus;
import ttl.android.winvest.model.req.transfer.InstrumentTransferCancelReq;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;

public class HksMobileInstrumentTransferCancelServlet extends WSService<InstrumentTransferCancellationRespCType, InstrumentTransferCancellationReqCType> {
    /**
     * Set only in the constructor and shared by both send paths, so an instance always sends the
     * same cancellation.
     */
    private InstrumentTransferCancellationReqCType cancelRequest = null;

    @Override
    public InstrumentTransferConfirmResp executeImpl() {
        // A fresh response object is passed on each call; the cast holds only when doSynSend
        // returns the model that extract builds for this class.
        return (InstrumentTransferConfirmResp) doSynSend(new InstrumentTransferCancellationRespCType(), cancelRequest);
    }

    @Override
    public UIModelBase extract(InstrumentTransferCancellationRespCType mvRespClass) {
        InstrumentTransferConfirmResp mvResp = new InstrumentTransferConfirmResp();
        // Any exception in the mapping is printed and swallowed, so the caller gets a partly
        // filled model instead of an error; every field after the failing setter stays unset.
        try {
            mvResp.setClientID(mvRespClass.getClientID());
            mvResp.setClientName(mvRespClass.getClientName());
            mvResp.setCounterpartyClientID(mvRespClass.getCounterpartyClientID());
            mvResp.setCounterpartyContactEmail(mvRespClass.getCounterpartyContactEmail());
            mvResp.setCounterpartyContactName(mvRespClass.getCounterpartyContactName());
            mvResp.setCounterpartyContactNo(mvRespClass.getCounterpartyContactNo());
            mvResp.setCounterpartyName(mvRespClass.getCounterpartyName());
            mvResp.setCreationTime(mvRespClass.getCreationTime());
            mvResp.setCustodianBankID(mvRespClass.getCustodianBankID());
            mvResp.setCustodianBankName(mvRespClass.getCustodianBankName());
            mvResp.setCustodianBankEngName(mvRespClass.getCustodianBankEngName());
            // Market group arrives as a code and is looked up, the reverse of the getCode() form
            // used when requests are built.
            mvResp.setMarketGroup(MarketGroup.getMarketGroup(mvRespClass.getMarketGroup()));
            mvResp.setParticipantID(mvRespClass.getParticipantID());
            mvResp.setRefID(mvRespClass.getRefID());
            mvResp.setSettleCCY(mvRespClass.getSettleCCY());
            mvResp.setTotalHoldAmount(mvRespClass.getTotalHoldAmount());
            mvResp.setTradingAccSeq(mvRespClass.getTradingAccSeq());
            mvResp.setTransStatus(TransferStatus.getTransferStatus(mvRespClass.getTransStatus()));
            mvResp.setTransVersion(mvRespClass.getTransVersion());
            // Enum valueOf needs the exact constant name, which matches the name() the constructor
            // sends. An unknown or null type string throws here, so the holdings list below is
            // never set.
            mvResp.setTranType(InstrumentTranType.valueOf(mvRespClass.getTranType()));

            // A null list from the server becomes an empty list, so callers see zero holdings
            // rather than null when mapping succeeds.
            List<InstrumentTransferApplicationHoldResp> respApplicationList = new ArrayList<InstrumentTransferApplicationHoldResp>();
            if (mvRespClass.getApplicationList() != null) {
                for (InstrumentTransferApplicationHoldingRespCType req : mvRespClass.getApplicationList()) {
                    InstrumentTransferApplicationHoldResp holdResp = new InstrumentTransferApplicationHoldResp();
                    // Amount strings are parsed to BigDecimal, while IDs, names, market ID,
                    // currencies and closing price are copied unchanged.
                    holdResp.setHoldAmount(Utils.parseBigDecimal(req.getHoldAmount()));
                    holdResp.setMVFee(Utils.parseBigDecimal(req.getMVFee()));
                    holdResp.setMVFeeID(req.getMVFeeID());
                    holdResp.setMVFeeSubTxnTypeID(req.getMVFeeSubTxnTypeID());
                    holdResp.setTFOutFee(Utils.parseBigDecimal(req.getTFOutFee()));
                    holdResp.setTFOutFeeID(req.getTFOutFeeID());
                    holdResp.setTFOutFeeSubTxnTypeID(req.getTFOutFeeSubTxnTypeID());
                    holdResp.setClosingPrice(req.getClosingPrice());
                    holdResp.setExchangeRate(Utils.parseBigDecimal(req.getExchangeRate()));
                    holdResp.setInstrumentChineseName(req.getInstrumentChineseName());
                    holdResp.setInstrumentEngName(req.getInstrumentEngName());
                    holdResp.setInstrumentID(req.getInstrumentID());
                    holdResp.setMarketID(req.getMarketID());
                    holdResp.setMarketValue(Utils.parseBigDecimal(req.getMarketValue()));
                    holdResp.setMarketValueEQD(Utils.parseBigDecimal(req.getMarketValueEQD()));
                    holdResp.setQty(Utils.parseBigDecimal(req.getQty()));
                    holdResp.setSettleCCY(req.getSettleCCY());
                    holdResp.setTradingCCY(req.getTradingCCY());
                    respApplicationList.add(holdResp);
                }
            }
            mvResp.setApplicationList(respApplicationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mvResp;
    }

    public HksMobileInstrumentTransferCancelServlet(InstrumentTransferCancelReq req) {
        super(req);
        mvAction = "instrumentTransferCancellation";
        mvRespHeader = "InstrumentTransferCancellationResp_CType";
        mvParameter = "instrumentTransferCancellation";

        // Client ID and account sequence come from the base class's current trading context, not
        // from req; only version, reference and type are taken from the caller.
        cancelRequest = new InstrumentTransferCancellationReqCType();
        cancelRequest.setClientID(getCurrentTradingClientID());
        cancelRequest.setTradingAccSeq(getCurrentTradingAccSeq());
        cancelRequest.setCancelVersion(req.getCancelVersion());
        cancelRequest.setRefID(req.getRefID());
        // name() throws NullPointerException when req has no transfer type, so construction fails
        // before any send.
        cancelRequest.setTranType(req.getTranType().name());
    }


    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Uses a new response instance per call, like executeImpl, so each send gets its own reply
        // object.
        doAsynSend(new InstrumentTransferCancellationRespCType(), cancelRequest, callback);
    }
}
