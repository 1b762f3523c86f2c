/*
 * Maps product id codes to constants. Lookup is exact and case-sensitive; for example "EQT" gives
 * Stock, while unmatched or null input gives UnKnow.
 */
package ttl.android.winvest.model.enums;

public enum ProductIDType {
    Stock("EQT"),
    VA("VA"),
    FNO("FNO"),
    StockOptions("SO"),
    UnKnow("UnKnow");

    private final String code;

    private ProductIDType(String code) {
        this.code = code;
    }

    public static ProductIDType getProductIDType(String code) {
        for (ProductIDType productIDType : ProductIDType.values()) {
            if (productIDType.getCode().equals(code)) {
                return productIDType;
            }
        }
        return UnKnow;
    }

    public String getCode() {
        return code;
    }
}
