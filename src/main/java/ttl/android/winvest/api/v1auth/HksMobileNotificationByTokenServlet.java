/*
 * Looks up the token instances for a token ID and turns them into a GetTokenInfoResp that also
 * carries an activation status. The constructor builds the request once, with the session check
 * off and the action "notificationByTokenId". executeImpl and enqueueImpl send that same request,
 * blocking or with a callback. extract always sets a status: None when the reply has no detail,
 * Invited when it has one.
 */
package ttl.android.winvest.api.v1auth;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.NotificationByTokenIdReqCType;
import ttl.android.winvest.api.v1auth.model.resp.NotificationByTokenIdRespCType;
import ttl.android.winvest.api.v1auth.model.resp.TokenInstanceRecordInfoCType;
import ttl.android.winvest.model.enums.ITokenActiveStatus;
import ttl.android.winvest.model.req.v1auth.NotificationByTokenReq;
import ttl.android.winvest.model.ui.v1auth.GetTokenInfoResp;
import ttl.android.winvest.model.ui.v1auth.TokenInstanceInfoResp;

public class HksMobileNotificationByTokenServlet extends
		AuthV1Service<NotificationByTokenIdRespCType, NotificationByTokenIdReqCType> {
	private NotificationByTokenIdReqCType notificationRequest = null;

	@Override
	public GetTokenInfoResp executeImpl() {
		return (GetTokenInfoResp) this.doSynSend(
				new NotificationByTokenIdRespCType(), 
				notificationRequest);

	}

	@Override
	public UIModelBase extract(NotificationByTokenIdRespCType resp) {

		GetTokenInfoResp uiModel = new GetTokenInfoResp();
		// The status starts as None and changes to Invited whenever a detail block exists, even if
		// it holds no instance records; the record fields are never used to set it.
		ITokenActiveStatus iTokenActiveStatus = ITokenActiveStatus.None;
		if (resp.getDetail() != null) {
			iTokenActiveStatus = ITokenActiveStatus.Invited;
			List<TokenInstanceRecordInfoCType> tokenInstanceRecordList = resp
					.getDetail().getTokenInstanceRecordList();
			// When a detail block exists, the model always gets a list, which is empty if the
			// reply's list is null or empty.
			List<TokenInstanceInfoResp> tokenInstanceRecordListUIModel = new ArrayList<TokenInstanceInfoResp>();
			if (!Utils.isNullOrEmpty(tokenInstanceRecordList)) {
				// Each reply record is copied field for field into a new TokenInstanceInfoResp,
				// keeping the reply's order.
				for (TokenInstanceRecordInfoCType subObj : tokenInstanceRecordList) {
					TokenInstanceInfoResp subModel = new TokenInstanceInfoResp();
					subModel.setAcctGroup(subObj.getAcctGroup());
					subModel.setAcctType(subObj.getAcctType());
					subModel.setInstanceStatus(subObj.getInstanceStatus());
					subModel.setCreateTimestamp(subObj.getCreateTimestamp());
					subModel.setDeviceModel(subObj.getDeviceModel());
					subModel.setTokenEnabled(subObj.getTokenEnabled());
					subModel.setTokenUid(subObj.getTokenUid());
					subModel.setInstanceId(subObj.getInstanceId());
					
					subModel.setAcctNo(subObj.getAcctNo());
					subModel.setDeviceBrandName(subObj.getDeviceBrandName());
					subModel.setDeviceId(subObj.getDeviceId());
					subModel.setDeviceOsVersion(subObj.getDeviceOsVersion());
					subModel.setExtAcctNo(subObj.getExtAcctNo());
					subModel.setLastUpdateTimestamp(subObj.getLastUpdateTimestamp());
					subModel.setNotiDeviceId(subObj.getNotiDeviceId());
					subModel.setOperatingSystem(subObj.getOperatingSystem());
					subModel.setProductCode(subObj.getProductCode());
					subModel.setRegDocId(subObj.getRegDocId());
					subModel.setRegDocIssueCountry(subObj.getRegDocIssueCountry());
					subModel.setRegDocType(subObj.getRegDocType());
					subModel.setRegEmail(subObj.getRegEmail());
					subModel.setRegEntryPoint(subObj.getRegEntryPoint());
					subModel.setTokenBioEnabled(subObj.getTokenBioEnabled());
					subModel.setTokenBioLoginEnabled(subObj.getTokenBioLoginEnabled());
					subModel.setTokenBioTxnSignEnabled(subObj.getTokenBioTxnSignEnabled());
					subModel.setTokenId(subObj.getTokenId());
					subModel.setTokenType(subObj.getTokenType());
					subModel.setUpdateChannel(subObj.getUpdateChannel());
					tokenInstanceRecordListUIModel.add(subModel);
				}
			}
			uiModel.setTokenInstanceRecordList(tokenInstanceRecordListUIModel);
			// The Success code, like the list, is set only inside the detail branch. A reply
			// without detail returns a model with status None and no Success code.
			uiModel.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
		} 
		uiModel.setITokenActiveStatus(iTokenActiveStatus);
		return uiModel;
	}

	public HksMobileNotificationByTokenServlet(NotificationByTokenReq req) {
		super(req);
		mvCheckSession = false;
		mvRespHeader = "NotificationByTokenIdRespCType";

		// build request
		notificationRequest = new NotificationByTokenIdReqCType();
		notificationRequest.setVersion(mvVersionCode);
		notificationRequest.setChannel("IMA");
		notificationRequest.setTokenType("IMA");		
		// Only instances in status "A" are requested; this value is fixed and does not come from
		// the caller.
		notificationRequest.setTargetInstanceStatus("A");
		notificationRequest.setAction(req.getAction());		
		// The token device ID fills both deviceID and tokenDeviceId.
		notificationRequest.setDeviceID(req.getTokenDeviceID());
		notificationRequest.setTokenDeviceId(req.getTokenDeviceID());				
		notificationRequest.setDeviceBrandName(android.os.Build.MANUFACTURER);
		notificationRequest.setOperatingSystem("Android");
		notificationRequest.setDeviceModel(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
		notificationRequest.setDeviceOsVersion(android.os.Build.VERSION.RELEASE);		
		notificationRequest.setClientID(req.getClientID());		
		// mvAction is assigned here, before the path below is built from it; moving it after that
		// line would build the wrong path.
		mvAction = "notificationByTokenId";
		notificationRequest.setTokenId(req.getTokenId());
		notificationRequest.setInstanceId(req.getInstanceId());
		mvParameter = "auth/" + mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback rec) {
		this.doAsynSend(new NotificationByTokenIdRespCType(),
				notificationRequest, rec);

	}
}
