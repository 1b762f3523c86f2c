/*
 * Describes one trusted device listed in an OTP registration or verification reply, read by Simple
 * XML from a trustedDeviceList element. It is Serializable so it can be carried along with those
 * reply objects. All five values are kept as raw strings, and the code does no parsing of the time
 * or the status.
 */
package ttl.android.winvest.api.otp.model.resp;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the ws.itrade.com namespace both unprefixed and under the ns2 prefix. Each field below
 * is bound to that same namespace reference.
 */
@NamespaceList({
        @Namespace(reference = "http://ws.itrade.com/"),
        @Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "trustedDeviceList", strict = false)
public class TrustedDeviceCType implements Serializable {
    // Pinned so that Java serialization uses this fixed version number instead of one computed
    // from the class shape.
    private static final long serialVersionUID = 5544043438533154553L;

    // Every element is optional, so a missing one leaves its field null rather than failing the
    // parse.
    @Element(name = "createTime", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String CreateTime;

    @Element(name = "deviceID", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String DeviceID;

    @Element(name = "deviceType", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String DeviceType;

    @Element(name = "remark", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Remark;

    @Element(name = "status", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String Status;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStatus() {
        return Status;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
