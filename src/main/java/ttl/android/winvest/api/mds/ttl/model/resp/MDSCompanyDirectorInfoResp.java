/*
 * Carries director records as a table decoded by Jackson: a header list and data rows, each row a
 * list of strings kept in JSON array order.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MDSCompanyDirectorInfoResp
        implements Serializable
{
    @JsonProperty(value = "data", required = false)
    private List<List<String>> Datas;
    @JsonProperty(value = "header", required = false)
    private List<String> Header;

    public List<List<String>> getDatas()
    {
        return Datas;
    }

    public List<String> getHeader()
    {
        return Header;
    }
}
