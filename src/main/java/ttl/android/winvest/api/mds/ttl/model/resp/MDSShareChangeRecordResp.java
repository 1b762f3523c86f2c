/*
 * Holds a string table: "header" lists the column names and "data" lists rows of cells matched to
 * the header by position. Nothing checks that row widths agree.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MDSShareChangeRecordResp implements Serializable {

    @JsonProperty(required = false, value = "data")
    private List<List<String>> Datas;

    @JsonProperty(required = false, value = "header")
    private List<String> Header;

    public List<List<String>> getDatas() { return Datas; }

    public List<String> getHeader() { return Header; }

}
