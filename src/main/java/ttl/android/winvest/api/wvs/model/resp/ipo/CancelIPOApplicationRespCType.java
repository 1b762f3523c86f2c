package ttl.android.winvest.api.wvs.model.resp.ipo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * Business model : IPO
 * Response of an IPO application cancellation, carrying its status.
 */
@Root(name = "CancelIPOApplicationResp_CType", strict = false)
public class CancelIPOApplicationRespCType extends BaseResponseCType
{

    private static final long serialVersionUID = 1091935417507215896L;

    /**
     * Requested status.
     */
    @Element(name = "status", required = false )
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvStatus;

    /**
     * Returns null when the response has no status element. There is no setter, so the value only
     * comes from the XML reader.
     */
    public String getStatus()
    {
        return mvStatus;
    }

}
