/*
 * Carries a client MSP query reply, read by Simple XML from a QueryClientMSPResp_CType root. It
 * holds a list of ClientMSPCType entries plus account activation, open-for-application, last
 * modified date, overdue installment and disclaimer values. It mirrors the balance reply with two
 * extra flags, and all scalar values are optional strings left as received.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "QueryClientMSPResp_CType", strict = false)
public class QueryClientMSPRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 9010936084577147521L;

    /**
     * As an inline list with required false, the entries appear as repeated elements under the
     * root, and when none arrive this field stays null rather than empty.
     */
    @ElementList(inline = true, name = "clientMSPList", required = false, type = ClientMSPCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<ClientMSPCType> mvClientMSPs;

    /**
     * The isAccountActivate and isOpenForApplication flags are bound as raw strings with no
     * boolean conversion, so callers compare the text themselves.
     */
    @Element(name = "isAccountActivate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvIsAccountActivate;

    @Element(name = "isOpenForApplication", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvIsOpenForApplication;

    @Element(name = "lastModifiedDate", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvLastModifiedDate;

    @Element(name = "overDueInstallment", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvOverDueInstallment;

    @Element(name = "showDisclaimer", required = false)
    @Namespace(reference = "http://ws.itrade.com/")
    private String mvShowDisclaimer;

    /**
     * return ClientMSPCType list
     */
    public List<ClientMSPCType> getClientMSPs() {
        // Returns the stored list reference itself, which may be null, and edits to it change this
        // reply object.
        return mvClientMSPs;
    }

    /**
     * @return the mvIsAccountActivate
     */
    public String getIsAccountActivate() {
        return mvIsAccountActivate;
    }

    /**
     * @return the mvIsOpenForApplication
     */
    public String getIsOpenForApplication() {
        return mvIsOpenForApplication;
    }

    /**
     * @return the mvLastModifiedDate
     */
    public String getLastModifiedDate() {
        return mvLastModifiedDate;
    }

    /**
     * @return the mvOverDueInstallment
     */
    public String getOverDueInstallment() {
        return mvOverDueInstallment;
    }

    public String getShowDisclaimer() {
        return mvShowDisclaimer;
    }

    /**
     * @param pMvIsAccountActivate
     *            the mvIsAccountActivate to set
     */
    public void setIsAccountActivate(String pMvIsAccountActivate) {
        // The two flag setters drop the Mv prefix, while the list, date, installment and
        // disclaimer setters keep it and every getter drops it, so match these exact names when
        // calling them.
        mvIsAccountActivate = pMvIsAccountActivate;
    }

    /**
     * @param pMvIsOpenForApplication
     *            the mvIsOpenForApplication to set
     */
    public void setIsOpenForApplication(String pMvIsOpenForApplication) {
        mvIsOpenForApplication = pMvIsOpenForApplication;
    }

    /**
     * @param pMvClientMSPs
     *            the mvClientMSPs to set
     */
    public void setMvClientMSPs(List<ClientMSPCType> pMvClientMSPs) {
        mvClientMSPs = pMvClientMSPs;
    }

    /**
     * @param pMvLastModifiedDate
     *            the mvLastModifiedDate to set
     */
    public void setMvLastModifiedDate(String pMvLastModifiedDate) {
        mvLastModifiedDate = pMvLastModifiedDate;
    }

    /**
     * @param pMvOverDueInstallment
     *            the mvOverDueInstallment to set
     */
    public void setMvOverDueInstallment(String pMvOverDueInstallment) {
        mvOverDueInstallment = pMvOverDueInstallment;
    }

    public void setMvShowDisclaimer(String pvShowDisclaimer) {
        mvShowDisclaimer = pvShowDisclaimer;
    }
}
