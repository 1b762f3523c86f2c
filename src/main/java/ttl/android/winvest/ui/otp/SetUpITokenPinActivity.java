/*
 * Activates a new software token from this PIN screen through a chain of controller requests. Each
 * overridden handler reacts to one reply by sending the next request. Pressing Continue with a
 * network available deactivates the local token and every listed token instance, then calls
 * initIToken. Next, setInitRegTokenInfoResp requests the license, setInitTokenLicenseInfoResp
 * activates the token, and setActivationTokenInstanceInfo completes activation with the PIN.
 * setCompleteTokenInstanceInfo then opens the next screen. Every handler lets the base class see
 * the reply first. The chain stops quietly at a null reply, and its first four steps also require
 * mvTokenInstanceInfoResp.
 */
package ttl.android.winvest.ui.otp;

import android.view.View;

import com.welnerix.log.Logr;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInstanceInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenLicenseInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.runtime.LoginManager;

public class SetUpITokenPinActivity extends ITokenPinActivity {

    @Override
    public void initData() {
        super.initData();
        if (null != mvHeaderControl) {
            // The header is hidden on this screen after the base class has set up its data.
            mvHeaderControl.setVisibility(View.GONE);
        }
    }

    public SetUpITokenPinActivity() {
        super(false);
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.btnContinue) {
            // Without a network the user is told so and none of the requests are sent.
            if (!isNetworkAvailable()) {
                ToastUtils.showToast(getLabelString("Label_Network_Unavailable"));
                return;
            }

            if (null != mvTokenInstanceInfoResp) {
                //deactivate to clear IToken first
                Logr.d("deactivate last IToken when activate new one ");
                // The local token is deactivated with empty arguments before the server-side
                // instances. The new token is initialized only after all deactivation calls have
                // been issued.
                mvController.deactivateLocalIToken("", "");

                if (!Utils.isNullOrEmpty(mvTokenInstanceInfoResp.getTokenInstanceInfoList())) {
                    Logr.d("page deactivateIToken list" + mvTokenInstanceInfoResp.getTokenInstanceInfoList().size());

                    // Each listed instance is deactivated by token ID with its own account
                    // numbers; an empty list skips the loop.
                    for (TokenInstanceInfoResp instance : mvTokenInstanceInfoResp.getTokenInstanceInfoList()) {
                        String tokenId = instance.getTokenId();
                        String instanceId = instance.getInstanceId();
                        Logr.d("page deactivateIToken " + tokenId + "," + instanceId);
                        mvController.deactivateIToken(GetTokenInfoActionType.Action_TokenID, tokenId, instanceId, instance.getAcctNo(), instance.getExtAcctNo());
                    }
                }

                // Starts the activation chain. The registration document ID, type and issue
                // country come from the login manager of the default channel, as in the next three
                // steps.
                mvController.initIToken("", mvTokenInstanceInfoResp.getExtAcctNo(),
                        LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocId(),
                        LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocType(),
                        LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocIssueCountry());
            }
        }
    }

    @Override
    public void setActivationTokenInstanceInfo(ActivationTokenInstanceInfoResp result) {
        super.setActivationTokenInstanceInfo(result);
        if (null != mvTokenInstanceInfoResp && null != result) {
            // The PIN typed into mvEdtPin is sent trimmed, together with this reply's serial
            // number and activation message and the push ID stored for the external account
            // number.
            mvController.activateITokenCompleted(mvTokenInstanceInfoResp.getAcctNo(), result.getSerialNumber(), mvTokenInstanceInfoResp.getTokenId(),
                    mvTokenInstanceInfoResp.getInstanceId(), "", mvTokenInstanceInfoResp.getExtAcctNo(), Utils.trim(mvEdtPin.getText()),
                    result.getInstanceActivationMessage(), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocId(),
                    LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocType(), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocIssueCountry(),
                    mvTokenInstanceInfoResp.getRegEntryPoint(), mvTokenInstanceInfoResp.getAcctGroup(), mvTokenInstanceInfoResp.getAcctType(),
                    mvTokenInstanceInfoResp.getProductCode(), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getEmail(),
                    Utils.trim(mvPreferenceInstance.getStorePushID(mvTokenInstanceInfoResp.getExtAcctNo())));
        }
    }

    @Override
    public void setCompleteTokenInstanceInfo(ActivationCompletedTokenInfoResp result) {
        super.setCompleteTokenInstanceInfo(result);
        if (null != result) {
            // Opens activity code 160014 with the settings and the completion reply, then finishes
            // this screen.
            startActivity("160014", new ActivityLaunchArgument(mvSettings, result));
            finish();
        }
    }

    @Override
    public void setInitRegTokenInfoResp(ActivationTokenInfoResp result) {
        super.setInitRegTokenInfoResp(result);
        if (null != mvTokenInstanceInfoResp && null != result) {
            // Passes the serial number, server ephemeral public key, activation password, salt and
            // authorization code from the registration reply on to the license request.
            mvController.initITokenLicense(result.getSerialNumber(), "", mvTokenInstanceInfoResp.getExtAcctNo(), LoginManager
                    .Instance(WinvestConfig.getInstance()
                            .getDefaultChannel())
                    .getRegDocId(), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                    .getRegDocType(), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocIssueCountry(), result
                    .getServerEphemeralPublicKey(), result.getActivationPassword(), result.getSalt(), result.getAuthorizationCode());
        }
    }

    @Override
    public void setInitTokenLicenseInfoResp(ActivationTokenLicenseInfoResp result) {
        super.setInitTokenLicenseInfoResp(result);
        if (null != mvTokenInstanceInfoResp && null != result) {
            // Forwards the values from the license reply to the activation request: the client
            // ephemeral key, both evidence messages, the session key, the activation message, the
            // encryption counter and the MAC.
            mvController.activateIToken(result.getSerialNumber(), "", mvTokenInstanceInfoResp.getExtAcctNo(), LoginManager.Instance(WinvestConfig.getInstance()
                            .getDefaultChannel()).getRegDocId(), LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getRegDocType(),
                    LoginManager.Instance(WinvestConfig.getInstance()
                            .getDefaultChannel()).getRegDocIssueCountry(), result.getClientEphemeralPublicKey(), result.getClientEvidenceMessage(),
                    result.getServerEvidenceMessage(), result.getSessionKey(), result.getLicenseActivationMessage(), result.getEncryptionCounter(),
                    result.getLicenseMac());
        }
    }
}
