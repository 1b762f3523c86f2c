/*
 * Fetches the currency list and converts each reply entry into a CurrencyLoopResp for the UI. The
 * constructor prepares one CurrencyEnquiryReqCType, which enqueueImpl and executeImpl both send
 * unchanged. extract copies each currency's naming, rounding, interest-day and flag fields one to
 * one into the UI list.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.CurrencyEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CurrencyEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.CurrencyLoopCType;
import ttl.android.winvest.model.req.admin.CurrencyEnquiryReq;
import ttl.android.winvest.model.ui.admin.CurrencyEnquiryResp;
import ttl.android.winvest.model.ui.admin.CurrencyLoopResp;

public class QueryCurrencyServlet extends
		WSService<CurrencyEnquiryRespCType, CurrencyEnquiryReqCType> {
	/**
	 * Created empty in the constructor and never filled from req, which reaches only the WSService
	 * constructor. Both send paths share this one object.
	 */
	private CurrencyEnquiryReqCType currencyRequest = null;

	public QueryCurrencyServlet(CurrencyEnquiryReq req) {
		super(req);
		// Sets the inherited mvCheckSession flag to false; QueryClientDetailServlet does not touch
		// this flag.
		this.mvCheckSession = false;
		mvAction = "queryCurrency";
		mvRespHeader = "CurrencyEnquiryRespCType";
		mvParameter = "queryCurrency";
		currencyRequest = new CurrencyEnquiryReqCType();
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new CurrencyEnquiryRespCType(), currencyRequest, cb);
	}

	/**
	 * The result of doSynSend is cast to CurrencyEnquiryResp, so any other type it returns makes
	 * the cast throw ClassCastException.
	 */
	@Override
	public CurrencyEnquiryResp executeImpl() {
		return (CurrencyEnquiryResp) this.doSynSend(
				new CurrencyEnquiryRespCType(), currencyRequest);
	}

	/**
	 * A null reply yields a CurrencyEnquiryResp with no currency list set. Any non-null reply gets
	 * a list, which is empty when Utils.isNullOrEmpty holds for the reply's currency list. There
	 * is no try block here, so an exception from a getter or setter propagates to the caller.
	 */
	@Override
	public UIModelBase extract(CurrencyEnquiryRespCType response) {
		CurrencyEnquiryResp resp = new CurrencyEnquiryResp();

		if (response != null) {
			List<CurrencyLoopResp> currencyLoopRespList = new ArrayList<CurrencyLoopResp>();
			List<CurrencyLoopCType> currencyLoopCTypeList = response
					.getCurrencyList();

			if (!Utils.isNullOrEmpty(currencyLoopCTypeList)) {
				// Null entries are skipped and the rest keep their reply order. Every field,
				// including the withdrawal and deposit flags, is copied without conversion.
				for (CurrencyLoopCType currencyLoopCType : currencyLoopCTypeList) {
					if (currencyLoopCType == null) {
						continue;
					}

					CurrencyLoopResp currencyLoopResp = new CurrencyLoopResp();

					currencyLoopResp.setCurrencyID(currencyLoopCType
							.getCurrencyID());
					currencyLoopResp.setCurrencyName(currencyLoopCType
							.getCurrencyName());
					currencyLoopResp.setNameInOtherLanguage(currencyLoopCType
							.getNameInOtherLanguage());
					currencyLoopResp.setAmountRoundingDecimal(currencyLoopCType
							.getAmountRoundingDecimal());
					currencyLoopResp.setAmountRoundingMethod(currencyLoopCType
							.getAmountRoundingMethod());
					currencyLoopResp
							.setNumberOfDaysInYearForInterest(currencyLoopCType
									.getNumberOfDaysInYearForInterest());
					currencyLoopResp.setBaseCurrencyFlag(currencyLoopCType
							.getBaseCurrencyFlag());
					currencyLoopResp.setRestrictedFlag(currencyLoopCType
							.getRestrictedFlag());
					currencyLoopResp
							.setClientWithdrwalChequeBookFlag(currencyLoopCType
									.getClientWithdrwalChequeBookFlag());
					currencyLoopResp
							.setClientWithdrwalSameBankTransferFlag(currencyLoopCType
									.getClientWithdrwalSameBankTransferFlag());
					currencyLoopResp
							.setClientWithdrwalOvernightCrossLocalBankTransferFlag(currencyLoopCType
									.getClientWithdrwalOvernightCrossLocalBankTransferFlag());
					currencyLoopResp
							.setClientWithdrwalRealTimeCrossLocalBankTransferFlag(currencyLoopCType
									.getClientWithdrwalRealTimeCrossLocalBankTransferFlag());
					currencyLoopResp
							.setClientDepositOtherDepositMethodsFlag(currencyLoopCType
									.getClientDepositOtherDepositMethodsFlag());

					currencyLoopRespList.add(currencyLoopResp);
				}
			}

			resp.setCurrencyList(currencyLoopRespList);
		}

		return resp;
	}

}
