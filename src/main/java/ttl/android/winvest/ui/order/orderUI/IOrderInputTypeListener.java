package ttl.android.winvest.ui.order.orderUI;

import java.math.BigDecimal;

import ttl.android.winvest.model.enums.OrderInputType;

/**
 * Order input callbacks. Only onOrderInputChanged is required. The other two default to no-ops, so
 * implementers override them only when needed.
 */
public interface IOrderInputTypeListener {
	/**
	 * Change buy sell status enable
	 *
	 * @param isBuyEnable  the status of buy action
	 * @param isSellEnable the status of sell action
	 */
	default void onBSEnableChanged(boolean isBuyEnable, boolean isSellEnable) {

	}

	/**
	 * Reference amount callback
	 *
	 * @param referenceAmount the value of amount
	 */
	default void onReferenceAmount(BigDecimal referenceAmount) {

	}

	/**
	 * On order input change listener callback
	 *
	 * @param type  the changed input type
	 * @param value the new value
	 */
	void onOrderInputChanged(OrderInputType type, Object value);
}
