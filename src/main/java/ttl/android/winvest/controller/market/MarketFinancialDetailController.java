/*
 * Fetches a financial report for one symbol through MDSManager and splits it into period lists
 * keyed by CommSelectType. The view then reads those lists one at a time through
 * getFinanceReportDetailListBy. A successful load with a report map replaces the grouped lists;
 * any other outcome keeps the last ones, and until the first such load every lookup gives an empty
 * list.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketFinancialDetailView;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportMapResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.runtime.MDSManager;

public class MarketFinancialDetailController extends ViewController<MarketFinancialDetailView> {
    /**
     * Maps each CommSelectType to its list of report rows. It is written only by groupReports.
     */
    private HashMap reportsByType = new HashMap();

    public MarketFinancialDetailController(MarketFinancialDetailView view) {
        super(view);
    }

    public void getFinancialReport(MarketID marketID, String symbolCode) {
        // A null market or an empty symbol does nothing: no request is made and no beforeSubmit or
        // afterSubmit call is made.
        if (marketID != null && !Utils.isNullOrEmpty(symbolCode)) {
            this.mvView.beforeSubmit();
            MDSManager.getInstance().getFinancialReport(marketID, symbolCode, new MdsSnapshotCallback() {
                @Override
                protected void onFinancialReport(MdsFinancialReportResp base) {
                    super.onFinancialReport(base);
                    if (WinvestServicesValidatorManager.isSuccessStatus(base) && base != null) {
                        // Grouping runs before the view gets the report, so lookups made during
                        // setFinancialReport already see the new lists.
                        MarketFinancialDetailController.this.groupReports(base);
                        MarketFinancialDetailController.this.mvView.setFinancialReport(base);
                    }

                    MarketFinancialDetailController.this.mvView.afterSubmit(base);
                }

                @Override
                protected void onTimeout(UIModelBase base) {
                    super.onTimeout(base);
                    // On timeout, an empty report response and the timeout base go to
                    // onTimeoutHandle; afterSubmit is not called from here.
                    MarketFinancialDetailController.this.onTimeoutHandle(new MdsFinancialReportResp(), base);
                }
            });
        }

    }

    private void groupReports(MdsFinancialReportResp resp) {
        // The old groups are cleared only when the new report has a report map; otherwise they
        // stay.
        if (!Utils.isNullOrEmpty(resp) && resp.getFinancialReportMap() != null) {
            this.reportsByType.clear();
            List totalList = new ArrayList();
            MdsFinancialReportMapResp mapResp = resp.getFinancialReportMap();
            List s4InfoList = mapResp.getS4InfoList();
            List q4InfoList = mapResp.getQ4InfoList();
            List s3InfoList = mapResp.getS3InfoList();
            List s2InfoList = mapResp.getS2InfoList();
            List s1InfoList = mapResp.getS1InfoList();
            // The All list joins the non-empty S4, Q4, S3, S2 and S1 lists in that order.
            if (s4InfoList != null && s4InfoList.size() > 0) {
                totalList.addAll(s4InfoList);
            }

            if (q4InfoList != null && q4InfoList.size() > 0) {
                totalList.addAll(q4InfoList);
            }

            if (s3InfoList != null && s3InfoList.size() > 0) {
                totalList.addAll(s3InfoList);
            }

            if (s2InfoList != null && s2InfoList.size() > 0) {
                totalList.addAll(s2InfoList);
            }

            if (s1InfoList != null && s1InfoList.size() > 0) {
                totalList.addAll(s1InfoList);
            }

            // The rows are then sorted by their natural ordering, so they must be Comparable. The
            // join order only settles ties, since the sort is stable.
            Collections.sort(totalList);
            this.reportsByType.put(CommSelectType.All, totalList);
            // The single-period lists are stored as returned, so any of them may be null.
            this.reportsByType.put(CommSelectType.ReportAnnual, s4InfoList);
            this.reportsByType.put(CommSelectType.ReportFourth, q4InfoList);
            this.reportsByType.put(CommSelectType.ReportThree, s3InfoList);
            this.reportsByType.put(CommSelectType.ReportSecond, s2InfoList);
            this.reportsByType.put(CommSelectType.ReportFirst, s1InfoList);
        }

    }

    public List<MdsFinancialReportSInfoLoopResp> getFinanceReportDetailListBy(CommSelectType reportSelectType) {
        // A missing key, such as any key before the first report, gives a new empty list. A key
        // stored with a null list gives null.
        return this.reportsByType != null && this.reportsByType.containsKey(reportSelectType) ? (List) this.reportsByType.get(reportSelectType) : new ArrayList();
    }
}
