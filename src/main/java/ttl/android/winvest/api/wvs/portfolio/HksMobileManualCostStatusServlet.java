/*
 * Queries or sets the manual cost-per-share status for the current trading client and account, and
 * reports the returned status with a success flag. The caller's cost query flag is always sent. An
 * enable value is added only when that flag is "N", so any other flag sends no enable value. Both
 * send paths reuse the one request built in the constructor.
 */
package ttl.android.winvest.api.wvs.portfolio;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.ManualCostPerShareStatusControlReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.ManualCostPerShareStatusControlRespCType;
import ttl.android.winvest.model.req.portfolios.ManualCostPerShareReq;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;

public class HksMobileManualCostStatusServlet extends WSService<ManualCostPerShareStatusControlRespCType, ManualCostPerShareStatusControlReqCType> {
	/**
	 * Represents a C type requiring sending.
	 */
	private ManualCostPerShareStatusControlReqCType manualCostPerShareStatusControlReqCType = null;

	public HksMobileManualCostStatusServlet(ManualCostPerShareReq req) {
		super(req);
		mvAction = "manualCostPerShareStatusControl";
		mvRespHeader = "ManualCostPerShareStatusControlResp_CType";
		mvParameter = "manualCostPerShareStatusControl";

		manualCostPerShareStatusControlReqCType = new ManualCostPerShareStatusControlReqCType();
		manualCostPerShareStatusControlReqCType.setClientID(getCurrentTradingClientID());
		manualCostPerShareStatusControlReqCType.setTradingAccSeq(getCurrentTradingAccSeq());
		manualCostPerShareStatusControlReqCType.setQuery(req.getCostQuery());
		// getCostQuery() must be non-null, since equals is called on it and a null throws
		// NullPointerException from the constructor. For example, query "N" with isCostEnable()
		// true sends enable "Y".
		if (req.getCostQuery().equals("N")) {
			manualCostPerShareStatusControlReqCType.setEnable(req.isCostEnable() ? "Y" : "N");
		}
	}

	@Override
	public ManualCostPerShareResp executeImpl() {
		return (ManualCostPerShareResp) doSynSend(new ManualCostPerShareStatusControlRespCType(), manualCostPerShareStatusControlReqCType);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new ManualCostPerShareStatusControlRespCType(), manualCostPerShareStatusControlReqCType, callback);
	}

	@Override
	public UIModelBase extract(final ManualCostPerShareStatusControlRespCType cType) {
		ManualCostPerShareResp uiModel = new ManualCostPerShareResp();
		try {
			uiModel.setManualCostPerShareStatus(cType.getCostPerShareStatus());
			// Success is true only when the return code equals the Success status value. Because
			// equals is called on that value, a null return code gives false rather than an
			// exception.
			uiModel.setSuccess(ResponseStatus.Success.getResponseStatusValue().equals(cType.getReturnCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uiModel;
	}

}
