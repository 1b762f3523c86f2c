/*
 * Maps market categories to a code and a label resource id. It resolves a MarketType from a code,
 * matched ignoring case, or from a MarketID, and falls back to STOCKS when nothing matches.
 */
package ttl.android.winvest.model.enums;

public enum MarketType {
    ALL("All","all_title"),
    STOCKS("Stocks","position_stock_title"),
    FUND("Fund","label_funds"),
    BOND("Bond","market_exchange_list_BOND"),
    CRYPTO("Crypto","market_crypto_title");

    private final String code;
    private final String labelId;

    MarketType(String code, String displayNameId) {
        this.code = code;
        this.labelId = displayNameId;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelId;
    }

    /**
     * A null code returns STOCKS before the loop runs. For example, "crypto" gives CRYPTO because
     * case is ignored, while "Equity" falls through to STOCKS.
     */
    public static MarketType getMarketTypebyCode(String code) {
        if (code == null) return STOCKS;
        MarketType[] type = values();
        for (MarketType t : type) {
            if (t.getCode().equalsIgnoreCase(code)) {
                return t;
            }
        }
        return STOCKS;
    }

    /**
     * The checks run in order, so any id for which isVAMarket() is true yields CRYPTO first. A
     * null id throws NullPointerException at that first call.
     */
    public static MarketType getMarketTypebyMarketID(MarketID id){
        if(id.isVAMarket()){
            return CRYPTO;
        }
        else if(MarketID.FUND == id){
            return FUND;
        }
        else if(MarketID.BOND == id){
            return BOND;
        }
        return STOCKS;

    }
}
