/*
 * Routes each kind of snapshot market-data response to its own overridable hook. A public notify
 * method is the entry point for each kind. It checks isMainLooper() and either delivers at once on
 * the calling thread or posts the delivery to mvHandler as a Runnable, so the hook then runs
 * wherever that handler runs its work. Every delivery wraps the kind-specific hook between the
 * inherited onSuccessBefore and onSuccessAfter calls. Shared work before and after each response
 * therefore lives in the superclass, while subclasses override only the hooks they need. The
 * number and param fields are state that callers set and read; delivery does not use them.
 */
package ttl.android.winvest.api.mds;

import ttl.android.winvest.model.ui.mds.MdsCompanyInfoResp;
import ttl.android.winvest.model.ui.mds.MdsCurrencyRateResp;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankResp;
import ttl.android.winvest.model.ui.mds.MdsDividendResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialDataResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsGreekOptionsResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.model.ui.mds.MdsMarketSentimentResp;
import ttl.android.winvest.model.ui.mds.MdsMoneyFlowResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.mds.MdsOpenInterestResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertAmendResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertEnquiryResp;
import ttl.android.winvest.model.ui.mds.MdsProductListResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.mds.MdsQuotesResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityDocumentResp;
import ttl.android.winvest.model.ui.mds.MdsSecurityExecutiveResp;
import ttl.android.winvest.model.ui.mds.MdsShareChangeResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.mds.MdsTradeDistributionResp;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearResp;

/**
 * Subclasses override the protected on* hooks. Every hook here is empty, so a kind that is not
 * overridden still passes through onSuccessBefore and onSuccessAfter but is otherwise ignored.
 */
public class MdsSnapshotCallback extends MdsCallback {
	/**
	 * Starts at 1 and changes only through setNumber. There is no range check, so zero or negative
	 * values are stored as given.
	 */
	private int number = 1;
	/**
	 * Null until setParam is called. After that it holds whatever value was last set, including
	 * null.
	 */
	private String param;

	/**
	 * Every deliver method follows this order: onSuccessBefore, then the kind's hook, then
	 * onSuccessAfter, all with the same resp. If the hook throws, the exception propagates and
	 * onSuccessAfter is not reached. A null resp is passed unchanged to all three calls, because
	 * nothing here checks it.
	 */
	private void deliverCompanyInfo(MdsCompanyInfoResp resp) {
		onSuccessBefore(resp);
		onCompanyInfo(resp);
		onSuccessAfter(resp);
	}

	private void deliverCurrencyRate(MdsCurrencyRateResp resp) {
		onSuccessBefore(resp);
		onCurrencyRate(resp);
		onSuccessAfter(resp);
	}

	private void deliverDetailIndustryRank(MdsDetailIndustryRankResp resp) {
		onSuccessBefore(resp);
		onDetailIndustryRank(resp);
		onSuccessAfter(resp);
	}

	private void deliverDividendRecord(MdsDividendResp resp) {
		onSuccessBefore(resp);
		onDividendRecord(resp);
		onSuccessAfter(resp);
	}

	private void deliverFinancialData(MdsFinancialDataResp resp) {
		onSuccessBefore(resp);
		onFinancialData(resp);
		onSuccessAfter(resp);
	}

	private void deliverFinancialReport(MdsFinancialReportResp resp) {
		onSuccessBefore(resp);
		onFinancialReport(resp);
		onSuccessAfter(resp);
	}

	private void deliverMarketSentiment(MdsMarketSentimentResp resp) {
		onSuccessBefore(resp);
		onMarketSentiment(resp);
		onSuccessAfter(resp);
	}

	private void deliverMoneyFlow(MdsMoneyFlowResp resp) {
		onSuccessBefore(resp);
		onMoneyFlow(resp);
		onSuccessAfter(resp);
	}

	/**
	 * Amend and enquiry price-alert responses use separate hooks, onPriceAlertAmend and
	 * onPriceAlerts, so a subclass handling both must override both.
	 */
	private void deliverPriceAlertAmend(MdsPriceAlertAmendResp resp) {
		onSuccessBefore(resp);
		onPriceAlertAmend(resp);
		onSuccessAfter(resp);
	}

	/**
	 * Maps the enquiry response type MdsPriceAlertEnquiryResp onto the hook named onPriceAlerts.
	 */
	private void deliverPriceAlerts(MdsPriceAlertEnquiryResp resp) {
		onSuccessBefore(resp);
		onPriceAlerts(resp);
		onSuccessAfter(resp);
	}

	private void deliverProductList(MdsProductListResp resp) {
		onSuccessBefore(resp);
		onProductList(resp);
		onSuccessAfter(resp);
	}

	private void deliverQuoteMeter(MdsQuoteMeterResp resp) {
		onSuccessBefore(resp);
		onQuoteMeter(resp);
		onSuccessAfter(resp);
	}

	/**
	 * Takes the same MdsQuoteResp type as deliverSnapshotQuote. Which hook fires depends only on
	 * whether the caller used notifySecurityDefinition or notifySnapshotQuote, not on what the
	 * response contains.
	 */
	private void deliverSecurityDefinition(MdsQuoteResp resp) {
		onSuccessBefore(resp);
		onSecurityDefinition(resp);
		onSuccessAfter(resp);
	}

	private void deliverSecurityDocument(MdsSecurityDocumentResp resp) {
		onSuccessBefore(resp);
		onSecurityDocument(resp);
		onSuccessAfter(resp);
	}

	private void deliverSecurityExecutive(MdsSecurityExecutiveResp resp) {
		onSuccessBefore(resp);
		onSecurityExecutive(resp);
		onSuccessAfter(resp);
	}

	private void deliverShareChange(MdsShareChangeResp resp) {
		onSuccessBefore(resp);
		onShareChange(resp);
		onSuccessAfter(resp);
	}

	private void deliverShareHolding(MdsShareHoldingResp resp) {
		onSuccessBefore(resp);
		onShareHolding(resp);
		onSuccessAfter(resp);
	}

	private void deliverSnapshotChart(MdsQuoteChartResp resp) {
		onSuccessBefore(resp);
		onSnapshotChart(resp);
		onSuccessAfter(resp);
	}

	private void deliverSnapshotGreekOptions(MdsGreekOptionsResp resp) {
		onSuccessBefore(resp);
		onSnapshotGreekOptions(resp);
		onSuccessAfter(resp);
	}

	private void deliverSnapshotIndexs(MdsIndexResp resp) {
		onSuccessBefore(resp);
		onSnapshotIndexs(resp);
		onSuccessAfter(resp);
	}

	private void deliverSnapshotNews(MdsNewsResp resp) {
		onSuccessBefore(resp);
		onSnapshotNews(resp);
		onSuccessAfter(resp);
	}

	private void deliverSnapshotOpenInterest(MdsOpenInterestResp resp) {
		onSuccessBefore(resp);
		onSnapshotOpenInterest(resp);
		onSuccessAfter(resp);
	}

	/**
	 * Shares its response type with deliverSecurityDefinition. A subclass that overrides only
	 * onSnapshotQuote never sees responses sent through notifySecurityDefinition.
	 */
	private void deliverSnapshotQuote(MdsQuoteResp resp) {
		onSuccessBefore(resp);
		onSnapshotQuote(resp);
		onSuccessAfter(resp);
	}

	private void deliverSnapshotQuotes(MdsQuotesResp resp) {
		onSuccessBefore(resp);
		onSnapshotQuotes(resp);
		onSuccessAfter(resp);
	}

	/**
	 * Reached only through notifyTopRanks, whose public name differs from this method and from its
	 * hook.
	 */
	private void deliverSnapshotTopRank(MdsTopRankResp resp) {
		onSuccessBefore(resp);
		onSnapshotTopRank(resp);
		onSuccessAfter(resp);
	}

	private void deliverSnapshotTradeTickerLog(MdsTradeTickerResp resp) {
		onSuccessBefore(resp);
		onSnapshotTradeTickerLog(resp);
		onSuccessAfter(resp);
	}

	private void deliverTradeDistribution(MdsTradeDistributionResp resp) {
		onSuccessBefore(resp);
		onTradeDistribution(resp);
		onSuccessAfter(resp);
	}

	private void deliverWarrantBullBear(MdsWarrantBullBearResp resp) {
		onSuccessBefore(resp);
		onWarrantBullBear(resp);
		onSuccessAfter(resp);
	}

	/**
	 * Returns the last value given to setNumber, or 1 if setNumber was never called.
	 */
	public int getNumber() {
		return number;
	}

	public String getParam() {
		return this.param;
	}

	/**
	 * Each notify method has this shape. When isMainLooper() is true, the whole delivery runs
	 * before this method returns. Otherwise it is queued on mvHandler, and this method returns
	 * before any hook has run.
	 */
	public void notifyCompanyInfo(final MdsCompanyInfoResp resp) {
		// The direct path skips the queue, so in that case the hooks run inside the notify
		// caller's own call stack, and any exception they throw reaches that caller.
		if (isMainLooper()) {
			deliverCompanyInfo(resp);
		} else {
			// resp is final so the anonymous Runnable can capture it. The Runnable holds the same
			// object reference, so any change a caller makes to resp after posting is what the
			// hooks later see.
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverCompanyInfo(resp);
				}
			});
		}
	}

	public void notifyCurrencyRate(final MdsCurrencyRateResp resp) {
		if (isMainLooper()) {
			deliverCurrencyRate(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverCurrencyRate(resp);
				}
			});
		}
	}

	public void notifyDetailIndustryRank(final MdsDetailIndustryRankResp resp) {
		if (isMainLooper()) {
			deliverDetailIndustryRank(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverDetailIndustryRank(resp);
				}
			});
		}
	}

	public void notifyDividendRecord(final MdsDividendResp resp) {
		if (isMainLooper()) {
			deliverDividendRecord(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverDividendRecord(resp);
				}
			});
		}
	}

	public void notifyFinancialData(final MdsFinancialDataResp resp) {
		if (isMainLooper()) {
			deliverFinancialData(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverFinancialData(resp);
				}
			});
		}
	}

	public void notifyFinancialReport(final MdsFinancialReportResp resp) {
		if (isMainLooper()) {
			deliverFinancialReport(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverFinancialReport(resp);
				}
			});
		}
	}

	public void notifyMarketSentiment(final MdsMarketSentimentResp resp) {
		if (isMainLooper()) {
			deliverMarketSentiment(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverMarketSentiment(resp);
				}
			});
		}
	}

	public void notifyMoneyFlow(final MdsMoneyFlowResp resp) {
		if (isMainLooper()) {
			deliverMoneyFlow(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverMoneyFlow(resp);
				}
			});
		}
	}

	public void notifyPriceAlertAmend(final MdsPriceAlertAmendResp resp) {
		if (isMainLooper()) {
			deliverPriceAlertAmend(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverPriceAlertAmend(resp);
				}
			});
		}
	}

	public void notifyPriceAlerts(final MdsPriceAlertEnquiryResp resp) {
		if (isMainLooper()) {
			deliverPriceAlerts(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverPriceAlerts(resp);
				}
			});
		}
	}

	public void notifyProductList(final MdsProductListResp resp) {
		if (isMainLooper()) {
			deliverProductList(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverProductList(resp);
				}
			});
		}
	}

	public void notifyQuoteMeter(final MdsQuoteMeterResp resp) {
		if (isMainLooper()) {
			deliverQuoteMeter(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverQuoteMeter(resp);
				}
			});
		}
	}

	/**
	 * Routes an MdsQuoteResp to onSecurityDefinition. To reach onSnapshotQuote with the same type,
	 * call notifySnapshotQuote instead.
	 */
	public void notifySecurityDefinition(final MdsQuoteResp resp) {
		if (isMainLooper()) {
			deliverSecurityDefinition(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSecurityDefinition(resp);
				}
			});
		}
	}

	public void notifySecurityDocument(final MdsSecurityDocumentResp resp) {
		if (isMainLooper()) {
			deliverSecurityDocument(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSecurityDocument(resp);
				}
			});
		}
	}

	public void notifySecurityExecutive(final MdsSecurityExecutiveResp resp) {
		if (isMainLooper()) {
			deliverSecurityExecutive(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSecurityExecutive(resp);
				}
			});
		}
	}

	public void notifyShareChange(final MdsShareChangeResp resp) {
		if (isMainLooper()) {
			deliverShareChange(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverShareChange(resp);
				}
			});
		}
	}

	public void notifyShareHolding(final MdsShareHoldingResp resp) {
		if (isMainLooper()) {
			deliverShareHolding(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverShareHolding(resp);
				}
			});
		}
	}

	public void notifySnapshotChart(final MdsQuoteChartResp resp) {
		if (isMainLooper()) {
			deliverSnapshotChart(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotChart(resp);
				}
			});
		}
	}

	public void notifySnapshotGreekOptions(final MdsGreekOptionsResp resp) {
		if (isMainLooper()) {
			deliverSnapshotGreekOptions(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotGreekOptions(resp);
				}
			});
		}
	}

	public void notifySnapshotIndexs(final MdsIndexResp resp) {
		if (isMainLooper()) {
			deliverSnapshotIndexs(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotIndexs(resp);
				}
			});
		}
	}

	public void notifySnapshotNews(final MdsNewsResp resp) {
		if (isMainLooper()) {
			deliverSnapshotNews(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotNews(resp);
				}
			});
		}
	}

	public void notifySnapshotOpenInterest(final MdsOpenInterestResp resp) {
		if (isMainLooper()) {
			deliverSnapshotOpenInterest(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotOpenInterest(resp);
				}
			});
		}
	}

	/**
	 * Counterpart of notifySecurityDefinition for the same MdsQuoteResp type, ending in
	 * onSnapshotQuote.
	 */
	public void notifySnapshotQuote(final MdsQuoteResp resp) {
		if (isMainLooper()) {
			deliverSnapshotQuote(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotQuote(resp);
				}
			});
		}
	}

	public void notifySnapshotQuotes(final MdsQuotesResp resp) {
		if (isMainLooper()) {
			deliverSnapshotQuotes(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotQuotes(resp);
				}
			});
		}
	}

	public void notifySnapshotTradeTickerLog(final MdsTradeTickerResp resp) {
		if (isMainLooper()) {
			deliverSnapshotTradeTickerLog(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotTradeTickerLog(resp);
				}
			});
		}
	}

	/**
	 * This entry point ends in deliverSnapshotTopRank and then onSnapshotTopRank, so overriding
	 * the hook is how a subclass receives these responses.
	 */
	public void notifyTopRanks(final MdsTopRankResp resp) {
		if (isMainLooper()) {
			deliverSnapshotTopRank(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverSnapshotTopRank(resp);
				}
			});
		}
	}

	public void notifyTradeDistribution(final MdsTradeDistributionResp resp) {
		if (isMainLooper()) {
			deliverTradeDistribution(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverTradeDistribution(resp);
				}
			});
		}
	}

	public void notifyWarrantBullBear(final MdsWarrantBullBearResp resp) {
		if (isMainLooper()) {
			deliverWarrantBullBear(resp);
		} else {
			mvHandler.post(new Runnable() {
				@Override
				public void run() {
					deliverWarrantBullBear(resp);
				}
			});
		}
	}

	/**
	 * Every on* hook from here down has an empty body, so overriding is optional for each kind. An
	 * override runs after onSuccessBefore and before onSuccessAfter for the same resp, on
	 * whichever thread the notify path chose.
	 */
	protected void onCompanyInfo(final MdsCompanyInfoResp resp) {
	}

	protected void onCurrencyRate(final MdsCurrencyRateResp resp) {
	}

	protected void onDetailIndustryRank(final MdsDetailIndustryRankResp resp) {
	}

	protected void onDividendRecord(final MdsDividendResp resp) {
	}

	protected void onFinancialData(final MdsFinancialDataResp resp) {
	}

	protected void onFinancialReport(final MdsFinancialReportResp resp) {
	}

	protected void onMarketSentiment(final MdsMarketSentimentResp resp) {
	}

	protected void onMoneyFlow(final MdsMoneyFlowResp resp) {
	}

	protected void onPriceAlertAmend(final MdsPriceAlertAmendResp resp) {
	}

	protected void onPriceAlerts(final MdsPriceAlertEnquiryResp resp) {
	}

	protected void onProductList(final MdsProductListResp resp) {
	}

	protected void onQuoteMeter(final MdsQuoteMeterResp resp) {
	}

	/**
	 * Receives MdsQuoteResp only from notifySecurityDefinition. onSnapshotQuote receives the same
	 * type, but only from notifySnapshotQuote.
	 */
	protected void onSecurityDefinition(final MdsQuoteResp resp) {
	}

	protected void onSecurityDocument(final MdsSecurityDocumentResp resp) {
	}

	protected void onSecurityExecutive(final MdsSecurityExecutiveResp resp) {
	}

	protected void onShareChange(final MdsShareChangeResp resp) {
	}

	protected void onShareHolding(final MdsShareHoldingResp resp) {
	}

	protected void onSnapshotChart(final MdsQuoteChartResp resp) {
	}

	protected void onSnapshotGreekOptions(final MdsGreekOptionsResp resp) {
	}

	protected void onSnapshotIndexs(final MdsIndexResp resp) {
	}

	protected void onSnapshotNews(final MdsNewsResp resp) {
	}

	protected void onSnapshotOpenInterest(final MdsOpenInterestResp resp) {
	}

	protected void onSnapshotQuote(final MdsQuoteResp resp) {
	}

	protected void onSnapshotQuotes(final MdsQuotesResp resp) {
	}

	/**
	 * Called for responses passed to notifyTopRanks.
	 */
	protected void onSnapshotTopRank(final MdsTopRankResp resp) {
	}

	protected void onSnapshotTradeTickerLog(final MdsTradeTickerResp resp) {
	}

	protected void onTradeDistribution(final MdsTradeDistributionResp resp) {
	}

	protected void onWarrantBullBear(final MdsWarrantBullBearResp resp) {
	}

	/**
	 * Stores the value as given. Within this class, only getNumber reads it.
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Stores the reference as given, null included. Within this class, only getParam reads it.
	 */
	public void setParam(String param) {
		this.param = param;
	}
}
