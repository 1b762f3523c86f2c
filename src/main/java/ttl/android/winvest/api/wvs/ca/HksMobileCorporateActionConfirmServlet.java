/*
 * Sends a corporate-action confirmation for the current trading account and maps the server's
 * detailed reply into a CorporateActionDetailsResp. The constructor builds the whole wire request
 * up front. Common fields are copied for every event, and further fields are added only when the
 * request's event type matches a given EventType code. executeImpl and enqueueImpl send that one
 * request, synchronously or with a callback. extract copies the header fields, then a subscription
 * block, then an extra-info block that holds a list of voting or tender instructions.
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
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionReq;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.model.ui.ca.ExtraInfoResp;
import ttl.android.winvest.model.ui.ca.InstructionResp;

public class HksMobileCorporateActionConfirmServlet extends WSService<CorporateActionDetailsRespCType, CorporateActionReqCType> {

	/**
	 * Stays null until the constructor fills it; both send methods depend on that having happened.
	 */
	private CorporateActionReqCType corporateActionReq = null;

	@Override
	public CorporateActionDetailsResp executeImpl() {
		return (CorporateActionDetailsResp) doSynSend(new CorporateActionDetailsRespCType(), corporateActionReq);
	}

	@Override
	public UIModelBase extract(CorporateActionDetailsRespCType data) {
		CorporateActionDetailsResp resp = new CorporateActionDetailsResp();
		// The whole mapping sits in one try block. If any getter throws, including on a null data
		// at the first call, the stack trace is printed and whatever was mapped so far is
		// returned.
		try {
			resp.setAction(data.getAction());
			resp.setMessageID(data.getMessageID());
			resp.setIssueInstrumentID(data.getIssueInstrumentID());
			resp.setIssueInstrumentShortName(data.getIssueInstrumentShortName());
			resp.setIssueInstrumentChineseShortName(data.getIssueInstrumentChineseShortName());
			resp.setChannelCutoffdate(data.getChannelCutoffdate());
			resp.setChannelCutofftime(data.getChannelCutofftime());
			resp.setBookCloseQty(data.getBookCloseQty());
			resp.setFinalTradedate(data.getFinalTradedate());
			resp.setMarketID(data.getMarketID());
			resp.setProductID(data.getProductID());
			resp.setExercisableQty(data.getExercisableQty());
			resp.setBookClosedate(data.getBookClosedate());
			resp.setIssueMarketID(data.getIssueMarketID());
			resp.setInstrumentID(data.getInstrumentID());
			resp.setAllowExcessexerciseFlag(data.getAllowExcessexerciseFlag());
			resp.setWebRemark(data.getWebRemark());
			resp.setOfferContent(data.getOfferContent());
			resp.setInstrumentID(data.getInstrumentID());
			resp.setInstrumentShortName(data.getInstrumentShortName());
			resp.setInstrumentChineseShortName(data.getInstrumentChineseShortName());
			resp.setDividendCurrencyID(data.getDividendCurrencyID());
			resp.setDividendDelivery(data.getDividendDelivery());
			resp.setIssueRatioPer(data.getIssueRatioPer());
			resp.setIssueRatioDelivery(data.getIssueRatioDelivery());
			// A subscription object is always attached, left empty when the reply has none, so
			// this mapping never leaves the subscription null.
			CorporateActionSubscription uiSubscription = new CorporateActionSubscription();
			if (data.getSubscription() != null) {
				uiSubscription.setApplicationAmount(data.getSubscription().getApplicationAmount());
				uiSubscription.setBookcloseQtyInscrip(data.getSubscription().getBookcloseQtyInscrip());
				uiSubscription.setCertifiedQty(data.getSubscription().getCertifiedQty());
				uiSubscription.setContactNo(data.getSubscription().getContactNo());
				uiSubscription.setExcessQty(data.getSubscription().getExcessQty());
				uiSubscription.setHandlingFee(data.getSubscription().getHandlingFee());
				uiSubscription.setRefID(data.getSubscription().getRefID());
				uiSubscription.setReinvestQty(data.getSubscription().getReinvestQty());
				uiSubscription.setStatus(data.getSubscription().getStatus());
				uiSubscription.setTransactionTime(data.getSubscription().getTransactionTime());
				uiSubscription.setWollyinStockFlag(data.getSubscription().getWollyinStockFlag());
			}
			resp.setSubscription(uiSubscription);

			// Works like the subscription block: an ExtraInfoResp is always attached, and it is
			// empty when the reply carries no extra info.
			ExtraInfoResp extraInfoResp = new ExtraInfoResp();

			if (data.getExtraInfoCType() != null) {
				extraInfoResp.setCustomerName(data.getExtraInfoCType().getCustomerName());
				extraInfoResp.setPhoneNo(data.getExtraInfoCType().getPhoneNo());
				extraInfoResp.setTitle(data.getExtraInfoCType().getTitle());
				extraInfoResp.setAttendeeName(data.getExtraInfoCType().getAttendeeName());
				extraInfoResp.setAttendeeDocId(data.getExtraInfoCType().getAttendeeDocId());
				extraInfoResp.setAddress1(data.getExtraInfoCType().getAddress1());
				extraInfoResp.setAddress2(data.getExtraInfoCType().getAddress2());

				extraInfoResp.setHolding(data.getExtraInfoCType().getHolding());
				extraInfoResp.setCashQuantity(data.getExtraInfoCType().getCashQuantity());
				extraInfoResp.setAttendMeetingIndt(data.getExtraInfoCType().getAttendMeetingIndt());
				extraInfoResp.setAppointChairmanIndt(data.getExtraInfoCType().getAppointChairmanIndt());
				extraInfoResp.setRecordDate(data.getExtraInfoCType().getRecordDate());
				extraInfoResp.setSelType(data.getExtraInfoCType().getSelType());
				extraInfoResp.setEntitledHold(data.getExtraInfoCType().getEntitledHold());
				extraInfoResp.setScripQuantity(data.getExtraInfoCType().getScripQuantity());
				extraInfoResp.setReInvePrice(data.getExtraInfoCType().getReInvePrice());
				extraInfoResp.setDividendRate(data.getExtraInfoCType().getDividendRate());
				extraInfoResp.setCurrencyID(data.getExtraInfoCType().getCurrencyID());
				extraInfoResp.setReplyDueDate(data.getExtraInfoCType().getReplyDueDate());
				extraInfoResp.setExpePayableDate(data.getExtraInfoCType().getExpePayableDate());
				extraInfoResp.setDesc(data.getExtraInfoCType().getDesc());
				extraInfoResp.setTransRefNo(data.getExtraInfoCType().getTransRefNo());
				extraInfoResp.setConvQuantity(data.getExtraInfoCType().getConvQuantity());
				extraInfoResp.setExceedQuantity(data.getExtraInfoCType().getExceedQuantity());
				extraInfoResp.setOfferPrice(data.getExtraInfoCType().getOfferPrice());
				extraInfoResp.setAmount(data.getExtraInfoCType().getAmount());
				extraInfoResp.setFileContent(data.getExtraInfoCType().getFileContent());
				extraInfoResp.setShareEntitl(data.getExtraInfoCType().getShareEntitl());
				extraInfoResp.setPrefePrice(data.getExtraInfoCType().getPrefePrice());
				extraInfoResp.setHandlingFee(data.getExtraInfoCType().getHandlingFee());
				extraInfoResp.setDebitDate(data.getExtraInfoCType().getDebitDate());
				extraInfoResp.setVotingCount(data.getExtraInfoCType().getVotingCount());
				extraInfoResp.setVotingType(data.getExtraInfoCType().getVotingType());
				extraInfoResp.setRightPrice(data.getExtraInfoCType().getRightPrice());
				extraInfoResp.setRegPrice(data.getExtraInfoCType().getRegPrice());
				extraInfoResp.setOfferShares(data.getExtraInfoCType().getOfferShares());
				extraInfoResp.setCoaStatus(data.getExtraInfoCType().getCoaStatus());

				List<InstructionCType> instructionList = data.getExtraInfoCType().getInstructionList();

				// The instruction list is set only when it has at least one entry; a null or empty
				// list leaves the field at its default.
				if (instructionList != null && !instructionList.isEmpty()) {

					List<InstructionResp> instructionResps = new ArrayList<InstructionResp>();

					// Each InstructionCType maps to one InstructionResp carrying the for and
					// against values and the vote and tender sequences, in the original order.
					for (InstructionCType item : instructionList) {
						InstructionResp _item = new InstructionResp();
						_item.setInstructionFor(item.getInstructionFor());
						_item.setInstructionAgainst(item.getInstructionAgainst());
						_item.setVoteSeq(item.getVoteSeq());
						_item.setTenderSeq(item.getTenderSeq());

						instructionResps.add(_item);

					}
					extraInfoResp.setInstructionList(instructionResps);
				}

			}
			resp.setExtraInfoResp(extraInfoResp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resp;
	}

	public HksMobileCorporateActionConfirmServlet(CorporateActionReq actionReq) {
		super(actionReq);
		// Created before any field is copied into it; everything below writes into this object.
		corporateActionReq = new CorporateActionReqCType();
		mvAction = "shareholdersEquityConfirm";
		mvParameter = "shareholdersEquityConfirm";
		mvRespHeader = "ShareholdersEquityActionResp_CType";

		corporateActionReq.setClientID(actionReq.getClientID());
		corporateActionReq.setChannelID(mvChannelID);
		// Always "N" for this confirmation, whatever the caller asked.
		corporateActionReq.setShowcountOnly("N");
		corporateActionReq.setMarketID(actionReq.getMarketCode());
		// The trading account sequence comes from the base class's current account, not from
		// actionReq.
		corporateActionReq.setTradingAccSeq(getCurrentTradingAccSeq());
		corporateActionReq.setEntitlementID(actionReq.getEntitlementID());
		corporateActionReq.setEventType(actionReq.getEventType());
		corporateActionReq.setRefID(actionReq.getRefID());
		corporateActionReq.setCIF(actionReq.getCIF());
		corporateActionReq.setExerciseQty(actionReq.getExerciseQty());
		corporateActionReq.setExcessQty(actionReq.getExcessQty());
		// Event-type checks ignore case, and a null event type matches none of the branches, so
		// only the common fields are sent.
		if (EventType.ScripOption.getCode().equalsIgnoreCase(actionReq.getEventType()))// Scrip Option
		{
			corporateActionReq.setWhollyInStockFlag(actionReq.getWhollyInStockFlag());
			corporateActionReq.setBookCloseQtyInScrip(actionReq.getBookCloseQtyInScrip());
		}
		corporateActionReq.setAction(actionReq.getAction());
		// An empty password is not sent, and the field stays unset.
		if (!Utils.isNullOrEmpty(actionReq.getPassword())) {
			corporateActionReq.setPassword(actionReq.getPassword());
		}
		corporateActionReq.setFetchCountLimit(actionReq.getFetchCountLimit());
		corporateActionReq.setPage(actionReq.getPage());
		corporateActionReq.setEvent(actionReq.getEvent());
		corporateActionReq.setConfirmationFlag(actionReq.getConfirmationFlag());
		// Strip parentheses from the contact number
		String ContactNum = Utils.trim(actionReq.getContactNumber());
		// For example, "(852)12345678" becomes "85212345678". The same string is then written to
		// both contact fields.
		ContactNum = ContactNum.replace("(", "");
		ContactNum = ContactNum.replace(")", "");
		corporateActionReq.setContactNo(ContactNum);
		corporateActionReq.setContactNumber(ContactNum);
		corporateActionReq.setSelectedType(actionReq.getSelectedType());
		corporateActionReq.setVotingCount(actionReq.getVotingCount());
		corporateActionReq.setVotingType(actionReq.getVotingType());
		// The tender share quantity is sent only for a tender offer.
		if (EventType.TenderOffer.getCode().equalsIgnoreCase(actionReq.getEventType())) // Tender offer
		{
			corporateActionReq.setTenderSharesReq(actionReq.getTenderShares());
		}

		// The per-instruction vote counts, the delegate voting count and the attendee's title,
		// name, document ID and addresses are sent only for voting events.
		if (EventType.Voting.getCode().equalsIgnoreCase(actionReq.getEventType())) // AG/EGM
		{
			corporateActionReq.setInstructionForReq(actionReq.getVoteFor());
			corporateActionReq.setInstructionAgainstReq(actionReq.getVoteAgainst());
			corporateActionReq.setInstructionAbstainReq(actionReq.getVoteAbstains());
			corporateActionReq.setVotingCountForDelegate(actionReq.getVotingCountForDelegate());
			corporateActionReq.setTitle(actionReq.getTitle());
			corporateActionReq.setAttendeeName(actionReq.getAttendeeName());
			corporateActionReq.setAttendeeDocID(actionReq.getAttendeeDocID());
			corporateActionReq.setAddress1(actionReq.getAddress1());
			corporateActionReq.setAddress2(actionReq.getAddress2());
		}

		// The excess amount and the amount are sent for every event type.
		corporateActionReq.setExcessAmount(actionReq.getExcessAmount());
		corporateActionReq.setAmount(actionReq.getAmount());

		// These two event types send the same scrip flag and scrip book-close quantity as the
		// ScripOption branch, plus a dividend currency when one was chosen.
		if (EventType.ScripOptionCashOffer.getCode().equalsIgnoreCase(actionReq.getEventType())
				|| EventType.CashOffer.getCode().equalsIgnoreCase(actionReq.getEventType())) // Scrip Option / Cash Offer
		{
			if (!Utils.isNullOrEmpty(actionReq.getSelectedDividendCurrency())) {
				corporateActionReq.setSelectedDividendCurrency(actionReq.getSelectedDividendCurrency());
			}
			corporateActionReq.setWhollyInStockFlag(actionReq.getWhollyInStockFlag());
			corporateActionReq.setBookCloseQtyInScrip(actionReq.getBookCloseQtyInScrip());
		}
		// The three dividend event types send both book-close quantities, cash and scrip, and a
		// dividend currency only when it is non-empty.
		if (EventType.DividendScrip.getCode().equalsIgnoreCase(actionReq.getEventType())
				|| EventType.DividendCash.getCode().equalsIgnoreCase(actionReq.getEventType())
				|| EventType.Dividend.getCode().equalsIgnoreCase(actionReq.getEventType())) // Dividend
		{
			if (!Utils.isNullOrEmpty(actionReq.getSelectedDividendCurrency())) {
				corporateActionReq.setSelectedDividendCurrency(actionReq.getSelectedDividendCurrency());
			}
			corporateActionReq.setBookCloseQtyInCash(actionReq.getBookCloseQtyInCash());
			corporateActionReq.setBookCloseQtyInScrip(actionReq.getBookCloseQtyInScrip());
		}
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new CorporateActionDetailsRespCType(), corporateActionReq, callback);
	}

}
