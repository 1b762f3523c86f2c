/*
 * Drives the soft-token life cycle for the admin screens: activation in several server steps, PIN
 * change and check, status queries, device enquiry and deactivation. Most flows call
 * mvView.beforeSubmit, build a request, enqueue it on a server channel, and in the callback pass
 * the result to a view setter, to afterSubmit, or to both. Company properties choose the path.
 * "ITokenEnable" selects the on-device token held by ITokenManager, while "TFAEnable" and
 * "TFAEnableITokenEnable" select a server-side OTP device scheme backed by the stored account
 * record and preferences. The requestPending flag, shared with AccountStatusCallback and
 * AccountActivatedStatusCallback, lets only one account status query run at a time.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;

import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.MsgMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.admin.ITokenView;
import ttl.android.winvest.itoken.ClientEphemeralKeyResp;
import ttl.android.winvest.itoken.ITokenInfo;
import ttl.android.winvest.itoken.ITokenManager;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.enums.TokenNotificationType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.model.req.admin.ChangeOTPPrimaryDeviceReq;
import ttl.android.winvest.model.req.admin.ClientIdentityNumberPreValidationReq;
import ttl.android.winvest.model.req.admin.ValidateClientIdentityReq;
import ttl.android.winvest.model.req.v1auth.AuthCompletedTokenReq;
import ttl.android.winvest.model.req.v1auth.AuthTokenInfoReq;
import ttl.android.winvest.model.req.v1auth.NotificationByTokenReq;
import ttl.android.winvest.model.ui.admin.ChangeOTPPrimaryDeviceResp;
import ttl.android.winvest.model.ui.admin.ClientIdentityNumberPreValidationResp;
import ttl.android.winvest.model.ui.admin.DeviceLoop;
import ttl.android.winvest.model.ui.admin.OTPDeviceDeregistrationResp;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.model.ui.admin.ValidateClientIdentityResp;
import ttl.android.winvest.model.ui.db.AccountStoreInfo;
import ttl.android.winvest.model.ui.v1auth.ActivationCompletedTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenInstanceInfoResp;
import ttl.android.winvest.model.ui.v1auth.ActivationTokenLicenseInfoResp;
import ttl.android.winvest.model.ui.v1auth.AuthGenChallengeResp;
import ttl.android.winvest.model.ui.v1auth.ChangeTokenPinInfoResp;
import ttl.android.winvest.model.ui.v1auth.DeactivationTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.GetSystemTimeResp;
import ttl.android.winvest.model.ui.v1auth.GetTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;
import ttl.android.winvest.runtime.LoginManager;

public class ITokenController extends AccountStoreController<ITokenView> {
    /**
     * Created in the constructor from the app context; the status callbacks in this package also
     * use this field directly.
     */
    ITokenManager tokenManager = null;
    /**
     * True means no account status query is in flight; queryITokenStatusByAcc clears it and the
     * handlers set it back. It is volatile so a write made in a callback is visible to the thread
     * that next calls queryITokenStatusByAcc.
     */
    volatile boolean requestPending = true;

    public ITokenController(ITokenView view) {
        super(view);
        tokenManager = new ITokenManager(AppContext.getInstance().getContext());
    }

    @Deprecated
    public void queryITokenStatus(final String accountNo) {
        mvView.beforeSubmit();
        // The empty trading sequence means the local lookup goes by account number.
        final ITokenInfo tokenInfo = getITokenInfo(accountNo, "");
        // A locally activated token is checked by its own serial and sequence number; without one,
        // the server is asked by account number with empty serial and sequence.
        if (tokenInfo != null && tokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
            queryITokenInfo(GetTokenInfoActionType.Action_TokenID, accountNo, tokenInfo.getSerialNumber(),
                    tokenInfo.getSequenceNumber(), tokenManager.getITokenDeviceId(), "IMA", new RequestCallback() {

                        @Override
                        protected void onSuccess(UIModelBase model) {
                            GetTokenInfoResp resp = (GetTokenInfoResp) onResponseHandle(model, false);
                            // Starts as Activated, so a reply with a failed status leaves the
                            // local token shown as still active.
                            ITokenActiveStatus tokenActiveStatus = ITokenActiveStatus.Activated;
                            TokenInstanceInfoResp activateITokenInstanceInfo = null;
                            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                tokenActiveStatus = resp.getITokenActiveStatus();
                                activateITokenInstanceInfo = resp.getActivateITokenInstanceInfo();
                                // Any server status other than Activated is shown as Invited, and
                                // the local token, account flag and preferences are reset.
                                if (tokenActiveStatus != ITokenActiveStatus.Activated) {
                                    tokenActiveStatus = ITokenActiveStatus.Invited;
                                    String tokenID = tokenInfo.getSerialNumber();
                                    Logr.d("deactivateIToken " + tokenID + "," + tokenInfo.getSequenceNumber());
                                    tokenManager.deactivateIToken(tokenID);
                                    updateAccountInfo(accountNo, tokenInfo.getTradingAccSeq(), null, "N", null, null, null, null,
                                            null, null);
                                    mvWinvestPreferenceManager.setITokenID("");
                                    mvWinvestPreferenceManager.setITokenPinErrorTimes(0);
                                }
                            }
                            mvView.setITokenActivateStatus(tokenActiveStatus, activateITokenInstanceInfo);
                            mvView.afterSubmit(resp);
                        }
                    });
        } else {
            queryITokenInfo(GetTokenInfoActionType.Action_AccountNumber, accountNo, "", "", tokenManager.getITokenDeviceId(), "IMA",
                    new RequestCallback() {
                        @Override
                        protected void onSuccess(UIModelBase model) {
                            GetTokenInfoResp resp = (GetTokenInfoResp) onResponseHandle(model, false);
                            ITokenActiveStatus tokenActiveStatus = ITokenActiveStatus.Invited;
                            if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                                if (resp.getITokenActiveStatus() == ITokenActiveStatus.Activated) {
                                    if (tokenInfo != null && tokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
                                        tokenActiveStatus = ITokenActiveStatus.Activated;
                                    } else {
                                        TokenInstanceInfoResp activateITokenInstanceInfo = resp.getActivateITokenInstanceInfo();
                                        // An empty trading sequence is used for the account record
                                        // when no local token exists.
                                        updateAccountInfo(accountNo, tokenInfo != null ? tokenInfo.getTradingAccSeq() : "", null, "N", null, null, null, null, null, null);
                                        mvWinvestPreferenceManager.setITokenID("");
                                        mvWinvestPreferenceManager.setITokenPinErrorTimes(0);

                                        String tokenID = activateITokenInstanceInfo.getTokenId();
                                        String instanceID = activateITokenInstanceInfo.getInstanceId();
                                        Logr.d("deactivateIToken " + tokenID + "," + instanceID);
                                        tokenManager.deactivateIToken(tokenID);
                                        deactivateIToken(GetTokenInfoActionType.Action_TokenID, tokenID,
                                                instanceID, accountNo, accountNo);
                                    }
                                }
                            }
                            mvView.setITokenActivateStatus(tokenActiveStatus, null);
                            mvView.afterSubmit(resp);
                        }
                    });
        }
    }

    @Deprecated
    public void queryITokenStatus(GetTokenInfoActionType action, final String tokenAccountNo, String tokenID, String instanceID) {
        // The first query uses token type "MBK"; TokenStatusCallback switches to "IMA" for the
        // follow-up query. The same account number is passed as both tokenKey and accountNo.
        queryITokenInfo(action, tokenAccountNo, tokenID, instanceID, tokenManager.getITokenDeviceId(), "MBK", new
                TokenStatusCallback(this, action, tokenAccountNo, tokenID, instanceID, tokenAccountNo));
    }

    public void activateIToken(String tokenID, String tokenPin, final String accountNo, String idNumber, String idType,
                               String issueCountry, String bankCode, String branchCode, String ATMCardNoPart1, String ATMCardNoPart2
            , String ATMCardNoPart3
            , String ATMCardNoPart4
            , String expLast2Digit) {
        // Every argument except tokenPin and issueCountry must be present; otherwise an empty
        // response goes to afterSubmit without beforeSubmit having been called.
        if (Utils.isNullOrEmpty(tokenID) || Utils.isNullOrEmpty(accountNo) || Utils.isNullOrEmpty(idNumber) ||
                Utils.isNullOrEmpty(idType) || Utils.isNullOrEmpty(bankCode) || Utils.isNullOrEmpty(branchCode)
                || Utils.isNullOrEmpty(ATMCardNoPart1) || Utils.isNullOrEmpty(ATMCardNoPart2) || Utils.isNullOrEmpty(ATMCardNoPart3)
                || Utils.isNullOrEmpty(ATMCardNoPart4) || Utils.isNullOrEmpty(expLast2Digit)) {
            Logr.d("activateIToken RegDoc info Empty");
            mvView.afterSubmit(new ActivationTokenInstanceInfoResp());
            return;
        }
        mvView.beforeSubmit();
        // The "DevicePushRegister" company property must be a Map holding "AuthKey". If the
        // property is absent, devicePushRegister is null and the call throws before any request is sent.
        Map devicePushRegister = (Map) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthTokenInfoReq model = new AuthTokenInfoReq();
        model.setTokenType("IMA");
        model.setAuthKey((String) devicePushRegister.get("AuthKey"));
        model.setSerialNumber(tokenID);
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        model.setTokenDeviceID(tokenManager.getITokenDeviceId());

        model.setCustomerInternalId(LoginManager.Instance(mvDefaultChannel).getCustomerInternalID());
        model.setExtAcctNo(accountNo);
        model.setRegDocId(idNumber);
        model.setRegDocType(idType);
        model.setRegDocIssueCountry(issueCountry);

        // ITokenManager derives the devices code from the token id, the bank and branch codes, the
        // four card number parts and the expiry digits; the card parts are not put in the request
        // themselves.
        String devicesCode = tokenManager.getDevicesCode(tokenID, bankCode, branchCode, ATMCardNoPart1,
                ATMCardNoPart2, ATMCardNoPart3, ATMCardNoPart4, expLast2Digit);
        model.setDevicesCode(devicesCode);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileActivateOpenTokenInstanceServlet",
                model, new RequestCallback() {
            @Override
            protected void onError(UIModelBase pResponseModel) {
                super.onError(pResponseModel);
                mvView.afterSubmit(new ActivationTokenInstanceInfoResp());
            }

            @Override
            protected void onSuccess(UIModelBase model) {
                // A success goes only to setActivationTokenInstanceInfo, and a failed status goes
                // only to afterSubmit.
                ActivationTokenInstanceInfoResp resp = (ActivationTokenInstanceInfoResp) onResponseHandle(model);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setActivationTokenInstanceInfo(resp);
                } else {
                    mvView.afterSubmit(resp);
                }
            }
        });
    }

    public void initIToken(String accountNo, String extAcctNo, String idNumber, String idType, String issueCountry) {
        // Unlike the other activation steps, missing input returns silently with no view callback
        // at all.
        if (Utils.isNullOrEmpty(extAcctNo) || Utils.isNullOrEmpty(idNumber) || Utils.isNullOrEmpty(idType)) {
            Logr.d("initIToken RegDoc info Empty");
            return;
        }
        mvView.beforeSubmit();
        Map devicePushRegister = (Map) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthTokenInfoReq model = new AuthTokenInfoReq();
        model.setTokenType("IMA");
        model.setAuthKey((String) devicePushRegister.get("AuthKey"));
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        model.setTokenDeviceID(tokenManager.getITokenDeviceId());

        model.setCustomerInternalId(LoginManager.Instance(mvDefaultChannel).getCustomerInternalID());
        model.setExtAcctNo(extAcctNo);
        model.setRegDocId(idNumber);
        model.setRegDocType(idType);
        model.setRegDocIssueCountry(issueCountry);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileInitOpenTokenActivationServlet", model, new RequestCallback() {
            @Override
            protected void onError(UIModelBase pResponseModel) {
                super.onError(pResponseModel);
                mvView.afterSubmit(new ActivationTokenInfoResp());
            }

            @Override
            protected void onSuccess(UIModelBase model) {
                // A success goes only to setInitRegTokenInfoResp, and a failed status goes only to
                // afterSubmit.
                ActivationTokenInfoResp resp = (ActivationTokenInfoResp) onResponseHandle(model);
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setInitRegTokenInfoResp(resp);
                } else {
                    mvView.afterSubmit(resp);
                }
            }
        });
    }

    //WSV1HksMobileActivateTokenLicenseServlet - request
    public void initITokenLicense(String tokenId, String tradingAccSeq, String acctNo, String idNumber, String idType,
            String issueCountry, String ClientEphemeralKeyRespJson, String devicesCode, String serialNumber,
            String authorizationCode) {
        // tokenId and issueCountry are not checked here; any other empty required value sends an
        // empty response to afterSubmit and returns.
        if (Utils.isNullOrEmpty(idNumber) || Utils.isNullOrEmpty(authorizationCode) || Utils.isNullOrEmpty(idType) || Utils
                .isNullOrEmpty(ClientEphemeralKeyRespJson)
                || Utils.isNullOrEmpty(devicesCode)
                || Utils.isNullOrEmpty(acctNo)
                || Utils.isNullOrEmpty(serialNumber)) {
            Logr.d("initITokenLicense RegDoc info Empty");
            mvView.afterSubmit(new ActivationTokenInfoResp());
            return;
        }
        mvView.beforeSubmit();

        String ClientEvidenceMessageHex = "";
        String sessionKey = "";
        String ClientEphemeralPublicKeyPEM = "";
        // ITokenManager turns the stored ephemeral-key JSON into the client public key, evidence
        // message and session key; if it returns null, all three are sent as empty strings.
        ClientEphemeralKeyResp sdkLicensePreActivationResp = tokenManager.getClientEphemeralKeyResp(
                ClientEphemeralKeyRespJson, tokenId, devicesCode, serialNumber);
        if (sdkLicensePreActivationResp != null) {
            ClientEphemeralPublicKeyPEM = sdkLicensePreActivationResp.getClientEphemeralPublicKey();
            ClientEvidenceMessageHex = sdkLicensePreActivationResp.getClientEvidenceMessage();
            sessionKey = sdkLicensePreActivationResp.getSessionKey();
        }

        Map devicePushRegister = (Map) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthTokenInfoReq model = new AuthTokenInfoReq();
        model.setTokenType("IMA");
        model.setAuthKey((String) devicePushRegister.get("AuthKey"));
        model.setSerialNumber(tokenId);
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        model.setTokenDeviceID(tokenManager.getITokenDeviceId());
        model.setCustomerInternalId(LoginManager.Instance(mvDefaultChannel).getCustomerInternalID());
        model.setExtAcctNo(acctNo);
        model.setRegDocId(idNumber);
        model.setRegDocType(idType);
        model.setRegDocIssueCountry(issueCountry);
        model.setClientEphemeralPublicKey(ClientEphemeralPublicKeyPEM);
        model.setClientEvidenceMessage(ClientEvidenceMessageHex);
        model.setAuthorizationCode(authorizationCode);
        model.setSessionKey(sessionKey);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileActivateTokenLicenseServlet", model,
                new RequestCallback() {
                    @Override
                    protected void onError(UIModelBase pResponseModel) {
                        super.onError(pResponseModel);
                        mvView.afterSubmit(new ActivationTokenInfoResp());
                    }

                    @Override
                    protected void onSuccess(UIModelBase model) {
                        ActivationTokenLicenseInfoResp resp = (ActivationTokenLicenseInfoResp) onResponseHandle(model);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            mvView.setInitTokenLicenseInfoResp(resp);
                        } else {
                            mvView.afterSubmit(resp);
                        }
                    }
                });
    }

    public void activateITokenCompleted(String accountNo, String serialNumber, String tokenID, String instanceID,
                                        String tradingAccSeq, String extAcctNo, String activationInstanceID,
                                        String activationOtp, String idNumber, String idType, String issueCountry,
                                        String regEntryPoint, String acctGroup, String acctType, String productCode,
                                        String emailAddress, String notiDeviceID) {

        // Only the account, serial, token, instance and activation identifiers are checked; the
        // registration document and profile fields may be empty.
        if (Utils.isNullOrEmpty(accountNo) || Utils.isNullOrEmpty(serialNumber) || Utils.isNullOrEmpty(tokenID)
                || Utils.isNullOrEmpty(instanceID)
                || Utils.isNullOrEmpty(extAcctNo)
                || Utils.isNullOrEmpty(activationInstanceID)
                || Utils.isNullOrEmpty(activationOtp)) {
            Logr.d("activateITokenCompleted RegDoc info Empty");
            mvView.afterSubmit(new ActivationCompletedTokenInfoResp());
            return;
        }
        mvView.beforeSubmit();
        Map devicePushRegister = (Map) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthCompletedTokenReq model = new AuthCompletedTokenReq();
        model.setTokenType("IMA");
        model.setAuthKey((String) devicePushRegister.get("AuthKey"));
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        model.setAcctNo(accountNo);
        model.setTokenDeviceID(tokenManager.getITokenDeviceId());
        model.setNotiDeviceID(notiDeviceID);
        model.setTokenId(tokenID);
        model.setInstanceId(instanceID);
        model.setCustomerInternalId(LoginManager.Instance(mvDefaultChannel).getCustomerInternalID());
        model.setExtAcctNo(extAcctNo);
        model.setRegDocId(idNumber);
        model.setRegDocType(idType);
        model.setRegDocIssueCountry(issueCountry);
        model.setSerialNumber(serialNumber);
        model.setRegEntryPoint(regEntryPoint);
        model.setAcctGroup(acctGroup);
        model.setAcctType(acctType);
        model.setProductCode(productCode);
        model.setRegEmail(emailAddress);

        // The OTP sent to the server is computed on the device from the external account, serial
        // number, activation instance id and activation OTP.
        String tokenLicenseKey = tokenManager.getTokenOTP(extAcctNo, serialNumber, activationInstanceID, activationOtp);
        model.setOtpCode(tokenLicenseKey);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileCompleteOpenTokenActivationServlet",
                model, new RequestCallback() {
                    @Override
                    protected void onError(UIModelBase pResponseModel) {
                        super.onError(pResponseModel);
                        mvView.afterSubmit(new ActivationCompletedTokenInfoResp());
                    }

                    @Override
                    protected void onSuccess(UIModelBase model) {
                        ActivationCompletedTokenInfoResp resp = (ActivationCompletedTokenInfoResp) onResponseHandle(model);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // Saving the activated token id lets getITokenInfo and the PIN methods
                            // find this token later; the instance id is stored with ITokenManager
                            // under the same token id.
                            mvWinvestPreferenceManager.setITokenID(resp.getActivatedTokenId());
                            tokenManager.storeITokenInstanceID(resp.getActivatedTokenId(),
                                    resp.getActivatedInstanceId());
                            mvView.setCompleteTokenInstanceInfo(resp);
                        } else {
                            mvView.afterSubmit(resp);
                        }
                    }
                });
    }

    public void changeITokenPin(final String accountNo, String tradingAccSeq, String newPin) {
        // An empty account or PIN does nothing, not even a view callback.
        if (Utils.isNullOrEmpty(accountNo) || Utils.isNullOrEmpty(newPin)) {
            //Do nothing when no input
        } else {
            // The key is "TFAEnableITokenEnable"; both properties are cast to boolean, so a
            // missing property fails on unboxing with a NullPointerException.
            boolean tfaEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable"
                    .concat("ITokenEnable"));
            boolean iTokenEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");
            mvView.beforeSubmit();
            ChangeTokenPinInfoResp resp = new ChangeTokenPinInfoResp();
            // The on-device token is used only when ITokenEnable is on and the TFA flag is off;
            // otherwise the new PIN is stored in preferences for this account and trading
            // sequence.
            if (iTokenEnabled && !tfaEnable) {
                String tokenID = mvWinvestPreferenceManager.getITokenID();
                // The old PIN is read from the token manager instead of being taken as an
                // argument.
                String oldPin = tokenManager.getTokenPin(tokenID);
                boolean changePinSuccess = tokenManager.changeITokenPin(tokenID, oldPin, newPin);
                if (changePinSuccess) {
                    // Called with an empty id; the serial number and instance id it returns feed
                    // the two notifications.
                    ITokenInfo tokenInfo = tokenManager.getTokenInfo("");
                    if (tokenInfo != null) {
                        Logr.d("###changeITokenPin notification ");
                        // If biometric login is registered, a disable-biometric notice is sent
                        // before the PIN-change notice.
                        if (isBiometricReg(accountNo, tradingAccSeq)) {
                            notificationByToken(TokenNotificationType.DISABLEBIOMETRIC, accountNo, tokenInfo.getSerialNumber(),
                                    tokenInfo.getTokenInstanceID());
                        }
                        notificationByToken(TokenNotificationType.CHANGEPIN, accountNo, tokenInfo.getSerialNumber(), tokenInfo
                                .getTokenInstanceID());
                    }
                    // The account flag is set to "N" only after a successful change.
                    updateAccountInfo(accountNo, tradingAccSeq, null, "N", null, null, null, null, null, null);
                }
                resp.setSuccess(changePinSuccess);
            } else {
                if (isBiometricReg(accountNo, tradingAccSeq)) {
                    notificationByToken(TokenNotificationType.DISABLEBIOMETRIC, accountNo, "", "");
                }
                notificationByToken(TokenNotificationType.CHANGEPIN, accountNo, "", "");
                resp.setSuccess(true);
                mvWinvestPreferenceManager.setTokenPin(accountNo, tradingAccSeq, newPin);
            }
            // afterSubmit runs before setChangeTokenPinInfo, so the view leaves its submit state
            // before it receives the result.
            mvView.afterSubmit(resp);
            mvView.setChangeTokenPinInfo(resp);
        }
    }

    public void validateTokenPin(String acctNo, String tradingAccSeq, String tokenPin) {
        // An empty PIN returns with no view callback.
        if (Utils.isNullOrEmpty(tokenPin)) {
            return;
        }
        mvView.beforeSubmit();
        boolean resp = false;
        boolean iTokenEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");

        // There are three checks, chosen by configuration: the on-device token PIN; under TFA, the
        // plain PIN kept in preferences; otherwise a SHA-256 hash of the input compared with the
        // stored account PIN.
        if (iTokenEnabled) {
            String tokenId = mvWinvestPreferenceManager.getITokenID();
            resp = tokenManager.validateTokenPin(tokenId, tokenPin);
        } else {
            boolean tfaEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable"
                    .concat("ITokenEnable"));
            if (tfaEnable) {
                String regTokenPin = mvWinvestPreferenceManager.getTokenPin(acctNo, tradingAccSeq);
                resp = (tokenPin.equals(regTokenPin)) ? true : false;
            } else {
                AccountStoreInfo info = getStoreAccountInfo(acctNo, tradingAccSeq);
                // When no stored account exists, the result stays false.
                if (info != null) {
                    String pin = Utils.getSHA256String(tokenPin);
                    resp = pin.equals(info.getPin()) ? true : false;
                }
            }
        }
        mvView.setValidateTokenPin(resp);
        // afterSubmit gets a fresh empty response; the check result is sent only through
        // setValidateTokenPin.
        mvView.afterSubmit(new ValidateClientIdentityResp());
    }

    public void validateClientIdentity(String indexText, String idNumber, String jointAcctIdNumber, String regDocType,
                                       boolean singleAccount) {
        // A single account needs only jointAcctIdNumber, which is sent as the ID number; other
        // accounts need indexText and idNumber and send all three values.
        if (singleAccount) {
            if (Utils.isNullOrEmpty(jointAcctIdNumber)) {
                return;
            }
        } else {
            if (Utils.isNullOrEmpty(indexText) || Utils.isNullOrEmpty(idNumber)) {
                return;
            }
        }

        mvView.beforeSubmit();
        ValidateClientIdentityReq model = new ValidateClientIdentityReq();
        if (singleAccount) {
            model.setIDNumber(jointAcctIdNumber);
        } else {
            model.setIDNumber(idNumber);
            model.setInputIndex(indexText);
            model.setJointAccIDNumber(jointAcctIdNumber);
        }
        model.setIDType(regDocType);
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        model.setMsgMode(MsgMode.Non);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobileValidateClientIdentityNumberServlet",
                model, new RequestCallback() {
            @Override
            protected void onError(UIModelBase pErrorModel) {
                super.onError(pErrorModel);
                mvView.afterSubmit(new ValidateClientIdentityResp());
            }

            @Override
            protected void onSuccess(UIModelBase pSuccessInfoModel) {
                // isSuccess is true only when both the response status and the response's own flag
                // are true; the error message is passed on whenever a response exists.
                ValidateClientIdentityResp resp = (ValidateClientIdentityResp) onResponseHandle(pSuccessInfoModel);
                boolean isSuccess = false;
                String errorMessage = "";
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    isSuccess = resp.getIsSuccess();
                }
                if (resp != null) {
                    errorMessage = resp.getErrorMessage();
                }
                mvView.setValidateClientIdentity(isSuccess, errorMessage);
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * No beforeSubmit is called here, but a successful reply still goes to afterSubmit, whatever
     * its status.
     */
    public void genChallenge(String serialNumber, String instanceID) {
        Map property = (Map) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthTokenInfoReq model = new AuthTokenInfoReq();
        model.setTokenType("IMA");
        model.setAuthKey((String) property.get("AuthKey"));
        model.setTokenId(serialNumber);
        model.setInstanceId(instanceID);
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());

        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileGenerateChallengeServlet", model, new
                RequestCallback() {
            @Override
            protected void onError(UIModelBase pResponseModel) {
                super.onError(pResponseModel);
            }

            @Override
            protected void onSuccess(UIModelBase model) {
                AuthGenChallengeResp resp = (AuthGenChallengeResp) onResponseHandle(model);
                WinvestServicesValidatorManager.isSuccessStatus(resp);
                mvView.afterSubmit(resp);
            }
        });
    }

    public void resetITokenPin(String accountNumber) {

    }

    /**
     * With ITokenEnable on, this reads the on-device token by the saved token id and ignores
     * tradingAccSeq. It returns that token only if it belongs to accountNo and otherwise returns a
     * None placeholder; with an empty accountNo, the device token is returned unchecked. With
     * ITokenEnable off, it builds a placeholder from the stored account record: Activated when the
     * account is TFA-registered and a record exists, None otherwise.
     */
    public ITokenInfo getITokenInfo(String accountNo, String tradingAccSeq) {
        boolean iTokenEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");

        if (iTokenEnabled) {
            String tokenId = mvWinvestPreferenceManager.getITokenID();
            ITokenInfo tokenInfo = tokenManager.getTokenInfo(tokenId);
            if (!Utils.isNullOrEmpty(accountNo)) {
                if (accountNo.equals(tokenInfo.getUserAccountNo())) {
                    return tokenInfo;
                } else {
                    tokenInfo = new ITokenInfo();
                    tokenInfo.setTokenActivatedStatus(ITokenActiveStatus.None);
                }
            }
            return tokenInfo;
        }
        ITokenInfo tokenInfo = new ITokenInfo();
        tokenInfo.setTokenActivatedStatus(ITokenActiveStatus.None);

        if (!Utils.isNullOrEmpty(accountNo)) {
            AccountStoreInfo sAccountInfo = getStoreAccountInfo(accountNo, tradingAccSeq);
            if (isTFAReg(accountNo, tradingAccSeq) && sAccountInfo != null) {
                tokenInfo.setTokenActivatedStatus(ITokenActiveStatus.Activated);
                tokenInfo.setUserAccountNo(accountNo);
                String regTokenDeviceID = sAccountInfo.getDeviceID();
                if (!Utils.isNullOrEmpty(regTokenDeviceID)) {
                    // The stored device id holds "id|model": for example "A1|M2" gives id "A1" and
                    // model "M2", and a value with no bar sets only the id.
                    String[] acctNoSplit = regTokenDeviceID.split("\\|");
                    tokenInfo.setDeviceId(acctNoSplit[0]);
                    if (acctNoSplit.length > 1) {
                        tokenInfo.setDeviceModel(acctNoSplit[1]);
                    }
                }
                tokenInfo.setTradingAccSeq(tradingAccSeq);
                // The PIN, auth id and DAN are read for this account and trading sequence from
                // preferences and the account store.
                tokenInfo.setTokenPin(mvWinvestPreferenceManager.getTokenPin(accountNo, tradingAccSeq));
                tokenInfo.setTFAAuthID(getAuthID(accountNo, tradingAccSeq));
                tokenInfo.setTFADAN(mvWinvestPreferenceManager.getTokenDAN(accountNo, tradingAccSeq));
            }
        }
        return tokenInfo;
    }

    public void getIdentityNumIndex() {
        mvView.beforeSubmit();
        ClientIdentityNumberPreValidationReq req = new ClientIdentityNumberPreValidationReq();
        req.setMsgMode(MsgMode.Non);
        req.setLanguage(mvWinvestPreferenceManager.getLanguage());

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSMobilePreValidateClientIdentityNumberServlet",
                req, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase model) {
                ClientIdentityNumberPreValidationResp resp = (ClientIdentityNumberPreValidationResp) onResponseHandle(model);
                // The index reaches the view only on a successful status; afterSubmit runs either
                // way.
                if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                    mvView.setIndex(resp.getIndex());
                }
                mvView.afterSubmit(resp);
            }
        });
    }

    /**
     * Tears down a locally activated token: it is removed from the device, the server is asked to
     * deactivate it, and a disable-biometric notice is sent if biometrics are registered. The
     * account flag and saved preferences are reset even when the serial or instance id is empty.
     * Any exception is logged and swallowed, so callback handlers that call this carry on.
     */
    public void deactivateLocalIToken(String acctNo, String tradingAccSeq) {
        try {
            ITokenInfo iTokenInfo = getITokenInfo(acctNo, tradingAccSeq);
            if (iTokenInfo != null && iTokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
                String tokenId = iTokenInfo.getSerialNumber();
                String instanceID = iTokenInfo.getTokenInstanceID();
                if (!Utils.isNullOrEmpty(tokenId) && !Utils.isNullOrEmpty(instanceID)) {
                    Logr.d("deactivateLocalIToken " + tokenId + "," + instanceID);
                    tokenManager.deactivateIToken(tokenId);
                    deactivateIToken(GetTokenInfoActionType.Action_TokenID, tokenId, instanceID, acctNo, acctNo);
                    // This is read after the device token was removed; if the manager still
                    // returns info, its ids feed the notice.
                    ITokenInfo tokenInfo = tokenManager.getTokenInfo("");
                    if (tokenInfo != null) {
                        Logr.d("###changeITokenPin notification ");
                        if (isBiometricReg(acctNo, tradingAccSeq)) {
                            notificationByToken(TokenNotificationType.DISABLEBIOMETRIC, acctNo, tokenInfo.getSerialNumber(),
                                    tokenInfo.getTokenInstanceID());
                        }
                    }
                }
                updateAccountInfo(acctNo, tradingAccSeq, null, "N", null, null, null, null, null, null);
                mvWinvestPreferenceManager.setITokenID("");
                mvWinvestPreferenceManager.setITokenPinErrorTimes(0);
            }
        } catch (Exception e) {
            Logr.d("deactivateLocalIToken ex:" + e.getMessage());
        }
    }

    /**
     * to get the devices registision
     */
    public void getDevicesEnquiry() {
        mvView.beforeSubmit();
        // The enquiry uses the current client id of the default channel, not an account passed in.
        doOtpDeviceEnquiry(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentClientID(false),
                new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase model) {
                        OTPDeviceEnquiryResp resp = (OTPDeviceEnquiryResp) onResponseHandle(model);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            mvView.getDevicesList(resp);
                        }
                        // afterSubmit gets the raw model, not the cast response.
                        mvView.afterSubmit(model);
                    }
                });
    }

    public void timeSync() {
        boolean iTokenEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");

        // With ITokenEnable off, no request is made. Otherwise the server timestamp string is
        // parsed with Utils.parseLong and passed to tokenManager.timeSync.
        if (!iTokenEnabled) {
            return;
        }

        UIReqBaseModel model = new UIReqBaseModel();
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileGetUasSystemTimeServlet", model, new
                RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase pSuccessInfoModel) {
                        GetSystemTimeResp resp = (GetSystemTimeResp) onResponseHandle(pSuccessInfoModel);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            tokenManager.timeSync(Utils.parseLong(resp.getServerTimestamp()));
                        }
                    }
                });
    }

    public void changeOTPPrimaryDevice(String primaryDeviceID) {
        mvView.beforeSubmit();
        ChangeOTPPrimaryDeviceReq req = new ChangeOTPPrimaryDeviceReq();
        req.setDeviceID(primaryDeviceID);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "ChangeOTPPrimaryDeviceServlet", req, new
                RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase pSuccessInfoModel) {
                        ChangeOTPPrimaryDeviceResp resp = (ChangeOTPPrimaryDeviceResp) onResponseHandle(pSuccessInfoModel);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            mvView.setChangeOTPPrimaryDeviceSuccess(resp.getIsSuccess());
                        }
                        mvView.afterSubmit(resp);
                    }
                });
    }

    public void queryITokenStatusByAcc(GetTokenInfoActionType action, final String accountNo, final String
            tradingAccSeq, String tokenAccountNo, String tokenID, boolean isShowDialog) {
        // Returns silently while another status query is in flight. The flag is cleared before any
        // request, and the handlers below or the status callbacks set it back.
        if (!requestPending) {
            Logr.d("queryITokenStatusByAcc skip when pending request");
            return;
        }
        mvView.beforeSubmit();
        requestPending = false;
        boolean iTokenEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");

        if (iTokenEnabled) {
            // tokenAccountNo and tokenID become the serial and sequence numbers of the query, and
            // isShowDialog becomes the auto-deactivate flag of AccountStatusCallback.
            queryITokenInfo(action, accountNo, tokenAccountNo, tokenID, tokenManager.getITokenDeviceId(), "MBK", new
                    AccountStatusCallback(this, action, accountNo, tokenAccountNo, tokenID, accountNo, tradingAccSeq,
                    isShowDialog));
        } else {
            boolean tfa = (boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable");
            boolean tfaIToken = (boolean) WinvestConfig.getInstance().getCompanyProperty("TFAEnable".concat("ITokenEnable"));
            // Under TFA, the server's OTP device list decides the status instead of a token query.
            if (tfa && tfaIToken) {
                doOtpDeviceEnquiry(accountNo, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase model) {
                        OTPDeviceEnquiryResp resp = (OTPDeviceEnquiryResp) onResponseHandle(model);
                        ITokenActiveStatus activeStatus = ITokenActiveStatus.Invited;
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // On this path, getITokenInfo always returns a placeholder object, so
                            // tokenInfo is never null below.
                            ITokenInfo tokenInfo = getITokenInfo(accountNo, tradingAccSeq);
                            if (!Utils.isNullOrEmpty(resp.getDeviceLoopList())) {
                                activeStatus = ITokenActiveStatus.Activated;
                                // The device checked is this app's device id, or the device id
                                // stored with a TFA-registered local record that is already
                                // activated.
                                String checkDeviceId = WinvestConfig.getInstance().getAppDeviceID();
                                if (tokenInfo.getTokenActivatedStatus() == activeStatus && isTFAReg(accountNo, tradingAccSeq)) {
                                    checkDeviceId = tokenInfo.getDeviceId();
                                }
                                boolean isServerDeviceFound = false;
                                String serverDeviceModel = "";
                                for (DeviceLoop deviceLoop : resp.getDeviceLoopList()) {
                                    if (checkDeviceId.equals(deviceLoop.getDeviceID())) {
                                        isServerDeviceFound = true;
                                        serverDeviceModel = deviceLoop.getDeviceModel();
                                        break;
                                    }
                                }
                                // Worked cases: if the device is listed but nothing is active
                                // locally, the server device is deregistered and Invited is shown;
                                // if it is active locally and listed, Activated is shown; if it is
                                // active locally but not listed, the local token is removed and
                                // Invited is shown.
                                if (tokenInfo.getTokenActivatedStatus() != ITokenActiveStatus.Activated) {
                                    activeStatus = ITokenActiveStatus.Invited;
                                    if (isServerDeviceFound) {
                                        Logr.d("deactivateIToken " + accountNo + "," + checkDeviceId);
                                        doDeactivateOtpDevice(accountNo, checkDeviceId, serverDeviceModel, new
                                                RequestCallback() {
                                                    @Override
                                                    protected void onSuccess(UIModelBase model) {

                                                    }
                                                });
                                    }
                                } else {
                                    mvWinvestPreferenceManager.setITokenPinErrorTimes(0);
                                    if (!isServerDeviceFound) {
                                        activeStatus = ITokenActiveStatus.Invited;
                                        Logr.d("deactivateIToken local ," + accountNo + "," + checkDeviceId);
                                        deactivateLocalIToken(accountNo, tradingAccSeq);
                                    }
                                }
                            } else {
                                // An empty device list leaves the status Invited and removes any
                                // locally active token.
                                if (tokenInfo != null && tokenInfo.getTokenActivatedStatus() == ITokenActiveStatus.Activated) {
                                    mvWinvestPreferenceManager.setITokenPinErrorTimes(0);
                                    Logr.d("deactivateIToken ," + accountNo);
                                    deactivateLocalIToken(accountNo, tradingAccSeq);
                                }
                            }
                            requestPending = true;
                            mvView.setITokenActivateStatus(activeStatus, null);
                            mvView.afterSubmit(resp);
                        } else {
                            requestPending = true;
                            mvView.setITokenActivateStatus(ITokenActiveStatus.None, null);
                            mvView.afterSubmit(resp);
                        }
                    }
                });
            } else {
                // With neither ITokenEnable nor both TFA flags set, there is nothing to query, so
                // the flag is reopened and an empty response ends the submit.
                requestPending = true;
                mvView.afterSubmit(new ValidateClientIdentityResp());
            }
        }
    }

    public void deactivateOtpDevice(String deviceID, String deviceModel) {
        mvView.beforeSubmit();
        // Deregisters the device for the current client id of the default channel; the view gets
        // the success flag only on a successful status.
        doDeactivateOtpDevice(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentClientID(false),
                deviceID, deviceModel,
                new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase model) {
                        OTPDeviceDeregistrationResp resp = (OTPDeviceDeregistrationResp) onResponseHandle(model);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            mvView.setDeviceDeregistrationSuccess(resp.getIsSuccess());
                        }
                        mvView.afterSubmit(model);
                    }
                });
    }

    /**
     * The request's instance id is set from the tokenID parameter and its token id from
     * tokenAccNo, so callers pass the token id second and the instance id third.
     */
    public void deactivateIToken(GetTokenInfoActionType action, String tokenAccNo, String tokenID, String acctNo, String
            extAcctNo) {
        Map devicePushRegister = (Map) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
        AuthTokenInfoReq model = new AuthTokenInfoReq();
        model.setAction(action);
        model.setTokenType("IMA");
        model.setAuthKey((String) devicePushRegister.get("AuthKey"));
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
        model.setInstanceId(tokenID);
        model.setTokenId(tokenAccNo);
        model.setAcctNo(acctNo);
        model.setExtAcctNo(extAcctNo);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileDeactivationTokenServlet", model, new
                RequestCallback() {
                    @Override
                    protected void onError(UIModelBase pResponseModel) {
                        super.onError(pResponseModel);
                    }

                    @Override
                    protected void onSuccess(UIModelBase model) {
                        DeactivationTokenInfoResp resp = (DeactivationTokenInfoResp) onResponseHandle(model);
                        WinvestServicesValidatorManager.isSuccessStatus(resp);
                        // Each successful reply goes to afterSubmit whatever its status, although
                        // this method calls no beforeSubmit.
                        mvView.afterSubmit(resp);
                    }
                });
    }

    public void notificationByToken(TokenNotificationType action, String accountNumber, String tokenID, String instanceID) {
        boolean iTokenEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("ITokenEnable");

        if (!iTokenEnabled) {
            return;
        }

        // Skips when ITokenEnable is off or when the account, token or instance id is empty; the
        // reply is passed to onResponseHandle and not used further.
        if (Utils.isNullOrEmpty(accountNumber) || Utils.isNullOrEmpty(tokenID) || Utils.isNullOrEmpty
                (tokenID) || Utils.isNullOrEmpty(instanceID)) {
            Logr.d("notificationByToken info Empty");
            return;
        }
        Map devicePushRegister = (Map) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");

        NotificationByTokenReq model = new NotificationByTokenReq();
        // The notification type is sent by its enum name, for example CHANGEPIN.
        model.setAction(action.name());
        model.setTokenDeviceID(tokenManager.getITokenDeviceId());
        model.setClientID(accountNumber);
        model.setInstanceId(instanceID);
        model.setTokenId(tokenID);
        model.setAuthKey((String) devicePushRegister.get("AuthKey"));
        model.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());

        ServletFactoryManager.getInstance().enqueue(ServerChannel.V1, "WSV1HksMobileNotificationByTokenServlet", model, new
                RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase model) {
                        GetTokenInfoResp resp = (GetTokenInfoResp) onResponseHandle(model);
                    }
                });
    }
}
