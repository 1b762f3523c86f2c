/*
 * Stock rule text span that wraps content in '$' markers, for example "AAPL" becomes "$AAPL$", and
 * carries the market and symbol code of the stock. The single-argument constructor leaves both of
 * these null.
 */
package ttl.android.winvest.custom_control.riceEditText;

import com.welnerix.utility.Utils;

import ttl.android.winvest.model.enums.MarketID;

public class StockRuleTextSpan extends AbsRuleTextSpan {

    private String symbolCode;
    private MarketID marketID;

    public StockRuleTextSpan(MarketID marketID, String symbolCode, String wrapContent) {
        super(wrapContent);
        this.marketID = marketID;
        this.symbolCode = symbolCode;
    }

    public StockRuleTextSpan(String wrapContent) {
        super(wrapContent);
    }

    @Override
    protected char createMatchRule() {
        return '$';
    }

    @Override
    public String createRuleText() {
        // An empty result here makes FixedPrefixEditText.addSingleSpan ignore the span.
        if (Utils.isNullOrEmpty(getWrapContent())) {
            return "";
        }
        return getMatchRule() + getWrapContent() + getMatchRule();
    }

    /** public member get set **/
    public MarketID getMarketID() {
        return marketID;
    }

    public String getSymbolCode() {
        return symbolCode;
    }
}
