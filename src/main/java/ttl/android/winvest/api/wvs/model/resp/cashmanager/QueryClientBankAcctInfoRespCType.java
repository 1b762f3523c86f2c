/*
 * Holds a client bank account info reply as a list of ClientAccountNoCType entries, one for each
 * clientAccountNoList element directly under the root.
 */
package ttl.android.winvest.api.wvs.model.resp.cashmanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import ttl.android.winvest.api.BaseResponseCType;

@Root(name = "QueryClientBankAccountInfoResp_CType", strict = false)
public class QueryClientBankAcctInfoRespCType extends BaseResponseCType {

    /**
     * With inline = true no wrapping element is expected. A reply with no entries leaves the list
     * null, so callers must check before iterating.
     */
    @ElementList(inline = true, required = false, type = ClientAccountNoCType.class, name = "clientAccountNoList")
    @Namespace(reference = "http://ws.itrade.com/")
    @JsonProperty(required = false, value = "clientAccountNoList")
    private List<ClientAccountNoCType> clientAccountNoList;

    public List<ClientAccountNoCType> getClientAccountNoList() {
        return clientAccountNoList;
    }

    public void setClientAccountNoList(List<ClientAccountNoCType> clientAccountNoList) {
        this.clientAccountNoList = clientAccountNoList;
    }
}
