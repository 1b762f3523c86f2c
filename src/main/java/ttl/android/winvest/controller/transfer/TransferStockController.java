/*
 * Runs the stock-transfer features by building request objects, enqueueing them on
 * ServerChannel.Stock to a named servlet, and passing results back to the TransferStockView held
 * in the inherited mvView. A request that actually goes out is preceded by mvView.beforeSubmit(),
 * and its onSuccess callback ends with mvView.afterSubmit(resp). Methods that return early on bad
 * input call neither. Data is pushed into the view only when
 * WinvestServicesValidatorManager.isSuccessStatus accepts the response; transfer records are the
 * one exception and always get a list.
 */
package ttl.android.winvest.controller.transfer;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.transfer.TransferStockView;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.enums.MarketGroup;
import ttl.android.winvest.model.enums.TransferStatus;
import ttl.android.winvest.model.req.transfer.InstrumentTransferCancelReq;
import ttl.android.winvest.model.req.transfer.InstrumentTransferConfirmReq;
import ttl.android.winvest.model.req.transfer.InstrumentTransferPerViewReq;
import ttl.android.winvest.model.req.transfer.InstrumentTransferQueryReq;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferConfirmResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferCounterpartyEnquiryResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferEnquiryResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferHoldingResp;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferPreViewResp;

public class TransferStockController extends ViewController<TransferStockView> {

	/**
	 * Hands the view to ViewController, which provides the mvView field that every callback below
	 * writes to.
	 */
	public TransferStockController(TransferStockView view) {
		super(view);
	}

	public void getClientHoldingList(MarketGroup selectedMarket) {
		// A null market or MarketGroup.UnKnow sends nothing and skips beforeSubmit, so the view
		// gets no submit callbacks at all.
		if (selectedMarket != null && selectedMarket != MarketGroup.UnKnow) {

			mvView.beforeSubmit();

			InstrumentTransferQueryReq req = new InstrumentTransferQueryReq();
			req.setMarketGroup(selectedMarket);

			ServletFactoryManager.getInstance().enqueue(
					ServerChannel.Stock,
					"WVSMobileInstrumentTransferHoldEnquiryServlet",
					req,
					new RequestCallback() {

						@Override
						protected void onSuccess(UIModelBase base) {

							// The response is cast directly here, while most other callbacks first
							// pass base through onResponseHandle.
							InstrumentTransferHoldingResp resp = (InstrumentTransferHoldingResp) base;

							if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
								mvView.setClientHoldingList(resp.getHoldingList());
							}
							// Runs whether or not the status check passed, so the view is told
							// about every response, including failed ones.
							mvView.afterSubmit(resp);
						}
					});
		}
	}

	public void getTransferRecords(InstrumentTranType tranType,
			MarketGroup marketGroupType, String dayFilter,
			TransferStatus status) {
		// Delegates to the full overload with an empty string as refID; the other filters pass
		// through unchanged.
		getTransferRecords("", tranType, marketGroupType, dayFilter, status);
	}

	public void getTransferRecords(String refID,
			InstrumentTranType tranType, MarketGroup marketGroupType,
			String dayFilter, TransferStatus status) {

		mvView.beforeSubmit();

		// Each filter is copied into the request as given, with no null checks, including tranType
		// and status.
		InstrumentTransferQueryReq req = new InstrumentTransferQueryReq();
		req.setRefID(refID);
		req.setTranType(tranType);
		req.setMarketGroup(marketGroupType);
		req.setDayFilter(dayFilter);
		req.setStatus(status);

		ServletFactoryManager.getInstance().enqueue(
				ServerChannel.Stock,
				"WVSMobileInstrumentTransferEnquiryServlet",
				req,
				new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase base) {

						InstrumentTransferEnquiryResp resp = (InstrumentTransferEnquiryResp) onResponseHandle(base);

						// A new list is built on every response, so setTransferRecords never
						// receives null. A failed status or an empty application list yields an
						// empty list rather than leaving the call out.
						List<InstrumentTransferConfirmResp> list = new ArrayList<InstrumentTransferConfirmResp>();

						if (WinvestServicesValidatorManager.isSuccessStatus(resp) && !Utils.isNullOrEmpty(resp.getApplicationList())) {
								list.addAll(resp.getApplicationList());
						}
						mvView.setTransferRecords(list);
						mvView.afterSubmit(resp);
					}
				});
	}

	public void getTransferCounterPartyInfos() {

		mvView.beforeSubmit();

		// No fields are set on this query, so the servlet receives a default
		// InstrumentTransferQueryReq.
		InstrumentTransferQueryReq req = new InstrumentTransferQueryReq();

		ServletFactoryManager.getInstance().enqueue(
				ServerChannel.Stock,
				"WVSMobileInstrumentTransferCounterpartyEnquiryServlet",
				req,
				new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase base) {
						InstrumentTransferCounterpartyEnquiryResp resp = (InstrumentTransferCounterpartyEnquiryResp) base;

						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							mvView.setTransferCounterPartyInfo(resp.getCounterList());
						}
						mvView.afterSubmit(resp);
					}
				});
	}

	public void setTransferCancel(String cancelVersion, String refID,
			InstrumentTranType tranType) {

		// Any missing argument makes the method return silently before beforeSubmit, so no request
		// is sent and the view is not notified.
		if (Utils.isNullOrEmpty(cancelVersion) || Utils.isNullOrEmpty(refID) || Utils.isNullOrEmpty(tranType)) {
			return;
		}

		mvView.beforeSubmit();

		InstrumentTransferCancelReq req = new InstrumentTransferCancelReq();
		req.setCancelVersion(cancelVersion);
		req.setRefID(refID);
		req.setTranType(tranType);

		ServletFactoryManager.getInstance().enqueue(
				ServerChannel.Stock,
				"WVSMobileInstrumentTransferCancelServlet",
				req,
				new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase base) {

						InstrumentTransferConfirmResp resp = (InstrumentTransferConfirmResp) onResponseHandle(base);

						// setCancelSuccess receives the confirm-type response from the cancel
						// servlet only when its status is a success.
						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							mvView.setCancelSuccess(resp);
						}
						mvView.afterSubmit(resp);
					}
				});
	}

	public void setTransferConfirm(InstrumentTransferConfirmResp resp) {

		// Confirm needs a response object with a non-empty application list. Otherwise nothing is
		// sent and no submit callbacks fire.
		if (resp == null
				|| Utils.isNullOrEmpty(resp.getApplicationList())) {
			return;
		}
		mvView.beforeSubmit();

		InstrumentTransferConfirmReq request = new InstrumentTransferConfirmReq();
		// The request is filled field by field from the passed response: client, counterparty,
		// market, participant, settlement currency and application list.
		request.setClientName(resp.getClientName());
		request.setTranType(resp.getTranType());
		request.setCounterpartyBankName(resp.getCounterpartyBankName());
		request.setCounterpartyClientID(resp.getCounterpartyClientID());
		request.setCounterpartyContactEmail(resp.getCounterpartyContactEmail());
		request.setCounterpartyContactName(resp.getCounterpartyContactName());
		request.setCounterpartyContactNo(resp.getCounterpartyContactNo());
		request.setCounterpartyName(resp.getCounterpartyName());
		request.setMarketGroup(resp.getMarketGroup());
		request.setParticipantID(resp.getParticipantID());
		request.setSettleCCY(resp.getSettleCCY());
		request.setApplicationList(resp.getApplicationList());

		ServletFactoryManager.getInstance().enqueue(
				ServerChannel.Stock,
				"WVSMobileInstrumentTransferConfirmServlet",
				request,
				new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase base) {

						// This resp shadows the method parameter. Inside the callback it is the
						// server's confirm result, not the data that was submitted.
						InstrumentTransferConfirmResp resp = (InstrumentTransferConfirmResp) onResponseHandle(base);

						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							mvView.setConfirmSuccess(resp);
						}
						mvView.afterSubmit(resp);
					}
				});
	}

	public void setTransferPreview(InstrumentTranType tranType,
			MarketGroup marketGroupType, List<InstrumentTransferApplicationHoldResp> list) {

		// Unlike cancel and confirm, preview does no input checks, so null types or a null list
		// are sent as they are.
		mvView.beforeSubmit();

		InstrumentTransferPerViewReq request = new InstrumentTransferPerViewReq();
		request.setTranType(tranType);
		request.setMarketGroup(marketGroupType);
		request.setApplicationList(list);

		ServletFactoryManager.getInstance().enqueue(
				ServerChannel.Stock,
				"WVSMobileInstrumentTransferPreviewServlet",
				request,
				new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase base) {

						InstrumentTransferPreViewResp resp = (InstrumentTransferPreViewResp) onResponseHandle(base);
						// setTransferPreview receives the preview response only on a success
						// status; afterSubmit still follows in every case.
						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							mvView.setTransferPreview(resp);
						}
						mvView.afterSubmit(resp);
					}
				});
	}
}
