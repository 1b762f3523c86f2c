/*
 * Turns financial report records into balance-sheet display rows. setData clears the shared row
 * state inherited from BaseFinanceManager, then, for each record, adds a currency and period row
 * followed by asset, liability and equity section headers and their amounts. Because rows are
 * keyed, several records produce one row per item with one value per record, so the records become
 * columns. The list returned is the manager's own list, so the next setData call clears what an
 * earlier caller received.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.FormatterUtils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsBalanceSheetResp;
import ttl.android.winvest.model.ui.mds.MdsBasicInformationResp;
import ttl.android.winvest.model.ui.mds.MdsFinancialReportSInfoLoopResp;
import ttl.android.winvest.model.ui.mds.MdsProfitLossResp;

/**
 * Class for converting financial report data object to friendly GUI item list
 *
 */
public class MarketBalanceStatementManager extends BaseFinanceManager<MdsFinancialReportSInfoLoopResp> {

    public MarketBalanceStatementManager(MarketID marketID, AccountCategory accountCategory) {
        super(marketID, accountCategory);
    }

    @Override
    public List<MarketFinanceReportDetialModel> setData(List<MdsFinancialReportSInfoLoopResp> dataList) {
        // Null input returns null rather than an empty list; an empty list returns the emptied
        // internal list.
        if (dataList == null) {
            return null;
        }
        // Both are cleared together; without this, values from a previous call would be appended
        // to the old rows as extra columns.
        mvMap.clear();
        mvAllDetailList.clear();
        for (int index = 0; index < dataList.size(); index++) {
            MdsFinancialReportSInfoLoopResp viewData = dataList.get(index);
            // Null records add no values, so the number of columns can be smaller than the list
            // size.
            if (viewData == null) {
                continue;
            }
            // The basic information, balance sheet and profit-and-loss parts must be non-null,
            // because they are used below without checks.
            MdsBasicInformationResp basicInfo = viewData.getBasicInformation();
            viewData.getFinancialRatio();
            MdsBalanceSheetResp balanceSheet = viewData.getBalanceSheet();
            MdsProfitLossResp profileLoss = viewData.getProfitLoss();

            // The label is built only by the first record, e.g. a localized label "Currency" and
            // currency "HKD" give "(Currency:HKD)", so later records' currencies are not shown;
            // each record contributes its period string as the value.
            addItem("label_finance_currency", "(" + mvLanguageManager.getLabel("label_finance_currency") + ":" + basicInfo.getReportCurrency() + ")",
                    turnQuarterlyReportStr(
                            basicInfo.getReportAnnouncedDate(),
                            viewData.getReportType()
                    ));

            // 流动资产
            addItemDetail("label_current_assets", mvLanguageManager.getLabel("label_current_assets"), "", true, true);
            // Amounts go through AppUtils.formatLongBigDecimal with PATTERN_PRICE, not through the
            // inherited mvPriceFormat or mvAmountFormat.
            addItem("label_cash_and_short_peroid_investment", mvLanguageManager.getLabel("label_cash_and_short_peroid_investment"), AppUtils.formatLongBigDecimal(balanceSheet.getCashAndShortTermFunds(), FormatterUtils.PATTERN_PRICE));
            addItem("label_total_prepayments_receivable", mvLanguageManager.getLabel("label_total_prepayments_receivable"), AppUtils.formatLongBigDecimal(balanceSheet.getReceivables(), FormatterUtils.PATTERN_PRICE));
            addItem("label_inventory", mvLanguageManager.getLabel("label_inventory"), AppUtils.formatLongBigDecimal(balanceSheet.getInventory(), FormatterUtils.PATTERN_PRICE));
            addItem("label_current_assets_total", mvLanguageManager.getLabel("label_current_assets_total"), AppUtils.formatLongBigDecimal(balanceSheet.getCurrentAssets(), FormatterUtils.PATTERN_PRICE));
            // 非流动资产
            addItemDetail("label_non_current_assets", mvLanguageManager.getLabel("label_non_current_assets"), "", true, true);
            // The label joins two localized labels with a comma. This row and the ones below that
            // pass "-" read no source field, so every record shows "-" for them.
            addItem("label_plant_and_equipment", mvLanguageManager.getLabel("label_property") + "," + mvLanguageManager.getLabel("label_plant_and_equipment"), "-");
            addItem("label_land_use_right", mvLanguageManager.getLabel("label_land_use_right"), "-");
            addItem("label_goodwill", mvLanguageManager.getLabel("label_goodwill"), "-");
            addItem("label_intangible_assets", mvLanguageManager.getLabel("label_intangible_assets"), "-");
            addItem("label_equity_of_joint_venture", mvLanguageManager.getLabel("label_equity_of_joint_venture"), "-");
            // Section headers above are added with an empty value and with the sign and highlight
            // flags on, so each record also adds an empty cell to its header row.
            addItem("label_non_current_assets_total", mvLanguageManager.getLabel("label_non_current_assets_total"), AppUtils.formatLongBigDecimal(balanceSheet.getNonCurrentAssets(), FormatterUtils.PATTERN_PRICE));
            addItem("label_total_assets", mvLanguageManager.getLabel("label_total_assets"), AppUtils.formatLongBigDecimal(balanceSheet.getTotalAssets(), FormatterUtils.PATTERN_PRICE));
            // 流动负债
            addItemDetail("label_current_liability", mvLanguageManager.getLabel("label_current_liability"), "", true, true);
            addItem("label_total_advance_payment_payable", mvLanguageManager.getLabel("label_total_advance_payment_payable"), AppUtils.formatLongBigDecimal(balanceSheet.getPayables(), FormatterUtils.PATTERN_PRICE));
            addItem("label_total_short_term_interest_bearing_debt", mvLanguageManager.getLabel("label_total_short_term_interest_bearing_debt"), AppUtils.formatLongBigDecimal(balanceSheet.getShortTermDebt(), FormatterUtils.PATTERN_PRICE));
            addItem("label_current_liability_total", mvLanguageManager.getLabel("label_current_liability_total"), AppUtils.formatLongBigDecimal(balanceSheet.getCurrentLiabilities(), FormatterUtils.PATTERN_PRICE));
            // 非流动负债
            addItemDetail("label_non_current_liability", mvLanguageManager.getLabel("label_non_current_liability"), "", true, true);
            addItem("label_total_long_term_interest_bearing_debt", mvLanguageManager.getLabel("label_total_long_term_interest_bearing_debt"), AppUtils.formatLongBigDecimal(balanceSheet.getLongTermDebt(), FormatterUtils.PATTERN_PRICE));
            addItem("label_long_term_payables", mvLanguageManager.getLabel("label_long_term_payables"), "-");
            addItem("label_deferred_income_tax", mvLanguageManager.getLabel("label_deferred_income_tax"), "-");
            // Unlike the neighbouring amounts, this value is formatted by calling
            // FormatterUtils.formatLongBigDecimal directly instead of going through AppUtils.
            addItem("label_non_current_liability_total", mvLanguageManager.getLabel("label_non_current_liability_total"), FormatterUtils.formatLongBigDecimal(balanceSheet.getNonCurrentLiabilities(), FormatterUtils.PATTERN_PRICE));
            // The total-liabilities row is filled from the balance sheet's total debt value.
            addItem("label_total_liabilities", mvLanguageManager.getLabel("label_total_liabilities"), AppUtils.formatLongBigDecimal(balanceSheet.getTotalDebt(), FormatterUtils.PATTERN_PRICE));
            // 所有者权益
            addItemDetail("label_owner_equity", mvLanguageManager.getLabel("label_owner_equity"), "", true, true);
            addItem("label_equity", mvLanguageManager.getLabel("label_equity"), AppUtils.formatLongBigDecimal(balanceSheet.getShareCapital(), FormatterUtils.PATTERN_PRICE));
            addItem("label_reserve", mvLanguageManager.getLabel("label_reserve"), AppUtils.formatLongBigDecimal(balanceSheet.getReserve(), FormatterUtils.PATTERN_PRICE));
            // Shareholders' equity is shown here and is also the first operand of the total below.
            addItem("label_equity_attributable_to_parent_company", mvLanguageManager.getLabel("label_equity_attributable_to_parent_company"), AppUtils.formatLongBigDecimal(balanceSheet.getShareHoldersEquity(), FormatterUtils.PATTERN_PRICE));
            // 少数股东损益
            addItem("label_minority_interest_income", mvLanguageManager.getLabel("label_minority_interest_income"), AppUtils.formatLongBigDecimal(profileLoss.getMinorityInterests(), FormatterUtils.PATTERN_PRICE));
            // 所有权益总
            BigDecimal bigSum = balanceSheet.getShareHoldersEquity().add(profileLoss.getMinorityInterests());
            // The total adds shareholders' equity from the balance sheet to minority interests
            // from the profit-and-loss part, e.g. 1000 + 50 gives 1050. Both values must be
            // non-null for add to succeed.
            addItem("label_all_equity_total", mvLanguageManager.getLabel("label_all_equity_total"), AppUtils.formatLongBigDecimal(bigSum, FormatterUtils.PATTERN_PRICE));
        }

        // The same list instance is returned on every call and is cleared at the start of the next
        // call.
        return mvAllDetailList;
    }
}
