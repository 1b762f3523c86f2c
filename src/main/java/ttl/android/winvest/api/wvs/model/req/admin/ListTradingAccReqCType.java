/*
 * Carries a trading account list request keyed by CIF, client ID, registration number and
 * registration type. Each value is an optional element of ListTradingAccReq_CType and is left out
 * when null.
 */
package ttl.android.winvest.api.wvs.model.req.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseRequsetCType;

@Root(strict = false, name = "ListTradingAccReq_CType")
public class ListTradingAccReqCType extends BaseRequsetCType {
    /**
     * Unlike the lower-camel names used elsewhere, this element name is upper-case CIF, matching
     * the field.
     */
    @Element(required = false, name = "CIF")
    @Namespace(reference = "http://ws.broker.example/")
    private String CIF;
    @Element(required = false, name = "clientID")
    @Namespace(reference = "http://ws.broker.example/")
    private String ClientID;
    @Element(required = false, name = "regNumber")
    @Namespace(reference = "http://ws.broker.example/")
    private String RegNumber;
    @Element(required = false, name = "regType")
    @Namespace(reference = "http://ws.broker.example/")
    private String RegType;

    public ListTradingAccReqCType() {
        super();
    }


    public String getRegNumber() {
        return RegNumber;
    }

    public String getRegType() {
        return RegType;
    }

    /**
     * Simple XML reads annotated fields directly, so CIF and ClientID are written even though only
     * setters expose them.
     */
    public void setCIF(String cIF) {
        this.CIF = cIF;
    }

    public void setClientID(String clientID) {
        this.ClientID = clientID;
    }

    public void setRegNumber(String regNumber) {
        this.RegNumber = regNumber;
    }

    public void setRegType(String regType) {
        this.RegType = regType;
    }
}
