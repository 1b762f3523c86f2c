/*
 * Holds one LotSpreadList entry read by Simple XML: an applied quantity and an override amount,
 * both optional text values that stay null when their element is absent.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Because strict is false on the root below, extra elements inside a LotSpreadList entry are
 * skipped rather than failing the read.
 */
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
@Root(name = "LotSpreadList", strict = false)
public class LotSpreadLoopCType implements Serializable {

    private static final long serialVersionUID = -2043956174011562554L;

    /* DAO */
    @Element(name = "appliedQty", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvAppliedQty;

    @Element(name = "overrideAmount", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvOverrideAmount;

    /* End DAO */

    public String getAppliedQty() {
        return mvAppliedQty;
    }

    public String getOverrideAmount() {
        return mvOverrideAmount;
    }

    public void setAppliedQty(String pAppliedQty) {
        this.mvAppliedQty = pAppliedQty;
    }

    public void setOverrideAmount(String pOverrideAmount) {
        this.mvOverrideAmount = pOverrideAmount;
    }
}
