/*
 * Wraps the reply to a primary device change. The Simple XML framework reads the single optional
 * isSuccess element into a string, which is exposed unparsed for callers to interpret and is null
 * when omitted.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "ChangeOTPPrimaryDeviceResp_CType", strict = false)
public class ChangeOTPPrimaryDeviceRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 5481450148271122980L;

    @Element(name = "isSuccess", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String IsSuccess;

    /**
     * @return the isSuccess
     */
    public String getIsSuccess() {
        return IsSuccess;
    }
}
