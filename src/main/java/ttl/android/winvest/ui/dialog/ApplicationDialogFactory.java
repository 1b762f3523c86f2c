/*
 * Picks which concrete dialog to build from configuration. The account switcher is the simple
 * variant, closable by touching outside, only under system dialog style "2". The OTP dialog is
 * InputOtpCodeDialog, which cannot be cancelled, when the company property is true; otherwise it
 * is a security-code dialog that can be cancelled only under style "2".
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;

import ttl.android.winvest.WinvestConfig;

public final class ApplicationDialogFactory {
    public static AbsSwitchAccountDialog getSwitchAccountDialog(Activity host) {
        AbsSwitchAccountDialog dialog;
        if (!"2".equals(
                WinvestConfig.getInstance().getSysDialogStyle())) {
            dialog = new SwitchAccountDialog(host);
            dialog.setCanceledOnTouchOutside(false);

        } else {
            dialog = new SwitchAccountSimpleDialog(host);
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }

    public static AbsOtpCodeDialog getOtpInputDialog(Activity activity,
                                                     String mvOtpReference,
                                                     String phoneNo) {
        AbsOtpCodeDialog dialog;
        // The key is built by concatenation as "OTPInvalidTimeResend", and its value is cast to
        // Boolean.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("OTPInvalidTime".concat("Resend"))) {
            dialog = new InputOtpCodeDialog(activity, mvOtpReference, phoneNo);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog = new OtpInputSecurityCodeDialog(activity, mvOtpReference, phoneNo);
            if ("2".equals(
                    WinvestConfig.getInstance().getSysDialogStyle())) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        return dialog;
    }
}
