package ttl.android.winvest.model.enums;

/**
 * Markets as the servers name them: the code is the market ID carried on the wire. Each market
 * also names its trading currency, the skin colour of that currency and its skin images.
 */
public enum MarketID {
    HKEX("HKEX", "HKD", "Asia/Hong_Kong"),
    HKFE("HKFE", "HKD", "Asia/Hong_Kong"),
    SHSZ("SHSZ", "CNY", "Asia/Shanghai"),
    MAMK("MAMK", "CNY", "Asia/Shanghai"),
    SZMK("SZMK", "CNY", "Asia/Shanghai"),
    SHEB("SHEB", "USD", "Asia/Shanghai"),
    SSEB("SSEB", "USD", "Asia/Shanghai"),
    SZEB("SZEB", "HKD", "Asia/Shanghai"),
    USEX("USEX", "USD", "America/New_York"),
    NASDAQ("NASDAQ", "USD", "America/New_York"),
    OTC("OTC", "USD", "America/New_York"),
    USOPTIONS("USOPTIONS", "USD", "America/New_York"),
    CBOE("CBOE", "USD", "America/Chicago"),
    CME("CME", "USD", "America/Chicago"),
    CBT("CBT", "USD", "America/Chicago"),
    NYM("NYM", "USD", "America/New_York"),
    CMX("CMX", "USD", "America/New_York"),
    SGEX("SGEX", "SGD", "Asia/Singapore"),
    SGX("SGX", "SGD", "Asia/Singapore"),
    KREX("KREX", "KRW", "Asia/Seoul"),
    KOEX("KOEX", "KRW", "Asia/Seoul"),
    TWEX("TWEX", "TWD", "Asia/Taipei"),
    JPEX("JPEX", "JPY", "Asia/Tokyo"),
    AUEX("AUEX", "AUD", "Australia/Sydney"),
    CAEX("CAEX", "CAD", "America/Toronto"),
    MYEX("MYEX", "MYR", "Asia/Kuala_Lumpur"),
    BMDB("BMDB", "MYR", "Asia/Kuala_Lumpur"),
    PHEX("PHEX", "PHP", "Asia/Manila"),
    THEX("THEX", "THB", "Asia/Bangkok"),
    IDEX("IDEX", "IDR", "Asia/Jakarta"),
    UKEX("UKEX", "GBP", "Europe/London"),
    DEEX("DEEX", "EUR", "Europe/Berlin"),
    EUEX("EUEX", "EUR", "Europe/Paris"),
    GREX("GREX", "EUR", "Europe/Athens"),
    CHEX("CHEX", "CHF", "Europe/Zurich"),
    HA("HA", "VND", "Asia/Ho_Chi_Minh"),
    HO("HO", "VND", "Asia/Ho_Chi_Minh"),
    UPCOM("UPCOM", "VND", "Asia/Ho_Chi_Minh"),
    VAOS("VAOS", "USD", "Asia/Hong_Kong"),
    OSL("OSL", "USD", "Asia/Hong_Kong"),
    VAHA("VAHA", "USD", "Asia/Hong_Kong"),
    HBL("HBL", "USD", "Asia/Hong_Kong"),
    VAEXIO("VAEXIO", "USD", "Asia/Hong_Kong"),
    EXIO("EXIO", "USD", "Asia/Hong_Kong"),
    SEPOLIA("SEPOLIA", "USD", "Etc/UTC"),
    FUND("FUND", "HKD", "Asia/Hong_Kong"),
    BOND("BOND", "USD", "Asia/Hong_Kong"),
    ULBONDS("ULBONDS", "USD", "Asia/Hong_Kong"),
    UNDERREG("UNDERREG", "HKD", "Asia/Hong_Kong"),
    OVERSEA("OVERSEA", "USD", "Asia/Hong_Kong"),
    ALL("ALL", "", "Asia/Hong_Kong"),
    UNKNOW("UNKNOW", "", "Asia/Hong_Kong");

    private final String code;
    private final String currencyCode;
    private final String timeZoneID;

    MarketID(String code, String currencyCode, String timeZoneID) {
        this.code = code;
        this.currencyCode = currencyCode;
        this.timeZoneID = timeZoneID;
    }

    public String getCode() {
        return code;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /** Skin colour resource of the market's currency, e.g. "currency_hkd_color". */
    public String getCurrencyColor() {
        return "currency_" + currencyCode.toLowerCase() + "_color";
    }

    /** Skin image of the market for detail pages. */
    public String getImageRscID1() {
        return "market_detail_" + code.toLowerCase();
    }

    /** Skin image of the market for list rows. */
    public String getImageRscID2() {
        return "market_list_" + code.toLowerCase();
    }

    /** Skin image of the market for an unselected tab; see MarketIDExchange.getMarketStateListDrawable. */
    public String getImageRscID3() {
        return "market_unselect_" + code.toLowerCase();
    }

    /** Time zone of the market's trading hours, as the charts take it. */
    public String getTimeZoneID() {
        return timeZoneID;
    }

    /** Hong Kong or China (Stock Connect) markets; every other market gives UnKnow. */
    public MarketGroup getMarketGroup() {
        switch (this) {
            case HKEX:
            case HKFE:
                return MarketGroup.HK;
            case SHSZ:
            case MAMK:
            case SZMK:
            case SHEB:
            case SSEB:
            case SZEB:
                return MarketGroup.CHINA;
            default:
                return MarketGroup.UnKnow;
        }
    }

    /** Virtual asset (crypto) markets. */
    public boolean isVAMarket() {
        return this == VAOS || this == OSL || this == VAHA || this == HBL || this == VAEXIO || this == EXIO || this == SEPOLIA;
    }

    /** Matches the code ignoring case; null or an unknown code gives UNKNOW. */
    public static MarketID getMarketIDbyName(String name) {
        if (name != null) {
            String trimmed = name.trim();
            for (MarketID id : values()) {
                if (id.code.equalsIgnoreCase(trimmed)) {
                    return id;
                }
            }
        }
        return UNKNOW;
    }

    /**
     * Display rank of a market name: its place in this list. A key such as "HKEX_1" ranks by the
     * market before the "_". Names of no market rank after every market.
     */
    public static int getMarketRankByName(String name) {
        if (name == null) {
            return Integer.MAX_VALUE;
        }
        int idx = name.indexOf('_');
        MarketID id = getMarketIDbyName(idx > 0 ? name.substring(0, idx) : name);
        return id == UNKNOW ? Integer.MAX_VALUE : id.ordinal();
    }
}
