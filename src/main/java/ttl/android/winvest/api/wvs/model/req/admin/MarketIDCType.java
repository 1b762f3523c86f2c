/*
 * Wraps one market ID as a marketIDList element holding a single marketID child, binding the ws
 * prefix to its namespace.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "marketIDList")
@Namespace(prefix = "ws", reference = "http://ws.broker.example/")
public class MarketIDCType implements Serializable {

    @Element(required = false, name = "marketID")
    @Namespace(reference = "http://ws.broker.example/")
    private String MarketID;


    /**
     * The no-argument constructor lets Simple XML create an instance while reading; MarketID
     * starts null.
     */
    public MarketIDCType() {
        super();
    }

    public String getMarketID() {
        return MarketID;
    }

    public void setMarketID(String marketID) {
        this.MarketID = marketID;
    }
}
