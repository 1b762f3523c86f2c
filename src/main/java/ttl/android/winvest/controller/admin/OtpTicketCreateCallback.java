/*
 * Handles the ticket-create reply for createOtpTicketAndValid. On success with a non-empty ticket,
 * it opens the OTP input dialog on the hosting activity and attaches the dismiss listener that
 * verifies typed codes. It starts SMS retrieval when the company property enables it, then starts
 * the OTP enquiry task for the ticket. Any other reply clears the busy state and reports failure.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.ui.admin.OtpTicketCreateResp;
import ttl.android.winvest.thirdsdk.ThirdPartySDKManager;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.ApplicationDialogFactory;

class OtpTicketCreateCallback extends RequestCallback {
  final OTPController controller;
  final String userId;

  OtpTicketCreateCallback(OTPController controller, String userId) {
    this.controller = controller;
    this.userId = userId;
  }

  @Override
  protected void onSuccess(UIModelBase responseModel) {
    OtpTicketCreateResp resp = (OtpTicketCreateResp) controller.onResponseHandle(responseModel);
    if (WinvestServicesValidatorManager.isSuccessStatus(resp)
        && !Utils.isNullOrEmpty(resp.getOtpTicket())) {
      // The dialog is shown only for these two view types. For any other view the enquiry task
      // still starts, but there is no input dialog.
      if (controller.mvView instanceof BaseNewActivity
          || controller.mvView instanceof BaseFragment) {
        boolean smsRetrieverEnabled =
            (Boolean) WinvestConfig.getInstance()
                .getCompanyProperty("SmsRetrieverEnable");
        BaseNewActivity activity = null;
        if (controller.mvView instanceof BaseNewActivity) {
          activity = (BaseNewActivity) controller.mvView;
        } else if (controller.mvView instanceof BaseFragment) {
          // A fragment view uses its host activity, cast to BaseNewActivity.
          activity = (BaseNewActivity) ((BaseFragment) controller.mvView).getActivity();
        }
        controller.mvOtpDialog = ApplicationDialogFactory.getOtpInputDialog(activity,
            userId, resp.getOtpTicket());
        controller.mvOtpDialog
            .setDismissListener(new OtpInputDismissListener(this, smsRetrieverEnabled, resp));
        controller.mvOtpDialog.show();
        if (smsRetrieverEnabled) {
          ThirdPartySDKManager.getInstance().startSmsRetriever(controller);
        }
      }
      controller.startOtpEnquiryTask(userId, resp.getOtpTicket(), false);
    } else {
      controller.mvLoginView.afterSubmit(resp);
      controller.mvLoginView
          .setOtpTicketVerSuccess(false, "");
    }

  }
}
