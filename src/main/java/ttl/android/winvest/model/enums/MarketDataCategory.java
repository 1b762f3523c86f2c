package ttl.android.winvest.model.enums;

/**
 * Market data providers. The code is the market data name of the app's configuration
 * (MarketDataInfo); the CMS value is the provider ID that the content server stores with news.
 */
public enum MarketDataCategory {
    TTL("TTL", "TTL"),
    /** The futures and options provider (MdsFNODeliverManager): HKFE, and HKEX's stock options. */
    FNO("FNO", "FNO"),
    AAStock("AAStock", "AASTOCKS"),
    ETNet("ETNet", "ETNET"),
    MS("MS", "MS"),
    TDX("TDX", "TDX"),
    DN("DN", "DN"),
    Unknown("", "");

    private final String code;
    private final String cmsCode;

    MarketDataCategory(String code, String cmsCode) {
        this.code = code;
        this.cmsCode = cmsCode;
    }

    public String getCode() {
        return code;
    }

    public String getCmsCode() {
        return cmsCode;
    }

    /** By market data name, ignoring case; null or unknown names give Unknown. */
    public static MarketDataCategory getMarketCategory(String name) {
        for (MarketDataCategory c : values()) {
            if (c != Unknown && c.code.equalsIgnoreCase(name)) {
                return c;
            }
        }
        return Unknown;
    }

    /** By the CMS provider ID, ignoring case; null or unknown IDs give Unknown. */
    public static MarketDataCategory getMarketCategoryByCms(String providerId) {
        for (MarketDataCategory c : values()) {
            if (c != Unknown && (c.cmsCode.equalsIgnoreCase(providerId) || c.code.equalsIgnoreCase(providerId))) {
                return c;
            }
        }
        return Unknown;
    }
}
