/*
 * Sends a member-account request, with action_type A, to the Product 3 domain held by the shared
 * manager, and maps the reply to an empty MdsStockMemberAccResp. The constructor puts the broker
 * ID, package, login ID, optunit and market data token in the query string. The request object is
 * sent without any fields set.
 */
package ttl.android.winvest.api.mds.aastock;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.aastock.model.req.AAStockMemberAccReqCType;
import ttl.android.winvest.api.mds.aastock.model.resp.AAStockMemberAccRespCType;
import ttl.android.winvest.model.req.mds.MdsStockMemberAccReq;
import ttl.android.winvest.model.ui.mds.MdsStockMemberAccResp;

public class HksMobileStockMemberAccServlet extends MdsAAStockService<AAStockMemberAccRespCType, AAStockMemberAccReqCType>{
	
	private AAStockMemberAccReqCType request = null;
	
	public HksMobileStockMemberAccServlet(MdsStockMemberAccReq req){
		super(req);
		mvCheckSession=false;
		mvRespHeader="hksMobileStockMemberAcc";
		mvAction="hksMobileStockMemberAcc";
		request = new AAStockMemberAccReqCType();
		// Points this service at the Product 3 domain instead of the location it would otherwise
		// use.
		SERVICE_LOCATION=mvProduct3Domain;
		// A null or empty optunit becomes "2", and a null or empty login ID falls back to the data
		// feed client ID read from the manager.
		String optunit = Utils.isNullOrEmpty(req.getOptunit()) ? "2" : req.getOptunit();
		String loginId = Utils.isNullOrEmpty(req.getLoginId()) ? mvDataFeedClientID:req.getLoginId();
		mvParameter = "Admin/ACMGT/Api/MemberAcc.ashx?action_type=A&broker=" + mvBrokerID + "&package=" + req.getPackage() + "&loginid=" + loginId 
						+ "&validationtype=1&optunit=" + optunit + "&token=" + mvMarketDataToken;
	}
	@Override
	public MdsStockMemberAccResp executeImpl(){
		return (MdsStockMemberAccResp) this.doSynSend(new AAStockMemberAccRespCType(), request);
	}
	@Override
	public void enqueueImpl(RequestCallback callback) {
		this.doAsynSend(new AAStockMemberAccRespCType(), request, callback);
	}
	/**
	 * Nothing from the parsed reply is copied; callers always get a new, empty response.
	 */
	@Override
	public UIModelBase extract(AAStockMemberAccRespCType type) {
		return new MdsStockMemberAccResp();
	}

}
