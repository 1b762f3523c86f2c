/*
 * A fling item carrying the order position assigned to it, set and read through a plain accessor
 * pair.
 */
package ttl.android.winvest.model.ui.config;

import ttl.android.winvest.model.enums.OrderPosition;

public class OrderPositionTypeFling extends BaseFling {
    private OrderPosition orderType;

    public OrderPosition getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderPosition orderType) {
        this.orderType = orderType;
    }

}
