package ttl.android.winvest.model.ui.mds;

/**
 * Adds the lower, reference and upper price to the imbalance fields inherited from
 * CASPOSImbInfoResp. All three prices stay strings exactly as set, with no parsing or range check.
 */
public class CASInfoResp extends CASPOSImbInfoResp {
    private static final long serialVersionUID = -8066802583779320257L;

    private String lowerPrice;
    private String referencePrice;
    private String upperPrice;

    /**
     * @return the lowerPrice
     */
    public String getLowerPrice() {
        return lowerPrice;
    }

    /**
     * @return the referencePrice
     */
    public String getReferencePrice() {
        return referencePrice;
    }

    /**
     * @return the upperPrice
     */
    public String getUpperPrice() {
        return upperPrice;
    }

    /**
     * @param lowerPrice
     *            the lowerPrice to set
     */
    public void setLowerPrice(String lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    /**
     * @param referencePrice
     *            the referencePrice to set
     */
    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    /**
     * @param upperPrice
     *            the upperPrice to set
     */
    public void setUpperPrice(String upperPrice) {
        this.upperPrice = upperPrice;
    }

}
