/*
 * Builds a corporate action details request from a CorporateActionReq and sends it synchronously
 * (executeImpl) or asynchronously (enqueueImpl) through WSService. It also turns a
 * CorporateActionDetailsRespCType into the UI model CorporateActionDetailsResp. The constructor
 * fills requestCType once, and both send methods reuse that same request object. extract copies
 * the top-level fields first. It then builds a subscription, which is always attached, and an
 * extra info block, which is attached only when the response has one. Along the way it turns "Y"
 * flag strings into booleans and copies the instruction and currency lists into new lists.
 */
package ttl.android.winvest.api.wvs.ca;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.ca.CorporateActionReqCType;
import ttl.android.winvest.api.wvs.model.resp.ca.CorporateActionDetailsRespCType;
import ttl.android.winvest.api.wvs.model.resp.ca.InstructionCType;
import ttl.android.winvest.model.req.ca.CorporateActionReq;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.model.ui.ca.ExtraInfoResp;
import ttl.android.winvest.model.ui.ca.InstructionResp;

public class HksMobileCorporateActionDetailsServlet extends WSService<CorporateActionDetailsRespCType, CorporateActionReqCType> {

    /**
     * Stays null until the constructor body assigns it, so both send methods depend on the
     * constructor having run to the end.
     */
    private CorporateActionReqCType requestCType = null;

    @Override
    public CorporateActionDetailsResp executeImpl() {
        // A new empty response CType is passed on every call, so no response object is shared
        // between calls. The result is cast to CorporateActionDetailsResp, and the cast throws
        // ClassCastException if a different model type comes back.
        return (CorporateActionDetailsResp) doSynSend(new CorporateActionDetailsRespCType(), requestCType);
    }

    @Override
    public UIModelBase extract(CorporateActionDetailsRespCType responseCType) {
        CorporateActionDetailsResp corporateActionResp = new CorporateActionDetailsResp();
        try {
            corporateActionResp.setAction(responseCType.getAction());
            corporateActionResp.setMessageID(responseCType.getMessageID());
            corporateActionResp.setIssueInstrumentID(responseCType.getIssueInstrumentID());
            corporateActionResp.setIssueInstrumentShortName(responseCType.getIssueInstrumentShortName());
            corporateActionResp.setIssueInstrumentChineseShortName(responseCType.getIssueInstrumentChineseShortName());
            corporateActionResp.setChannelCutoffdate(responseCType.getChannelCutoffdate());
            corporateActionResp.setChannelCutofftime(responseCType.getChannelCutofftime());
            corporateActionResp.setBookCloseQty(responseCType.getBookCloseQty());
            corporateActionResp.setFinalTradedate(responseCType.getFinalTradedate());
            corporateActionResp.setMarketID(responseCType.getMarketID());
            corporateActionResp.setProductID(responseCType.getProductID());
            corporateActionResp.setExercisableQty(responseCType.getExercisableQty());
            corporateActionResp.setBookClosedate(responseCType.getBookClosedate());
            corporateActionResp.setIssueMarketID(responseCType.getIssueMarketID());
            corporateActionResp.setInstrumentID(responseCType.getInstrumentID());
            corporateActionResp.setInstrumentShortName(responseCType.getInstrumentShortName());
            corporateActionResp.setInstrumentChineseShortName(responseCType.getInstrumentChineseShortName());
            corporateActionResp.setAllowExcessexerciseFlag(responseCType.getAllowExcessexerciseFlag());
            corporateActionResp.setWebRemark(responseCType.getWebRemark());
            corporateActionResp.setOfferContent(responseCType.getOfferContent());
            corporateActionResp.setDividendCurrencyID(responseCType.getDividendCurrencyID());
            corporateActionResp.setDividendDelivery(responseCType.getDividendDelivery());
            corporateActionResp.setIssueRatioPer(responseCType.getIssueRatioPer());
            corporateActionResp.setIssueRatioDelivery(responseCType.getIssueRatioDelivery());
            corporateActionResp.setExpiryDate(responseCType.getExpiryDate());
            corporateActionResp.setEventID(responseCType.getEventID());
            corporateActionResp.setAvailableQty(responseCType.getAvailableQty());
            // blockReply is the only top-level field that is not copied as is. It is turned into a
            // boolean by Utils.parseBoolean.
            corporateActionResp.setBlockReply(Utils.parseBoolean(responseCType.getBlockReply()));

            // The currency option list is copied only when present, so a null source leaves the
            // model's field at its default instead of setting it to null.
            if (responseCType.getCurrencyOptionCType() != null) {
                corporateActionResp.setCurrencyIdList(responseCType.getCurrencyOptionCType());
            }
            // The subscription object is created and attached even when the response has none.
            // When extract completes, the model's subscription is therefore non-null, and its
            // fields keep their defaults if the source was null.
            CorporateActionSubscription subscription = new CorporateActionSubscription();
            if (responseCType.getSubscription() != null) {
                subscription.setApplicationAmount(responseCType.getSubscription().getApplicationAmount());
                subscription.setBookcloseQtyInscrip(responseCType.getSubscription().getBookcloseQtyInscrip());
                subscription.setCertifiedQty(responseCType.getSubscription().getCertifiedQty());
                subscription.setContactNo(responseCType.getSubscription().getContactNo());
                subscription.setExcessQty(responseCType.getSubscription().getExcessQty());
                subscription.setHandlingFee(responseCType.getSubscription().getHandlingFee());
                subscription.setRefID(responseCType.getSubscription().getRefID());
                subscription.setReinvestQty(responseCType.getSubscription().getReinvestQty());
                subscription.setStatus(responseCType.getSubscription().getStatus());
                subscription.setTransactionTime(responseCType.getSubscription().getTransactionTime());
                subscription.setWollyinStockFlag(responseCType.getSubscription().getWollyinStockFlag());
            }
            corporateActionResp.setSubscription(subscription);
            // Unlike the subscription, extraInfoResp is attached only inside the null check below.
            // A response without extra info leaves the model's extra info unset.
            ExtraInfoResp extraInfoResp = new ExtraInfoResp();
            if (responseCType.getExtraInfoCType() != null) {
                extraInfoResp.setCustomerName(responseCType.getExtraInfoCType().getCustomerName());
                extraInfoResp.setPhoneNo(responseCType.getExtraInfoCType().getPhoneNo());
                extraInfoResp.setTitle(responseCType.getExtraInfoCType().getTitle());
                extraInfoResp.setAttendeeName(responseCType.getExtraInfoCType().getAttendeeName());
                extraInfoResp.setAttendeeDocId(responseCType.getExtraInfoCType().getAttendeeDocId());
                extraInfoResp.setAddress1(responseCType.getExtraInfoCType().getAddress1());
                extraInfoResp.setAddress2(responseCType.getExtraInfoCType().getAddress2());
                extraInfoResp.setHolding(responseCType.getExtraInfoCType().getHolding());
                extraInfoResp.setCashQuantity(responseCType.getExtraInfoCType().getCashQuantity());
                extraInfoResp.setAttendMeetingIndt(responseCType.getExtraInfoCType().getAttendMeetingIndt());
                extraInfoResp.setAppointChairmanIndt(responseCType.getExtraInfoCType().getAppointChairmanIndt());
                extraInfoResp.setRecordDate(responseCType.getExtraInfoCType().getRecordDate());
                extraInfoResp.setSelType(responseCType.getExtraInfoCType().getSelType());
                extraInfoResp.setEntitledHold(responseCType.getExtraInfoCType().getEntitledHold());
                extraInfoResp.setScripQuantity(responseCType.getExtraInfoCType().getScripQuantity());
                extraInfoResp.setReInvePrice(responseCType.getExtraInfoCType().getReInvePrice());
                extraInfoResp.setDividendRate(responseCType.getExtraInfoCType().getDividendRate());
                extraInfoResp.setCurrencyID(responseCType.getExtraInfoCType().getCurrencyID());
                extraInfoResp.setReplyDueDate(responseCType.getExtraInfoCType().getReplyDueDate());
                extraInfoResp.setExpePayableDate(responseCType.getExtraInfoCType().getExpePayableDate());
                extraInfoResp.setDesc(responseCType.getExtraInfoCType().getDesc());
                extraInfoResp.setTransRefNo(responseCType.getExtraInfoCType().getTransRefNo());
                extraInfoResp.setRightShares(responseCType.getExtraInfoCType().getRightShares());
                extraInfoResp.setConvQuantity(responseCType.getExtraInfoCType().getConvQuantity());
                extraInfoResp.setExceedQuantity(responseCType.getExtraInfoCType().getExceedQuantity());
                extraInfoResp.setOfferPrice(responseCType.getExtraInfoCType().getOfferPrice());
                extraInfoResp.setAmount(responseCType.getExtraInfoCType().getAmount());
                extraInfoResp.setFileContent(responseCType.getExtraInfoCType().getFileContent());
                extraInfoResp.setShareEntitl(responseCType.getExtraInfoCType().getShareEntitl());
                extraInfoResp.setPrefePrice(responseCType.getExtraInfoCType().getPrefePrice());
                extraInfoResp.setHandlingFee(responseCType.getExtraInfoCType().getHandlingFee());
                extraInfoResp.setDebitDate(responseCType.getExtraInfoCType().getDebitDate());
                extraInfoResp.setVotingCount(responseCType.getExtraInfoCType().getVotingCount());
                extraInfoResp.setVotingType(responseCType.getExtraInfoCType().getVotingType());
                extraInfoResp.setRightPrice(responseCType.getExtraInfoCType().getRightPrice());
                extraInfoResp.setRegPrice(responseCType.getExtraInfoCType().getRegPrice());
                extraInfoResp.setOfferShares(responseCType.getExtraInfoCType().getOfferShares());
                extraInfoResp.setCoaStatus(responseCType.getExtraInfoCType().getCoaStatus());

                // The same pattern is used for all three flags. A null or empty string leaves the
                // boolean at its default, and otherwise only an exact, case-sensitive "Y" gives
                // true. For example "Y" gives true, while "y" or "N" gives false.
                if (!Utils.isNullOrEmpty(responseCType.getExtraInfoCType().getFreezeIndt())) {
                    extraInfoResp.setFreezeIndt(responseCType.getExtraInfoCType().getFreezeIndt().equals("Y"));
                }

                if (!Utils.isNullOrEmpty(responseCType.getExtraInfoCType().getNoQuantity())) {
                    extraInfoResp.setNoQuantity(responseCType.getExtraInfoCType().getNoQuantity().equals("Y"));
                }

                if (!Utils.isNullOrEmpty(responseCType.getExtraInfoCType().getShowRight())) {
                    extraInfoResp.setShowRight(responseCType.getExtraInfoCType().getShowRight().equals("Y"));
                }

                // Each InstructionCType is mapped to a new InstructionResp in the same order. A
                // null or empty source leaves the model's instruction list unset rather than
                // setting an empty list.
                List<InstructionCType> instructionCTypeArrayList = responseCType.getExtraInfoCType().getInstructionList();
                if (instructionCTypeArrayList != null && !instructionCTypeArrayList.isEmpty()) {
                    List<InstructionResp> list = new ArrayList<InstructionResp>();
                    for (InstructionCType cType : instructionCTypeArrayList) {
                        InstructionResp instructionResp = new InstructionResp();
                        instructionResp.setInstructionFor(cType.getInstructionFor());
                        instructionResp.setInstructionAgainst(cType.getInstructionAgainst());
                        instructionResp.setVoteSeq(cType.getVoteSeq());
                        instructionResp.setInstructionAbstain(cType.getInstructionAbstain());
                        instructionResp.setTenderSeq(cType.getTenderSeq());
                        list.add(instructionResp);
                    }
                    extraInfoResp.setInstructionList(list);
                }
                // The currency IDs are copied into a new ArrayList, so the model does not hold the
                // response's own list object. A null or empty source leaves the field unset.
                List<String> currencyIDListCType = responseCType.getExtraInfoCType().getCurrencyIDList();
                if (currencyIDListCType != null && !currencyIDListCType.isEmpty()) {
                    List<String> currencyIdList = new ArrayList<String>();
                    for (String currencyID : currencyIDListCType) {
                        currencyIdList.add(currencyID);
                    }
                    extraInfoResp.setCurrencyIDList(currencyIdList);
                }
                corporateActionResp.setExtraInfoResp(extraInfoResp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return corporateActionResp;
    }

    /**
     * super(reqModel) runs first. The assignments below then replace any endpoint values the base
     * constructor left in mvAction, mvRespHeader and mvParameter.
     */
    public HksMobileCorporateActionDetailsServlet(CorporateActionReq reqModel) {
        super(reqModel);

        requestCType = new CorporateActionReqCType();
        mvAction = "shareholdersEquityEnquiry";
        mvRespHeader = "ShareholdersEquityActionResp_CType";
        mvParameter = "shareholdersEquityEnquiry";

        // Each request field is captured once, here. Changes to reqModel after construction are
        // not seen by later sends.
        requestCType.setClientID(reqModel.getClientID());
        requestCType.setChannelID(mvChannelID);
        requestCType.setShowcountOnly(reqModel.getShowcountOnly());
        // The request's market ID is taken from the request model's market code field.
        requestCType.setMarketID(reqModel.getMarketCode());
        // The trading account sequence is read at construction time. A servlet built before the
        // current account changes keeps sending the earlier value.
        requestCType.setTradingAccSeq(getCurrentTradingAccSeq());
        requestCType.setEntitlementID(reqModel.getEntitlementID());
        requestCType.setEventType(reqModel.getEventType());
        requestCType.setRefID(reqModel.getRefID());
        requestCType.setAction(reqModel.getAction());
        requestCType.setCIF(reqModel.getCIF());

    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        // Sends the same requestCType that executeImpl uses, with a new response CType, and hands
        // requestCallback to doAsynSend instead of returning a result.
        doAsynSend(new CorporateActionDetailsRespCType(), requestCType, requestCallback);
    }

}
