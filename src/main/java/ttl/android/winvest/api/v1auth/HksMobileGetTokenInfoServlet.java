/*
 * Queries the token instances registered for an account, a token ID or a device, copies every
 * returned record into the UI model and derives one overall activation status. The constructor
 * stores the requested token type and token device ID in fields and picks the enquiry action.
 * extract later compares each record against those two fields, so the status depends both on the
 * response and on how the servlet was built. executeImpl and enqueueImpl send the prepared
 * request, synchronously or with a callback.
 */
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

public class HksMobileGetTokenInfoServlet extends AuthV1Service<GetTokenInfoRespCType, GetTokenInfoByReqCType> {
	private GetTokenInfoByReqCType tokenInfoRequest = null;
	/**
	 * Replaced by the request's token type in the constructor; extract calls equals on it, so a
	 * null token type throws there once a non-empty record list arrives.
	 */
	private String tokenType = "IMA";
	/**
	 * Replaced by the request's token device ID; for "IMA" tokens it is matched against each
	 * record's device ID.
	 */
	private String deviceId = "";

	@Override
	public GetTokenInfoResp executeImpl() {
		return (GetTokenInfoResp) doSynSend(new GetTokenInfoRespCType(), tokenInfoRequest);
	}

	@Override
	public UIModelBase extract(GetTokenInfoRespCType pRespObject) {
		GetTokenInfoResp uiResp = new GetTokenInfoResp();
		// Status moves from None without a detail, to Invited with one, to DeActivated when
		// records exist and the type is not "IMA", and to Activated when a qualifying record is
		// found; for "IMA" with records but no device match it stays Invited.
		ITokenActiveStatus status = ITokenActiveStatus.None;
		if (pRespObject.getDetail() != null) {
			status = ITokenActiveStatus.Invited;
			List<TokenInstanceRecordInfoCType> list = pRespObject.getDetail().getTokenInstanceRecordList();
			List<TokenInstanceInfoResp> uiList = new ArrayList<TokenInstanceInfoResp>();
			if (!Utils.isNullOrEmpty(list)) {
				if (!tokenType.equals("IMA")) {
					status = ITokenActiveStatus.DeActivated;
				}
				for (TokenInstanceRecordInfoCType tokenRecord : list) {
					TokenInstanceInfoResp tokenInstance = new TokenInstanceInfoResp();
					tokenInstance.setAcctGroup(tokenRecord.getAcctGroup());
					tokenInstance.setAcctType(tokenRecord.getAcctType());
					tokenInstance.setInstanceStatus(tokenRecord.getInstanceStatus());
					tokenInstance.setCreateTimestamp(tokenRecord.getCreateTimestamp());
					tokenInstance.setDeviceModel(tokenRecord.getDeviceModel());
					tokenInstance.setTokenEnabled(tokenRecord.getTokenEnabled());
					tokenInstance.setTokenUid(tokenRecord.getTokenUid());
					tokenInstance.setInstanceId(tokenRecord.getInstanceId());
					tokenInstance.setAcctNo(tokenRecord.getAcctNo());
					tokenInstance.setDeviceBrandName(tokenRecord.getDeviceBrandName());
					tokenInstance.setDeviceId(tokenRecord.getDeviceId());
					tokenInstance.setDeviceOsVersion(tokenRecord.getDeviceOsVersion());
					tokenInstance.setExtAcctNo(tokenRecord.getExtAcctNo());
					tokenInstance.setLastUpdateTimestamp(tokenRecord.getLastUpdateTimestamp());
					tokenInstance.setNotiDeviceId(tokenRecord.getNotiDeviceId());
					tokenInstance.setOperatingSystem(tokenRecord.getOperatingSystem());
					tokenInstance.setProductCode(tokenRecord.getProductCode());
					tokenInstance.setRegDocId(tokenRecord.getRegDocId());
					tokenInstance.setRegDocIssueCountry(tokenRecord.getRegDocIssueCountry());
					tokenInstance.setRegDocType(tokenRecord.getRegDocType());
					tokenInstance.setRegEmail(tokenRecord.getRegEmail());
					tokenInstance.setRegEntryPoint(tokenRecord.getRegEntryPoint());
					tokenInstance.setTokenBioEnabled(tokenRecord.getTokenBioEnabled());
					tokenInstance.setTokenBioLoginEnabled(tokenRecord.getTokenBioLoginEnabled());
					tokenInstance.setTokenBioTxnSignEnabled(tokenRecord.getTokenBioTxnSignEnabled());
					tokenInstance.setTokenId(tokenRecord.getTokenId());
					tokenInstance.setTokenType(tokenRecord.getTokenType());
					tokenInstance.setUpdateChannel(tokenRecord.getUpdateChannel());
					// A record qualifies only when its enabled flag is "Y" and its status "A", the
					// same status the constructor asks for; "Y".equals also tolerates null fields.
					// Later qualifying records overwrite earlier ones, so the last one wins. For
					// example, type "IMA", device D1 and records for devices D2 then D1, both Y
					// and A, give Activated with the D1 record.
					if ("Y".equals(tokenInstance.getTokenEnabled()) && "A".equals(tokenInstance.getInstanceStatus())) {
						if (tokenType.equals("IMA")) {
							if (deviceId.equals(tokenRecord.getDeviceId())) {
								status = ITokenActiveStatus.Activated;
								uiResp.setActivateITokenInstanceInfo(tokenInstance);
							}
						} else {
							// other token types: any enabled, active instance counts
							status = ITokenActiveStatus.Activated;
							uiResp.setActivateITokenInstanceInfo(tokenInstance);
						}
					}
					// Every record is listed, whether it qualifies or not.
					uiList.add(tokenInstance);
				}
			}
			uiResp.setTokenInstanceRecordList(uiList);
			uiResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		}
		// Set outside the detail check, so the status is None at minimum.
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
		tokenInfoRequest.setTargetInstanceStatus("A");
		deviceId = req.getTokenDeviceID();
		// The account-number enquiry sends only the external account number; any other action,
		// null included, enquires by token device ID.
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
