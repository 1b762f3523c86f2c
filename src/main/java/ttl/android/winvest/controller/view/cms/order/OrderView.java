/*
 * Base order view contract that receives instrument code and name, lot size, currency code and
 * spread table code. The input and confirmation views both extend it.
 */
package ttl.android.winvest.controller.view.cms.order;

import java.math.BigDecimal;

import ttl.android.winvest.controller.view.ViewBase;

public interface OrderView extends ViewBase {
    void setInstrumentCode(String instrumentCode);
    void setInstrumentShortName(String iNameLong);
    void setLotSize(BigDecimal lotSize);
    void setCurrencyCode(String currencyCode);
    void setSpreadTableCode(String spreadTableCode);
}
