/*
 * Serializable holder for a fractional price setting: two denominator strings and a list of
 * FractionalPriceItemResp entries, each of which converts prices to and from its own decimal
 * value.
 */
package ttl.android.winvest.model.ui.admin;

import java.io.Serializable;
import java.util.List;

public class FractionalPriceResp implements Serializable {

    private String priceDenominator;
    private String priceDenominator2;
    /**
     * Stored as given and null until setPriceList is called; no lookup into the list is done here.
     */
    private List<FractionalPriceItemResp> priceList;

    private static final long serialVersionUID = 7595844353341859743L;

    public String getPriceDenominator() {
        return priceDenominator;
    }

    public String getPriceDenominator2() {
        return priceDenominator2;
    }

    public List<FractionalPriceItemResp> getPriceList() {
        return priceList;
    }

    public void setPriceDenominator(String priceDenominator) {
        this.priceDenominator = priceDenominator;
    }

    public void setPriceDenominator2(String priceDenominator2) {
        this.priceDenominator2 = priceDenominator2;
    }

    public void setPriceList(List<FractionalPriceItemResp> priceList) {
        this.priceList = priceList;
    }
}
