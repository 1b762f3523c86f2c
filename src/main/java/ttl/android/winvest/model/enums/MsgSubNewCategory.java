/*
 * Links news subcategory codes to a parent MsgNewCategory. getSubNewCategoryValueListBy collects,
 * in declaration order, the codes of every subcategory whose parent is the given category, so a
 * caller can expand a parent into its subcategory codes.
 */
package ttl.android.winvest.model.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Message SubCategory for StockNews
 */
public enum MsgSubNewCategory {
    /**
     * Only this entry and SubNew102 point at other parents. Every remaining entry belongs to
     * OverrideStockNewsFocus.
     */
    SubNew101(MsgNewCategory.OverrideStockNewsNotice, "31"),
    SubNew102(MsgNewCategory.OverrideStockNewsReport, "32"),
    SubNew103(MsgNewCategory.OverrideStockNewsFocus, "33"),
    SubNew104(MsgNewCategory.OverrideStockNewsFocus, "34"),
    SubNew800(MsgNewCategory.OverrideStockNewsFocus, "35"),
    SubNew1100(MsgNewCategory.OverrideStockNewsFocus, "36"),
    SubNew1300(MsgNewCategory.OverrideStockNewsFocus, "37"),
    SubNew1400(MsgNewCategory.OverrideStockNewsFocus, "38"),
    SubNew1700(MsgNewCategory.OverrideStockNewsFocus, "39"),
    SubNew1800(MsgNewCategory.OverrideStockNewsFocus, "40"),
    SubNew9900(MsgNewCategory.OverrideStockNewsFocus, "99"),
    SubNew04(MsgNewCategory.OverrideStockNewsFocus, "04"),
    SubNew05(MsgNewCategory.OverrideStockNewsFocus, "05"),
    ;
    private MsgNewCategory newCategory;
    private String value;

    /**
     * Parents are compared by identity. For example, OverrideStockNewsReport yields ["32"], and
     * OverrideStockNewsFocus yields eleven codes from "33" through "05". Any other category, or
     * null, yields a new empty list, never null.
     */
    public static List<String> getSubNewCategoryValueListBy(MsgNewCategory newCategory) {
        List<String> valueList = new ArrayList<>();
        MsgSubNewCategory[] items = values();
        for (MsgSubNewCategory item : items) {
            if (item.newCategory == newCategory) {
                valueList.add(item.value);
            }
        }
        return valueList;
    }

    MsgSubNewCategory(MsgNewCategory newCategory, String value) {
        this.newCategory = newCategory;
        this.value = value;
    }

    public MsgNewCategory getNewCategory() {
        return newCategory;
    }

    public String getValue() {
        return value;
    }


}
