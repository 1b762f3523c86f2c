/*
 * Holds one stock holding's balance for display: identifiers, currency, price, market value,
 * several quantity figures, and a collateral percentage, value and quantity. Every field is text,
 * starts null and is stored and returned unchanged, so any formatting or arithmetic happens in
 * callers.
 */
package ttl.android.winvest.model.ui.fno;

import java.io.Serializable;

public class StockBalance implements Serializable {
    
    private String stockID;
    
    private String stockName;

    private String currency;

    /**
     * Quantities are kept as text. Nothing in this class relates qty to usableQty, pendingQty,
     * holdQty, coveredQty or stockCollateralQty, so each one must be set on its own.
     */
    private String qty;   
    
    private String marketID;

    /**
     * Stored as given, not computed from price and qty here, so the two can disagree if only one
     * of them is updated.
     */
    private String marketValue;

    private String price;
    
    private String usableQty;
    
    private String pendingQty;
    
    /**
     * The collateral percentage, value and quantity are three independent fields; setting one does
     * not update the others.
     */
    private String stockCollateralPercentage;
    
    private String stockCollateralValue;
    
    private String stockCollateralQty;
    
    private String coveredQty;

    private String holdQty;

    public String getCoveredQty() {
        return coveredQty;
    }

    public String getCurrency() {
        return currency;
    }

    public String getHoldQty() {
        return holdQty;
    }

    public String getMarketID() {
        return marketID;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getPendingQty() {
        return pendingQty;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getStockCollateralPercentage() {
        return stockCollateralPercentage;
    }

    public String getStockCollateralQty() {
        return stockCollateralQty;
    }

    public String getStockCollateralValue() {
        return stockCollateralValue;
    }

    public String getStockID() {
        return stockID;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUsableQty() {
        return usableQty;
    }

    /**
     * Setters do no parsing or validation, so any string, including null, is accepted as is.
     */
    public void setCoveredQty(String coveredQty) {
        this.coveredQty = coveredQty;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHoldQty(String holdQty) {
        this.holdQty = holdQty;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setPendingQty(String pendingQty) {
        this.pendingQty = pendingQty;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setStockCollateralPercentage(String stockCollateralPercentage) {
        this.stockCollateralPercentage = stockCollateralPercentage;
    }

    public void setStockCollateralQty(String stockCollateralQty) {
        this.stockCollateralQty = stockCollateralQty;
    }

    public void setStockCollateralValue(String stockCollateralValue) {
        this.stockCollateralValue = stockCollateralValue;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setUsableQty(String usableQty) {
        this.usableQty = usableQty;
    }
    
}
