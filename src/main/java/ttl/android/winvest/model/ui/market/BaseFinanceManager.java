/*
 * Base class for turning a list of report records into ordered display rows. A subclass implements
 * setData and calls addItem or addItemDetail for each field of each record. Rows are keyed, so the
 * first call for a key creates a row and later calls with the same key append another value to it,
 * which lets several records form columns of one table. Number formats are read from WinvestConfig
 * once, in the constructor, for the given market and account category.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;

public abstract class BaseFinanceManager<T> {
    /**
     * Rows in first-seen order; these are the same objects stored as values in mvMap, so appending
     * through either one updates both.
     */
    protected List<MarketFinanceReportDetialModel> mvAllDetailList;
    /**
     * Keys to leave out of the output; null or empty hides nothing.
     */
    protected List<String> mvHideItems;
    protected LanguageManager mvLanguageManager;
    protected HashMap<String, MarketFinanceReportDetialModel> mvMap;
    protected String mvPriceFormat;
    protected String mvAvgPriceFormat;
    protected String mvAmountFormat;

    public BaseFinanceManager(MarketID marketID, AccountCategory accountCategory) {
        mvLanguageManager = LanguageManager.getInstance();
        mvMap = new HashMap();
        mvAllDetailList = new ArrayList();
        mvPriceFormat = WinvestConfig.getInstance().getPriceFormat(marketID, accountCategory);
        mvAvgPriceFormat = WinvestConfig.getInstance().getAvgPriceFormat(marketID, accountCategory);
        mvAmountFormat = WinvestConfig.getInstance().getAmountFormat(marketID, accountCategory);
    }

    private boolean isHideItem(String key) {
        if (!Utils.isNullOrEmpty(mvHideItems)) {
            return mvHideItems.contains(key);
        }
        return false;
    }

    void addItem(String key, String label, String value) {
        addItemDetail(key, label, value, false, false);
    }

    /**
     * Hidden keys are dropped before anything else. The first call for a key fixes the row's label
     * and flags; later calls only append the value. For example, ("k","L","1") followed by
     * ("k","L2","2") gives one row labelled L with values [1, 2].
     */
    void addItemDetail(String key, String label, String value, boolean flagSign, boolean flagHighlight) {
        if (isHideItem(key))
            return;
        if (mvMap.containsKey(key)) {
            (mvMap.get(key)).getSimpleList().add(value);
        } else {
            MarketFinanceReportDetialModel detailModel = new MarketFinanceReportDetialModel();
            detailModel.setFlagSign(flagSign);
            detailModel.setFlagHighlight(flagHighlight);
            detailModel.setLabel(label);
            List list = new ArrayList();
            list.add(value);
            detailModel.setSimpleList(list);
            mvAllDetailList.add(detailModel);
            mvMap.put(key, detailModel);
        }
    }

    /**
     * Builds and returns the row list for the given records; see the subclass for how null input
     * and reuse of the shared state are handled.
     */
    public abstract List<MarketFinanceReportDetialModel> setData(List<T> reportList);

    public void setHideItems(List<String> list) {
        mvHideItems = list;
    }

    /**
     * Returns the localized label of the select type with the year of the date placed directly in
     * front of it, with no separator. A null date gives just the label, a null type gives just the
     * year, and both null give "".
     */
    public String turnQuarterlyReportStr(Date date, CommSelectType commSelectType) {
        String result = "";
        if (commSelectType != null) {
            result = mvLanguageManager.getLabel(commSelectType.getLabelID());
        }
        if (date != null) {
            String[] strAry = DateUtility.formatDate(date, "yyyy-MM-dd").split("-");
            if (strAry.length >= 3) {
                String year = strAry[0];
                Utils.parseInt(strAry[1]);
                result = year + result;
            }
        }
        return result;
    }
}
