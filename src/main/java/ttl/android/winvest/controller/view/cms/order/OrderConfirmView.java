/*
 * Order confirmation view that adds a resubmit dialog, a success flag and the order id to
 * OrderView.
 */
package ttl.android.winvest.controller.view.cms.order;

import java.math.BigDecimal;

import ttl.android.winvest.model.ui.DialogMessage;

public interface OrderConfirmView extends OrderView {
    void setResubmitMessage(DialogMessage dialogMessage);
    void setResult(boolean isSuccessMsg);
    void setOrderID(String orderID);

    /**
     * Fees arrive as a rate string and a separate BigDecimal amount.
     */
    void setFeesAmount(String feesRate, BigDecimal feesAmount);
}
