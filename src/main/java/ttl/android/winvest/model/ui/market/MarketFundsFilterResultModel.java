/*
 * Holds the chosen fund filter values in four code lists, for fund house, asset type, geographic
 * focus and sector. It answers whether a given code passes each list. A list that is unset or
 * empty places no limit on its category, and checkNotEmpty tells whether any limit is in force at
 * all.
 */
package ttl.android.winvest.model.ui.market;

import java.io.Serializable;
import java.util.List;

/**
 * 研究中心筛选结果
 */
public class MarketFundsFilterResultModel implements Serializable {

    /**
     * 基金公司列表
     */
    private List fundHouseNameList;

    /**
     * 基金类型列表
     */
    private List assetTypeList;

    /**
     * 跟踪资产所在国家或领域列表
     */
    private List productGeoFocusList;
    /**
     * 投资对象行业列表
     */
    private List productSectorList;

    // 是否存在filter参数
    public boolean checkNotEmpty() {
        // True when at least one of the four lists has an entry; null and empty lists both count
        // as absent.
        return (fundHouseNameList != null && fundHouseNameList.size() > 0) || (assetTypeList != null && assetTypeList.size() > 0)
                || (productGeoFocusList != null && productGeoFocusList.size() > 0)
                || (productSectorList != null && productSectorList.size() > 0);
    }

    // 列表为空时视为不过滤
    private boolean matchesFilter(List list, String code) {
        // A null or empty list matches every code; otherwise the code must be in the list. For
        // example, the list [A, B] accepts A and rejects C.
        return !(list != null && list.size() >= 1) || list.contains(code);
    }

    /**
     * Each exist method applies that rule to its own list, so a code passes any category the user
     * left unset, and a full match means passing all four checks.
     */
    public boolean existAssetTypeByCode(String codes) {
        return matchesFilter(assetTypeList, codes);
    }

    public boolean existFundHouseByCode(String codes) {
        return matchesFilter(fundHouseNameList, codes);
    }

    public boolean existProductGeoByCode(String codes) {
        return matchesFilter(productGeoFocusList, codes);
    }

    public boolean existProductSectorByCode(String codes) {
        return matchesFilter(productSectorList, codes);
    }

    public List<String> getAssetTypeList() {
        return assetTypeList;
    }

    public List<String> getFundHouseNameList() {
        return fundHouseNameList;
    }

    public List<String> getProductGeoFocusList() {
        return productGeoFocusList;
    }

    public List<String> getProductSectorList() {
        return productSectorList;
    }

    public void setAssetTypeList(List<String> assetTypeList) {
        this.assetTypeList = assetTypeList;
    }

    public void setFundHouseNameList(List<String> fundHouseNameList) {
        this.fundHouseNameList = fundHouseNameList;
    }

    public void setProductGeoFocusList(List<String> productGeoFocusList) {
        this.productGeoFocusList = productGeoFocusList;
    }

    public void setProductSectorList(List<String> productSectorList) {
        this.productSectorList = productSectorList;
    }

}
