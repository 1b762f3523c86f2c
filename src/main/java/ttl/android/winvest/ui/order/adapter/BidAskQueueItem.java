/*
 * Serializable holder for one depth-queue row. It keeps volume, broker-queued count and price for
 * both the buy and sell sides, plus a side and a progress-bar maximum that the single-side list
 * uses. All fields start null, and the setters do no checks, so readers must handle nulls, as
 * BidAskQueueAdapter does by treating a null broker count as zero.
 */
package ttl.android.winvest.ui.order.adapter;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.Side;

public class BidAskQueueItem
        implements
        Serializable {
    /**
     * Broker-queued counts are stored as BigDecimal, but the adapter reads them back with
     * intValue.
     */
    private BigDecimal buyVolume, buyBrokerQueued, sellVolume, sellBrokerQueued;
    private BigDecimal buyPrice, sellPrice;
    /**
     * Decides which half of the row BidAskQueueSimpleAdapter shows. Only BUY picks the buy fields,
     * and any other value, including null, picks the sell fields.
     */
    private Side side;
    /**
     * The upper bound that this row's volume is drawn against in the reverse progress bar.
     */
    private BigDecimal progressBarMax;

    public BigDecimal getBuyBrokerQueued() {
        return buyBrokerQueued;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public BigDecimal getBuyVolume() {
        return buyVolume;
    }

    public BigDecimal getProgressBarMax() {
        return progressBarMax;
    }

    public BigDecimal getSellBrokerQueued() {
        return sellBrokerQueued;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public BigDecimal getSellVolume() {
        return sellVolume;
    }

    public Side getSide() {
        return side;
    }

    public void setBuyBrokerQueued(BigDecimal buyBrokerQueued) {
        this.buyBrokerQueued = buyBrokerQueued;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setBuyVolume(BigDecimal buyVolume) {
        this.buyVolume = buyVolume;
    }

    public void setProgressBarMax(BigDecimal progressBarMax) {
        this.progressBarMax = progressBarMax;
    }

    public void setSellBrokerQueued(BigDecimal sellBrokerQueued) {
        this.sellBrokerQueued = sellBrokerQueued;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSellVolume(BigDecimal sellVolume) {
        this.sellVolume = sellVolume;
    }

    public void setSide(Side side) {
        this.side = side;
    }
}
