/*
 * Order input view that adds quote data, available quantity and buying power to the instrument
 * fields inherited from OrderView.
 */
package ttl.android.winvest.controller.view.cms.order;

import java.math.BigDecimal;

import ttl.android.winvest.model.ui.mds.MdsQuoteResp;

public interface InputOrderView extends OrderView {
    void setQuoteInfo(MdsQuoteResp quoteInfo);
    void setAvailableQty(long avaiableQty);
    void setBuyingPower(BigDecimal buyingPower);
}
