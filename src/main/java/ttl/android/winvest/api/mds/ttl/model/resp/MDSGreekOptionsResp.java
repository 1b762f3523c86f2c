/*
 * Extends the shared message base with four option sensitivity figures, each decoded by Jackson as
 * optional text.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSGreekOptionsResp
        extends MDSMessageBaseResp
{
    /**
     * Delta, gamma, theta and vega stay strings, so they must be parsed to numbers before any
     * pricing arithmetic, and they may be null.
     */
    @JsonProperty(value = "delta", required = false)
    private String Delta;
    @JsonProperty(value = "gamma", required = false)
    private String Gamma;
    @JsonProperty(value = "theta", required = false)
    private String Theta;
    @JsonProperty(value = "vega", required = false)
    private String Vega;

    public String getDelta()
    {
        return Delta;
    }

    public String getGamma()
    {
        return Gamma;
    }

    public String getTheta()
    {
        return Theta;
    }

    public String getVega()
    {
        return Vega;
    }
}
