/*
 * Serializable commodity record with two separate notions of sameness. compareTo sorts by name,
 * while equals and hashCode look only at product type and underlying. Sorted lists and hashed
 * collections therefore group entries differently.
 */
package ttl.android.winvest.model.ui.fno;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

import ttl.android.winvest.model.enums.SeriesType;

public class CommodityInfo implements Serializable, Comparable<CommodityInfo> {
    private String code;
    private String name;
    private String values;
    private String underlying;
    private String underlyingMarketCode;
    private String marketCode;
    private SeriesType productType;

    @Override
    public int compareTo(@NonNull CommodityInfo o) {
        // A null name on either side, or a null other entry, counts as the empty string, so
        // unnamed entries sort first; the order is case-sensitive String order.
        final String name1 = getName() != null ? getName() : "";
        final String name2 = o != null && o.getName() != null ? o.getName() : "";

        return name1.compareTo(name2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        CommodityInfo that = (CommodityInfo) o;

        // Ignores code, name, marketCode, values and underlyingMarketCode, so two entries with the
        // same product type and underlying are equal and collapse to one in a HashSet.
        return productType == that.productType && Objects.equals(underlying, that.underlying);
    }

    //region Getters & Setters
    public String getCode() {
        return code;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getName() {
        return name;
    }

    public SeriesType getProductType() {
        return productType;
    }

    public String getUnderlying() {
        return underlying;
    }

    public String getUnderlyingMarketCode() {
        // Falls back to marketCode when the underlying market code is null or empty.
        if (underlyingMarketCode == null || underlyingMarketCode.isEmpty())
            return marketCode;

        return underlyingMarketCode;
    }

    public String getValues() {
        return values;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects share a hash code.
        return Objects.hash(productType, underlying);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductType(SeriesType productType) {
        this.productType = productType;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    public void setUnderlyingMarketCode(String underlyingMarketCode) {
        this.underlyingMarketCode = underlyingMarketCode;
    }

    public void setValues(String values) {
        this.values = values;
    }
    //endregion
}
