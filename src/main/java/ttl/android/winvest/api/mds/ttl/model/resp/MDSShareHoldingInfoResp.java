/*
 * Has the same table shape: row.get(1) from getDatas() belongs under header.get(1). Rows are not
 * checked against the header length.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MDSShareHoldingInfoResp implements Serializable {

    @JsonProperty(required = false, value = "data")
    private List<List<String>> Datas;

    @JsonProperty(required = false, value = "header")
    private List<String> Header;

    public List<List<String>> getDatas() { return Datas; }

    public List<String> getHeader() { return Header; }
}
