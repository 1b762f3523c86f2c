/*
 * Changes the user's password through ChangePasswordController and, once the controller reports
 * success, clears the inputs and shows a success dialog. Dismissing that dialog offers to enable
 * biometric login. The offer builds a message, runs biometric authentication and saves the outcome
 * through updateAccountInfo: "Y" with the returned IV and body, or "N" after a cancel, a lock or a
 * trip to Settings. The next step depends on mvIsMainActivity and mvPasswordExpire. Outside the
 * main activity with an unexpired password, some outcomes finish the hosting activity. Otherwise
 * the fragment posts CHANGE_PSW_TO_BCAN_CHECK to fragment subscribers.
 */
package ttl.android.winvest.ui.admin.resetpsw;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ChangePasswordController;
import ttl.android.winvest.controller.view.admin.ChangePasswordView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.BcanStatusResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.dialog.AlertSuccessDialog;

public class ChangePasswordFragment extends ChangeOrResetPswFragment implements ChangePasswordView {

    /**
     * Created with the field and given this fragment as its ChangePasswordView, so it exists
     * before the first submit or biometric check.
     */
    private ChangePasswordController changePasswordController = new ChangePasswordController(this);

    @Override
    public void findViewById() {
        super.findViewById();
        // The inherited button row is hidden on this screen.
        mvLayoutBtn.setVisibility(View.GONE);
    }

    /**
     * Two flows. Outside the main activity with an unexpired password, the offer needs TFAEnable
     * plus both registrations; otherwise it does nothing. In every other case only the two
     * registrations are checked, and without them the method posts CHANGE_PSW_TO_BCAN_CHECK at
     * once so the flow still moves on.
     */
    private void promptBiometricEnable() {
        // Both flags are cast and unboxed to boolean, so these company properties must hold
        // non-null Booleans or the cast throws before any dialog is shown.
        boolean TFAEnable = (boolean) mvAppInstance.getCompanyProperty("TFAEnable");
        // Read once here and captured by the callbacks below; it decides which message body is
        // sent for enrolment.
        boolean ITokenEnable = (boolean) mvAppInstance.getCompanyProperty("TFAEnable" + "ITokenEnable");


        if (!mvIsMainActivity && !mvPasswordExpire) {
            // Both registration checks use the same client identity and trading account sequence
            // that are later written by updateAccountInfo.
            if (TFAEnable && changePasswordController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()) && changePasswordController.isTFAReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify())) {
                AlertMessageManager alertMessageManager = new AlertMessageManager(getActivity(),false);
                alertMessageManager.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType lvDialogType, Object arg) {
                        // Only the positive button starts enrolment; any other dismissal leaves
                        // account info untouched and, in this branch, keeps the activity open.
                        if (DialogType.ALERT_POSITIVE_DIALOG == lvDialogType) {

                            BiometricMessage message = new BiometricMessage();
                            message.setMsgID("ENABLEBIOMETRIC");
                            message.setPurpose(1);

                            // The default body is the login manager's AIF value for the app's
                            // default channel.
                            String messageBody = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
                            if (ITokenEnable) {
                                // With ITokenEnable the body becomes three colon-separated fields
                                // with an empty middle. For example, client A and token PIN B give
                                // "A::B".
                                messageBody = String.format("%s:%s:%s", mvAppInstance.getClientIdentify(), "", mvPreferenceInstance.getTokenPin(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()));
                            }


                            message.setMessageBody(messageBody);

                            // The outcome arrives in one of the two callbacks below.
                            getBiometricManager().authenticate(message, new IBiometricIdentifyCallback() {
                                @Override
                                public void onAuthenticationFail(BiometricStatus lvBiometricStatus, String msg) {
                                    // Cancel and lock record biometric as "N". Any status not
                                    // named in either test is ignored.
                                    if (lvBiometricStatus == BiometricStatus.Canceled || lvBiometricStatus == BiometricStatus.Lock) {
                                        changePasswordController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "N", null, null, null, null, null, null);
                                    } else if (lvBiometricStatus == BiometricStatus.DetectedError || lvBiometricStatus == BiometricStatus.SecureError || lvBiometricStatus == BiometricStatus.EnrolledError) {
                                        AlertMessageManager alertMessageManager = new AlertMessageManager(getActivity(), 1);
                                        alertMessageManager.setDismissListener(new IDialogDismissListener() {
                                            @Override
                                            public void onAfterDismiss(DialogType lvDialogType, Object arg) {
                                                if (DialogType.ALERT_POSITIVE_DIALOG == lvDialogType) {
                                                    changePasswordController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "N", null, null, null, null, null, null);
                                                    // Biometric is recorded as "N" first, then system
                                                    // Settings opens and this activity finishes.
                                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                                    getActivity().finish();
                                                }
                                            }
                                        });
                                        alertMessageManager.showDialog(getLabelString("label_biometric_error"), getLabelString("Setting"), getLabelString("label_cancel"), false);
                                    }
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricMessage message) {
                                    // Saves the IV and message body taken from the returned
                                    // message, not the locally built string.
                                    changePasswordController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "Y", null, null, message.getIV(), message.getMessageBody(), null, null);
                                    getActivity().finish();
                                }
                            });
                        }
                    }
                });
                // The success dialog's positive button is what starts enrolment in the listener
                // above.
                alertMessageManager.showDialog(getLabelString("label_psw_reset_success"), getLabelString("label_update_soon"));
            }
        } else {
            // Unlike the first branch, TFAEnable is not checked here.
            if (changePasswordController.isBiometricReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()) && changePasswordController.isTFAReg(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify())) {

                AlertMessageManager alertMessageManager = new AlertMessageManager(getActivity(),false);
                alertMessageManager.setDismissListener(new IDialogDismissListener() {
                    @Override
                    public void onAfterDismiss(DialogType lvDialogType, Object arg) {
                        if (DialogType.ALERT_POSITIVE_DIALOG == lvDialogType) {

                            BiometricMessage message = new BiometricMessage();
                            message.setMsgID("ENABLEBIOMETRIC");
                            message.setPurpose(1);

                            String messageBody = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
                            if (ITokenEnable) {
                                messageBody = String.format("%s:%s:%s", mvAppInstance.getClientIdentify(), "", mvPreferenceInstance.getTokenPin(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify()));
                            }
                            message.setMessageBody(messageBody);

                            getBiometricManager().authenticate(message, new IBiometricIdentifyCallback() {
                                @Override
                                public void onAuthenticationFail(BiometricStatus lvBiometricStatus, String msg) {
                                    if (lvBiometricStatus == BiometricStatus.Canceled || lvBiometricStatus == BiometricStatus.Lock) {
                                        changePasswordController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "N", null, null, null, null, null, null);
                                        // Cancel or lock, the Settings choice and success each
                                        // post CHANGE_PSW_TO_BCAN_CHECK so the flow continues.
                                        // Unnamed statuses and negative dismissals post nothing.
                                        RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.CHANGE_PSW_TO_BCAN_CHECK, new ActivityLaunchArgument());
                                    } else if (lvBiometricStatus == BiometricStatus.DetectedError || lvBiometricStatus == BiometricStatus.SecureError || lvBiometricStatus == BiometricStatus.EnrolledError) {
                                        AlertMessageManager alertMessageManager = new AlertMessageManager(getActivity(), 1);
                                        alertMessageManager.setDismissListener(new IDialogDismissListener() {
                                            @Override
                                            public void onAfterDismiss(DialogType lvDialogType, Object arg) {
                                                if (DialogType.ALERT_POSITIVE_DIALOG == lvDialogType) {
                                                    changePasswordController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "N", null, null, null, null, null, null);
                                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                                    RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.CHANGE_PSW_TO_BCAN_CHECK, new ActivityLaunchArgument());
                                                }
                                            }
                                        });
                                        alertMessageManager.showDialog(getLabelString("label_biometric_error"), getLabelString("Setting"), getLabelString("label_cancel"), false);
                                    }
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricMessage message) {
                                    changePasswordController.updateAccountInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify(), null, "Y", null, null, message.getIV(), message.getMessageBody(), null, null);
                                    RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.CHANGE_PSW_TO_BCAN_CHECK, new ActivityLaunchArgument());
                                }
                            });
                        }
                    }
                });
                alertMessageManager.showDialog(getLabelString("label_psw_reset_success"), getLabelString("label_update_soon"));

            } else {
                // With no biometric or TFA registration, go straight to the next check.
                RuntimeData.getInstance().notifyFragmentSubscribers(MessageType.CHANGE_PSW_TO_BCAN_CHECK, new ActivityLaunchArgument());
            }
        }
    }

    @Override
    protected void implControllerToChangePassword(String pCurrentPw, String pNewPw, String pRetypeNewPw) {
        // Adds the account category and the OTP ticket held by the base fragment to the three
        // typed values.
        changePasswordController.changePassword(mvCurrentAccCategory,pCurrentPw, pNewPw, pRetypeNewPw, mvOtpTicket);
    }

    @Override
    public void setChangePasswordSuccess(boolean isSuccess) {
        // Runs on both outcomes. A failure leaves the typed fields as they were, so the user can
        // correct them.
        mvBtnSubmit.setEnabled(true);
        hideDialog();
        if (isSuccess) {
            mvEtOldPawValue.setText("");
            mvEtNewPawValue.setText("");
            mvEtRetypeNewPawValue.setText("");
            // The biometric offer starts only from this dialog's dismiss listener, so it appears
            // only after the success message is gone.
            AlertSuccessDialog alertSuccessDialog = new AlertSuccessDialog(getActivity());
            alertSuccessDialog.setStateTxt(getLabelString("LOGIN005"));
            alertSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    promptBiometricEnable();
                }
            });
            alertSuccessDialog.show();

        }
    }

    /**
     * No-op: this screen changes passwords and does nothing with reset results.
     */
    @Override
    public void setResetPasswordSuccess(boolean isSuccess) {
    }

    @Override
    public void beforeSubmit() {
        // Paired with afterSubmit, which hides the same loading dialog.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        hideDialog();
    }

    /**
     * The salt and BCAN callbacks are part of ChangePasswordView but are ignored on this screen.
     */
    @Override
    public void setSalt(String salt) {
    }

    @Override
    public void setBcanStatus(BcanStatusResp resp) {

    }

    @Override
    public void setBcanConsent(BcanConsentResp resp) {

    }
}
