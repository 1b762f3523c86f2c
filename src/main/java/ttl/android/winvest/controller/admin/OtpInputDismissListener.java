/*
 * Acts when the OTP input dialog closes. If the dialog returns a non-empty ticket and the user
 * typed a code, it disables the confirm button, stops the polling timer, and sends a ticket
 * verification request whose reply goes to OtpTicketVerifyCallback. It reaches the controller,
 * user ID and dialog through the create callback that built it. It keeps the create response and
 * the SMS retriever flag for the failure and retry paths.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestTimerTaskManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.req.admin.OtpTicketVerificationReq;
import ttl.android.winvest.model.ui.admin.OtpTicketCreateResp;

class OtpInputDismissListener implements IDialogDismissListener {
  final OtpTicketCreateCallback callback;
  final boolean smsRetrieverEnabled;
  final OtpTicketCreateResp createResp;

  OtpInputDismissListener(
      OtpTicketCreateCallback callback,
      boolean smsRetrieverEnabled,
      OtpTicketCreateResp createResp) {
    this.callback = callback;
    this.smsRetrieverEnabled = smsRetrieverEnabled;
    this.createResp = createResp;
  }

  @Override
  public void onAfterDismiss(
      DialogType dialogType, Object params) {
    // Other dialog types, and parameters that are not a String, are ignored.
    if (DialogType.OTP_INPUT_DIALOG == dialogType
        && params instanceof String) {
      String otpTicket = (String) params;
      if (!Utils.isNullOrEmpty(otpTicket)) {
        String inputCode = Utils.trim(
            callback.controller.mvOtpDialog.getInputText());
        // A blank typed code, after trimming, does nothing, and the dialog, button and polling
        // stay as they are.
        if (!Utils.isNullOrEmpty(inputCode)) {
          callback.controller.mvOtpDialog.setConfirmButtonEnable(false);
          // Polling stops here. OtpTicketVerifyCallback starts the enquiry task again only when
          // verification fails.
          WinvestTimerTaskManager.getInstance().stopPolling();
          OtpTicketVerificationReq req = new OtpTicketVerificationReq();
          req.setOtpTicket(otpTicket);
          req.setPasswordCode(inputCode);
          req.setLanguage(
              callback.controller.mvWinvestPreferenceManager
                  .getLanguage());
          req.setClientID(callback.userId);
          req.setShowResult(false);
          String investorGroupID = WinvestConfig.getInstance()
              .getInvestorGroupID();
          if (!Utils.isNullOrEmpty(investorGroupID)) {
            req.setInvestorGroupID(investorGroupID);
          }
          ServletFactoryManager.getInstance()
              .enqueue(ServerChannel.Stock, "WVSMobileOtpTicketVerification", req,
                  new OtpTicketVerifyCallback(this, otpTicket));
        }
      } else {
        // An empty ticket ends the flow: the busy state is cleared with the create response and
        // failure is reported.
        callback.controller.mvLoginView.afterSubmit(createResp);
        callback.controller.mvLoginView
            .setOtpTicketVerSuccess(false, "");
      }
    }
  }
}
