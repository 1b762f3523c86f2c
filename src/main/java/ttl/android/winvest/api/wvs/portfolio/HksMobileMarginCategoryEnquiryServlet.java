/*
 * Sends the margin category enquiry for the current trading client and account, and turns the
 * reply into MarginCategoryEnquiryResp. The constructor builds the request once, and both the
 * blocking call and the callback call send that same object. extract copies each market of the
 * reply into one MarginCategoryInfoResp, with its category and bank balance lists. The currency it
 * gives each market comes from the request, not from the reply.
 */
package ttl.android.winvest.api.wvs.portfolio;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.portfolio.MarginCategoryEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.BankBalanceListCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.CategoryInfoCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginCategoryEnquiryRespCType;
import ttl.android.winvest.api.wvs.model.resp.portfolio.MarginCategoryInfoCType;
import ttl.android.winvest.model.req.portfolios.MarginCategoryEnquiryReq;
import ttl.android.winvest.model.ui.portfolios.BankBalanceListResp;
import ttl.android.winvest.model.ui.portfolios.CategoryInfoResp;
import ttl.android.winvest.model.ui.portfolios.MarginCategoryEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.MarginCategoryInfoResp;

/**
 * Builds the margin category enquiry for the current trading client and account, and maps each
 * market's margin figures of the reply to MarginCategoryEnquiryResp.
 */
public class HksMobileMarginCategoryEnquiryServlet extends WSService<MarginCategoryEnquiryRespCType, MarginCategoryEnquiryReqCType> {

	/**
	 * Built in the constructor and read again by extract for the currency ID, so it must not be
	 * replaced between sending and extracting.
	 */
	private MarginCategoryEnquiryReqCType marginCategoryEnquiryReqCType = null;

	public HksMobileMarginCategoryEnquiryServlet(MarginCategoryEnquiryReq req) {
		super(req);
		mvAction = "marginCategoryEnquiry";
		mvRespHeader = "MarginCategoryEnquiryResp_CType";
		mvParameter = "marginCategoryEnquiry";

		marginCategoryEnquiryReqCType = new MarginCategoryEnquiryReqCType();
		// Client and account come from the current trading session, not from req, so the request
		// follows whichever account is active when the service is created.
		marginCategoryEnquiryReqCType.setClientID(getCurrentTradingClientID());
		marginCategoryEnquiryReqCType.setTradingAccSeq(getCurrentTradingAccSeq());
		marginCategoryEnquiryReqCType.setMarketID(req.getMarketCode());
		marginCategoryEnquiryReqCType.setCurrencyID(req.getCurrencyID());
		// An empty or missing instrument ID is left unset instead of being sent as an empty value.
		if (!Utils.isNullOrEmpty(req.getInstrumentID())) {
			marginCategoryEnquiryReqCType.setInstrumentID(req.getInstrumentID());
		}
	}

	@Override
	public MarginCategoryEnquiryResp executeImpl() {
		return (MarginCategoryEnquiryResp) doSynSend(new MarginCategoryEnquiryRespCType(), marginCategoryEnquiryReqCType);
	}

	@Override
	public void enqueueImpl(RequestCallback callback) {
		doAsynSend(new MarginCategoryEnquiryRespCType(), marginCategoryEnquiryReqCType, callback);
	}

	@Override
	public UIModelBase extract(MarginCategoryEnquiryRespCType cType) {
		MarginCategoryEnquiryResp uiModel = new MarginCategoryEnquiryResp();
		// Any exception during mapping is only printed. If it happens before the list is set, the
		// model comes back with no market list at all.
		try {
			List<MarginCategoryInfoResp> infoList = new ArrayList<MarginCategoryInfoResp>();
			// A missing market list, like the missing category and balance lists below, becomes an
			// empty list, so callers always get a non-null list when mapping completes.
			if (cType.getMarginCategoryInfoList() != null) {
				for (MarginCategoryInfoCType market : cType.getMarginCategoryInfoList()) {
					MarginCategoryInfoResp info = new MarginCategoryInfoResp();
					info.setMarketID(market.getMarketID());
					// The reply's markets carry no currency here, so every market gets the
					// currency that was asked for.
					info.setCurrencyID(marginCategoryEnquiryReqCType.getCurrencyID());
					info.setBuyingPower(Utils.parseBigDecimal(market.getBuyingPower()));
					// Drawable balance, accrued interest and evaluation rate are passed on as the
					// reply gives them; the other amounts go through Utils.parseBigDecimal.
					info.setDrawableBal(market.getDrawableBal());
					info.setAccruedInterest(market.getAccruedInterest());
					info.setEvaluationRate(market.getEvaluationRate());
					info.setLoanOutstanding(Utils.parseBigDecimal(market.getLoanOutstanding()));
					info.setLoanOutStandingHKD(Utils.parseBigDecimal(market.getLoanOutStandingHKD()));
					info.setLoanOutStandingCNY(Utils.parseBigDecimal(market.getLoanOutStandingCNY()));
					info.setLoanToMarginValue(Utils.parseBigDecimal(market.getLoanToMarginValue()));
					info.setMarginCall(Utils.parseBigDecimal(market.getMarginCall()));
					info.setMarginableValue(Utils.parseBigDecimal(market.getMarginableValue()));
					info.setMarketValue(Utils.parseBigDecimal(market.getMarketValue()));
					info.setUsedMargin(Utils.parseBigDecimal(market.getUsedMargin()));
					List<CategoryInfoResp> categories = new ArrayList<CategoryInfoResp>();
					if (market.getCategoryList() != null) {
						for (CategoryInfoCType category : market.getCategoryList()) {
							CategoryInfoResp categoryInfo = new CategoryInfoResp();
							categoryInfo.setCategoryID(category.getCategoryID());
							categoryInfo.setTradableBalF(Utils.parseBigDecimal(category.getTradableBalF()));
							categories.add(categoryInfo);
						}
					}
					info.setCategoryList(categories);
					List<BankBalanceListResp> balances = new ArrayList<BankBalanceListResp>();
					if (market.getBankBalanceList() != null) {
						for (BankBalanceListCType balance : market.getBankBalanceList()) {
							BankBalanceListResp balanceInfo = new BankBalanceListResp();
							balanceInfo.setCurrencyID(balance.getCurrencyID());
							balanceInfo.setMaxLimitAmt(Utils.parseBigDecimal(balance.getMaxLimitAmt()));
							balanceInfo.setSettlementAccount(Utils.parseBigDecimal(balance.getSettlementAccount()));
							balances.add(balanceInfo);
						}
					}
					info.setBankBalanceList(balances);
					infoList.add(info);
				}
			}
			uiModel.setMarginCategoryInfoList(infoList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uiModel;
	}

}
