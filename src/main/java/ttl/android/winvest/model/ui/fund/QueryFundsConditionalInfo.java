/*
 * Describes one fund row from a conditional fund query: identifiers, tags, currency, net asset
 * value, name, asset type and rating. Paired accessors set each value and read it back unchanged.
 * The class is Serializable so rows can be passed whole.
 */
package ttl.android.winvest.model.ui.fund;

import java.io.Serializable;
import java.math.BigDecimal;

public class QueryFundsConditionalInfo implements Serializable {
    private String id;
    private String isin;
    /**
     * A single string; nothing here splits it into separate tags.
     */
    private String tags;
    private String currencyId;
    /**
     * The only numeric field, held as BigDecimal so the value keeps its exact decimal scale; it
     * stays null until setNav is called.
     */
    private BigDecimal nav;
    private String instrumentName;
    private String assetType;
    private String morningstarRating;

    public String getAssetType() {
        return assetType;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    /**
     * The accessor names spell ID and ISIN in capitals while the fields are lower case, so
     * anything that maps values by accessor name must use these spellings.
     */
    public String getID() {
        return id;
    }

    public String getISIN() {
        return isin;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public String getMorningstarRating() {
        return morningstarRating;
    }

    public BigDecimal getNav() {
        return nav;
    }

    public String getTags() {
        return tags;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setISIN(String isin) {
        this.isin = isin;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setMorningstarRating(String morningstarRating) {
        this.morningstarRating = morningstarRating;
    }

    public void setNav(BigDecimal nav) {
        this.nav = nav;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
