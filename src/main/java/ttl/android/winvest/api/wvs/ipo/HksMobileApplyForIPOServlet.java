/*
 * Submits an IPO subscription and maps the server's reply into an ApplyForIPOResp; the reply
 * covers quantities, amounts, fees, financing terms and key dates. The constructor builds the
 * request from the caller's ApplyIpoReq, combining its instrument, quantity, contact, BCan and
 * financing fields with account, channel, session, operator and client values from the base class.
 * executeImpl sends that request synchronously and enqueueImpl sends it through a RequestCallback,
 * and both use the object created in the constructor.
 */
package ttl.android.winvest.api.wvs.ipo;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ipo.ApplyForIPOReqCType;
import ttl.android.winvest.api.wvs.model.resp.ipo.ApplyForIPORespCType;
import ttl.android.winvest.model.req.ipo.ApplyIpoReq;
import ttl.android.winvest.model.ui.ipo.ApplyForIPOResp;

public class HksMobileApplyForIPOServlet extends WSService<ApplyForIPORespCType, ApplyForIPOReqCType> {

    /**
     * Stays null until the constructor body assigns it, so both send methods depend on
     * construction having completed.
     */
    private ApplyForIPOReqCType request =  null;

    @Override
    public ApplyForIPOResp executeImpl() {
        return (ApplyForIPOResp) doSynSend(new ApplyForIPORespCType(), request);
    }

    @Override
    public UIModelBase extract(ApplyForIPORespCType resp) {
        ApplyForIPOResp mvResp = new ApplyForIPOResp();
        // Getter and setter names do not always match: getInstrumentCShortName fills the Chinese
        // short name and getInstrumentShortname fills the short name. Any exception, for example
        // from a null resp, stops the copying at that point, and the partly filled model is still
        // returned.
        try {
            mvResp.setSubScriptionID(resp.getSubscriptionID());
            mvResp.setEntitlementId(resp.getEntitlementID());
            mvResp.setConsideration(resp.getConsideration());
            mvResp.setAppliedAmount(resp.getAppliedAmount());
            mvResp.setQty(resp.getQty());
            mvResp.setHandlingFee(resp.getHandlingFee());
            mvResp.setInstrumentID(resp.getInstrumentID());
            mvResp.setInstrumentChineseShortName(resp.getInstrumentCShortName());
            mvResp.setInstrumentShortName(resp.getInstrumentShortname());
            mvResp.setInputTime(resp.getInputTime());
            mvResp.setMarketID(resp.getMarketID());
            mvResp.setCurrencyID(resp.getCurrencyID());
            mvResp.setLastModifiedTime(resp.getLastModifiedTime());
            mvResp.setTotalAppliedAmount(resp.getTotalAppliedAmount());
            mvResp.setAppliedConsideration(resp.getAppliedConsideration());
            mvResp.setAppliedQty(resp.getAppliedQty());
            mvResp.setAppliedFeeAmount(resp.getAppliedFeeAmount());
            mvResp.setAppliedLendingAmount(resp.getAppliedLendingAmount());
            mvResp.setMargin(resp.getMargin());
            mvResp.setOverrideInterestAmount(resp.getOverrideInterestAmount());
            mvResp.setOverrideInterestRate(resp.getOverrideInterestRate());
            mvResp.setLoanPeriod(resp.getLoanPeriod());
            mvResp.setOverrideLendingPercentage(resp.getOverrideLendingPercentage());
            mvResp.setAllotmentDate(resp.getAllotmentDate());
            mvResp.setRefundDate(resp.getRefundDate());
            mvResp.setListingDate(resp.getListingDate());
            mvResp.setFacilityFee(resp.getFacilityFee());
            // Loan, IPO, interest and deposit amounts are converted to BigDecimal through
            // Utils.parseBigDecimal, while the other amounts and rates are copied unchanged.
            mvResp.setLoanAmount(Utils.parseBigDecimal(resp.getLoanAmount()));

            mvResp.setIpoAmount(Utils.parseBigDecimal(resp.getIpoAmount()));
            mvResp.setInterestAmount(Utils.parseBigDecimal(resp.getInterestAmount()));
            mvResp.setDrawdownDate(resp.getDrawdownDate());
            mvResp.setRepaymentDate(resp.getRepaymentDate());
            mvResp.setBankACID(resp.getBankACID());
            mvResp.setDepositAmount(Utils.parseBigDecimal(resp.getDepositAmount()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mvResp;
    }

    public HksMobileApplyForIPOServlet(ApplyIpoReq entity) {
        super(entity);
        mvAction = "applyIPO";
        mvRespHeader = "ApplyIPOResp_CType";
        mvParameter = "applyIPO";

        request = new ApplyForIPOReqCType();
        request.setClientID(entity.getClientID());
        request.setEntitlementID(entity.getEntitlementID());
        request.setInstrumentID(entity.getInstrumentID());
        request.setMarketID(entity.getMarketCode());
        request.setQty(entity.getQty());
        request.setTel(entity.getTel());
        request.setEmail(entity.getEmail());
        // Unlike the other servlets, which call getLanguage(), this one takes the language from
        // the entity and unwraps it with getValue, so a null language throws from the constructor.
        request.setLanguage(entity.getLanguage().getValue());
        request.setTradingAccSeq(getCurrentTradingAccSeq());
        request.setChannelID(mvChannelID);
        request.setSessionID(mvSessionID);
        request.setOperatorID(mvOperatorID);
        request.setClientID(getCurrentTradingClientID());
        request.setCIF(entity.getCIF());

        request.setBCanNumber(entity.getBCanNumber());
        request.setBCanEffectiveDate(entity.getBCanEffectiveDate());
        request.setBCanExpiryDate(entity.getBCanExpiryDate());
        request.setFinancingPlan(entity.getFinancingPlan());

        // Financing terms are copied as given; this servlet does no calculation or validation of
        // the lending percentage, fixed charge, interest rate or loan amount.
        request.setLendingPercentage(entity.getLendingPercentage());
        request.setFixedCharge(entity.getFixedCharge());
        request.setInterestRate(entity.getInterestRate());
        request.setInterestRateBasis(entity.getInterestRateBasis());
        request.setLoanAmount(entity.getLoanAmount());

    }

    @Override
    public void enqueueImpl(RequestCallback controller) {
        doAsynSend(new ApplyForIPORespCType(), request, controller);
    }
}
