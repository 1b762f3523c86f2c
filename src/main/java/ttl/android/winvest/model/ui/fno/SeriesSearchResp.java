/*
 * Carries the results of a series search on top of UIModelBase as four lists: commodities,
 * strike-price series, months and products. Each list is stored by reference and returned as is,
 * except the commodity list, which is sorted on every read.
 */
package ttl.android.winvest.model.ui.fno;

import java.util.Collections;
import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class SeriesSearchResp extends UIModelBase {

    private List<CommodityInfo> commodityList;

    private List<SeriesInfo> strikePriceList;

    private List<CommodityMonthInfo> monthList;
    
    private List<ProductInfo> productList;

    /**
     * Sorts the stored list in place by CommodityInfo's natural order on each call. The list
     * handed to setCommodityList is itself reordered, because the setter keeps that same
     * reference. A null list is returned as null.
     */
    public List<CommodityInfo> getCommodityList() {
        if (commodityList != null) {
            Collections.sort(commodityList);
        }
        return commodityList;
    }

    public List<CommodityMonthInfo> getMonthList() {
        return monthList;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public List<SeriesInfo> getStrikePriceList() {
        return strikePriceList;
    }

    public void setCommodityList(List<CommodityInfo> commodityList) {
        this.commodityList = commodityList;
    }

    public void setMonthList(List<CommodityMonthInfo> monthList) {
        this.monthList = monthList;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public void setStrikePriceList(List<SeriesInfo> strikePriceList) {
        this.strikePriceList = strikePriceList;
    }

}
