package ttl.android.winvest.model.ui.config;

import androidx.annotation.NonNull;

import ttl.android.winvest.model.enums.OrderType;

/**
 * Fling item for an order type that sorts by a fixed priority list, so sorting puts
 * ENHANCED_LIMIT_ORDER first and SESSION last.
 */
public class OrderTypeFling extends BaseFling implements Comparable<OrderTypeFling> {

    private OrderType orderType;

    /**
     * Order type identifiers in priority order, highest first.
     */
    private final String[] identifiers = {OrderType.ENHANCED_LIMIT_ORDER.identifier(),
            OrderType.AT_AUCTION_LIMIT_ORDER.identifier(),
            OrderType.LIMIT_ORDER.identifier(),
            OrderType.STOP_ORDER.identifier(),
            OrderType.OCO_ORDER.identifier(),
            OrderType.SESSION.identifier()};

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    @Override
    public int compareTo(@NonNull OrderTypeFling o) {
        // The first identifier matching either side decides: both match gives 0, only this gives
        // -1, only the other gives 1. With this LIMIT_ORDER and the other STOP_ORDER, LIMIT_ORDER
        // is reached first and matches only this, so -1. A type absent from the list sorts after
        // any listed one, and two absent types compare equal.
        for (String reference : identifiers) {
            if (reference.equalsIgnoreCase(getOrderType().identifier()) || reference.equalsIgnoreCase(o.getOrderType().identifier())) {
                if (reference.equalsIgnoreCase(getOrderType().identifier()) && reference.equalsIgnoreCase(o.getOrderType().identifier())) {
                    return 0;
                } else if (reference.equalsIgnoreCase(getOrderType().identifier())) {
                    return -1;
                } else if (reference.equalsIgnoreCase(o.getOrderType().identifier())) {
                    return 1;
                }
                break;
            }
        }
        return 0;
    }
}
