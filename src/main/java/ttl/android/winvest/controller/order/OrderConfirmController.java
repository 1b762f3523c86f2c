/*
 * Sends cancel, enter and amend order requests and quote requests asynchronously on the server
 * channel for the given account category, then reports each outcome to the confirm view. Each
 * order callback passes the response through onResponseHandle and sets the view's result. On
 * failure with a response, it builds a DialogMessage from the return code's status, a localized
 * title, the server or reason messages and positive/negative button ids, and hands it to the view
 * through setResubmitMessage. Order entry adds its own rules: reason filtering by action type, a
 * duplicate-transaction override and a transfer-exchange call for one error code.
 */
package ttl.android.winvest.controller.order;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.order.OrderConfirmView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ReasonAction;
import ttl.android.winvest.model.req.order.OrderAmendReq;
import ttl.android.winvest.model.req.order.OrderCancelReq;
import ttl.android.winvest.model.req.order.OrderInputReq;
import ttl.android.winvest.model.req.order.QuoteRequestReq;
import ttl.android.winvest.model.ui.DialogMessage;
import ttl.android.winvest.model.ui.order.CancelOrderResp;
import ttl.android.winvest.model.ui.order.EnterOrderResp;
import ttl.android.winvest.model.ui.order.ModifyOrderResp;
import ttl.android.winvest.model.ui.order.QuoteRequestResp;
import ttl.android.winvest.model.ui.order.ReasonInfoResp;

public class OrderConfirmController extends OrderController<OrderConfirmView> {

	public OrderConfirmController(OrderConfirmView view) {
		super(view);
	}

	@Override
	protected void doCancelOrder(AccountCategory category,
			OrderCancelReq request) {

		ServerChannel channel = getServerChannel(category);

		ServletFactoryManager.getInstance().enqueue(channel,
				"WVSMobileCancelOrder", request, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase response) {
						CancelOrderResp finalResponse = (CancelOrderResp) onResponseHandle(response);

						// Success needs both a success status and the response's own isSuccess
						// flag; any other outcome reports false to the view.
						if (finalResponse != null
								&& WinvestServicesValidatorManager
										.isSuccessStatus(finalResponse)
								&& finalResponse.getIsSuccess()) {

								mvOrderView.setResult(true);

							} else {
								mvOrderView.setResult(false);
								// With no response there is nothing to show, so only the false
								// result is reported.
								if (finalResponse == null)
									return;
								String title = mvLanguageManager
										.getLabel("INPUTORDER008");
								ResponseStatus status = ResponseStatus
										.getResponseStatusBy(finalResponse
												.getReturnCode());
								String message = finalResponse
										.getErrorMessage();
								DialogMessage dialog = new DialogMessage(
										status, title, message);
								// set to only confirm dialog
								dialog.setOnlyDialog(true);
								// set positive / negative id
								dialog.setPositiveID("label_cancel");

								// This dialog carries only a positive id, given as the raw label
								// key rather than text from getLabel.
								mvOrderView.setResubmitMessage(dialog);

							}
					}
				});
	}

	@Override
	protected void doEnterOrder(AccountCategory category,
			OrderInputReq orderSubmit) {

		ServerChannel channel = getServerChannel(category);

		ServletFactoryManager.getInstance().enqueue(channel, "WSMobileEnterOrder",
				orderSubmit, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase response) {
						EnterOrderResp finalResponse = (EnterOrderResp) onResponseHandle(response);

						// The order ID is cleared first and then set from the order group ID
						// whenever the response carries one, even when the order then fails.
						mvOrderView.setOrderID("");
						if (finalResponse != null
								&& !Utils.isNullOrEmpty(finalResponse
										.getOrderGroupID()))
							mvOrderView.setOrderID(finalResponse
									.getOrderGroupID());

						if (WinvestServicesValidatorManager
								.isSuccessStatus(finalResponse)
								&& finalResponse.getIsSuccess()) {

								mvOrderView.setResult(true);

							} else {
								// A null response shows no dialog, only a false result.
								if (finalResponse == null) {
									mvOrderView.setResult(false);
									return;
								}
								ResponseStatus status = ResponseStatus
										.getResponseStatusBy(finalResponse
												.getReturnCode());
								String title = mvLanguageManager
										.getLabel("INPUTORDER002");
								String message = finalResponse
										.getErrorMessage();
								String positiveID = "";
								String negativeID = "";
								// Three dialog cases follow. A Warning status asks for
								// confirmation. A failure with no error message becomes a Warning
								// with confirm and cancel buttons, and its text comes from the
								// reasons. Any other failure offers cancel only.
								if (ResponseStatus.Warning == status) {
									title = mvLanguageManager
											.getLabel("INPUTORDER015");
									positiveID = "label_confirm";
									
								} else if (!finalResponse.getIsSuccess()
										&& Utils.isNullOrEmpty(message)) {
									title = mvLanguageManager
											.getLabel("INPUTORDER016");
									positiveID = mvLanguageManager
											.getLabel("label_confirm");
									negativeID = mvLanguageManager
											.getLabel("label_cancel");
									status = ResponseStatus.Warning;
									
									List<ReasonInfoResp> reasons = finalResponse
											.getReasons();
									// Without appending, only the first reason's text is shown;
									// with mvErrorMessageAppend every reason is joined, each
									// followed by a newline, e.g. reasons "A" and "B" give
									// "A\nB\n".
									if (!Utils.isNullOrEmpty(reasons)){
										message = reasons.get(0)
												.getReasonMessageContent();
										
										if (mvErrorMessageAppend) {
											StringBuilder sb = new StringBuilder();
											for (ReasonInfoResp r : reasons) {
												sb.append(r
														.getReasonMessageContent());
												sb.append("\n");
											}
											message = sb.toString();
										}
									}
									

								} else {
									positiveID = mvLanguageManager
											.getLabel("label_cancel");

									
									
									// Reasons replace the server message only when
									// mvErrorActionType is set and is not "N", and only if there
									// are reasons. "ALL" keeps every reason; any other value keeps
									// only reasons whose action value matches it, ignoring case.
									// If none match, the message becomes an empty string.
									if (!Utils.isNullOrEmpty(mvErrorActionType) && !"N".equals(mvErrorActionType)) {
										List<ReasonInfoResp> reasons = finalResponse
												.getReasons();

										if (!Utils.isNullOrEmpty(reasons)) {
											StringBuilder sb = new StringBuilder();

											for (ReasonInfoResp r : reasons) {

												if (!"ALL".equalsIgnoreCase(mvErrorActionType)) {
													ReasonAction reasonAction = r.getReasonAction();
													if (reasonAction == null
															|| !reasonAction.getValue().equalsIgnoreCase(mvErrorActionType)) {
														continue;
													}
												}
												sb.append(r
														.getReasonMessageContent());
												sb.append("\n");
											}
											message = sb.toString();

										}
									}
								}
								// Reports the server's own success flag, which can be true here
								// when only the status check failed.
								mvOrderView.setResult(finalResponse
										.getIsSuccess());
								
								// A duplicate-transaction error code overrides what the branches
								// above chose: a fixed localized message, that status, and confirm
								// and cancel buttons, while the title is kept.
								if (ResponseStatus.SpicialError_DUPLICATETRANSACTIONREJECTED.getResponseStatusValue().equalsIgnoreCase(finalResponse.getErrorCode())){
								   message = mvLanguageManager.getLabel("label_duplicate_order_alert");
								   status = ResponseStatus.SpicialError_DUPLICATETRANSACTIONREJECTED;
								   positiveID = mvLanguageManager.getLabel("label_confirm");
								   negativeID = mvLanguageManager.getLabel("label_cancel");
								}
								
								DialogMessage dialog = new DialogMessage(
										status, title, message);
								// set to only confirm dialog
								dialog.setOnlyDialog(true);
								// set positive / negative id
								dialog.setNegativeID(negativeID);
								dialog.setPositiveID(positiveID);
								mvOrderView.setResubmitMessage(dialog);

								// This error code also calls the view's transfer-exchange setter
								// with true and BigDecimal.ZERO, after the dialog has been handed
								// over.
								if ("HKSRISK0018"
										.equalsIgnoreCase(finalResponse
												.getErrorCode()))
									mvOrderView.setTransferExchange(true,BigDecimal.ZERO);

							}
					}
				});
	}

	@Override
	protected void doModifyOrder(AccountCategory category,
			OrderAmendReq amendRequest) {

		ServerChannel channel = getServerChannel(category);

		ServletFactoryManager.getInstance().enqueue(channel,
				"WVSMobileModifyOrder", amendRequest, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase response) {
						ModifyOrderResp finalResponse = (ModifyOrderResp) onResponseHandle(response);

						// Same flow as order entry, but with no reason-action filtering, no
						// duplicate-transaction override and no transfer-exchange case; the button
						// ids here are raw label keys, not getLabel text.
						if (WinvestServicesValidatorManager
								.isSuccessStatus(finalResponse)
								&& finalResponse.getIsSuccess()) {

								mvOrderView.setResult(true);

							} else {
								if (finalResponse == null) {
									mvOrderView.setResult(false);
									return;
								}
								ResponseStatus status = ResponseStatus
										.getResponseStatusBy(finalResponse
												.getReturnCode());
								String title = mvLanguageManager
										.getLabel("INPUTORDER010");
								String message = finalResponse
										.getErrorMessage();
								String positiveID = "";
								String negativeID = "";
								if (ResponseStatus.Warning == status) {
									title = mvLanguageManager
											.getLabel("INPUTORDER015");
									positiveID = "label_confirm";
								} else if (!finalResponse.getIsSuccess() && Utils.isNullOrEmpty(message)) {
									title = mvLanguageManager
											.getLabel("INPUTORDER016");
									positiveID = "label_confirm";
									negativeID = "label_cancel";
									status = ResponseStatus.Warning;
									List<ReasonInfoResp> reasons = finalResponse
											.getReasons();
									// Same first-reason or all-reasons rule as in order entry,
									// driven by mvErrorMessageAppend.
									if (!Utils.isNullOrEmpty(reasons)){
										message = reasons.get(0)
												.getReasonMessageContent();
										
										if (mvErrorMessageAppend) {
											StringBuilder sb = new StringBuilder();
											for (ReasonInfoResp r : reasons) {
												sb.append(r
														.getReasonMessageContent());
												sb.append("\n");
											}
											message = sb.toString();
										}
									}
									
								}else {
									positiveID = "label_cancel";
								}
								// As in entry, the view gets the server's isSuccess flag, not the
								// combined check above.
								mvOrderView.setResult(finalResponse
										.getIsSuccess());
								
								DialogMessage dialog = new DialogMessage(
										status, title, message);
								// set to only confirm dialog
								dialog.setOnlyDialog(true);
								// set positive / negative id
								dialog.setNegativeID(negativeID);
								dialog.setPositiveID(positiveID);

								mvOrderView.setResubmitMessage(dialog);

							}
					}
				});
	}

	/**
	 * @param category
	 * @param marketID
	 * @param symbolCode
	 * @param qty
	 * @param side
	 */
	public void doQuoteRequest(AccountCategory category, MarketID marketID, String symbolCode, BigDecimal qty, String side) {

		// beforeSubmit runs before the request is queued and afterSubmit runs in the callback, so
		// the view can bracket the request; afterSubmit receives the raw response, not the one
		// returned by onResponseHandle.
		mvOrderView.beforeSubmit();
		ServerChannel channel = getServerChannel(category);
		
		QuoteRequestReq dto = new QuoteRequestReq();
		dto.setSymbolCode(symbolCode);
		dto.setSide(side);
		// marketID must be non-null, since its code is read directly.
		dto.setMarketCode(marketID.getCode());
		dto.setQty(Utils.trim(qty));
		dto.setLanguage(mvWinvestPreferenceManager.getLanguage());
		
		ServletFactoryManager.getInstance().enqueue(channel,
				"WVFMobileQuoteRequestServlet", dto, new RequestCallback() {
					@Override
					protected void onSuccess(UIModelBase response) {
						QuoteRequestResp finalResponse = (QuoteRequestResp) onResponseHandle(response);

						// The view only learns whether the status was a success; no error dialog
						// is built for quote requests.
						mvOrderView.setQuoteRequest(WinvestServicesValidatorManager
								.isSuccessStatus(finalResponse));
						
						mvOrderView.afterSubmit(response);

					}
				});	
	}
}
