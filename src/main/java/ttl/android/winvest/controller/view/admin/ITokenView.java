/*
 * Callbacks for the iToken lifecycle: activation status with its token instance, then the staged
 * activation responses for token info, licence, instance and completion. It also covers PIN
 * validation and change, OTP device listing, the primary-device change, device deregistration, and
 * the list of other tokens to deactivate.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInstanceInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenLicenseInfoResp;
import ttl.android.winvest.model.ui.v1auth.ChangeTokenPinInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;

public interface ITokenView extends ViewBase {

	void setITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp resp);

	void setInitRegTokenInfoResp(ActivationTokenInfoResp resp);

	void setValidateTokenPin(boolean result);

	void setActivationTokenInstanceInfo(ActivationTokenInstanceInfoResp resp);

	void setIndex(String index);

	void setInitTokenLicenseInfoResp(ActivationTokenLicenseInfoResp resp);

	void setCompleteTokenInstanceInfo(ActivationCompletedTokenInfoResp resp);

	void setChangeOTPPrimaryDeviceSuccess(boolean bool);

	void getDevicesList(OTPDeviceEnquiryResp resp);

	void setDeactivateOtherITokenList(List<TokenInstanceInfoResp> deactivateOtherITokenList);

	void setDeviceDeregistrationSuccess(boolean bool);

    /**
     * Unlike the other boolean results here, client identity validation also carries a message
     * alongside the flag.
     */
    void setValidateClientIdentity(boolean result, String message);

    void setChangeTokenPinInfo(ChangeTokenPinInfoResp resp);
}
