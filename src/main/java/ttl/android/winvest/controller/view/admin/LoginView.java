/*
 * Callbacks a login screen receives: banner images by display type, captcha, RSA public key,
 * pre-login and PIN login info, iToken and OTP registration status, mobile number and email, and
 * the disclaimer update result.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.List;

import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.ui.admin.LoginInfoResp;
import ttl.android.winvest.model.ui.admin.VerificationCodeResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.v1auth.PinLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.PreLoginInfoResp;
import ttl.android.winvest.model.ui.v1auth.RSAPublicKeyInfo;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;

public interface LoginView extends ViewBase {
	void setBanner(AdvertDisplayType type, List<AdvertisementInfo> images);

	void setCaptcha(VerificationCodeResp resp);

	void setExternalPasswordChange(boolean externalPasswordChange);

	void initITokenActivateStatus(ITokenActiveStatus status, TokenInstanceInfoResp resp);

	void setOTPRegStatus(ResponseStatus responseStatus, String notificationCode, String refID);

	void setLoginSuccess(boolean bool);

	void setMobileNo(String tempstr);

	void setContactEmail(String tempstr);

	void setUpdateDisclaimerSuccess(boolean bool);

	/**
	 * An overload of setLoginSuccess that also reports whether a phone registration exists;
	 * implementers must provide both versions.
	 */
	void setLoginSuccess(boolean isLogin, boolean isHavePhoneReg);

	void setRSAPublicKeyInfo(RSAPublicKeyInfo resp);

	void setPreLoginInfo(PreLoginInfoResp resp);

	void setPinLoginInfo(PinLoginInfoResp resp);

	/**
	 * doOTPValid and doLimitedLogin both receive the LoginInfoResp, giving the controller two
	 * distinct follow-up paths after login.
	 */
	void doOTPValid(LoginInfoResp resp);

	void doLimitedLogin(LoginInfoResp resp);
}
