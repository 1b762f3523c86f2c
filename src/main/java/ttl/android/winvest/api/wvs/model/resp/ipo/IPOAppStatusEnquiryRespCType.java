/*
 * Carries the answer to an IPO application status enquiry as a list of applied-status entries,
 * parsed by Simple XML from inline appliedList elements; the list is null when the reply holds
 * none.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

/**
 * Business model : IPO
 * Response of an IPO application status enquiry.
 */
@Root(name = "IPOApplStatusEnquiryResp_CType", strict = false)
public class IPOAppStatusEnquiryRespCType extends BaseResponseCType
{
    private static final long serialVersionUID = 9010936087507662196L;

    /**
     * Requested status enquirys list
     */
    @ElementList(inline=true, name="appliedList", required=false, type=AppliedStatusLoopCType.class )
    @Namespace(reference = "http://ws.itrade.com/")
    private List<AppliedStatusLoopCType> mvStatusEnquirys;

    /**
     * Returns the stored list itself; the field name differs from the appliedList element it
     * binds.
     */
    public List<AppliedStatusLoopCType> getStatusEnquirys()
    {
        return mvStatusEnquirys;
    }

    public void setStatusEnquirys(List<AppliedStatusLoopCType> mvStatusEnquirys)
    {
        this.mvStatusEnquirys = mvStatusEnquirys;
    }

}
