/*
 * Carries three margin values as strings: margin percentage, margin price cap and remaining margin
 * limit. It is used as the nested factor element of the buying power reply. The Simple XML
 * framework fills the fields from namespaced child elements, and the setters let code build or
 * adjust an instance by hand.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "buyAllCalculationFactor", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class BuyAllCalculationFactorCType implements Serializable {
    // Values stay exactly as the server sent them. Nothing here parses them as numbers, so a blank
    // or non-numeric value only causes trouble when a caller converts it.
    @Element(name = "marginPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String MarginPercentage;

    @Element(name = "marginPriceCap", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String MarginPriceCap;

    @Element(name = "remainingMarginLimit", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String RemainingMarginLimit;

    /**
     * @return the marginPercentage
     */
    public String getMarginPercentage() {
        return MarginPercentage;
    }

    /**
     * @return the marginPriceCap
     */
    public String getMarginPriceCap() {
        return MarginPriceCap;
    }

    /**
     * @return the remainingMarginLimit
     */
    public String getRemainingMarginLimit() {
        return RemainingMarginLimit;
    }

    /**
     * @param marginPercentage
     *            the marginPercentage to set
     */
    public void setMarginPercentage(String marginPercentage) {
        // Each setter stores its argument as is, null included, with no format check.
        MarginPercentage = marginPercentage;
    }

    /**
     * @param marginPriceCap
     *            the marginPriceCap to set
     */
    public void setMarginPriceCap(String marginPriceCap) {
        MarginPriceCap = marginPriceCap;
    }

    /**
     * @param remainingMarginLimit
     *            the remainingMarginLimit to set
     */
    public void setRemainingMarginLimit(String remainingMarginLimit) {
        RemainingMarginLimit = remainingMarginLimit;
    }
}
