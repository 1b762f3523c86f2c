/*
 * Adds price bounds to CASPOSImbInfoResp: an overall lower, upper and reference price, plus
 * separate lower and upper bounds for the buy side and the sell side. Every value is a string held
 * exactly as set, with no parsing or checks. Nothing here keeps lower at or below upper, or
 * relates the side bounds to the overall ones.
 */
package ttl.android.winvest.model.ui.mds;

public class POSInfoResp extends CASPOSImbInfoResp {

    private String lowerPrice;
    private String upperPrice;
    private String referencePrice;

    /**
     * The buy and sell bounds are stored apart from lowerPrice and upperPrice; setting one group
     * never updates the other.
     */
    private String buyLowerPrice;
    private String buyUpperPrice;
    private String sellLowerPrice;
    private String sellUpperPrice;

    public String getBuyLowerPrice() {
        return buyLowerPrice;
    }

    public String getBuyUpperPrice() {
        return buyUpperPrice;
    }

    public String getLowerPrice() {
        return this.lowerPrice;
    }

    public String getReferencePrice() {
        return this.referencePrice;
    }

    public String getSellLowerPrice() {
        return sellLowerPrice;
    }

    public String getSellUpperPrice() {
        return sellUpperPrice;
    }

    public String getUpperPrice() {
        return this.upperPrice;
    }

    public void setBuyLowerPrice(String buyLowerPrice) {
        this.buyLowerPrice = buyLowerPrice;
    }

    public void setBuyUpperPrice(String buyUpperPrice) {
        this.buyUpperPrice = buyUpperPrice;
    }

    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public void setSellLowerPrice(String sellLowerPrice) {
        this.sellLowerPrice = sellLowerPrice;
    }

    public void setSellUpperPrice(String sellUpperPrice) {
        this.sellUpperPrice = sellUpperPrice;
    }

    public void setUpperPrice(String upperPrice) {
        this.upperPrice = upperPrice;
    }

}
