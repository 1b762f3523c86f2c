/*
 * Asks the server whether day-end processing has started for a client's trading account, with the
 * session check off. The constructor fills the request with the client ID, trading account
 * sequence and the current session ID. extract copies the single day-end flag into the UI result.
 */
package ttl.android.winvest.api.wvs.admin;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.TaskStatusReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.TaskStatusRespCType;
import ttl.android.winvest.model.req.admin.TaskStatusReq;
import ttl.android.winvest.model.ui.admin.TaskStatusResp;

 public class HksMobileTaskStatusServlet extends WSService<TaskStatusRespCType, TaskStatusReqCType> {

	 private TaskStatusReqCType statusRequest = null;

	 @Override
	 public TaskStatusResp executeImpl() {
		 return (TaskStatusResp) doSynSend(new TaskStatusRespCType(), statusRequest);
	 }

	 @Override
	 public UIModelBase extract(TaskStatusRespCType source) {
		 TaskStatusResp resp = new TaskStatusResp();
		 // A null reply gives an empty string rather than null.
		 resp.setDayEndStarted(source != null ? source.getDayEndStarted() : "");
		 return resp;
	 }

	 public HksMobileTaskStatusServlet(TaskStatusReq req) {
		 super(req);
		 mvCheckSession = false;
		 mvAction = "TaskStatus";
		 mvParameter = "TaskStatus";
		 mvRespHeader = "TaskStatusResp_CType";
		 statusRequest = new TaskStatusReqCType();
		 statusRequest.setClientID(req.getClientID());
		 // mvSessionID is read after super(req), so it holds whatever the base constructor set.
		 statusRequest.setSessionID(mvSessionID);
		 statusRequest.setTradingAccSeq(req.getTradingAccSeq());
	 }

	 @Override
	 public void enqueueImpl(RequestCallback callback) {
		 doAsynSend(new TaskStatusRespCType(), statusRequest, callback);
	 }
}
