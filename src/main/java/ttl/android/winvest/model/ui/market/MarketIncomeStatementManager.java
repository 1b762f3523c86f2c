/*
 * Lays out an income statement from a list of financial-report responses, one block per non-null
 * report, in list order. Each block starts with a currency and period heading. It then follows the
 * statement from revenue through cost, gross profit, expenses, operating profit, financing cost,
 * pre-tax and after-tax profit, minority interests, net profit, earnings per share and dividends.
 * Revenue, gross profit, operating, pre-tax and after-tax profit, and basic EPS go through
 * addItemDetail with two extra true flags; every other row uses addItem. The inherited
 * mvAllDetailList is returned at the end.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;

/**
 * 损益表
 */
public class MarketIncomeStatementManager extends BaseFinanceManager<MdsFinancialReportSInfoLoopResp> {

    public MarketIncomeStatementManager(MarketID marketID, AccountCategory category) {
        super(marketID, category);
    }

    @Override
    public List<MarketFinanceReportDetialModel> setData(List<MdsFinancialReportSInfoLoopResp> list) {
        // A null list returns null before anything is cleared, so the shared collections keep
        // their previous contents.
        if (list == null) {
            return null;
        }
        // Both inherited collections are emptied before the loop, so each call rebuilds the
        // statement from nothing.
        mvMap.clear();
        mvAllDetailList.clear();
        // Reports are handled in list order, and each one makes its own heading and full sequence
        // of row calls, so two reports give two complete blocks.
        for (int i = 0; i < list.size(); i++) {
            MdsFinancialReportSInfoLoopResp mdsFinanceResp = list.get(i);
            // Null entries are skipped without adding any rows.
            if (mdsFinanceResp == null) {
                continue;
            }
            // Basic information and profit/loss must be non-null for each remaining report,
            // because both are dereferenced below without checks.
            MdsBasicInformationResp basicInformation = mdsFinanceResp.getBasicInformation();
            mdsFinanceResp.getBalanceSheet();
            // Every amount below comes from this profit/loss section and is formatted with the
            // price pattern. Gross profit and company net profit are first converted with
            // Utils.parseBigDecimal, and minority interests and company net profit go through
            // FormatterUtils instead of AppUtils.
            MdsProfitLossResp profitLoss = mdsFinanceResp.getProfitLoss();
            mdsFinanceResp.getFinancialRatio();

            // 添加财务类别
            addItem("label_finance_currency", "(" + mvLanguageManager.getLabel("label_finance_currency") + ":"
                    + basicInformation.getReportCurrency() + ")",
                    turnQuarterlyReportStr(basicInformation.getReportAnnouncedDate(), mdsFinanceResp.getReportType()));

            // 营业收入 Revenue
            addItemDetail("label_business_volume", mvLanguageManager.getLabel("label_business_volume"), AppUtils
                    .formatLongBigDecimal(profitLoss.getTurnover(), FormatterUtils.PATTERN_PRICE), true, true);

            // 减：营业成本主营业务成本 Cost of revenue
            addItem("label_sales_cost", mvLanguageManager.getLabel("label_sales_cost"), AppUtils.formatLongBigDecimal(
                    profitLoss.getCostOfSales(), FormatterUtils.PATTERN_PRICE));

            // 毛利Gross profit
            addItemDetail("label_gross_profit", mvLanguageManager.getLabel("label_gross_profit"), AppUtils.formatLongBigDecimal(
                    Utils.parseBigDecimal(profitLoss.getGrossProfit()), FormatterUtils.PATTERN_PRICE), true, true);
            // 减：销售费用
            addItem("label_sales_expense", mvLanguageManager.getLabel("label_sales_expense"), AppUtils.formatLongBigDecimal(
                    profitLoss.getSellingExpenses(), FormatterUtils.PATTERN_PRICE));
            //营业间接或劳动成本 General and administrative expenses
            addItem("label_overhead_or_labor_costs", mvLanguageManager.getLabel("label_overhead_or_labor_costs"), AppUtils.formatLongBigDecimal(
                    profitLoss.getAdministrativeExpenses(), FormatterUtils.PATTERN_PRICE));
            // 折旧与摊销  depreciation and amortization
            addItem("label_depreciation_and_amortization", mvLanguageManager.getLabel("label_depreciation_and_amortization"), AppUtils.formatLongBigDecimal(
                    profitLoss.getDepreciation(), FormatterUtils.PATTERN_PRICE));
            // 研发费用
            addItem("label_interest_expense", mvLanguageManager.getLabel("label_interest_expense"), "-");
            // 研发费用
            addItem("label_R_D_expense", mvLanguageManager.getLabel("label_R_D_expense"), AppUtils.formatLongBigDecimal(
                    profitLoss.getRandDExpenses(), FormatterUtils.PATTERN_PRICE));
            // 公允价值转变损益
            addItem("label_fari_value_exchange", mvLanguageManager.getLabel("label_fari_value_exchange"), "-");
            // 其他经营损益
            addItem("label_other_operat_profit_loss", mvLanguageManager.getLabel("label_other_operat_profit_loss"), "-");

            // 营业利润
            addItemDetail("label_operating_profit", mvLanguageManager.getLabel("label_operating_profit"), AppUtils.formatLongBigDecimal(
                    profitLoss.getOperatingProfitLoss(), FormatterUtils.PATTERN_PRICE), true, true);

            // 融资成本（财务费用）
            addItem("label_finance_cost", mvLanguageManager.getLabel("label_finance_cost"), AppUtils.formatLongBigDecimal(
                    profitLoss.getFinancingCost(), FormatterUtils.PATTERN_PRICE));
            // 其他非经营损益
            addItem("label_other_non_operating_profit", mvLanguageManager.getLabel("label_other_non_operating_profit"), "-");
            // 税前利润(税前利润:  减融资成本（财务费用）之后及税收之前)
            addItemDetail("label_pretax_profit", mvLanguageManager.getLabel("label_pretax_profit"), AppUtils.formatLongBigDecimal(
                    profitLoss.getProfitLossBeforeTaxation(), FormatterUtils.PATTERN_PRICE), true, true);

            // 减：所得税/税项 Income taxes
            addItem("label_taxes", mvLanguageManager.getLabel("label_taxes"), AppUtils.formatLongBigDecimal(
                    profitLoss.getTaxation(), FormatterUtils.PATTERN_PRICE));
            // 税后纯利润 Income from continuing operations
            addItemDetail("label_tax_after_profit", mvLanguageManager.getLabel("label_tax_after_profit"), AppUtils.formatLongBigDecimal(
                    profitLoss.getProfitLossAfterTaxation(), FormatterUtils.PATTERN_PRICE), true, true);

            // 少数股东权益 Minority Interests
            addItem("label_minority_interest_income", mvLanguageManager.getLabel("label_minority_interest_income"),
                    FormatterUtils.formatLongBigDecimal(profitLoss.getMinorityInterests(), FormatterUtils.PATTERN_PRICE));
            // 公司股东利润
            addItem("label_company_net_profit", mvLanguageManager.getLabel("label_company_net_profit"), FormatterUtils
                    .formatLongBigDecimal(Utils.parseBigDecimal(profitLoss.getNetProfitLoss()), FormatterUtils.PATTERN_PRICE));
            // BasicEPS(基本每股收益) Basic earnings per share
            addItemDetail("label_basic_eps_detail", mvLanguageManager.getLabel("label_basic_eps_detail"), AppUtils
                    .formatLongBigDecimal(profitLoss.getBasicEarnPerShare(), FormatterUtils.PATTERN_PRICE), true, true);
            // Diluted EPS(稀释每股收益)
            addItem("label_diluted_eps", mvLanguageManager.getLabel("label_diluted_eps"), "-");
            // 股息 Dividend
            addItem("label_market_dividend", mvLanguageManager.getLabel("label_market_dividend"), AppUtils.formatLongBigDecimal(
                    profitLoss.getDividendPerShare(), FormatterUtils.PATTERN_PRICE));
            // 送股
            addItem("label_stock_dividend", mvLanguageManager.getLabel("label_stock_dividend"), "-");

        }
        // The interest expense, fair-value change, other operating, other non-operating, diluted
        // EPS and stock dividend rows read no field and are given a fixed dash, yet they still
        // keep their place in the sequence. An empty list returns the cleared, empty list.
        return mvAllDetailList;
    }

}
