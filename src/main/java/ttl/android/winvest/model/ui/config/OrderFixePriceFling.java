/*
 * Wraps a price-fix type as a fling item whose label is copied from that type once, at
 * construction.
 */
package ttl.android.winvest.model.ui.config;

import ttl.android.winvest.model.enums.PriceFixType;

public class OrderFixePriceFling extends BaseFling {

    private PriceFixType type;

    public OrderFixePriceFling(PriceFixType type) {
        this.type = type;
        this.setFlingLabelID(type.getLabelID());
    }

    public PriceFixType getType() {
        return type;
    }
}
