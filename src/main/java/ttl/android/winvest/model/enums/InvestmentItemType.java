/*
 * Maps one-letter investment item codes to constants with a readable English label, resolving raw
 * codes through getInvestmentItemTypeBy.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum InvestmentItemType {
    InvestmentItemA("A", "Cash Equities"),
    InvestmentItemB("B", "Margin Trading"),
    InvestmentItemC("C", "Vanilla Fixed Income"),
    InvestmentItemD("D", "Vanilla Collective Investment Schemes"),
    InvestmentItemE("E", "Futures, Commodities"),
    InvestmentItemF("F", "Leveraged Foreign Exchange Trading"),
    InvestmentItemG("G", "Hedge Funds, Private Equity Funds"),
    InvestmentItemH("H", "Exchange Traded Derivatives"),
    InvestmentItemI("I", "OTC Derivatives and Structured Products"),
    InvestmentItemZ("Z", "Other"),
    UnKnow("", "");
    private String code;
    private String label;

    InvestmentItemType(String code, String label) {

        this.code = code;
        this.label = label;
    }

    /**
     * Null or empty input returns UnKnow. Otherwise the first constant whose code matches,
     * ignoring case, wins: "h" gives InvestmentItemH, and "J" falls through to UnKnow. The loop
     * never reaches UnKnow's own empty code, because empty input returns earlier.
     */
    public static InvestmentItemType getInvestmentItemTypeBy(String code) {
        if (Utils.isNullOrEmpty(code)) {
            return UnKnow;
        }
        for (InvestmentItemType categoryType : values()) {
            if (categoryType.getCode().equalsIgnoreCase(code)) {
                return categoryType;
            }
        }
        return UnKnow;

    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }


}
