/*
 * Holds the switches and the preset BigDecimal amounts for max buy and sell options, with every
 * flag starting false. It only stores values: nothing here computes a maximum or checks the
 * amounts.
 */
package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MaxBuySellInfo implements Serializable{
	
	private boolean enable = false;

	private boolean maxBuy = false;
	
    private boolean maxSell = false;

    /**
     * Stored as a raw List; the getter returns the very list passed to the setter, so edits
     * through either reference are seen by both.
     */
    private List buySellItems;

    private boolean tradeMaxBuyEnable = false; 
    
    private boolean modifyMaxIconEnable = false;

	public boolean checkModifyMaxIconEnable() {
        return modifyMaxIconEnable;
    }

    public boolean checkTradeMaxBuyEnable() {
        return tradeMaxBuyEnable;
    }

    public List<BigDecimal> getBuySellItems() {
		return buySellItems;
	}
    
    public boolean isEnable() {
		return enable;
	}

	public boolean isMaxBuy() {
        return maxBuy;
    }

    public boolean isMaxSell() {
        return maxSell;
    }
    
    public void setBuySellItems(List<BigDecimal> buySellItems) {
        this.buySellItems = buySellItems;
    }
    
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMaxBuy(boolean maxBuy) {
        this.maxBuy = maxBuy;
    }

    public void setMaxSell(boolean maxSell) {
        this.maxSell = maxSell;
    }

    /**
     * The parameter name differs from the field, but the value goes to modifyMaxIconEnable and is
     * read by checkModifyMaxIconEnable.
     */
    public void setModifyMaxIconEnable(boolean maxBuyIncludeFees) {
        this.modifyMaxIconEnable = maxBuyIncludeFees;
    }

    /**
     * The value goes to tradeMaxBuyEnable and is read by checkTradeMaxBuyEnable.
     */
    public void setTradeMaxBuyEnable(boolean maxSellByBrokerageAccCash) {
        this.tradeMaxBuyEnable = maxSellByBrokerageAccCash;
    }

}
