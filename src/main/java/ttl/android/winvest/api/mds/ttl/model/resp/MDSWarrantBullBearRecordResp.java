/*
 * Carries a table-shaped JSON reply as Jackson binds it: a header list of strings and a list of
 * rows, each row a list of string cells. Either field stays null when the JSON leaves it out.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MDSWarrantBullBearRecordResp implements Serializable
{
    @JsonProperty(value = "header", required = false)
    private List<String> Header;
    
    @JsonProperty(value = "data", required = false)
    private List<List<String>> Datas;

    public List<List<String>> getDatas()
    {
        return Datas;
    }

    public List<String> getHeader()
    {
        return Header;
    }
}
