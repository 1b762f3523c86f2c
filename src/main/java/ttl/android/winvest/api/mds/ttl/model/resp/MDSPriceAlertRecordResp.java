/*
 * Binds a table from JSON: header is a list of strings and data is a list of rows, each a list of
 * strings. The getters return the stored lists themselves, not copies.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Response Object for PriceAlert Response
 */
public class MDSPriceAlertRecordResp implements Serializable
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
