/*
 * Holds one lending percentage entry read from XML, where the value may arrive under either of two
 * element names. getLeadingPercentage merges them by using the first one only when it carries a
 * non-zero amount.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "lendingPercentList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class IPOLendingPercentageLoopCType implements Serializable {

    private static final long serialVersionUID = -2043956174011562554L;

    @Element(name = "leadingPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal LeadingPercentage;

    @Element(name = "lendingPercentage", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private BigDecimal LendingPercentage = LeadingPercentage = BigDecimal.ZERO;

    public BigDecimal getLeadingPercentage() {
        // compareTo treats 0 and 0.00 as equal, unlike equals. For example, leading 0.00 with
        // lending 30 returns 30, while leading 40 returns 40.
        if (LeadingPercentage == null || BigDecimal.ZERO.compareTo(LeadingPercentage) == 0) {
            return LendingPercentage;
        } else {
            return LeadingPercentage;
        }
    }

    public BigDecimal getLendingPercentage() {
        return LendingPercentage;
    }

    public void setLeadingPercentage(BigDecimal leadingPercentage) {
        this.LeadingPercentage = leadingPercentage;
    }

    public void setLendingPercentage(BigDecimal lendingPercentage) {
        this.LendingPercentage = lendingPercentage;
    }

}
