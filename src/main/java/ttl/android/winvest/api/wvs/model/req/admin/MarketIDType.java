/*
 * Wraps one market ID in the same marketIDList/marketID shape as MarketIDCType. It is the entry
 * type of the market ID list in the instrument master enquiry request.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "marketIDList")
@Namespace(prefix = "ws", reference = "http://ws.broker.example/")
public class MarketIDType implements Serializable {

    @Element(required = false, name = "marketID")
    @Namespace(reference = "http://ws.broker.example/")
    protected String MarketID;


    /**
     * The only constructor takes the ID, so each instance starts with its market set; null is
     * accepted and then omits the marketID child.
     */
    public MarketIDType(String marketID) {
        this.MarketID = marketID;
    }

    public String getMarketID() {
        return MarketID;
    }

    public void setMarketID(String marketID) {
        this.MarketID = marketID;
    }
}
