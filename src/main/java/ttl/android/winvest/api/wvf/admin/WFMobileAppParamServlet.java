/*
 * Builds an app-parameter query from an AppParamReq, sends it either synchronously or with a
 * callback, and maps the reply into an AppParamInfoResp. The constructor fills the wire request
 * once, and executeImpl and enqueueImpl both reuse that same request with a fresh response object.
 * extract copies the encryption, version, market, RSA and password-expiry fields. It also cuts
 * each version string down to one value taken from its first comma-separated entry.
 */
package ttl.android.winvest.api.wvf.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvf.WFService;
import ttl.android.winvest.api.wvf.model.req.admin.WFAppParamReqCType;
import ttl.android.winvest.api.wvf.model.resp.admin.WFAppParamRespCType;
import ttl.android.winvest.model.req.admin.AppParamReq;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;

public class WFMobileAppParamServlet extends WFService<WFAppParamRespCType, WFAppParamReqCType> {

	/**
	 * Filled only by the constructor and then sent unchanged by both send paths.
	 */
	private WFAppParamReqCType appParamRequest = null;
	
	@Override
	public AppParamInfoResp executeImpl() {
		return (AppParamInfoResp) doSynSend(new WFAppParamRespCType(), appParamRequest);
	}

	public WFMobileAppParamServlet(AppParamReq req) {
		super(req);
		mvAction = "queryAppParamInfo";
		mvParameter = "queryAppParamInfo";
		// Switches off the inherited session check for this action, so this query is built to go
		// out without one.
		mvCheckSession = false;
		
		appParamRequest = new WFAppParamReqCType();
		appParamRequest.setCompanyCode(req.getCompanyCode());
		// The language must be non-null here, or getValue() throws inside the constructor.
		appParamRequest.setLanguage(req.getLanguage().getValue());
		appParamRequest.setProductID(getProductID());
	}

	@Override
	public void enqueueImpl(RequestCallback listener) {
		doAsynSend(new WFAppParamRespCType(), appParamRequest, listener);

	}

	@Override
	public UIModelBase extract(WFAppParamRespCType responseObject) {

		AppParamInfoResp result = new AppParamInfoResp();

		try {
			result.setEncryptMethodByCompany( responseObject.getEncryptMethod() );

			String minSupportAppVersion = responseObject.getMinSupportAppVersion();
			String remindUpgradeAppVersion = responseObject.getRemindUpgradeAppVersion();

			// A value such as "HK:1.2.3,CN:1.2.0" splits on commas to "HK:1.2.3", which holds a
			// colon, so the value becomes "1.2.3". A first entry with no colon keeps the whole
			// original string, including any later entries. "A:1:2" gives "1", because only the
			// second colon part is kept. An entry that ends in a colon, such as "HK:", splits to a
			// single element, so index 1 throws and the catch below ends the mapping.
			if ( !Utils.isNullOrEmpty( minSupportAppVersion ) ) {
				String[] minVersionArr = minSupportAppVersion.split( "," );
				if ( minVersionArr[0].contains( ":" ) )
					minSupportAppVersion = minVersionArr[0].split( ":" )[1];
			}

			// Uses the same first-entry rule as the minimum version.
			if ( !Utils.isNullOrEmpty( remindUpgradeAppVersion ) ) {
				String[] remindVersionArr = remindUpgradeAppVersion.split( "," );
				if ( remindVersionArr[0].contains( ":" ) )
					remindUpgradeAppVersion = remindVersionArr[0].split( ":" )[1];
			}

			result.setMinSupportMobileVersion( minSupportAppVersion );
			result.setRemindUpgradeAppVersion( remindUpgradeAppVersion );
			result.setSupportedMarket( responseObject.getMobileSupportedMarket() );

			result.setRSAExponents( responseObject.getRSAExponents() );
			result.setRSAModulus( responseObject.getRSAModulus() );
			result.setRSAPkeys( responseObject.getRSAPKey() );
			result.setClientPasswordExpiryDay(responseObject.getClientPasswordExpiryDay());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
