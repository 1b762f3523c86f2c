/*
 * Carries a market configuration reply read by Simple XML, with one MarketsCType for each repeated
 * markets element, exposed through a plain getter and setter.
 */
package ttl.android.winvest.api.wvs.model.resp.order;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "MarketConfigResp_CType", strict = false)
public class MarketConfigRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 1947037250014927916L;

    /**
     * The entries are inline, so each markets element is a direct child of the root. With none
     * present the field stays null, so callers must check before iterating.
     */
    @ElementList(inline = true, name = "markets", required = false, type = MarketsCType.class, entry = "markets")
    @Namespace(reference = "http://ws.itrade.com/")
    private List<MarketsCType> mvMarketCType;

    public List<MarketsCType> getMvMarketCType() {
        return mvMarketCType;
    }

    public void setMvMarketCType(List<MarketsCType> mvMarketCType) {
        this.mvMarketCType = mvMarketCType;
    }
}
