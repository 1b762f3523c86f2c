/*
 * Submits a spam report as form data to v1/speech/report. The body holds the type, the target ID,
 * the chosen spam value and the free text, all copied from the caller's request.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.ReportSpamReqCType;
import ttl.android.winvest.api.cms.model.resp.community.ReportSpamRespCType;
import ttl.android.winvest.model.req.cms.community.ReportSpamReq;
import ttl.android.winvest.model.ui.cms.community.ReportSpamResp;

public class ReportSpamServlet extends CmsService<ReportSpamRespCType, ReportSpamReqCType>
{
	ReportSpamReqCType mvReq = new ReportSpamReqCType();
	public ReportSpamServlet(ReportSpamReq mvRequest) {
		super(mvRequest);
		this.ReqMode = HttpReqMode.Post;
		this.ContentType = HttpFormat.Form;
		this.mvCheckSession = false;
		this.mvRespHeader = "ReportSpamRespCType";
		this.mvAction = "report";
		// The path is built from mvAction, so changing mvAction changes the endpoint to
		// v1/speech/<action>.
		this.mvParameter = "v1/speech/" + mvAction;
		
		this.mvReq.setType(mvRequest.getType());
		this.mvReq.setID(mvRequest.getID());
		this.mvReq.setSpamValue(mvRequest.getSpamValue());
		this.mvReq.setSpamText(mvRequest.getSpamText());
	}

	@Override
	public ReportSpamResp executeImpl() {
		ReportSpamRespCType resp = new ReportSpamRespCType();
		return (ReportSpamResp)doSynSend(resp, mvReq);
	}

	@Override
	public UIModelBase extract(ReportSpamRespCType mvResultObj) 
	{
		// The server reply, including its status, is not read; every call returns a new, empty
		// ReportSpamResp.
		return new ReportSpamResp();
	}
	
	@Override
	public void enqueueImpl(RequestCallback cb) {
		ReportSpamRespCType resp = new ReportSpamRespCType();
		doAsynSend(resp, mvReq, cb);
	}
}
