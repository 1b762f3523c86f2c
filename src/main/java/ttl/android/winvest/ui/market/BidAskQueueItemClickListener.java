/*
 * Callback receiving the side and price of a tapped queue row.
 */
package ttl.android.winvest.ui.market;

import java.math.BigDecimal;

import ttl.android.winvest.model.enums.Side;

public interface BidAskQueueItemClickListener {
    void onQueueItemClickListener(Side side, BigDecimal price);
}
