/*
 * Fetches the app parameters for a company and language and maps them into a UI model. The model
 * covers encryption settings, RSA key parts, password expiry, supported markets and app version
 * limits. The constructor decides whether certificate checking stays on, disables the session
 * check and builds the request. extract reduces each version field from a comma list to a single
 * value.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.AppParamReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AppParamRespCType;
import ttl.android.winvest.model.req.admin.AppParamReq;
import ttl.android.winvest.model.ui.admin.AppParamInfoResp;

public class HksMobileAppParamServlet extends
		WSService<AppParamRespCType, AppParamReqCType> {

	private AppParamReqCType appParamReq;

	public HksMobileAppParamServlet(AppParamReq req) {
		super(req);
		// The company property "AppParamEnableCertBypass" is unboxed here, so it must be present
		// and hold a Boolean.
		boolean certBypass = (Boolean) WinvestConfig.getInstance()
				.getCompanyProperty(
						"AppParamEnable".concat("CertBypass"));
		// Net effect: certificate checking stays on only if it was already on and the bypass flag
		// is false; a setting that was already off is never turned on.
		if (mvSSLCertEnable) {
			if (!certBypass) {
				mvSSLCertEnable = true;
			} else {
				mvSSLCertEnable = false;
			}
		}
		mvAction = "queryAppParamInfo";
		mvRespHeader = "AppParamInfoResp_CType";
		mvParameter = "queryAppParamInfo";
		mvCheckSession = false;
		appParamReq = new AppParamReqCType();
		appParamReq.setCompanyCode(req.getCompanyCode());
		appParamReq.setLanguage(req.getLanguage().getValue());
	}

	@Override
	public AppParamInfoResp executeImpl() {
		return (AppParamInfoResp) doSynSend(new AppParamRespCType(), appParamReq);
	}

	@Override
	public UIModelBase extract(AppParamRespCType xmlModel) {
		AppParamInfoResp appParamInfoResp = new AppParamInfoResp();
		try {
			appParamInfoResp.setEncryptMethodByCompany(xmlModel
					.getEncryptMethod());
			appParamInfoResp.setEnableSpecialLogin(xmlModel
					.getEnableSpecialLogin());
			String minSupportAppVersion = xmlModel.getMinSupportAppVersion();
			String remindUpgradeAppVersion = xmlModel
					.getRemindUpgradeAppVersion();
			// Only the first comma entry counts, and within it only the text between the first
			// colon and any next colon: "A:1.2.0,B:1.3.0" becomes "1.2.0". If the first entry has
			// no colon, the whole original string, commas included, is kept.
			if (!Utils.isNullOrEmpty(minSupportAppVersion)) {
				String[] marketArray = minSupportAppVersion.split(",");
				if (marketArray[0].contains(":")) {
					minSupportAppVersion = marketArray[0].split(":")[1];
				}
			}
			if (!Utils.isNullOrEmpty(remindUpgradeAppVersion)) {
				String[] marketArray = remindUpgradeAppVersion.split(",");
				if (marketArray[0].contains(":")) {
					remindUpgradeAppVersion = marketArray[0].split(":")[1];
				}
			}
			appParamInfoResp.setMinSupportMobileVersion(minSupportAppVersion);
			appParamInfoResp.setRemindUpgradeAppVersion(remindUpgradeAppVersion);
			appParamInfoResp.setSupportedMarket(xmlModel
					.getMobileSupportedMarket());

			appParamInfoResp.setRSAExponents(xmlModel.getRSAExponents());
			appParamInfoResp.setRSAModulus(xmlModel.getRSAModulus());
			appParamInfoResp.setRSAPkeys(xmlModel.getRSAPKey());
			appParamInfoResp.setClientPasswordExpiryDay(xmlModel
					.getClientPasswordExpiryDay());
			appParamInfoResp.setNeedRSAEncryptPassword(xmlModel
					.getNeedRSAEncryptPassword());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appParamInfoResp;
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new AppParamRespCType(), appParamReq, callback);
	}

}
