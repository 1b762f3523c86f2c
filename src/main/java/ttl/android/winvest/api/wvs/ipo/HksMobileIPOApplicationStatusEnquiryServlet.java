/*
 * Fetches the client's IPO application statuses and turns each usable entry of the reply into an
 * IPOStockCType inside an IPOAppStatusEnquiryResp. The constructor fills one enquiry request with
 * language, account, channel, session, client and the caller's CIF. executeImpl sends it
 * synchronously and enqueueImpl sends it through a RequestCallback. extract walks the reply's
 * status list, skips entries with neither an entitlement nor a subscription ID, and converts
 * selected string fields into dates or BigDecimal values as it copies.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.IPOAppStatusEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.AppliedStatusLoopCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.IPOAppStatusEnquiryRespCType;
import ttl.android.winvest.model.req.ipo.IpoInfoReq;
import ttl.android.winvest.model.ui.ipo.IPOAppStatusEnquiryResp;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

public class HksMobileIPOApplicationStatusEnquiryServlet extends WSService<IPOAppStatusEnquiryRespCType, IPOAppStatusEnquiryReqCType> {
    private IPOAppStatusEnquiryReqCType request = new IPOAppStatusEnquiryReqCType();

    @Override
    public IPOAppStatusEnquiryResp executeImpl() {
        return (IPOAppStatusEnquiryResp) doSynSend(new IPOAppStatusEnquiryRespCType(), request);
    }

    @Override
    public UIModelBase extract(IPOAppStatusEnquiryRespCType resp) {
        IPOAppStatusEnquiryResp mvResp = new IPOAppStatusEnquiryResp();
        try {
            // The list is attached to the model only after the loop finishes, so an exception on
            // any entry leaves the model with no list at all, even if earlier entries were
            // converted.
            List<IPOStockCType> itemList = new ArrayList<>();
            // A null resp throws on this call and is caught the same way, giving a model with no
            // list set.
            if (!Utils.isNullOrEmpty(resp.getStatusEnquirys())) {
                for (AppliedStatusLoopCType item : resp.getStatusEnquirys()) {
                    // An entry is kept when either ID passes the Utils.isNullOrEmpty check: one
                    // with only a subscription ID is kept, and one with both IDs empty is dropped.
                    if (!Utils.isNullOrEmpty(item.getEntitlementID()) || !Utils.isNullOrEmpty(item.getSubscriptionID())) {
                        IPOStockCType stock = new IPOStockCType();
                        stock.setEntitlementID(item.getEntitlementID());
                        stock.setCurrencyID(item.getCurrencyID());
                        stock.setMaxOfferPrice(item.getMaxOfferPrice());
                        stock.setMinOfferPrice(item.getMinOfferPrice());
                        stock.setConfirmedPrice(item.getConfirmedPrice());
                        stock.setAppliedQty(item.getAppliedQty());
                        stock.setMarketID(item.getMarketID());
                        stock.setInstrumentID(item.getInstrumentID());
                        // The short and Chinese short names are stored as InstrumentName and
                        // InstrumentCName in the UI model.
                        stock.setInstrumentName(item.getInstrumentShortname());
                        stock.setInstrumentCName(item.getInstrumentCShortName());
                        stock.setSubscriptionID(item.getSubscriptionID());
                        stock.setClientID(item.getClientID());
                        stock.setStatus(item.getStatus());
                        // Input, alloted, allotment, listing and eIPO end dates go through
                        // DateUtility.strToDate, while the drawdown, repayment, and interest from
                        // and to dates are copied as received.
                        stock.setInputDate(DateUtility.strToDate(item.getInputDate()));
                        // The server's confirmed quantity becomes the allotted quantity in the UI
                        // model.
                        stock.setAllottedQty(item.getConfirmedQty());
                        stock.setMvConfirmedAllotmentDate(item.getMvConfirmedAllotmentDate());
                        stock.setBrokerageRate(item.getBrokerageRate());
                        stock.setLevyRate(item.getLevyRate());
                        stock.setTradingFeeRate(item.getTradingFeeRate());
                        stock.setAppliedFeeAmount(item.getAppliedFeeAmount());
                        stock.setAppliedConsideration(item.getAppliedConsideration());
                        stock.setTotalAmount(item.getTotalAmount());
                        stock.setMarginFinancingType(item.getMarginFinancingType());
                        stock.setFacilityFee(item.getFacilityFee());
                        // Loan, applied, applied lending, deposit, IPO and interest amounts are
                        // parsed with Utils.parseBigDecimal, while fees, rates, refunds and
                        // quantities are passed to their setters as received.
                        stock.setLoanAmount(Utils.parseBigDecimal(item.getLoanAmount()));
                        stock.setRefund(item.getRefund());
                        stock.setNetRefund(item.getNetRefund());
                        stock.setRejectedQty(item.getRejectedQty());
                        stock.setAllotmentFee(item.getAllotmentFee());
                        stock.setAllotedDate(DateUtility.strToDate(item.getAllotedDate()));
                        stock.setAllotmentDate(DateUtility.strToDate(item.getAllotmentDate()));
                        stock.setLoanPeriod(item.getLoanPeriod());
                        stock.setListDate(DateUtility.strToDate(item.getListingDate()));
                        stock.setEIPOEndDate(DateUtility.strToDate(item.getEIPOEndDate()));
                        stock.setEIPOEndTime(item.getEIPOEndTime());
                        stock.setLendingPercentage(item.getLendingPercentage());
                        stock.setInterestRate(item.getInterestRate());
                        stock.setAppliedAmount(Utils.parseBigDecimal(item.getAppliedAmount()));
                        stock.setAppliedLendingAmount(Utils.parseBigDecimal(item.getAppliedLendingAmount()));
                        stock.setHandlingFee(item.getHandlingFee());
                        stock.setFinancingFee(item.getFinancingFee());
                        stock.setBankAccID(item.getBankAccID());
                        stock.setDepositAmount(Utils.parseBigDecimal(item.getDepositAmount()));
                        stock.setIpoAmount(Utils.parseBigDecimal(item.getIpoAmount()));
                        stock.setInterestAmount(Utils.parseBigDecimal(item.getInterestAmount()));
                        stock.setDrawdownDate(item.getDrawdownDate());
                        stock.setRepaymentDate(item.getRepaymentDate());
                        stock.setMobile(item.getMobile());
                        stock.setEmail(item.getEmail());
                        stock.setInterestFromDate(item.getInterestFromDate());
                        stock.setInterestToDate(item.getInterestToDate());
                        itemList.add(stock);
                    }
                }
            }
            mvResp.setStatusEnquiryList(itemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mvResp;
    }

    public HksMobileIPOApplicationStatusEnquiryServlet(IpoInfoReq entity) {
        super(entity);
        mvAction = "IPOApplStatusEnquiry";
        mvRespHeader = "IPOApplStatusEnquiryResp_CType";
        mvParameter = "IPOApplStatusEnquiry";

        // Only the CIF comes from the caller's IpoInfoReq; every other request field is read from
        // the base class when the servlet is constructed.
        request.setLanguage(getLanguage());
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setChannelID(mvChannelID);
        request.setSessionID(mvSessionID);
        request.setClientID(getCurrentTradingClientID());
        request.setCIF(entity.getCIF());
    }

    @Override
    public void enqueueImpl(RequestCallback controller) {
        doAsynSend(new IPOAppStatusEnquiryRespCType(), request, controller);

    }
}
