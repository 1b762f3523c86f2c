/*
 * Provides the shared base for login screens. It implements every OTPView callback as an empty
 * method, so a login subclass overrides only the results it handles and the rest are dropped. It
 * also offers helpers that read and clear input fields, treating ISecurityEditText fields through
 * their own value methods. doStartLastActivity replays a pending redirect, held in the two
 * redirect fields, once the user is logged in. getBiometricManager builds one BiometricManager on
 * first use from the "BIO" key store settings and caches it for later calls.
 */
package ttl.android.winvest.ui.baseui;

import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.biometric.BiometricManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.controller.view.admin.OTPView;
import ttl.android.winvest.custom_control.safeKeyboard.ISecurityEditText;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.LoginPageStyle;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.otp.OTPRegVerResp;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.ui.event.MainRedirectFunctionEvent;

/**
 * <p>
 * Login Activity base class
 * </p>
 */
public class AbsLoginBaseActivity extends BaseNewActivity implements OTPView {

    /**
     * Keep the redirect function code
     */
    protected String mvRedirectFunctionCode = "";
    /**
     * Redirect argument
     */
    protected ActivityLaunchArgument mvRedirectFunctionArgument;
    /**
     * Starts as SV, but the constructor overwrites it with the style taken from company
     * configuration.
     */
    protected LoginPageStyle mvSupportLoginPageStyle = LoginPageStyle.SV;

    /**
     * Created on the first getBiometricManager call and reused after that, so settings applied
     * there happen once per activity instance.
     */
    private BiometricManager biometricManager;

    public AbsLoginBaseActivity(boolean isMockUpTest) {
        super(isMockUpTest);
        // Maps the "SupportLoginPageStyle" company property through LoginPageStyle.getStyle,
        // replacing the SV default for every login activity.
        this.mvSupportLoginPageStyle = LoginPageStyle.getStyle((String) mvAppInstance.getCompanyProperty("SupportLoginPageStyle"));
    }

    /**
     * This and the following OTPView callbacks do nothing here. A subclass must override a
     * callback to react to the result it delivers.
     */
    @Override
    public void setExternalPasswordChange(boolean isExternalPasswordChange) {

    }

    @Override
    public void initITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp tokenInstanceData) {

    }

    @Override
    public void setPreLoginInfo(PreLoginInfoResp preLoginInfo) {

    }

    @Override
    public void setCaptcha(VerificationCodeResp captchaResp) {

    }

    @Override
    public void setLoginSuccess(boolean isSuccess) {

    }

    @Override
    public void setLoginSuccess(boolean isSuccess, boolean isForceCPActive) {

    }

    @Override
    public void doLimitedLogin(LoginInfoResp loginInfoResp) {

    }

    @Override
    public void setPinLoginInfo(PinLoginInfoResp pinLoginInfo) {

    }

    @Override
    public void doOTPValid(LoginInfoResp loginInfoResp) {

    }

    @Override
    public void setMobileNo(String mobileNo) {

    }

    @Override
    public void setOtpRegSuccess(boolean isSuccess, OTPRegResp otpRegResp) {

    }

    @Override
    public void setOtpVerSuccess(boolean isSuccess, OTPRegVerResp otpRegVerResp) {

    }

    @Override
    public void setOtpTicketVerError(String errorMsg) {

    }

    @Override
    public void setOtpTicket(String ticket) {

    }

    @Override
    public void setOtpTicketVerSuccess(boolean isSuccess, String ticket) {

    }

    @Override
    public void setContactEmail(String contactEmail) {

    }

    @Override
    public void setOTPRegStatus(ResponseStatus status, String otpRegErrorMsg, String errorCode) {

    }

    @Override
    public void setRSAPublicKeyInfo(RSAPublicKeyInfo rsaPublicKeyInfo) {

    }

    @Override
    public void setUpdateDisclaimerSuccess(boolean isSuccess) {

    }

    @Override
    public void setBanner(AdvertDisplayType displayType, List<AdvertisementInfo> advList) {

    }

    /**
     * Clear EditText value
     * @param edtText the text box to clear
     */
    protected void clearTextRawValue(EditText edtText) {
        // A null field is ignored, so callers may pass optional views.
        if (null == edtText)
            return;

        // A security field keeps its value apart from the visible text, so it is cleared through
        // clearTextValue rather than setText.
        if (edtText instanceof ISecurityEditText) {
            ((ISecurityEditText) edtText).clearTextValue();
        } else {
            edtText.setText("");
        }
    }

    /**
     * To get the Trimmed value of the Text Box in a String Format
     *
     * @return A Trimmed value of the Text Box
     */
    protected String getTexRawValue(EditText edtText) {
        // A null field reads as an empty string, so callers can test for emptiness without a null
        // check.
        if (null == edtText)
            return "";

        if (edtText instanceof ISecurityEditText) {
            // The security field's value is returned as getTextValue gives it, and only plain
            // fields are trimmed below.
            return ((ISecurityEditText) edtText).getTextValue();
        } else {
            return Utils.trim(edtText.getText());
        }
    }

    /**
     * Method to redirect to the last visited page
     *
     * @return the redirect result
     */
    protected boolean doStartLastActivity() {
        // With no pending redirect code there is nothing to replay, and the caller learns this
        // from false.
        if (Utils.isNullOrEmpty(mvRedirectFunctionCode)) {
            Logr.d("##doStartLast empty");
            return false;
        }

        // Fires only after login. Otherwise the code and argument stay pending so a later call can
        // still redirect.
        if (isLogin()) {
            Logr.d("##doStartLast:" + mvRedirectFunctionCode);
            FunctionInfo redirectFunction = mvAppInstance.getActiveFunctionInfo(mvRedirectFunctionCode);
            MainRedirectFunctionEvent mainRedirectFunction = new MainRedirectFunctionEvent(this, redirectFunction);
            mainRedirectFunction.setArgument(mvRedirectFunctionArgument);
            // Posts the redirect with the saved argument. Both are then cleared so the same
            // redirect never fires twice.
            mainRedirectFunction.onSubmitEvent(null);

            mvRedirectFunctionCode = "";
            mvRedirectFunctionArgument = null;
            return true;
        }

        // Not logged in yet, so the pending redirect is kept for a later attempt.
        return false;
    }


    protected BiometricManager getBiometricManager() {
        if (biometricManager == null) {
            KeyStoreConfig keyStoreConfig = WinvestConfig.getInstance().getKeyStoreConfig("BIO");
            // If no "BIO" key store configuration exists, empty strings are passed for the
            // transformation, padding and digest.
            String transformation = "";
            String keyPadding = "";
            String keyDigest = "";
            if (keyStoreConfig != null) {
                 transformation = keyStoreConfig.getTransformation();
                 keyPadding = keyStoreConfig.getKeyPadding();
                 keyDigest = keyStoreConfig.getKeyDigest();
            }
            biometricManager = new BiometricManager(this, transformation, keyPadding, keyDigest);
            // Only Mode2 themes the prompt, with a skin dim color for the mask layer and a rounded
            // section-colored background. Other modes keep the manager's defaults.
            if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
                int maskLayerBgColor = SkinEngineManager.getInstance().getColorByRscId("sys_dialog_dimbackgroud_color");
                biometricManager.setMaskBgColor(maskLayerBgColor);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                int bgColor = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
                gradientDrawable.setColor(bgColor);
                // The 16dp corner radius is converted to pixels for this screen's density.
                gradientDrawable.setCornerRadius(Utils.dip2px(this, 16.0F));
                biometricManager.setBackgroundDrawable(gradientDrawable);
            }
        }
        return biometricManager;
    }
}
