/*
 * Shared base screen for the token activation and OTP device screens. It creates an
 * ITokenController with itself as the view, so controller results come back through the view
 * callbacks. Those callbacks are all empty here, and subclasses override only the ones they need.
 * The submit hooks keep a loading dialog open for the length of each request. The class also holds
 * a pending redirect function code that doStartLastActivity uses once the user is logged in, and
 * builds a single BiometricManager on demand from the "BIO" key store settings.
 */
package ttl.android.winvest.ui.otp;

import com.welnerix.biometric.BiometricManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.ITokenController;
import ttl.android.winvest.controller.view.admin.ITokenView;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInstanceInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenLicenseInfoResp;
import ttl.android.winvest.model.ui.v1auth.ChangeTokenPinInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.event.MainRedirectFunctionEvent;

public class ITokenBaseActivity extends BaseNewActivity implements ITokenView {

    /**
     * Defaults to true. Subclasses may overwrite it from a launch argument and use it to choose
     * where to go next.
     */
    protected boolean mvSettings = true;
    /**
     * Function code to open after the flow. An empty string means no redirect is pending.
     */
    protected String mvRedirectFunctionCode = "";
    protected ITokenController mvController;

    private BiometricManager biometricManager;

    public ITokenBaseActivity(boolean pvHeaderVisible) {
        super(pvHeaderVisible);

        // The controller gets this activity as its view, which is how its results reach the
        // callback methods below.
        mvController = new ITokenController(this);
    }

    /**
     * Opens the loading dialog before the base hook runs, and afterSubmit closes it, so the two
     * must stay paired.
     */
    @Override
    public void beforeSubmit() {
        showLoadingDialog();
        super.beforeSubmit();
    }

    @Override
    public void afterSubmit(UIModelBase puiModel) {
        hideDialog();
        super.afterSubmit(puiModel);
    }

    /**
     * Empty controller callbacks start here. Each is a no-op until a subclass overrides it.
     */
    @Override
    public void setActivationTokenInstanceInfo(ActivationTokenInstanceInfoResp ptokenInstanceInfoResp) {

    }

    @Override
    public void setInitRegTokenInfoResp(ActivationTokenInfoResp ptokenInfoResp) {

    }

    @Override
    public void setInitTokenLicenseInfoResp(ActivationTokenLicenseInfoResp ptokenLicenseInfoResp) {

    }

    @Override
    public void setValidateClientIdentity(boolean pvValidated, String pvClientId) {

    }

    @Override
    public void setChangeTokenPinInfo(ChangeTokenPinInfoResp pvChangeTokenPinInfoResp) {

    }

    @Override
    public void setValidateTokenPin(boolean pvValidated) {

    }

    @Override
    public void setCompleteTokenInstanceInfo(ActivationCompletedTokenInfoResp ptokenInstanceInfoResp) {

    }

    @Override
    public void setIndex(String index) {

    }

    @Override
    public void setITokenActivateStatus(ITokenActiveStatus pvStatus, TokenInstanceInfoResp ptokenInfoResp) {

    }

    @Override
    public void setDeactivateOtherITokenList(List<TokenInstanceInfoResp> plstTokenInstanceInfoResp) {

    }

    /**
     * Returns true only when a redirect is pending and the user is logged in. In that case it
     * fires the redirect event for that function and clears the code so it runs once. When the
     * user is logged out, the code is kept so a later call after login can still use it.
     */
    protected boolean doStartLastActivity() {
        if (Utils.isNullOrEmpty(mvRedirectFunctionCode)) {
            return false;
        }

        if (isLogin()) {
            Logr.d("##doStartLast:" + mvRedirectFunctionCode);
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(mvRedirectFunctionCode);
            new MainRedirectFunctionEvent(this, functionInfo).onSubmitEvent(null);
            mvRedirectFunctionCode = "";
            return true;
        }

        return false;
    }

    @Override
    public void getDevicesList(OTPDeviceEnquiryResp pvOTPDeviceEnquiryResp) {

    }

    @Override
    public void setDeviceDeregistrationSuccess(boolean success) {

    }

    @Override
    public void setChangeOTPPrimaryDeviceSuccess(boolean success) {

    }

    /**
     * Built on first use and then cached. If there is no "BIO" key store config, the
     * transformation, padding and digest are passed as empty strings.
     */
    protected BiometricManager getBiometricManager() {
        if (biometricManager == null) {
            KeyStoreConfig keyStoreConfig = WinvestConfig.getInstance().getKeyStoreConfig("BIO");
            String transformation = "";
            String keyPadding = "";
            String keyDigest = "";
            if (keyStoreConfig != null) {
                transformation = keyStoreConfig.getTransformation();
                keyPadding = keyStoreConfig.getKeyPadding();
                keyDigest = keyStoreConfig.getKeyDigest();
            }
            biometricManager = new BiometricManager(this, transformation, keyPadding, keyDigest);
        }
        return biometricManager;
    }
}
