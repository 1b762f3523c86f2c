/*
 * Converts a price between two forms by keeping its whole-number part and replacing the fraction
 * with a stored decimal value. getFractionalPrice adds tickDecimalPrice and getOrgPrice adds
 * decimalPrice; each returns its input unchanged when the input or the stored value is null.
 * FractionalPriceResp carries a list of these items.
 */
package ttl.android.winvest.model.ui.admin;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

public class FractionalPriceItemResp implements Serializable {

    private BigDecimal decimalPrice;
    private BigDecimal tickDecimalPrice;
    private BigDecimal tick;
    private BigDecimal tickDecimalPlace;
    private static final long serialVersionUID = 7595844353341859743L;

    public BigDecimal getDecimalPrice() {
        return decimalPrice;
    }

    /**
     * Example: orgPrice -12.375 with tickDecimalPrice 0.25 gives intValue -12, abs 12, sum 12.25
     * as a double, parsed back to BigDecimal and negated to -12.25.
     */
    public BigDecimal getFractionalPrice(BigDecimal orgPrice) {
        if (orgPrice == null)
            return orgPrice;
        if (this.tickDecimalPrice != null) {
            BigDecimal price = Utils.parseBigDecimal(Double.valueOf(Math.abs(orgPrice.intValue()) + this.tickDecimalPrice.doubleValue()));
            // intValue truncates toward zero, so the sign has to be restored from orgPrice; -0.4
            // gives 0 plus the fraction, then negated.
            if (orgPrice.compareTo(BigDecimal.ZERO) == -1)
                price = price.negate();
            return price;
        } else {
            return orgPrice;
        }
    }

    public BigDecimal getOrgPrice(BigDecimal fractionalPrice) {
        if (fractionalPrice == null)
            return fractionalPrice;
        if (getDecimalPrice() != null) {
            BigDecimal price = Utils.parseBigDecimal(Double.valueOf(Math.abs(fractionalPrice.intValue()) + getDecimalPrice().doubleValue()));
            if (fractionalPrice.compareTo(BigDecimal.ZERO) == -1)
                price = price.negate();
            return price;
        } else {
            return fractionalPrice;
        }
    }

    public BigDecimal getTick() {
        return tick;
    }

    public BigDecimal getTickDecimalPlace() {
        return tickDecimalPlace;
    }

    public BigDecimal getTickDecimalPrice() {
        return tickDecimalPrice;
    }

    public void setDecimalPrice(BigDecimal decimalPrice) {
        this.decimalPrice = decimalPrice;
    }

    public void setTick(BigDecimal tick) {
        this.tick = tick;
    }

    public void setTickDecimalPlace(BigDecimal tickDecimalPlace) {
        this.tickDecimalPlace = tickDecimalPlace;
    }

    public void setTickDecimalPrice(BigDecimal tickDecimalPrice) {
        this.tickDecimalPrice = tickDecimalPrice;
    }

}
