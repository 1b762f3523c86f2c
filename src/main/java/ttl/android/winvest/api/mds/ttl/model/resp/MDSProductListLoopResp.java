/*
 * Has the same shape as MDSPriceAlertRecordResp: a header list of strings and data rows of strings
 * from JSON. The getters return the stored lists, which are null when the key was absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MDSProductListLoopResp implements Serializable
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
