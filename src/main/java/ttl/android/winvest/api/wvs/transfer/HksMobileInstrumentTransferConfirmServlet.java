package ttl.android.winvest.api.wvs.transfer;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferApplicationHoldingReqCType;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferConfirmationReqCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferApplicationHoldingRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferConfirmationRespCType;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.TransferStatus;
import ttl.android.winvest.model.req.transfer.InstrumentTransferConfirmReq;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;

public class HksMobileInstrumentTransferConfirmServlet extends WSService<InstrumentTransferConfirmationRespCType, InstrumentTransferConfirmationReqCType> {
    /**
     * Set once in the constructor and reused for every send.
     */
    private InstrumentTransferConfirmationReqCType confirmRequest = null;

    @Override
    public InstrumentTransferConfirmResp executeImpl() {
        // The cast relies on doSynSend returning the object extract builds from the fresh response
        // passed here.
        return (InstrumentTransferConfirmResp) doSynSend(new InstrumentTransferConfirmationRespCType(), confirmRequest);
    }

    @Override
    public UIModelBase extract(InstrumentTransferConfirmationRespCType mvRespClass) {
        InstrumentTransferConfirmResp mvResp = new InstrumentTransferConfirmResp();
        // Mapping failures are printed and swallowed; the partly filled model is still returned,
        // with every field after the failing setter left unset.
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
            // Market group arrives as a code and is looked up, the reverse of the getCode() call
            // used when the request is built.
            mvResp.setMarketGroup(MarketGroup.getMarketGroup(mvRespClass.getMarketGroup()));
            mvResp.setParticipantID(mvRespClass.getParticipantID());
            mvResp.setRefID(mvRespClass.getRefID());
            mvResp.setSettleCCY(mvRespClass.getSettleCCY());
            mvResp.setTotalHoldAmount(mvRespClass.getTotalHoldAmount());
            mvResp.setTradingAccSeq(mvRespClass.getTradingAccSeq());
            mvResp.setTransStatus(TransferStatus.getTransferStatus(mvRespClass.getTransStatus()));
            mvResp.setTransVersion(mvRespClass.getTransVersion());
            // Transfer type is matched by exact constant name, since the constructor sends name().
            // An unrecognised value throws here, and the holdings list is then never set.
            mvResp.setTranType(InstrumentTranType.valueOf(mvRespClass.getTranType()));

            List<InstrumentTransferApplicationHoldResp> respApplicationList = new ArrayList<InstrumentTransferApplicationHoldResp>();
            // Null from the server yields an empty list, so a missing list and an empty one both
            // reach the UI as zero holdings.
            if (mvRespClass.getApplicationList() != null) {
                for (InstrumentTransferApplicationHoldingRespCType req : mvRespClass.getApplicationList()) {
                    InstrumentTransferApplicationHoldResp holdResp = new InstrumentTransferApplicationHoldResp();
                    holdResp.setHoldAmount(Utils.parseBigDecimal(req.getHoldAmount()));
                    holdResp.setMVFee(Utils.parseBigDecimal(req.getMVFee()));
                    holdResp.setMVFeeID(req.getMVFeeID());
                    holdResp.setMVFeeSubTxnTypeID(req.getMVFeeSubTxnTypeID());
                    holdResp.setTFOutFee(Utils.parseBigDecimal(req.getTFOutFee()));
                    holdResp.setTFOutFeeID(req.getTFOutFeeID());
                    holdResp.setTFOutFeeSubTxnTypeID(req.getTFOutFeeSubTxnTypeID());
                    // Closing price is passed through without parsing, unlike the other amounts.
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

    /**
     * The wire request is built up front, so a missing transfer type, market group or holding
     * market ID surfaces as an exception from this constructor rather than during sending.
     */
    public HksMobileInstrumentTransferConfirmServlet(InstrumentTransferConfirmReq req) {
        super(req);
        mvAction = "instrumentTransferConfirmation";
        mvRespHeader = "InstrumentTransferConfirmationResp_CType";
        mvParameter = "instrumentTransferConfirmation";

        confirmRequest = new InstrumentTransferConfirmationReqCType();
        // Client ID and account sequence come from the current trading context; req supplies only
        // the client name, counterparty and application details.
        confirmRequest.setClientID(getCurrentTradingClientID());
        confirmRequest.setClientName(req.getClientName());
        confirmRequest.setTradingAccSeq(getCurrentTradingAccSeq());
        // Transfer type is sent by enum constant name, while market group below is sent by its
        // code, so the two fields use different encodings.
        confirmRequest.setTranType(req.getTranType().name());
        confirmRequest.setCounterpartyBankName(req.getCounterpartyBankName());
        confirmRequest.setCounterpartyClientID(req.getCounterpartyClientID());
        confirmRequest.setCounterpartyContactEmail(req.getCounterpartyContactEmail());
        confirmRequest.setCounterpartyContactName(req.getCounterpartyContactName());
        confirmRequest.setCounterpartyContactNo(req.getCounterpartyContactNo());
        confirmRequest.setCounterpartyName(req.getCounterpartyName());
        confirmRequest.setMarketGroup(req.getMarketGroup().getCode());
        confirmRequest.setParticipantID(req.getParticipantID());
        confirmRequest.setSettleCCY(req.getSettleCCY());

        // When the caller has no holdings list, the request's list is left unset rather than
        // empty; an empty caller list sends an empty list.
        if (req.getApplicationList() != null) {
            List<InstrumentTransferApplicationHoldingReqCType> list = new ArrayList<InstrumentTransferApplicationHoldingReqCType>();
            for (InstrumentTransferApplicationHoldResp resp : req.getApplicationList()) {
                InstrumentTransferApplicationHoldingReqCType mvReq = new InstrumentTransferApplicationHoldingReqCType();
                // Each amount goes through Utils.trim before being sent; IDs, names and currencies
                // are copied unchanged.
                mvReq.setHoldAmount(Utils.trim(resp.getHoldAmount()));
                mvReq.setMVFee(Utils.trim(resp.getMVFee()));
                mvReq.setMVFeeID(resp.getMVFeeID());
                mvReq.setMVFeeSubTxnTypeID(resp.getMVFeeSubTxnTypeID());
                mvReq.setTFOutFee(Utils.trim(resp.getTFOutFee()));
                mvReq.setTFOutFeeID(resp.getTFOutFeeID());
                mvReq.setTFOutFeeSubTxnTypeID(resp.getTFOutFeeSubTxnTypeID());
                mvReq.setClosingPrice(resp.getClosingPrice());
                mvReq.setExchangeRate(Utils.trim(resp.getExchangeRate()));
                mvReq.setInstrumentChineseName(resp.getInstrumentChineseName());
                mvReq.setInstrumentEngName(resp.getInstrumentEngName());
                mvReq.setInstrumentID(resp.getInstrumentID());
                // Market ID is an object here and is sent by its code; a holding without one
                // throws NullPointerException and aborts construction.
                mvReq.setMarketID(resp.getMarketID().getCode());
                mvReq.setMarketValue(Utils.trim(resp.getMarketValue()));
                mvReq.setMarketValueEQD(Utils.trim(resp.getMarketValueEQD()));
                mvReq.setQty(Utils.trim(resp.getQty()));
                mvReq.setSettleCCY(resp.getSettleCCY());
                mvReq.setTradingCCY(resp.getTradingCCY());
                // Holdings keep the caller's order, one wire entry per UI entry.
                list.add(mvReq);
            }
            confirmRequest.setApplicationList(list);
        }
    }


    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Each asynchronous send gets its own response instance, matching executeImpl.
        doAsynSend(new InstrumentTransferConfirmationRespCType(), confirmRequest, callback);
    }
}
