/*
 * Holds a market-data trading-session message as Jackson binds it from JSON: three optional string
 * fields, with the trading status text turned into an MDSTradingSessionStatus constant each time
 * it is read.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import ttl.android.winvest.api.mds.ttl.model.MDSTradingSessionStatus;

public class MDSTradingSessionStatusResp extends MDSMessageBaseResp
{
    @JsonProperty(value = "tradingSesStatus", required = false)
    private String tradingSesStatus;

    @JsonProperty(value = "tradingStatus", required = false)
    private String TradingStatus;
    
    @JsonProperty(value = "afterHour", required = false)
    private String AfterHour;
    
    public String getAfterHour() {
		return AfterHour;
	}

	public String getTradingSesStatus()
    {
        return tradingSesStatus;
    }

    /**
     * Starts from UNKNOW and keeps it when the stored text is null or does not exactly match a
     * constant name, since Enum.valueOf throws in both cases. The exception's stack trace is
     * printed rather than passed to the caller.
     */
    public MDSTradingSessionStatus getTradingStatus()
    {
        MDSTradingSessionStatus tradingSessionStatus = MDSTradingSessionStatus.UNKNOW;
        try
        {
        	tradingSessionStatus = Enum.valueOf(MDSTradingSessionStatus.class, TradingStatus);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return tradingSessionStatus;
    }

    public void setTradingSesStatus(String tradingSesStatus)
    {
        this.tradingSesStatus = tradingSesStatus;
    }
}
