/*
 * Carries a product list response: the rows plus the symbol, market and product type codes they
 * belong to. The two codes are kept as strings and converted to enums on every getter call. The
 * list is stored raw and returned as a typed list without checking its elements, so it must only
 * hold MdsProductListLoopResp items.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsProductType;

public class MdsProductListResp extends UIModelBase {
    private String symbolCode;
    private String marketCode;
    private String productType;
    private List productList;

    public MdsProductListResp() {
        super();
    }

    public MarketID getMarketID() {
        return MarketID.getMarketIDbyName(marketCode);
    }

    public MdsProductType getProductType() {
        return MdsProductType.getProductType(productType);
    }

    public List<MdsProductListLoopResp> getProductList() {
        return productList;
    }

    public void setProductList(List<MdsProductListLoopResp> productList) {
        this.productList = productList;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getSymbolCode() {
        return symbolCode;
    }
}
