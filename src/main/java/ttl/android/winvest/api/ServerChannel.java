/*
 * Names the server channels a request can target, each with a code and a product code that
 * getProductID resolves into a ProductIDType.
 */
package ttl.android.winvest.api;

import ttl.android.winvest.model.enums.ProductIDType;

public enum ServerChannel {
    MDS("MDS", "MDS"),
    CMS("CMS", ""),
    TTLCMS("TTLCMS", ""),
    EDDS("EDDS", ""),
    OTP("OTP", ""),
    V1("V1", ""),
    FOEDDS("FOEDDS", ""),

    /**
     * Stock and GLOStock share the EQT product code.
     */
    Stock("Stock", "EQT"),
    GLOStock("GLOStock", "EQT"),
    StockOOP("StockOOP", "SO"),
    Future("Future", "FNO"),
    Winvest("Winvest", ""),
    APPFG("APPFG", ""),
    APPBG("APPBG", ""),

    StreamQuote("StreamQuote", ""),
    /**
     * This constant's code is "Touch", not its constant name.
     */
    ScreenTouch("Touch", "");

    private String productCode;
    private String code;

    ServerChannel(String code, String productCode) {
        this.code = code;
        this.productCode = productCode;
    }

    /**
     * Matches only seven channel names and ignores case. Any other input, including null,
     * "GLOStock", "TTLCMS" or "Touch", returns Winvest.
     */
    public static ServerChannel getChannel(String channel) {
        if ("CMS".equalsIgnoreCase(channel)) {
            return CMS;
        } else if ("MDS".equalsIgnoreCase(channel)) {
            return MDS;
        } else if ("Future".equalsIgnoreCase(channel)) {
            return Future;
        } else if ("StockOOP".equalsIgnoreCase(channel)) {
            return StockOOP;
        } else if ("Stock".equalsIgnoreCase(channel)) {
            return Stock;
        } else if ("OTP".equalsIgnoreCase(channel)) {
            return OTP;
        } else if ("V1".equalsIgnoreCase(channel)) {
            return V1;
        } else {
            return Winvest;
        }
    }

    public String getCode() {
        return code;
    }

    public ProductIDType getProductID() {
        return ProductIDType.getProductIDType(this.productCode);
    }
}
