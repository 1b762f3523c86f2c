/*
 * Holds a bcanDetail element: a minimum and a maximum BCAN code plus a status. All three are
 * optional strings parsed by Simple XML, and each has a plain getter and setter.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({@Namespace(reference="http://ws.itrade.com/"), @Namespace(prefix = "ns2", reference="http://ws.itrade.com/")})
@Root(name = "bcanDetail", strict = false)
public class BcanDetailCType implements Serializable {
    private static final long serialVersionUID = 4243894578533653644L;
    // Both bounds stay strings, and nothing checks that the minimum is not above the maximum.
    // Compared as text, "100" ranks below "99", so numeric use needs parsing by the caller.
    @Element(name = "maxBCANCode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    private String MaxBCANCode;
    @Element(name = "minBCANCode", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    private String MinBCANCode;
    // Raw status text; no fixed set of values is enforced here.
    @Element(name = "status", required = false)
    @Namespace(reference="http://ws.itrade.com/")
    private String Status;

    public BcanDetailCType() {
    }

    public String getMaxBCANCode() {
        return this.MaxBCANCode;
    }

    public String getMinBCANCode() {
        return this.MinBCANCode;
    }

    public String getStatus() {
        return this.Status;
    }

    public void setMaxBCANCode(String maxBCANCode) {
        this.MaxBCANCode = maxBCANCode;
    }

    public void setMinBCANCode(String minBCANCode) {
        this.MinBCANCode = minBCANCode;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
