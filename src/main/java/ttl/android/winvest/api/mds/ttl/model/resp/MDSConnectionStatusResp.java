/*
 * Extends the shared message base with a connection flag kept as text, which is null when the key
 * is absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSConnectionStatusResp
        extends MDSMessageBaseResp
{
    @JsonProperty(value = "isUp", required = false)
    private String IsUp;

    public String getIsUp()
    {
        return IsUp;
    }
}
