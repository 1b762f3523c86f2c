/*
 * Builds the ratio section of a company's financial data from a list of report responses. For each
 * non-null report it first derives inventory turnover from balance-sheet inventory and profit/loss
 * cost of sales. It then adds a currency and period heading, the report end month and ten ratio
 * rows. Values are shown as prices through formatPrice, as percentages through toPercentageString
 * or formatPercentage, or as multiples through AppUtils.formatTimes, and the inherited
 * mvAllDetailList is returned once all reports are processed.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialRatioResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;

/**
 * 财务数据-比率类管理类
 */
public class MarketFinanceRatioManager extends BaseFinanceManager<MdsFinancialReportSInfoLoopResp> {

    public MarketFinanceRatioManager(MarketID marketID, AccountCategory category) {
        super(marketID, category);
    }

    @Override
    public List<MarketFinanceReportDetialModel> setData(List<MdsFinancialReportSInfoLoopResp> list) {
        // Null input returns null without clearing the shared collections. An empty list returns
        // the cleared, empty list.
        if (list == null) {
            return null;
        }
        // Clearing first stops the results of a previous call from building up in the inherited
        // collections.
        mvMap.clear();
        mvAllDetailList.clear();
        for (int i = 0; i < list.size(); i++) {
            MdsFinancialReportSInfoLoopResp mdsFinanceResp = list.get(i);
            if (mdsFinanceResp == null) {
                continue;
            }
            // Only null entries are skipped. The basic, ratio, profit/loss and balance-sheet
            // sections of each remaining report are dereferenced below without null checks.
            MdsBasicInformationResp basicInformation = mdsFinanceResp.getBasicInformation();
            MdsFinancialRatioResp financialRatio = mdsFinanceResp.getFinancialRatio();
            MdsProfitLossResp profitLoss = mdsFinanceResp.getProfitLoss();
            // The balance sheet supplies inventory and the debt ratio, which is the one percentage
            // shown through toPercentageString. Return on equity, return on assets and both margin
            // rows use formatPercentage, each with two decimals.
            MdsBalanceSheetResp balanceSheetResp = mdsFinanceResp.getBalanceSheet();
            // 存货周转率
            // 首先需要计算存货周转率
            // 存货周转率 = 营业成本/存货
            BigDecimal inventoryTurnover = null;
            // Any exception while reading or dividing is swallowed. The turnover then stays null,
            // and that null is what the inventory turnover row is formatted from, so the rest of
            // the report is still built.
            try {
                BigDecimal inventory = balanceSheetResp.getInventory();// 存货
                BigDecimal costOfSales = profitLoss.getCostOfSales(); // 销货成本

                // The division runs only if cost of sales is present and is not an NBigDecimal
                // marked NaN, and inventory is non-null and non-zero, so the divisor is never
                // zero. For example, cost of sales 1200 over inventory 300 gives 4.0000, rounded
                // half-up to four decimals.
                if (costOfSales != null && !(costOfSales instanceof NBigDecimal && ((NBigDecimal) costOfSales).isNaN())
                        && inventory != null && inventory.compareTo(BigDecimal.ZERO) != 0) {
                    // 销货成本 / 存货
                    inventoryTurnover = costOfSales.divide(inventory, 4, RoundingMode.HALF_UP);
                }
            } catch (Exception e) {
                // 无法计算时不显示存货周转率
            }
            // 添加财务类别
            addItem("label_finance_currency", "(" + mvLanguageManager.getLabel("label_finance_currency") + ":"
                    + basicInformation.getReportCurrency() + ")",
                    turnQuarterlyReportStr(basicInformation.getReportAnnouncedDate(), mdsFinanceResp.getReportType()));
            // 结束日期
            addItem("label_end_data", mvLanguageManager.getLabel("label_end_data"), DateUtility.formatDate(
                    basicInformation.getReportAnnouncedDate(), "yyyy-MM "));
            // 每股收益 Earnings Per Share
            addItem("label_EPS", mvLanguageManager.getLabel("label_EPS"), FormatManager.PriceQtyFormatter.formatPrice(
                    financialRatio.getEarnPerShare(), mvAmountFormat));
            // 每股净资产(每股净值) Net Assets Per Share
            addItem("label_Financial_net_assets", mvLanguageManager.getLabel("label_Financial_net_assets"), FormatManager.PriceQtyFormatter.formatPrice(
                    financialRatio.getNetAssetPerShare(), mvAmountFormat));
            // 负债比率
            addItem("debt_ratio", mvLanguageManager.getLabel("debt_ratio"), FormatManager.PriceQtyFormatter.toPercentageString(
                    balanceSheetResp.getDebtAssetRatio(), 2));

            // 股本回报率 Return on equity
            addItem("label_earning_rate", mvLanguageManager.getLabel("label_earning_rate"), FormatManager.PriceQtyFormatter.formatPercentage(
                    financialRatio.getReturnOnEquity(), 2));
            // 资产收益率(投资回报率)
            addItem("label_return_on_assets", mvLanguageManager.getLabel("label_return_on_assets"), FormatManager.PriceQtyFormatter.formatPercentage(
                    financialRatio.getReturnOnTotalAssets(), 2));
            // 流动比例
            addItem("label_liquidity_ratio", mvLanguageManager.getLabel("label_liquidity_ratio"), AppUtils.formatTimes(financialRatio.getCurrentRatio(), false));
            // 速动比例
            addItem("label_quick_ratio", mvLanguageManager.getLabel("label_quick_ratio"), AppUtils.formatTimes(financialRatio.getQuickRatio(), false));
            // 存货周转率inventory turnover
            addItem("label_inventory_turnover", mvLanguageManager.getLabel("label_inventory_turnover"), AppUtils.formatTimes(inventoryTurnover, false));
            // 营业利润率(经营利润率)
            addItem("label_operate_profit", mvLanguageManager.getLabel("label_operate_profit"), FormatManager.PriceQtyFormatter.formatPercentage(
                    financialRatio.getOperatingMargin(), 2));
            // 税前利润率
            addItem("label_pre_tax_profit", mvLanguageManager.getLabel("label_pre_tax_profit"), FormatManager.PriceQtyFormatter.formatPercentage(
                    financialRatio.getProfitMarginBeforeTax(), 2));

        }
        // Besides the ratios, each report adds an end-date row that reuses the announcement date
        // printed only as year and month.
        return mvAllDetailList;
    }

}
