/*
 * Sends a corporate-action input request to the server and turns the reply into the UI model
 * CorporateActionDetailsResp. The constructor copies the caller's CorporateActionReq into the
 * request field once, and adds the fields tied to an event type only when that type's code
 * matches. executeImpl and enqueueImpl then send that same request, synchronously or
 * asynchronously, each with a fresh response object. extract maps the reply field by field,
 * including its optional subscription, extra info and instruction list, into new UI objects.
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

/**
 * The first type argument is the wire response type handed to extract; the second is the wire
 * request type held in the request field.
 */
public class HksMobileCorporateActionInputServlet extends
		WSService<CorporateActionDetailsRespCType, CorporateActionReqCType> {

	/**
	 * Filled only by the constructor and never reset, so every call to executeImpl or enqueueImpl
	 * on one instance posts the same content.
	 */
	private CorporateActionReqCType request = new CorporateActionReqCType();

	@Override
	public CorporateActionDetailsResp executeImpl() {
		// The cast requires doSynSend to hand back a CorporateActionDetailsResp for this service;
		// any other type would throw ClassCastException here.
		return (CorporateActionDetailsResp) doSynSend(
				new CorporateActionDetailsRespCType(), request);

	}

	@Override
	public UIModelBase extract(CorporateActionDetailsRespCType entritlementRespCType) {
		// Created before the try block so that a model is still returned when a getter throws
		// partway through the mapping.
		CorporateActionDetailsResp resp = new CorporateActionDetailsResp();
		try {
			// Top-level values are copied as they come, with no conversion or null checks, so a
			// missing value in the reply stays null in the model.
			resp.setAction(entritlementRespCType.getAction());
			resp.setEventID(entritlementRespCType.getEventID());
			resp.setMessageID(entritlementRespCType.getMessageID());
			resp.setIssueInstrumentID(entritlementRespCType
					.getIssueInstrumentID());
			resp.setIssueInstrumentShortName(entritlementRespCType
					.getIssueInstrumentShortName());
			resp.setIssueInstrumentChineseShortName(entritlementRespCType
					.getIssueInstrumentChineseShortName());
			resp.setChannelCutoffdate(entritlementRespCType
					.getChannelCutoffdate());
			resp.setChannelCutofftime(entritlementRespCType
					.getChannelCutofftime());
			resp.setBookCloseQty(entritlementRespCType.getBookCloseQty());
			resp.setFinalTradedate(entritlementRespCType.getFinalTradedate());
			resp.setMarketID(entritlementRespCType.getMarketID());
			resp.setProductID(entritlementRespCType.getProductID());
			resp.setExercisableQty(entritlementRespCType.getExercisableQty());
			resp.setBookClosedate(entritlementRespCType.getBookClosedate());
			resp.setIssueMarketID(entritlementRespCType.getIssueMarketID());
			resp.setInstrumentID(entritlementRespCType.getInstrumentID());
			resp.setAllowExcessexerciseFlag(entritlementRespCType
					.getAllowExcessexerciseFlag());
			resp.setWebRemark(entritlementRespCType.getWebRemark());
			resp.setOfferContent(entritlementRespCType.getOfferContent());

			resp.setInstrumentID(entritlementRespCType.getInstrumentID());
			resp.setInstrumentShortName(entritlementRespCType
					.getInstrumentShortName());
			resp.setInstrumentChineseShortName(entritlementRespCType
					.getInstrumentChineseShortName());
			resp.setDividendCurrencyID(entritlementRespCType
					.getDividendCurrencyID());
			resp.setDividendDelivery(entritlementRespCType
					.getDividendDelivery());
			resp.setIssueRatioPer(entritlementRespCType.getIssueRatioPer());
			resp.setIssueRatioDelivery(entritlementRespCType
					.getIssueRatioDelivery());
			resp.setExpiryDate(entritlementRespCType.getExpiryDate());

			// Built whether or not the reply has a subscription, so with no subscription the model
			// gets an empty object rather than null.
			CorporateActionSubscription mCorporateActionSubscription = new CorporateActionSubscription();
			// Every subscription field is read from the same getSubscription() result, so this
			// single null check guards all the reads below.
			if (entritlementRespCType.getSubscription() != null) {
				mCorporateActionSubscription
						.setApplicationAmount(entritlementRespCType
								.getSubscription().getApplicationAmount());
				mCorporateActionSubscription
						.setBookcloseQtyInscrip(entritlementRespCType
								.getSubscription().getBookcloseQtyInscrip());
				mCorporateActionSubscription
						.setCertifiedQty(entritlementRespCType
								.getSubscription().getCertifiedQty());
				mCorporateActionSubscription
						.setContactNo(entritlementRespCType.getSubscription()
								.getContactNo());
				mCorporateActionSubscription
						.setExcessQty(entritlementRespCType.getSubscription()
								.getExcessQty());
				mCorporateActionSubscription
						.setHandlingFee(entritlementRespCType.getSubscription()
								.getHandlingFee());
				mCorporateActionSubscription.setRefID(entritlementRespCType
						.getSubscription().getRefID());
				mCorporateActionSubscription
						.setReinvestQty(entritlementRespCType.getSubscription()
								.getReinvestQty());
				mCorporateActionSubscription.setStatus(entritlementRespCType
						.getSubscription().getStatus());
				mCorporateActionSubscription
						.setTransactionTime(entritlementRespCType
								.getSubscription().getTransactionTime());
				mCorporateActionSubscription
						.setWollyinStockFlag(entritlementRespCType
								.getSubscription().getWollyinStockFlag());
			}

			// Reached only if no copy above threw; after an exception the model has no
			// subscription at all.
			resp.setSubscription(mCorporateActionSubscription);

			// Same pattern as the subscription: an empty ExtraInfoResp is attached when the reply
			// carries no extra info.
			ExtraInfoResp extraInfoResp = new ExtraInfoResp();
			if (entritlementRespCType.getExtraInfoCType() != null) {
				extraInfoResp.setCustomerName(entritlementRespCType
						.getExtraInfoCType().getCustomerName());
				extraInfoResp.setPhoneNo(entritlementRespCType
						.getExtraInfoCType().getPhoneNo());
				extraInfoResp.setTitle(entritlementRespCType
						.getExtraInfoCType().getTitle());
				extraInfoResp.setAttendeeName(entritlementRespCType
						.getExtraInfoCType().getAttendeeName());
				extraInfoResp.setAttendeeDocId(entritlementRespCType
						.getExtraInfoCType().getAttendeeDocId());
				extraInfoResp.setAddress1(entritlementRespCType
						.getExtraInfoCType().getAddress1());
				extraInfoResp.setAddress2(entritlementRespCType
						.getExtraInfoCType().getAddress2());
				extraInfoResp.setHolding(entritlementRespCType
						.getExtraInfoCType().getHolding());
				extraInfoResp.setCashQuantity(entritlementRespCType
						.getExtraInfoCType().getCashQuantity());
				extraInfoResp.setAttendMeetingIndt(entritlementRespCType
						.getExtraInfoCType().getAttendMeetingIndt());
				extraInfoResp.setAppointChairmanIndt(entritlementRespCType
						.getExtraInfoCType().getAppointChairmanIndt());
				extraInfoResp.setRecordDate(entritlementRespCType
						.getExtraInfoCType().getRecordDate());
				extraInfoResp.setSelType(entritlementRespCType
						.getExtraInfoCType().getSelType());
				extraInfoResp.setEntitledHold(entritlementRespCType
						.getExtraInfoCType().getEntitledHold());
				extraInfoResp.setScripQuantity(entritlementRespCType
						.getExtraInfoCType().getScripQuantity());
				extraInfoResp.setReInvePrice(entritlementRespCType
						.getExtraInfoCType().getReInvePrice());
				extraInfoResp.setDividendRate(entritlementRespCType
						.getExtraInfoCType().getDividendRate());
				extraInfoResp.setCurrencyID(entritlementRespCType
						.getExtraInfoCType().getCurrencyID());
				extraInfoResp.setReplyDueDate(entritlementRespCType
						.getExtraInfoCType().getReplyDueDate());
				extraInfoResp.setExpePayableDate(entritlementRespCType
						.getExtraInfoCType().getExpePayableDate());
				extraInfoResp.setDesc(entritlementRespCType.getExtraInfoCType()
						.getDesc());
				extraInfoResp.setTransRefNo(entritlementRespCType
						.getExtraInfoCType().getTransRefNo());
				extraInfoResp.setConvQuantity(entritlementRespCType
						.getExtraInfoCType().getConvQuantity());
				extraInfoResp.setExceedQuantity(entritlementRespCType
						.getExtraInfoCType().getExceedQuantity());
				extraInfoResp.setOfferPrice(entritlementRespCType
						.getExtraInfoCType().getOfferPrice());
				extraInfoResp.setAmount(entritlementRespCType
						.getExtraInfoCType().getAmount());
				extraInfoResp.setFileContent(entritlementRespCType
						.getExtraInfoCType().getFileContent());
				extraInfoResp.setShareEntitl(entritlementRespCType
						.getExtraInfoCType().getShareEntitl());
				extraInfoResp.setPrefePrice(entritlementRespCType
						.getExtraInfoCType().getPrefePrice());
				extraInfoResp.setHandlingFee(entritlementRespCType
						.getExtraInfoCType().getHandlingFee());
				extraInfoResp.setDebitDate(entritlementRespCType
						.getExtraInfoCType().getDebitDate());
				extraInfoResp.setVotingCount(entritlementRespCType
						.getExtraInfoCType().getVotingCount());
				extraInfoResp.setVotingType(entritlementRespCType
						.getExtraInfoCType().getVotingType());
				extraInfoResp.setRightPrice(entritlementRespCType
						.getExtraInfoCType().getRightPrice());
				extraInfoResp.setRegPrice(entritlementRespCType
						.getExtraInfoCType().getRegPrice());
				extraInfoResp.setOfferShares(entritlementRespCType
						.getExtraInfoCType().getOfferShares());
				extraInfoResp.setCoaStatus(entritlementRespCType
						.getExtraInfoCType().getCoaStatus());

				// The instruction list is converted only when it has entries; a null or empty
				// source leaves the model's instruction list unset rather than empty.
				List<InstructionCType> sourceInstructions = entritlementRespCType
						.getExtraInfoCType().getInstructionList();

				if (sourceInstructions != null && !sourceInstructions.isEmpty()) {

					List<InstructionResp> instructions = new ArrayList<InstructionResp>();
					// Maps entries one to one in source order, so two wire instructions become a
					// two-element list in the same order. Only the for, against, vote and tender
					// values are carried over.
					for (InstructionCType source : sourceInstructions) {
						InstructionResp instruction = new InstructionResp();
						instruction.setInstructionFor(source.getInstructionFor());
						instruction.setInstructionAgainst(source.getInstructionAgainst());
						instruction.setVoteSeq(source.getVoteSeq());
						instruction.setTenderSeq(source.getTenderSeq());
						instructions.add(instruction);
					}

					// Set only after the loop finishes, so an exception on any entry drops the
					// whole list.
					extraInfoResp.setInstructionList(instructions);
				}

			}
			resp.setExtraInfoResp(extraInfoResp);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return resp;
	}

	/**
	 * The whole request body is settled here; nothing changes it later, so a new instance is
	 * needed for different input.
	 */
	public HksMobileCorporateActionInputServlet(CorporateActionReq req) {
		super(req);
		// Action, parameter and response header are inherited fields that identify this call to
		// WSService. The response header uses a different name from the action.
		mvAction = "shareholdersEquityInput";
		mvParameter = "shareholdersEquityInput";
		mvRespHeader = "ShareholdersEquityActionResp_CType";
		// prepare property
		request.setClientID(req.getClientID());
		// Channel and trading account sequence come from the service's own state, not from req.
		request.setChannelID(mvChannelID);
		// Always "N" for this request, whatever the caller passed.
		request.setShowcountOnly("N");
		request.setMarketID(req.getMarketCode());
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setEntitlementID(req.getEntitlementID());
		request.setEventType(req.getEventType());
		request.setRefID(req.getRefID());
		request.setExerciseQty(req.getExerciseQty());
		request.setExcessQty(req.getExcessQty());
		// Event types are compared by calling equalsIgnoreCase on the enum code, so a null event
		// type from req simply matches nothing instead of throwing. For a scrip option, the
		// wholly-in-stock flag and book-close quantity in scrip are also sent.
		if (EventType.ScripOption.getCode().equalsIgnoreCase(req.getEventType())) {
			request.setWhollyInStockFlag(req.getWhollyInStockFlag());
			request.setBookCloseQtyInScrip(req.getBookCloseQtyInScrip());
		}
		request.setAction(req.getAction());
		request.setCIF(req.getCIF());
		request.setFetchCountLimit(req.getFetchCountLimit());
		request.setPage(req.getPage());
		request.setEvent(req.getEvent());
		request.setConfirmationFlag(req.getConfirmationFlag());

		// strip brackets from the contact number
		String contactNo = Utils.trim(req.getContactNumber()).replace("(", "").replace(")", "");
		request.setContactNo(contactNo);
		request.setContactNumber(contactNo);
		
		request.setSelectedType(req.getSelectedType());
		request.setVotingCount(req.getVotingCount());
		request.setVotingType(req.getVotingType());
		
		// Tender shares are sent only for a tender offer; for other event types the field is left
		// as the request object's default.
		if (EventType.TenderOffer.getCode().equalsIgnoreCase(req.getEventType())) {
			request.setTenderSharesReq(req.getTenderShares());
		}
		
		// The vote counts (for, against, abstain), the delegate count and the attendee's title,
		// name, document ID and address go out only for a voting event.
		if (EventType.Voting.getCode().equalsIgnoreCase(req.getEventType())) {
			request.setInstructionForReq(req.getVoteFor());
			request.setInstructionAgainstReq(req.getVoteAgainst());
			request.setInstructionAbstainReq(req.getVoteAbstains());
			request.setVotingCountForDelegate(req.getVotingCountForDelegate());
			request.setTitle(req.getTitle());
			request.setAttendeeName(req.getAttendeeName());
			request.setAttendeeDocID(req.getAttendeeDocID());
			request.setAddress1(req.getAddress1());
			request.setAddress2(req.getAddress2());
	}

	
		
		// Both amounts are copied for every event type, unlike the conditional fields around them.
		request.setExcessAmount(req.getExcessAmount());
		request.setAmount(req.getAmount());
		
		// For a scrip option cash offer or a cash offer, the dividend currency is set only when
		// req supplies a non-empty one, so an empty choice leaves the request's existing value in
		// place.
		if (EventType.ScripOptionCashOffer.getCode().equalsIgnoreCase(req.getEventType()) ||
				EventType.CashOffer.getCode().equalsIgnoreCase(req.getEventType())) {
			if (!Utils.isNullOrEmpty(req.getSelectedDividendCurrency())) {
				request.setSelectedDividendCurrency(req.getSelectedDividendCurrency());
			}
			request.setWhollyInStockFlag(req.getWhollyInStockFlag());
			request.setBookCloseQtyInScrip(req.getBookCloseQtyInScrip());
		}
		
		// Any of the three dividend event types sends both the cash and the scrip book-close
		// quantities, with the same non-empty rule for the currency.
		if (EventType.DividendScrip.getCode().equalsIgnoreCase(req.getEventType()) ||
				EventType.DividendCash.getCode().equalsIgnoreCase(req.getEventType()) ||
				EventType.Dividend.getCode().equalsIgnoreCase(req.getEventType())) {
			if (!Utils.isNullOrEmpty(req.getSelectedDividendCurrency())) {
				request.setSelectedDividendCurrency(req.getSelectedDividendCurrency());
			}
			request.setBookCloseQtyInCash(req.getBookCloseQtyInCash());
			request.setBookCloseQtyInScrip(req.getBookCloseQtyInScrip());
		}
		
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		// Uses the same prepared request as executeImpl, with a new response object for each send,
		// and passes the callback through to doAsynSend.
		doAsynSend(new CorporateActionDetailsRespCType(), request, callback);
	}
}
