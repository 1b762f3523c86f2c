/*
 * Fetches the current trading client's message box for a requested message type, in the session's
 * language. Replies with a success status become a list of ClientMsgInfo. The request goes to the
 * clientMessageBox action under the edds path, with session checking on. Because the class extends
 * WSV6Service, the service location is switched from /v0 to /v6 before sending.
 */
package ttl.android.winvest.api.wvs.v6;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.model.req.admin.ClientMsgBoxReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientMsgBoxRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ClientMsgBoxResultCType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.req.admin.ClientMsgBoxReq;
import ttl.android.winvest.model.ui.admin.ClientMsgBoxResp;
import ttl.android.winvest.model.ui.admin.ClientMsgInfo;
import ttl.android.winvest.model.ui.edds.EDDSMsgBoxResp;

public class ClientMessageBoxServlet extends WSV6Service<ClientMsgBoxRespCType, ClientMsgBoxReqCType> {
	/**
	 * Built in the constructor and shared by both the synchronous and asynchronous send.
	 */
	private ClientMsgBoxReqCType clientMsgBoxRequest = null;
	private List pendingMessages = new ArrayList();

	@Override
	public EDDSMsgBoxResp executeImpl() {
		return (EDDSMsgBoxResp) doSynSend(new ClientMsgBoxRespCType(), clientMsgBoxRequest);
	}

	@Override
	public UIModelBase extract(ClientMsgBoxRespCType ct) {
		ClientMsgBoxResp resp = new ClientMsgBoxResp();

		// Only a success status produces messages; on any other status resp is returned with no
		// list set.
		if (WinvestServicesValidatorManager.isSuccessStatus(ct)) {
			List<ClientMsgBoxResultCType> ctMessageList = ct.getMessageList();

			// A null message list also leaves msgList unset, while an empty one sets an empty
			// list.
			if (ctMessageList != null) {
				List<ClientMsgInfo> messageList = new ArrayList<ClientMsgInfo>();

				for (ClientMsgBoxResultCType messageCType : ctMessageList) {
					// Null entries and entries with a null or empty message type are dropped. For
					// example, a reply of three entries where one has an empty type yields two
					// messages.
					if (messageCType != null && !Utils.isNullOrEmpty(messageCType.getMsgType())) {
						// The server's message-type string is translated to EDDSMessageType
						// through getMessageTypeByWS before it is stored.
						EDDSMessageType msgType = EDDSMessageType.getMessageTypeByWS(messageCType.getMsgType());
						ClientMsgInfo message = new ClientMsgInfo();
						message.setRowID(messageCType.getRowID());
						message.setMediaType(messageCType.getMediaType());
						message.setExecutionTime(messageCType.getExecutionTime());
						message.setCreationTime(messageCType.getCreationTime());
						message.setMessage(messageCType.getMessage());
						message.setStatus(messageCType.getStatus());
						message.setMsgType(msgType);
						message.setRemarks(messageCType.getRemarks());
						message.setDestination(messageCType.getDestination());
						messageList.add(message);
					}
				}

				resp.setMsgList(messageList);

			}
		}

		return resp;
	}

	public ClientMessageBoxServlet(ClientMsgBoxReq req) {
		super(req);

		clientMsgBoxRequest = new ClientMsgBoxReqCType();
		// Only the message type comes from req; client, account and language come from the current
		// session.
		clientMsgBoxRequest.setMsgType(req.getMsgType());
		clientMsgBoxRequest.setClientID(getCurrentTradingClientID());
		clientMsgBoxRequest.setTradingAccSeq(getCurrentTradingAccSeq());
		clientMsgBoxRequest.setLanguage(getLanguage());
		mvCheckSession = true;
		mvRespHeader = "ClientMessageBoxResp_CType";
		mvAction = "clientMessageBox";
		// Reads mvAction, so it must follow the assignment above; placed earlier, it would use
		// whatever mvAction held before.
		mvParameter = "edds/" + this.mvAction;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new ClientMsgBoxRespCType(), clientMsgBoxRequest, callback);
	}
}
