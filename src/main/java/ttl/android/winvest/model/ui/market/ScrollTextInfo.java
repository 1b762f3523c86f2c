/*
 * Holds one entry of scrolling information: a description and last-price, change and
 * percent-change text, plus an int color and an image id. It is Serializable, so an entry can be
 * passed around as a single value.
 */
package ttl.android.winvest.model.ui.market;

import java.io.Serializable;

/**
 * 滚动信息
 */
public class ScrollTextInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized class identity stable.
     */
    private static final long serialVersionUID = 8704387366373452326L;
    private String desp;
    private String lastPrice;
    private String changePrice;
    private String pricePercentChange;
    private int color;
    /**
     * Stays 0 until setImgId is called. color has no initializer and is also 0 by default.
     */
    private int imgId = 0;

    public String getChangePrice() {
        return changePrice;
    }

    public int getColor() {
        return color;
    }

    public String getDesp() {
        return desp;
    }

    public int getImgId() {
        return imgId;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getPricePercentChange() {
        return pricePercentChange;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setPricePercentChange(String pricePercentChange) {
        this.pricePercentChange = pricePercentChange;
    }

}
