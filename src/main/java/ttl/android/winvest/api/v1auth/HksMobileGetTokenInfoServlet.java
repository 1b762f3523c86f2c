package ttl.android.winvest.api.v1auth;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.GetTokenInfoByReqCType;
import ttl.android.winvest.api.v1auth.model.resp.GetTokenInfoRespCType;
import ttl.android.winvest.api.v1auth.model.resp.TokenInstanceRecordInfoCType;
import ttl.android.winvest.model.enums.GetTokenInfoActionType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.req.v1auth.AuthTokenInfoReq;
import ttl.android.winvest.model.ui.v1auth.GetTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;

/**
 * Queries open tokens that have instance status "A" and works out a single active status for the
 * UI from the returned instances.
 */
public class HksMobileGetTokenInfoServlet extends AuthV1Service<GetTokenInfoRespCType, GetTokenInfoByReqCType> {
	private GetTokenInfoByReqCType tokenInfoRequest = null;
	/**
	 * Both values are replaced in the constructor from the request before any response is
	 * extracted.
	 */
	private String tokenType = "IMA";
	private String deviceId = "";

	@Override
	public GetTokenInfoResp executeImpl() {
		return (GetTokenInfoResp) doSynSend(new GetTokenInfoRespCType(), tokenInfoRequest);
	}

	@Override
	public UIModelBase extract(GetTokenInfoRespCType pRespObject) {
		GetTokenInfoResp uiResp = new GetTokenInfoResp();
		// Status rules: None without a detail. Invited when there is a detail but the list is
		// empty, and also for "IMA" when no instance matches this device. DeActivated for other
		// types with a non-empty list but no enabled instance. Activated once an instance
		// qualifies.
		ITokenActiveStatus status = ITokenActiveStatus.None;
		if (pRespObject.getDetail() != null) {
			status = ITokenActiveStatus.Invited;
			List<TokenInstanceRecordInfoCType> list = pRespObject.getDetail().getTokenInstanceRecordList();
			List<TokenInstanceInfoResp> uiList = new ArrayList<TokenInstanceInfoResp>();
			if (!Utils.isNullOrEmpty(list)) {
				if (!tokenType.equals("IMA")) {
					status = ITokenActiveStatus.DeActivated;
				}
				for (TokenInstanceRecordInfoCType apiF : list) {
					TokenInstanceInfoResp f = new TokenInstanceInfoResp();
					f.setAcctGroup(apiF.getAcctGroup());
					f.setAcctType(apiF.getAcctType());
					f.setInstanceStatus(apiF.getInstanceStatus());
					f.setCreateTimestamp(apiF.getCreateTimestamp());
					f.setDeviceModel(apiF.getDeviceModel());
					f.setTokenEnabled(apiF.getTokenEnabled());
					f.setTokenUid(apiF.getTokenUid());
					f.setInstanceId(apiF.getInstanceId());
					f.setAcctNo(apiF.getAcctNo());
					f.setDeviceBrandName(apiF.getDeviceBrandName());
					f.setDeviceId(apiF.getDeviceId());
					f.setDeviceOsVersion(apiF.getDeviceOsVersion());
					f.setExtAcctNo(apiF.getExtAcctNo());
					f.setLastUpdateTimestamp(apiF.getLastUpdateTimestamp());
					f.setNotiDeviceId(apiF.getNotiDeviceId());
					f.setOperatingSystem(apiF.getOperatingSystem());
					f.setProductCode(apiF.getProductCode());
					f.setRegDocId(apiF.getRegDocId());
					f.setRegDocIssueCountry(apiF.getRegDocIssueCountry());
					f.setRegDocType(apiF.getRegDocType());
					f.setRegEmail(apiF.getRegEmail());
					f.setRegEntryPoint(apiF.getRegEntryPoint());
					f.setTokenBioEnabled(apiF.getTokenBioEnabled());
					f.setTokenBioLoginEnabled(apiF.getTokenBioLoginEnabled());
					f.setTokenBioTxnSignEnabled(apiF.getTokenBioTxnSignEnabled());
					f.setTokenId(apiF.getTokenId());
					f.setTokenType(apiF.getTokenType());
					f.setUpdateChannel(apiF.getUpdateChannel());
					// An instance qualifies when it is enabled "Y" and has status "A". For "IMA"
					// it must also be on this device. If several qualify, the last one in the list
					// becomes the active instance info.
					if ("Y".equals(f.getTokenEnabled()) && "A".equals(f.getInstanceStatus())) {
						if (tokenType.equals("IMA")) {
							if (deviceId.equals(apiF.getDeviceId())) {
								status = ITokenActiveStatus.Activated;
								uiResp.setActivateITokenInstanceInfo(f);
							}
						} else {
							// other token types: any enabled, active instance counts
							status = ITokenActiveStatus.Activated;
							uiResp.setActivateITokenInstanceInfo(f);
						}
					}
					// Every record is listed, whether or not it qualifies.
					uiList.add(f);
				}
			}
			uiResp.setTokenInstanceRecordList(uiList);
			uiResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		// The status is set even without a detail, so callers always get at least None.
		uiResp.setITokenActiveStatus(status);
		return uiResp;
	}

	public HksMobileGetTokenInfoServlet(AuthTokenInfoReq req) {
		super(req);
		mvCheckSession = false;
		mvRespHeader = "GetTokenInfoRespCType";
		tokenInfoRequest = new GetTokenInfoByReqCType();
		tokenInfoRequest.setVersion(mvVersionCode);
		tokenInfoRequest.setDeviceID(mvDevicesID);
		tokenInfoRequest.setChannel("IMA");
		tokenType = req.getTokenType();
		tokenInfoRequest.setTokenType(tokenType);
		// Only instances with status "A" are requested.
		tokenInfoRequest.setTargetInstanceStatus("A");
		// Kept so extract can match "IMA" instances against this device.
		deviceId = req.getTokenDeviceID();
		if (req.getAction() == GetTokenInfoActionType.Action_AccountNumber) {
			mvAction = "enquireOpenTokenByAccountNumber";
			tokenInfoRequest.setExtAcctNo(req.getExtAcctNo());
		} else if (req.getAction() == GetTokenInfoActionType.Action_TokenID) {
			mvAction = "enquireOpenTokenByTokenId";
			tokenInfoRequest.setTokenId(req.getTokenId());
			tokenInfoRequest.setInstanceId(req.getInstanceId());
		} else {
			mvAction = "enquireOpenTokenByDeviceId";
			tokenInfoRequest.setTokenDeviceId(deviceId);
		}

		mvParameter = "auth/" + mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback pCallback) {
		doAsynSend(new GetTokenInfoRespCType(), tokenInfoRequest, pCallback);

	}

}
