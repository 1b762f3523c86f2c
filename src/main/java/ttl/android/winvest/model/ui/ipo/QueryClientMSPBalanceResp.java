/*
 * Holds a client balance query result. The overdue installment, disclaimer flag and last-modified
 * date are kept as raw strings, alongside a list of per-balance entries.
 */
package ttl.android.winvest.model.ui.ipo;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class QueryClientMSPBalanceResp extends UIModelBase {

    private static final long serialVersionUID = -2314587760547602412L;

    private String overDueInstallment;
    private String showDisclaimer;
    private String lastModifiedDate;
    /**
     * Raw List that is returned and accepted as List<ClientMspBalanceResp> through unchecked
     * conversion, so element types are not checked on set.
     */
    private List clientMspBalances;      // List<ClientMspBalanceResp>

    public List<ClientMspBalanceResp> getClientMspBalances() {
        return clientMspBalances;
    }

    public void setClientMspBalances(List<ClientMspBalanceResp> clientMspBalances) {
        this.clientMspBalances = clientMspBalances;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getOverDueInstallment() {
        return overDueInstallment;
    }

    public void setOverDueInstallment(String overDueInstallment) {
        this.overDueInstallment = overDueInstallment;
    }

    public String getShowDisclaimer() {
        return showDisclaimer;
    }

    public void setShowDisclaimer(String showDisclaimer) {
        this.showDisclaimer = showDisclaimer;
    }
}
