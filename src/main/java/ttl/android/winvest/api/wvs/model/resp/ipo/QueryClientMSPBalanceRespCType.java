/*
 * Carries a client MSP balance query reply, read by Simple XML from a
 * QueryClientMSPBalanceResp_CType root. It holds a list of ClientMSPBalanceCType entries plus the
 * last modified date, overdue installment and disclaimer value as optional text. Getters hand back
 * the stored values directly, including the list itself, so changes made through the returned list
 * change this object.
 */
package ttl.android.winvest.api.wvs.model.resp.ipo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "QueryClientMSPBalanceResp_CType", strict = false)
public class QueryClientMSPBalanceRespCType extends BaseResponseCType {

    private static final long serialVersionUID = 8470936012487147521L;

    /**
     * Inline means the entries sit as repeated elements under the root with no wrapping element.
     * Because required is false, a reply without entries leaves this field null rather than an
     * empty list, so callers must check for null before iterating.
     */
    @ElementList(inline = true, name = "clientMSPList", required = false, type = ClientMSPBalanceCType.class)
    @Namespace(reference = "http://ws.itrade.com/")
    protected List<ClientMSPBalanceCType> mvClientMSPBalances;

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
     * @return the mvClientMSPBalances
     */
    public List<ClientMSPBalanceCType> getClientMSPBalances() {
        return mvClientMSPBalances;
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
     * @param pMvClientMSPBalances
     *            the mvClientMSPBalances to set
     */
    public void setMvClientMSPBalancess(List<ClientMSPBalanceCType> pMvClientMSPBalances) {
        // Stores the given list reference as is, so later changes to that list show through
        // getClientMSPBalances.
        mvClientMSPBalances = pMvClientMSPBalances;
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
