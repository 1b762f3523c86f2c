/*
 * Holds a buying power reply parsed by the Simple XML framework. It contains the amounts as
 * BigDecimal, a currency id, a nested set of margin factors and a few string attributes. The
 * constructor seeds defaults before parsing, so amounts missing from the reply read as zero and
 * the string attributes read as empty. The currency id and the nested factors have no default and
 * stay null when missing. The dividend type is kept as its raw string and turned into an enum
 * value each time its getter runs, and setters overwrite single fields, replacing defaults even
 * with null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;
import ttl.android.winvest.model.enums.DividendEnumType;

@Root(name = "BuyingPowerResp_CType", strict = false)
public class BuyingPowerRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 8031966689002234399L;

    /**
     * This nested element is read as a whole and mapped by BuyAllCalculationFactorCType. It stays
     * null when absent because the constructor sets no default for it.
     */
    @Element(name = "buyAllCalculationFactor", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected BuyAllCalculationFactorCType BuyAllCalculationFactor;

    @Element(name = "currencyId", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String CurrencyId;

    /**
     * The element text is converted to BigDecimal during parsing, so text that is not a valid
     * decimal makes the parse fail rather than giving zero.
     */
    @Element(name = "buyingPower", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected BigDecimal BuyingPower;

    @Element(name = "tPlusXBuyingPower", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected BigDecimal TPlusXBuyingPower;

    /**
     * This element name starts with capitals and must keep that exact case to match the reply.
     */
    @Element(name = "BPEstimate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected BigDecimal BPEstimate;

    @Element(name = "baseCCYBuyingPower", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected BigDecimal BaseCCYBuyingPower;

    /**
     * Stored as the raw string. getDividendType converts it on every call rather than once during
     * parsing.
     */
    @Element(name = "dividendType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String DividendType;

    @Element(name = "usable", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String Usable;

    @Element(name = "marginPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String MarginPercentage;

    @Element(name = "stockMarginPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String StockMarginPercentage;

    /**
     * The parser runs this constructor before it sets any field, so each default below survives
     * only when its element is missing. For example, a reply without buyingPower makes
     * getBuyingPower() return BigDecimal.ZERO instead of null.
     */
    public BuyingPowerRespCType() {
        super();
        // Initialize Default
        this.BuyingPower = BigDecimal.ZERO;
        this.TPlusXBuyingPower = BigDecimal.ZERO;
        this.BPEstimate = BigDecimal.ZERO;
        this.BaseCCYBuyingPower = BigDecimal.ZERO;
        // The string defaults are empty strings rather than null, so callers need no null check
        // unless a setter stored null.
        this.DividendType = "";
        this.Usable = "";
        this.MarginPercentage = "";
        this.StockMarginPercentage = "";
    }

    /**
     * @return the bPEstimate
     */
    public BigDecimal getBPEstimate() {
        return BPEstimate;
    }

    /**
     * @return the baseCCYBuyingPower
     */
    public BigDecimal getBaseCCYBuyingPower() {
        return BaseCCYBuyingPower;
    }

    /**
     * @return the buyAllCalculationFactor
     */
    public BuyAllCalculationFactorCType getBuyAllCalculationFactor() {
        return BuyAllCalculationFactor;
    }

    /**
     * @return the buyingPower
     */
    public BigDecimal getBuyingPower() {
        return BuyingPower;
    }

    /**
     * @return the currencyId
     */
    public String getCurrencyId() {
        return CurrencyId;
    }

    /**
     *
     * @return the dividendType
     */
    public DividendEnumType getDividendType() {
        // Passes the stored string to DividendEnumType.getDividendType on each call. Without a
        // dividendType element the lookup receives the empty-string default, and it receives null
        // only after setDividendType(null).
        return DividendEnumType.getDividendType(DividendType);
    }

    /**
     * @return the marginPercentage
     */
    public String getMarginPercentage() {
        return MarginPercentage;
    }

    /**
     * @return the stockMarginPercentage
     */
    public String getStockMarginPercentage() {
        return StockMarginPercentage;
    }

    /**
     * @return the tPlusXBuyingPower
     */
    public BigDecimal getTPlusXBuyingPower() {
        return TPlusXBuyingPower;
    }

    /**
     * @return the usable
     */
    public String getUsable() {
        return Usable;
    }

    /**
     * @param baseCCYBuyingPower
     *            the baseCCYBuyingPower to set
     */
    public void setBaseCCYBuyingPower(BigDecimal baseCCYBuyingPower) {
        BaseCCYBuyingPower = baseCCYBuyingPower;
    }

    /**
     * @param buyAllCalculationFactor
     *            the buyAllCalculationFactor to set
     */
    public void setBuyAllCalculationFactor(BuyAllCalculationFactorCType buyAllCalculationFactor) {
        BuyAllCalculationFactor = buyAllCalculationFactor;
    }

    /**
     * @param buyingPower
     *            the buyingPower to set
     */
    public void setBuyingPower(BigDecimal buyingPower) {
        BuyingPower = buyingPower;
    }

    /**
     * @param currencyId
     *            the currencyId to set
     */
    public void setCurrencyId(String currencyId) {
        CurrencyId = currencyId;
    }

    /**
     * @param dividendType
     *            the dividendType to set
     */
    public void setDividendType(String dividendType) {
        // Takes the raw string while the getter returns the enum, so setting and getting are not
        // symmetric. A value the enum does not recognise is kept and only resolved when read.
        DividendType = dividendType;
    }

    /**
     * @param marginPercentage
     *            the marginPercentage to set
     */
    public void setMarginPercentage(String marginPercentage) {
        MarginPercentage = marginPercentage;
    }

    /**
     * @param stockMarginPercentage
     *            the stockMarginPercentage to set
     */
    public void setStockMarginPercentage(String stockMarginPercentage) {
        StockMarginPercentage = stockMarginPercentage;
    }

    /**
     * @param tPlusXBuyingPower
     *            the tPlusXBuyingPower to set
     */
    public void setTPlusXBuyingPower(BigDecimal tPlusXBuyingPower) {
        TPlusXBuyingPower = tPlusXBuyingPower;
    }

    /**
     * @param usable
     *            the usable to set
     */
    public void setUsable(String usable) {
        Usable = usable;
    }
}
