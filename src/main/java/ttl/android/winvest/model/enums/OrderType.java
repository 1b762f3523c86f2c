package ttl.android.winvest.model.enums;

/**
 * Every constant's code equals its identifier, and all identifiers are unique. Most are one
 * character; MAK uses "FAK", and MOK and GTD are multi-letter.
 */
public enum OrderType {

    LIMIT_ORDER("L", "L"), //limit order 限价盘
    AUCTION_ORDER("A", "A"), //auction order 竞价盘
    ENHANCED_LIMIT_ORDER("E", "E"),
    AT_AUCTION_LIMIT_ORDER("I", "I"), //at auction limit order竞价限价盘
    MARKET_ORDER("M", "M"), //market order 市价盘
    SPECIAL_LIMIT_ORDER("S", "S"), //special limit order 特别限价盘
    SUPER_SPECIAL_LIMIT_ORDER("Y", "Y"),
    SUPER_ENHANCED_LIMIT_ORDER("X", "X"),
    OCO_ORDER("N", "N"), //one cancels other order OCO指示盘
    SESSION("U", "U"),
    ODD_LOT_ORDER("F", "F"), //odd lot order 碎股盘
    TRIGGER_ORDER("P", "P"), //trigger order 触发盘
    STOP_ORDER("T", "T"), //stop limit order 限价条件盘
    AVERAGE_PRICE_ORDER("V", "V"), //average price order 平均价盘
    CD_ORDER("D", "D"),
    LIMIT_ON_CLOSE_ORDER("B", "B"), //limit on close order (for closing price) 逆市价
    SESSION_MARKET_ORDER("1", "1"),
    PRE_LIMIT_ORDER("2", "2"),
    POST_LIMIT_ORDER("3", "3"),
    LIMIT_SESSION_ORDER("4", "4"),
    MARKET_ON_CLOSE_ORDER("5", "5"),
    PRE_CORE_LIMIT_ORDER("6", "6"),
    NIGHT_CORE_LIMIT_ORDER("7", "7"), // 夜盘
    ATC("C", "C"),
    MTL("K", "K"),
    MAK("FAK", "FAK"),
    MOK("MOK", "MOK"),
    PLO("J", "J"),
    GTD("GTD", "GTD"),

    UNKNOW("0", "0");

    private String code;
    private String identifier;
    OrderType(String code, String identifier) {
        this.code = code;
        this.identifier = identifier;
    }
    public String getCode() {
        return code;
    }

    public String identifier() {
        return identifier;
    }

    /**
     * Matches identifier ignoring case, so "l" gives LIMIT_ORDER. Null or unknown input returns
     * UNKNOW, as does its own identifier "0".
     */
    public static OrderType getOrderTypeBy(String name) {
        OrderType[] types = values();
        for (OrderType type : types) {
            if (type.identifier().equalsIgnoreCase(name))
                return type;
        }
        return UNKNOW;
    }
}
