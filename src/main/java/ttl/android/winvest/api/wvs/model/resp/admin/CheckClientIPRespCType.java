/*
 * Carries one optional string from a client IP check reply, the daBlocked element, with a getter
 * and a setter. The value is passed through unparsed and is null when the element is absent.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseResponseCType;

public class CheckClientIPRespCType extends BaseResponseCType {
    @Element(name = "daBlocked", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String DaBlocked;

    /**
     * @return the daBlocked
     */
    public String getDaBlocked() {
        return DaBlocked;
    }

    /**
     * @param daBlocked
     *            the daBlocked to set
     */
    public void setDaBlocked(String daBlocked) {
        DaBlocked = daBlocked;
    }
}
