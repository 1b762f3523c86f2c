/*
 * Nested detail of a quote meter message. It holds total, remain, level and extra as unparsed
 * strings, is Serializable, and offers getters only.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MDSMsgQuoteMeterDetailResp implements Serializable
{
    // total
    @JsonProperty(value = "total", required = false)
    private String Total;

    // remain
    @JsonProperty(value = "remain", required = false)
    private String Remain;

    // level
    @JsonProperty(value = "level", required = false)
    private String Level;

    // extra
    @JsonProperty(value = "extra", required = false)
    private String Extra;

    public String getExtra()
    {
        return Extra;
    }

    public String getLevel()
    {
        return Level;
    }

    /**
     * Remain is read from the message as text; nothing here derives it from Total.
     */
    public String getRemain()
    {
        return Remain;
    }

    public String getTotal()
    {
        return Total;
    }
}
