/*
 * Requests daily chart data for one securities instrument from the market data service and passes
 * it to the NAV view. getHistoricalNAV builds a from/to time window from the given value date and
 * asks MDSManager for a snapshot chart. The callback hands the chart rows and the day before the
 * window start to the view, then calls afterSubmit whether or not the status check passed. A
 * timeout is sent to onTimeoutHandle with an empty chart response.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Calendar;
import java.util.Date;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketHistoricalNAVView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.runtime.MDSManager;

public class MarketHistoricalNAVController extends
		ViewController<MarketHistoricalNAVView> {

	public MarketHistoricalNAVController(MarketHistoricalNAVView view) {
		super(view);
	}

	/**
	 * Parses the date with the one-argument strToDate and steps back one calendar day through
	 * Calendar.add, so month and year boundaries roll over. It then formats the result as
	 * yyyy-MM-dd.
	 */
	private String getPreviousDayString(String valueDate) {
		Calendar cal = Calendar.getInstance();
		Date date = new Date();

		date = DateUtility.strToDate(valueDate);
		cal.setTime(date);
		cal.add(Calendar.DATE, -1);

		return DateUtility.formatDate(cal.getTime(), "yyyy-MM-dd");
	}

	public void getHistoricalNAV(MarketID marketId,
			String instrumentCode, String valueDate) {
		// A missing market or instrument code returns silently, so the view gets neither data nor
		// afterSubmit.
		if (marketId == null || Utils.isNullOrEmpty(instrumentCode)) {
			return;
		}

		final AccountCategory accountCategory = AccountCategory.Securities;

		final String chartType = ChartType.Daily.getCode();

		Date date = DateUtility.strToDate(valueDate, "yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// If the value date does not parse, the window start falls back to the current date. The
		// todate below still uses the raw valueDate string.
		if (date != null) {
			calendar.setTime(date);
		} else {
			calendar.setTime(new Date());
		}
		final String fromdate = String.format("%s %s", DateUtility.formatDate(
				DateUtility.getFromDate(calendar, 15),
				"yyyy-MM-dd"), "00:00:00");

		String todate = "";
		todate = String.format("%s %s", valueDate, "23:59:59");

		MDSManager.getInstance().getSnapshotChart(accountCategory, marketId,
				instrumentCode, chartType, fromdate, todate,
				new MdsSnapshotCallback() {

					@Override
					public void onSnapshotChart(MdsQuoteChartResp res) {
						super.onSnapshotChart(res);
						if (WinvestServicesValidatorManager.isSuccessStatus(res)) {
							mvView.getHistoricalNAV(res.getChartDataArr(), getPreviousDayString(fromdate));
						}
						mvView.afterSubmit(res);
					}

					@Override
					protected void onTimeout(
							UIModelBase callingModel) {
						super.onTimeout(callingModel);
						onTimeoutHandle(new MdsQuoteChartResp(), callingModel);
					}
				});
	}
}
