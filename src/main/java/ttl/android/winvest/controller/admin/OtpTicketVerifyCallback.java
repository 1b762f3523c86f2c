/*
 * Handles the server's reply to a code typed into the OTP input dialog. For every reply it enables
 * the confirm button again and calls afterSubmit. On success it stores any returned session ID on
 * the default channel's LoginManager, closes the dialog and reports the ticket. On failure it
 * starts SMS retrieval again if that is enabled, restarts the enquiry task stopped by the dismiss
 * listener, and reports failure while the dialog stays open for another try.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.admin.OtpTicketVerificationResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.thirdsdk.ThirdPartySDKManager;

class OtpTicketVerifyCallback extends RequestCallback {
  final OtpInputDismissListener listener;
  final String otpTicket;

  OtpTicketVerifyCallback(OtpInputDismissListener listener, String otpTicket) {
    this.listener = listener;
    this.otpTicket = otpTicket;
  }

  @Override
  protected void onSuccess(UIModelBase responseModel) {
    OtpTicketVerificationResp resp =
        (OtpTicketVerificationResp) listener.callback.controller.onResponseHandle(responseModel);
    listener.callback.controller.mvOtpDialog.setConfirmButtonEnable(true);
    listener.callback.controller.mvLoginView.afterSubmit(resp);
    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
      // An empty session ID in the reply leaves the current session ID unchanged.
      if (!Utils.isNullOrEmpty(resp.getSessionID())) {
        LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
            .setSessionID(resp.getSessionID());
      }
      listener.callback.controller.mvOtpDialog.dismiss();
      listener.callback.controller.mvLoginView
          .setOtpTicketVerSuccess(true, resp.getOtpTicket());
    } else {
      if (listener.smsRetrieverEnabled) {
        ThirdPartySDKManager.getInstance()
            .startSmsRetriever(listener.callback.controller);
      }
      listener.callback.controller.startOtpEnquiryTask(
          listener.callback.userId, otpTicket, false);
      listener.callback.controller.mvLoginView
          .setOtpTicketVerSuccess(false, "");
    }
  }
}
