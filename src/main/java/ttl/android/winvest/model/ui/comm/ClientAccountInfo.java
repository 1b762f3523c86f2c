/*
 * Groups the ClientAccountData entries with total and limit values kept as text. SearchResp holds
 * it as the account part of its results.
 */
package ttl.android.winvest.model.ui.comm;

import java.io.Serializable;
import java.util.List;

public class ClientAccountInfo implements Serializable {

    /**
     * Raw List field, which the typed accessors expose as List<ClientAccountData>.
     */
    private List clientInfoList;
    /**
     * total and limit are stored independently of the list and are not compared with its size.
     */
    private String total;
    private String limit;

    public List<ClientAccountData> getClientInfoList() {
        return clientInfoList;
    }

    public String getLimit() {
        return limit;
    }

    public String getTotal() {
        return total;
    }

    public void setClientInfoList(List<ClientAccountData> clientInfoList) {
        this.clientInfoList = clientInfoList;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
