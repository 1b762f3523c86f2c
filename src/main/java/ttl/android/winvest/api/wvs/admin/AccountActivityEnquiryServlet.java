/*
 * Fetches the current trading account's activity log and turns each record into a UI row. A record
 * covers action, device, channel, IP address and location, remark and status. The constructor
 * fills one request from the logged-in trading client and session. executeImpl sends it
 * synchronously and enqueueImpl sends it with a callback. extract maps the reply and drops records
 * that carry no data.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.AccountActivityEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AccountActivityEnquiryRecordCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AccountActivityEnquiryRespCType;
import ttl.android.winvest.model.req.admin.AccountActivityEnquiryReq;
import ttl.android.winvest.model.ui.admin.AccountActivityEnquiryResp;
import ttl.android.winvest.model.ui.admin.AccountActivityRecordInfoResp;

public class AccountActivityEnquiryServlet extends WSService<AccountActivityEnquiryRespCType, AccountActivityEnquiryReqCType> {

	/**
	 * Built once in the constructor and reused by both the synchronous and the callback send path.
	 */
	private AccountActivityEnquiryReqCType request;

	@Override
	public AccountActivityEnquiryResp executeImpl() {
		return (AccountActivityEnquiryResp) doSynSend(new AccountActivityEnquiryRespCType(), request);
	}

	@Override
	public UIModelBase extract(AccountActivityEnquiryRespCType resp) {		
		AccountActivityEnquiryResp uiResp = new AccountActivityEnquiryResp();	
		// A null reply yields a response with no record list set at all, while a reply whose
		// record list is null yields an empty list.
		if(resp != null) {
			List<AccountActivityEnquiryRecordCType> lstRecord = resp.getAccountActivityEnquiryRecordList();
			List<AccountActivityRecordInfoResp> lstRecordUI = new ArrayList<AccountActivityRecordInfoResp>();
			if(lstRecord != null){
				for(AccountActivityEnquiryRecordCType recordCType : lstRecord) {
					// A record is kept if it is non-null and at least one of its eight fields is
					// non-empty. For example, a record holding only a status of "X" is kept, while
					// one whose fields are all null or empty is skipped.
					if(recordCType != null && (!Utils.isNullOrEmpty(recordCType.getAction()) || !Utils.isNullOrEmpty(recordCType.getDevice()) || !Utils.isNullOrEmpty(recordCType.getInputDateTime()) || !Utils.isNullOrEmpty(recordCType.getChannelID()) 
							|| !Utils.isNullOrEmpty(recordCType.getRemark()) || !Utils.isNullOrEmpty(recordCType.getIpAddress()) || !Utils.isNullOrEmpty(recordCType.getIpLocation()) || !Utils.isNullOrEmpty(recordCType.getStatus()))) {
						AccountActivityRecordInfoResp recordUI = new AccountActivityRecordInfoResp();
						// Server names differ from UI names here: action becomes the activity
						// type, device the device info, channel ID the login channel, and IP
						// address and location the login IP and location.
						recordUI.setActivityType(recordCType.getAction());
						recordUI.setDeviceInfo(recordCType.getDevice());
						recordUI.setInputDateTime(recordCType.getInputDateTime());
						recordUI.setLoginChannel(recordCType.getChannelID());
						recordUI.setRemark(recordCType.getRemark());
						recordUI.setLoginIP(recordCType.getIpAddress());
						recordUI.setLoginLocation(recordCType.getIpLocation());
						recordUI.setStatus(recordCType.getStatus());
						lstRecordUI.add(recordUI);
					}
				}
			}			
			uiResp.setAccountActivityRecordInfoList(lstRecordUI);
		}
		return uiResp;
	}

	@Override
	public void enqueueImpl(RequestCallback delegate) {
		doAsynSend(new AccountActivityEnquiryRespCType(), request, delegate);
	}

	public AccountActivityEnquiryServlet(AccountActivityEnquiryReq uiReq) {
		super(uiReq);
		request = new AccountActivityEnquiryReqCType();
		// Action, response header and parameter name identify this call to the base connector.
		mvAction = "accountActivityEnquiry";
		mvRespHeader = "AccountActivityEnquiryResp_CType";
		mvParameter = "accountActivityEnquiry";
		
		// The base constructor has already run, so mvSessionID and mvChannelID hold the values it
		// read from LoginManager and ServletFactoryManager.
		request.setClientID(getCurrentTradingClientID());
		request.setLanguage(getLanguage());
		request.setSessionID(mvSessionID);
		request.setTradingAccSeq(getCurrentTradingAccSeq());
		request.setChannelID(mvChannelID);
	}
}
