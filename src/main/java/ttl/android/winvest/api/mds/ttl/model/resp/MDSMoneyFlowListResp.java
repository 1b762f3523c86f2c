/*
 * Holds a money-flow table: header is the list of column names, and data is the rows, each a list
 * of strings. The getters return the bound lists, and nothing here ties row length to header
 * length.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MDSMoneyFlowListResp implements Serializable {

    @JsonProperty(value = "header", required = false)
    private List<String> Header;

    @JsonProperty(value = "data", required = false)
    private List<List<String>> Datas;

    public List<List<String>> getDatas() {
        return Datas;
    }

    public List<String> getHeader() {
        return Header;
    }
}
