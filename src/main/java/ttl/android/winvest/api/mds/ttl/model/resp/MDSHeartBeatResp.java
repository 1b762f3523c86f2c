/*
 * Extends the shared message base with one flag from the "isDC" key, held as text and null when
 * absent.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSHeartBeatResp
        extends MDSMessageBaseResp
{
    @JsonProperty(value = "isDC", required = false)
    private String IsDC;

    public String getIsDC()
    {
        return IsDC;
    }
}
