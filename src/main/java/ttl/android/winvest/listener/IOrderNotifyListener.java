/*
 * Declares callbacks that refresh orders for a selection type on request and pass along a list of
 * order numbers for a selection type.
 */
package ttl.android.winvest.listener;

import java.util.List;

import ttl.android.winvest.model.enums.CommSelectType;

public interface IOrderNotifyListener {
    void manualRefreshOrders(CommSelectType commSelectType);
    void notifyOrders(CommSelectType selectType, List<String> ordNoList);
}
