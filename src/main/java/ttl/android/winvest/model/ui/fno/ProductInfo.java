/*
 * Serializable pair of a SeriesType product type and a text product value, with plain accessors
 * and no validation.
 */
package ttl.android.winvest.model.ui.fno;

import java.io.Serializable;

import ttl.android.winvest.model.enums.SeriesType;

public class ProductInfo implements Serializable {
    private SeriesType productType;
    /**
     * Held as text and never derived from productType.
     */
    private String productValue;

    public SeriesType getProductType() {
        return productType;
    }

    public String getProductValue() {
        return productValue;
    }

    public void setProductType(SeriesType productType) {
        this.productType = productType;
    }

    public void setProductValue(String productValue) {
        this.productValue = productValue;
    }
}
