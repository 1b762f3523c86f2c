/*
 * Holds one entry of a broker investor code list. The Simple XML framework fills the protected
 * fields from the namespaced child elements named in the annotations. Callers read the values
 * through getters only. Every element is optional, so any of them may be null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "brokerInvestorCodeList", strict = false)
@NamespaceList({ @Namespace(reference = "http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/") })
public class BrokerInvestorCodeLoopCType implements Serializable {
    @Element(name = "brokerID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvBrokerID;

    @Element(name = "internalKey", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvInternalKey;

    @Element(name = "investorCodeStatus", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvInvestorCodeStatus;

    // The minimum and maximum codes are strings, so comparing them with compareTo orders them by
    // characters rather than numbers. For example, "9".compareTo("10") is positive, which places
    // 10 before 9.
    @Element(name = "maxInvestorCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMaxInvestorCode;

    @Element(name = "minInvestorCode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMinInvestorCode;

    // The mode element is passed through as text, with no enum mapping or check on its value.
    @Element(name = "mode", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    protected String mvMode;

    /**
     * @return the mvBrokerID
     */
    public String getBrokerID() {
        return mvBrokerID;
    }

    /**
     * @return the mvInternalKey
     */
    public String getInternalKey() {
        return mvInternalKey;
    }

    /**
     * @return the mvInvestorCodeStatus
     */
    public String getInvestorCodeStatus() {
        return mvInvestorCodeStatus;
    }

    /**
     * @return the mvMaxInvestorCode
     */
    public String getMaxInvestorCode() {
        return mvMaxInvestorCode;
    }

    /**
     * @return the mvMinInvestorCode
     */
    public String getMinInvestorCode() {
        return mvMinInvestorCode;
    }

    /**
     * @return the mvMode
     */
    public String getMode() {
        return mvMode;
    }
}
