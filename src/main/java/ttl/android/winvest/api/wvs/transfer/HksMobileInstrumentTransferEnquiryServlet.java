package ttl.android.winvest.api.wvs.transfer;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.transfer.InstrumentTransferEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferApplicationCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferApplicationHoldingRespCType;
import ttl.android.winvest.api.wvs.model.resp.transfer.InstrumentTransferEnquiryRespCType;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.TransferStatus;
import ttl.android.winvest.model.req.transfer.InstrumentTransferQueryReq;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferEnquiryResp;

public class HksMobileInstrumentTransferEnquiryServlet extends WSService<InstrumentTransferEnquiryRespCType, InstrumentTransferEnquiryReqCType> {
    /**
     * Built once in the constructor; every send reuses it.
     */
    private InstrumentTransferEnquiryReqCType enquiryRequest = null;

    @Override
    public InstrumentTransferEnquiryResp executeImpl() {
        // The cast assumes doSynSend returns the model that extract builds.
        return (InstrumentTransferEnquiryResp) doSynSend(new InstrumentTransferEnquiryRespCType(), enquiryRequest);
    }

    @Override
    public UIModelBase extract(InstrumentTransferEnquiryRespCType mvRespClass) {
        InstrumentTransferEnquiryResp mvResp = new InstrumentTransferEnquiryResp();
        // Exceptions are printed and swallowed, and the outer list is attached only after the
        // loop, so one bad record drops every record. For example, with three records where the
        // second has an unknown transfer type, valueOf throws on the second and the caller
        // receives no application list.
        try {
            List<InstrumentTransferConfirmResp> respApplicationRefList = new ArrayList<InstrumentTransferConfirmResp>();
            // A null reference list yields an empty outer list.
            if (mvRespClass.getApplicationRefList() != null) {
                for (InstrumentTransferApplicationCType req : mvRespClass.getApplicationRefList()) {
                    InstrumentTransferConfirmResp confirmResp = new InstrumentTransferConfirmResp();
                    confirmResp.setClientID(req.getClientID());
                    confirmResp.setClientName(req.getClientName());
                    confirmResp.setCounterpartyClientID(req.getCounterpartyClientID());
                    confirmResp.setCounterpartyContactEmail(req.getCounterpartyContactEmail());
                    confirmResp.setCounterpartyContactName(req.getCounterpartyContactName());
                    confirmResp.setCounterpartyContactNo(req.getCounterpartyContactNo());
                    confirmResp.setCounterpartyName(req.getCounterpartyName());
                    confirmResp.setCreationTime(req.getCreationTime());
                    confirmResp.setCustodianBankID(req.getCustodianBankID());
                    confirmResp.setCustodianBankName(req.getCustodianBankName());
                    confirmResp.setCustodianBankEngName(req.getCustodianBankEngName());
                    confirmResp.setMarketGroup(MarketGroup.getMarketGroup(req.getMarketGroup()));
                    confirmResp.setParticipantID(req.getParticipantID());
                    confirmResp.setRefID(req.getRefID());
                    confirmResp.setSettleCCY(req.getSettleCCY());
                    confirmResp.setTotalHoldAmount(req.getTotalHoldAmount());
                    confirmResp.setTradingAccSeq(req.getTradingAccSeq());
                    confirmResp.setTransStatus(TransferStatus.getTransferStatus(req.getTransStatus()));
                    confirmResp.setTransVersion(req.getTransVersion());
                    // Transfer type must be an exact enum constant name, or valueOf throws and
                    // aborts the whole mapping.
                    confirmResp.setTranType(InstrumentTranType.valueOf(req.getTranType()));

                    List<InstrumentTransferApplicationHoldResp> respApplicationList = new ArrayList<InstrumentTransferApplicationHoldResp>();
                    // Each record's holdings are mapped into their own list, which is empty when
                    // the server sends none, and attached before the record joins the outer list.
                    if (req.getApplicationList() != null) {
                        for (InstrumentTransferApplicationHoldingRespCType r : req.getApplicationList()) {
                            InstrumentTransferApplicationHoldResp i = new InstrumentTransferApplicationHoldResp();
                            // Amounts are parsed to BigDecimal; closing price, IDs, names and
                            // currencies are copied as they are.
                            i.setHoldAmount(Utils.parseBigDecimal(r.getHoldAmount()));
                            i.setMVFee(Utils.parseBigDecimal(r.getMVFee()));
                            i.setMVFeeID(r.getMVFeeID());
                            i.setMVFeeSubTxnTypeID(r.getMVFeeSubTxnTypeID());
                            i.setTFOutFee(Utils.parseBigDecimal(r.getTFOutFee()));
                            i.setTFOutFeeID(r.getTFOutFeeID());
                            i.setTFOutFeeSubTxnTypeID(r.getTFOutFeeSubTxnTypeID());
                            i.setClosingPrice(r.getClosingPrice());
                            i.setExchangeRate(Utils.parseBigDecimal(r.getExchangeRate()));
                            i.setInstrumentChineseName(r.getInstrumentChineseName());
                            i.setInstrumentEngName(r.getInstrumentEngName());
                            i.setInstrumentID(r.getInstrumentID());
                            i.setMarketID(r.getMarketID());
                            i.setMarketValue(Utils.parseBigDecimal(r.getMarketValue()));
                            i.setMarketValueEQD(Utils.parseBigDecimal(r.getMarketValueEQD()));
                            i.setQty(Utils.parseBigDecimal(r.getQty()));
                            i.setSettleCCY(r.getSettleCCY());
                            i.setTradingCCY(r.getTradingCCY());
                            respApplicationList.add(i);
                        }
                    }
                    confirmResp.setApplicationList(respApplicationList);
                    respApplicationRefList.add(confirmResp);
                }
            }
            // Reached only when every record mapped without error.
            mvResp.setApplicationList(respApplicationRefList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mvResp;
    }

    /**
     * Each enum on req is dereferenced here, so a null transfer type, status or market group
     * throws from the constructor.
     */
    public HksMobileInstrumentTransferEnquiryServlet(InstrumentTransferQueryReq req) {
        super(req);
        mvAction = "instrumentTransferEnquiry";
        mvRespHeader = "InstrumentTransferEnquiryResp_CType";
        mvParameter = "instrumentTransferEnquiry";

        enquiryRequest = new InstrumentTransferEnquiryReqCType();
        // Client ID and account sequence come from the current trading context, not from req.
        enquiryRequest.setClientID(getCurrentTradingClientID());
        enquiryRequest.setTradingAccSeq(getCurrentTradingAccSeq());
        enquiryRequest.setRefID(req.getRefID());
        // Transfer type is sent by constant name, which is what extract's valueOf expects back;
        // status and market group are sent by code.
        enquiryRequest.setTranType(req.getTranType().name());
        enquiryRequest.setDayFilter(req.getDayFilter());
        enquiryRequest.setStatus(req.getStatus().getCode());
        enquiryRequest.setMarketGroup(req.getMarketGroup().getCode());
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        // Asynchronous counterpart of executeImpl, with its own response instance.
        doAsynSend(new InstrumentTransferEnquiryRespCType(), enquiryRequest, callback);
    }
}
