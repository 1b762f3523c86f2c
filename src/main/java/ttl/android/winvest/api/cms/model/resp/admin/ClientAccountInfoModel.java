/*
 * Wraps a list of ClientAccountDataModel entries from the data key, together with total and limit
 * values. All of them are read-only after deserialization.
 */
package ttl.android.winvest.api.cms.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

public class ClientAccountInfoModel implements Serializable {

    /**
     * Total and limit stay as strings; nothing here checks them against the size of the data list.
     */
    @JsonProperty("total")
    @Element(name = "total", required = false)
    private String Total;

    @JsonProperty("limit")
    @Element(name = "limit", required = false)
    private String Limit;

    @JsonProperty("data")
    @Element(name = "data", required = false)
    private List<ClientAccountDataModel> ClientAccountInfoList;


    public ClientAccountInfoModel() {
    }

    public List<ClientAccountDataModel> getClientAccountInfoList() {
        return ClientAccountInfoList;
    }

    public String getLimit() {
        return Limit;
    }

    public String getTotal() {
        return Total;
    }
}
