/*
 * Success screen after token activation that offers to turn on biometric login. initData reads a
 * settings flag and the activation response from the launch arguments, and loads the stored token
 * info for the current client and trading account. The token button builds an ENABLEBIOMETRIC
 * message and runs biometric authentication. On success it saves the result into the account info,
 * sends an enable-biometric notification when a token is stored, and opens function 160015 with
 * FALSE as its second argument. The later link and the cancel button of the error dialog open the
 * same function with TRUE instead.
 */
package ttl.android.winvest.ui.otp;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.biometric.BiometricMessage;
import com.welnerix.biometric.BiometricStatus;
import com.welnerix.biometric.IBiometricIdentifyCallback;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import ttl.android.winvest.AlertMessageManager;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlButtonMaskView;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.TokenNotificationType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;

public class ITokenCompleteActivity extends ITokenBaseActivity {

    private ttlButtonMaskView tokenButton;
    private ttlImageView successImage;
    private ttlTextView laterText;

    /**
     * Activation response passed on unchanged to function 160015. It stays null when the second
     * argument has another type.
     */
    private ActivationCompletedTokenInfoResp tokenInfoResp = null;

    /**
     * Loaded in initData. When it is null, the biometric message body is just the client ID.
     */
    private ITokenInfo iTokenInfo = null;

    public ITokenCompleteActivity() {
        super(false);
    }

    private void applyTheme() {
        ttlLinearLayout mainLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        mainLayout.setBackgroundColorRscID("sys_bg_color");

        tokenButton.setText(getLabelString("label_bio_auth"));
        tokenButton.setEnabled(true);

        successImage.setDrawableRscID("itoken_pic_success");

        laterText.setTextColorRscID("sys_font_color");
        // Gives the later link a pressed-state background that switches between the background
        // colour and the separator colour.
        laterText.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        ttlTextView txtBiometric = (ttlTextView) findViewById(R.id.txtBiometri);
        txtBiometric.setTextColorRscID("sys_font_color");

        ttlTextView txtTip = (ttlTextView) findViewById(R.id.txtTip);
        txtTip.setTextColorRscID("sys_font_color");

        mainLayout.onThemeChanged();
        mainLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        tokenButton = (ttlButtonMaskView) findViewById(R.id.btnToken);
        successImage = (ttlImageView) findViewById(R.id.imgSuccess);
        laterText = (ttlTextView) findViewById(R.id.txtLater);

        applyTheme();
    }

    @Override
    public void setListener() {
        super.setListener();

        tokenButton.setOnClickListener(this);
        laterText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        if (mvArgumentValue != null) {
            // These type checks keep the defaults (mvSettings true, tokenInfoResp null) when an
            // argument is missing or has another type.
            if (mvArgumentValue.getArgumentValue() instanceof Boolean) {
                mvSettings = ((Boolean) mvArgumentValue.getArgumentValue());
            }
            if (mvArgumentValue.getArgumentValue2() instanceof ActivationCompletedTokenInfoResp) {
                tokenInfoResp = (ActivationCompletedTokenInfoResp) mvArgumentValue.getArgumentValue2();
            }
        }

        iTokenInfo = mvController.getITokenInfo(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify());
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_itoken_complete;
    }

    @Override
    public void onClickEvent(View pvView) {
        super.onClickEvent(pvView);

        int vwId = pvView.getId();
        if (vwId == R.id.btnToken) {

            BiometricMessage biometricMessage = new BiometricMessage();
            biometricMessage.setMsgID("ENABLEBIOMETRIC");
            biometricMessage.setPurpose(1);
            String clientId = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentClientID(false);
            // For example, client C1 with serial S9 and PIN 1234 gives the body "C1:S9:1234".
            // Without token info, the body is just "C1".
            biometricMessage.setMessageBody(iTokenInfo != null ? String.format("%s:%s:%s", LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentClientID(false), iTokenInfo.getSerialNumber(), iTokenInfo.getTokenPin()) : clientId);
            getBiometricManager().authenticate(biometricMessage, new IBiometricIdentifyCallback() {
                @Override
                public void onAuthenticationFail(BiometricStatus biometricStatus, String errorMessage) {
                    Logr.d("#####onAuthenticationFail:" + errorMessage);
                    // Only detection, security and enrollment errors open the dialog. Any other
                    // failure is only logged, and the user stays on this screen.
                    if (biometricStatus == BiometricStatus.DetectedError || biometricStatus == BiometricStatus.SecureError || biometricStatus == BiometricStatus.EnrolledError) {
                        AlertMessageManager alertMessageManager = new AlertMessageManager(ITokenCompleteActivity.this, 1);
                        alertMessageManager.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType pvDialogType, Object pvValue) {
                                if (DialogType.ALERT_POSITIVE_DIALOG == pvDialogType) {
                                    // The positive button opens the system settings and closes
                                    // this screen without going to function 160015.
                                    startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                                    finish();
                                } else if (DialogType.ALERT_NEGATIVE_DIALOG == pvDialogType) {
                                    // Passes TRUE as the second argument, as the later link does.
                                    // The success path passes FALSE.
                                    startActivity("160015", new ActivityLaunchArgument(Boolean.valueOf(mvSettings), Boolean.TRUE, tokenInfoResp));
                                    finish();
                                }
                            }
                        });
                        alertMessageManager.showDialog(getLabelString("label_biometric_error"), getLabelString("Setting"), getLabelString("label_cancel"), Boolean.FALSE);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(BiometricMessage message) {
                    Logr.d("#####onAuthenticationSucceeded Msgid:" + message.getMsgID());

                    String clientId = mvAppInstance.getClientIdentify();
                    String accSeqId = mvAppInstance.getClientTradingAccSeqIdentify();
                    // Stores flag "Y", a SHA-256 hash of the client ID, and the IV and message
                    // body returned by authentication. The other fields are passed as null.
                    mvController.updateAccountInfo(clientId, accSeqId, null, "Y", Utils.getSHA256String(clientId), null, message.getIV(), message.getMessageBody(), null, null);
                    startActivity("160015", new ActivityLaunchArgument(Boolean.valueOf(mvSettings), Boolean.FALSE, tokenInfoResp));

                    // Token info is read again here rather than taken from the field. The
                    // notification is sent only when a token is stored.
                    ITokenInfo iTokenInfo = mvController.getITokenInfo(clientId, accSeqId);
                    if (iTokenInfo != null) {
                        Logr.d("###enable biometric notification ");
                        mvController.notificationByToken(TokenNotificationType.ENABLEBIOMETRIC, clientId, iTokenInfo.getSerialNumber(), iTokenInfo.getTokenInstanceID());
                    }

                    finish();
                }
            });

        } else if (vwId == R.id.txtLater) {
            startActivity("160015", new ActivityLaunchArgument(Boolean.valueOf(mvSettings), Boolean.TRUE, tokenInfoResp));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the base handler. When mvSettings is false, it opens function
        // 000001 and finishes every other screen. When mvSettings is true, nothing happens here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mvSettings) {
                startActivity("000001", new ActivityLaunchArgument());
                Class cls = mvAppInstance.getTargetFunctionClass("000001");
                //finish all screen except target function screen
                ActivityManager.getInstance().finishAllActivityExcept(cls);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
