/*
 * Turns a list of financial-report responses into cash-flow statement rows. setData first resets
 * the collections inherited from BaseFinanceManager. It then walks the reports in list order and,
 * for each one, adds a heading with the report currency and period, followed by eight amount rows
 * from the profit/loss and cash-flow sections. Every row goes through addItem with a label key,
 * the localized label text and a value formatted with the price pattern, and the inherited
 * mvAllDetailList is returned at the end.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.FormatterUtils;

import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsCashFlowInfoResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;

/**
 * 现金流量表
 */
public class MarketCashFlowStatementManager extends BaseFinanceManager<MdsFinancialReportSInfoLoopResp> {

    /**
     * Passes the market and account category straight to the base manager; this subclass keeps no
     * state of its own.
     */
    public MarketCashFlowStatementManager(MarketID marketID, AccountCategory category) {
        super(marketID, category);
    }

    /**
     * A null list returns null before anything is cleared, so whatever the shared collections held
     * from an earlier call stays there.
     */
    @Override
    public List<MarketFinanceReportDetialModel> setData(List<MdsFinancialReportSInfoLoopResp> list) {
        if (list == null) {
            return null;
        }
        // Both inherited collections are emptied before the loop, so nothing built by an earlier
        // call remains in them when this call's rows are added.
        mvMap.clear();
        mvAllDetailList.clear();
        for (int i = 0; i < list.size(); i++) {
            MdsFinancialReportSInfoLoopResp mdsFinanceResp = list.get(i);
            // Null entries are skipped. Each remaining entry must have non-null basic-information,
            // profit/loss and cash-flow sections, because their getters are used below without
            // checks.
            if (mdsFinanceResp == null) {
                continue;
            }
            MdsBasicInformationResp basicInformation = mdsFinanceResp.getBasicInformation();
            MdsProfitLossResp profitLoss = mdsFinanceResp.getProfitLoss();
            MdsCashFlowInfoResp cashFlowInfo = mdsFinanceResp.getCashFlowInfo();

            // 添加财务类别
            addItem("label_finance_currency", "(" + mvLanguageManager.getLabel("label_finance_currency") + ":"
                    + basicInformation.getReportCurrency() + ")",
                    turnQuarterlyReportStr(basicInformation.getReportAnnouncedDate(), mdsFinanceResp.getReportType()));
            // 税前多少利润
            addItem("label_profit_before_tax", mvLanguageManager.getLabel("label_profit_before_tax"), AppUtils.formatLongBigDecimal(
                    profitLoss.getProfitLossBeforeTaxation(), FormatterUtils.PATTERN_PRICE));
            // 经营活动产生的现金流
            addItem("label_cash_from_operations", mvLanguageManager.getLabel("label_cash_from_operations"), AppUtils
                    .formatLongBigDecimal(cashFlowInfo.getIncreaseInCash(), FormatterUtils.PATTERN_PRICE));
            // 经营活动产生的现金
            addItem("label_operating_net_cash", mvLanguageManager.getLabel("label_operating_net_cash"),
                    AppUtils.formatLongBigDecimal(cashFlowInfo.getNetCashFlowFromOperating(), FormatterUtils.PATTERN_PRICE));
            // 投资活动产生的现金
            addItem("label_invest_net_cash", mvLanguageManager.getLabel("label_invest_net_cash"),
                    AppUtils.formatLongBigDecimal(cashFlowInfo.getNetCashFlowFromInvesting(), FormatterUtils.PATTERN_PRICE));
            // 筹资活动产生的现金
            addItem("label_financing_net_cash", mvLanguageManager.getLabel("label_financing_net_cash"),
                    AppUtils.formatLongBigDecimal(cashFlowInfo.getNetCashFlowFromFinancing(), FormatterUtils.PATTERN_PRICE));
            // 汇率变动影响
            addItem("label_exchange_rate_impact", mvLanguageManager.getLabel("label_exchange_rate_impact"),
                    AppUtils.formatLongBigDecimal(cashFlowInfo.getNetCashFlowDueToChangeInExchangeRate(), FormatterUtils.PATTERN_PRICE));
            // 年初现金等价物
            addItem("label_before_year_cash_equate", mvLanguageManager.getLabel("label_before_year_cash_equate"),
                    AppUtils.formatLongBigDecimal(cashFlowInfo.getCashAtBeginningOfYear(), FormatterUtils.PATTERN_PRICE));
            // 年末现金等价物
            addItem("label_end_year_cash_equate", mvLanguageManager.getLabel("label_end_year_cash_equate"),
                    AppUtils.formatLongBigDecimal(cashFlowInfo.getCashAtEndOfYear(), FormatterUtils.PATTERN_PRICE));
        }
        // An empty input list returns the cleared, empty shared list.
        return mvAllDetailList;
    }

}
