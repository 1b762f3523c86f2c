/*
 * Holds one price snapshot for a security as bound by Jackson. It covers scalar quotes kept as
 * strings, bid and ask queues, broker queues, and nested objects for financial, AH, derivative,
 * relatives, POS, CAS and VCM data. Most getters return fields unchanged, but a few convert:
 * getReal turns the real value into 1 or 0, getIsPOS, getIsCAS and getIsVCM turn Y flags into
 * booleans, and getDespBy picks a name by language. Setters exist only for the broker queues, the
 * POS, CAS and VCM flags and objects, IEP, IEV, W52High and W52Low, so only those can be replaced
 * after binding.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.model.enums.Language;

/**
 * Response Object for Price information
 */
public class MDSPriceInfoDetailResp extends MDSMessageBaseResp
{
    // time
    @JsonProperty(value = "time", required = false)
    private String DateTimestamp;

    // real
    @JsonProperty(value = "real", required = false)
    private String Real;

    // prev
    @JsonProperty(value = "prev", required = false)
    private String PrevClose;

    // open
    @JsonProperty(value = "open", required = false)
    private String Open;

    // last
    @JsonProperty(value = "last", required = false)
    private String Last;

    // high
    @JsonProperty(value = "high", required = false)
    private String High;

    // low
    @JsonProperty(value = "low", required = false)
    private String Low;

    // type
    @JsonProperty(value = "type", required = false)
    private String Type;

    // level
    @JsonProperty(value = "level", required = false)
    private String Level;

    // status
    @JsonProperty(value = "status", required = false)
    private String Status;

    // vol
    @JsonProperty(value = "vol", required = false)
    private String Vol;

    // turnover
    @JsonProperty(value = "turnover", required = false)
    private String Turnover;

    // rateRatio
    @JsonProperty(value = "rateRatio", required = false)
    private String RateRatio;

    // lotSize
    @JsonProperty(value = "lotSize", required = false)
    private String LotSize;

    // name
    @JsonProperty(value = "name", required = false)
    private String ENName;
    
    // tcName
    @JsonProperty(value = "tcName", required = false)
    private String TCName;
    
    // scName
    @JsonProperty(value = "scName", required = false)
    private String SCName;
        
    // iev
    @JsonProperty(value = "iev", required = false)
    private String IEV;

    // iep
    @JsonProperty(value = "iep", required = false)
    private String IEP;

    // turnoverRate
    @JsonProperty(value = "turnoverRate", required = false)
    private String TurnoverRate;

    // volRate
    @JsonProperty(value = "volRate", required = false)
    private String VolumeRate;

    // tradingStatus
    @JsonProperty(value = "tradingStatus", required = false)
    private String TradingStatus;

    // w52High
    @JsonProperty(value = "w52High", required = false)
    private String W52High;

    // w52Low
    @JsonProperty(value = "w52Low", required = false)
    private String W52Low;
    
    // minPriceDiff
    @JsonProperty(value = "minPriceDiff", required = false)
    private String MinPriceDiff;

    // bids
    @JsonProperty(value = "bids", required = false)
    private List<MDSBidAskQueueItem> BidList;

    // asks
    @JsonProperty(value = "asks", required = false)
    private List<MDSBidAskQueueItem> AskList;
    
    // brokerAsks
    @JsonProperty(value = "brokerAsks", required = false)
    private List<MDSBrokerQueueItem> BrokerAsks;

    // brokerBids
    @JsonProperty(value = "brokerBids", required = false)    
    private List<MDSBrokerQueueItem> BrokerBids;

    // finData
    @JsonProperty(value = "finData", required = false)    
    private MDSMsgFinancialInfoResp FinancialData;

    // AH
    @JsonProperty(value = "AH", required = false)
    private MDSMsgAHResp AHInfo;

    // DerivativeInfo
    @JsonProperty(value = "derivative", required = false)
    private MDSMsgDerivativeResp DerivativeInfo;
    
    // RelativesInfo
    @JsonProperty(value = "relatives", required = false)
    private MDSRelativesResp RelativesInfo;
    
    // isPOS, pos
    @JsonProperty(value = "isPOS", required = false)
    private String isPOS;
    
    /**
     * The pos object comes from a key separate from the isPOS flag, and nothing here ties them
     * together. getPOS may return an object while getIsPOS is false, or null while it is true.
     */
    @JsonProperty(value = "pos", required = false)
    private MDSMsgPOSResp POS;
    
    // isCAS, cas
    @JsonProperty(value = "isCAS", required = false)
    private String isCAS;
    
    /**
     * The cas object, independent of the isCAS flag in the same way.
     */
    @JsonProperty(value = "cas", required = false)
    private MDSMsgCASResp CAS;
    
    // isVCM, vcm
    @JsonProperty(value = "isVCM", required = false)
    private String isVCM;
    
    /**
     * Nested VCM values. MDSMsgVCMResp is mutable, so setVCM or that object's own setters can
     * change them after binding.
     */
    @JsonProperty(value = "vcm", required = false)
    private MDSMsgVCMResp VCM;

    public MDSMsgAHResp getAHInfo()
    {
        return this.AHInfo;
    }

    /**
     * Returns the asks list itself. It is null, not empty, when the message had no asks key, so
     * callers must check before iterating.
     */
    public List<MDSBidAskQueueItem> getAskList()
    {
        return this.AskList;
    }

    public List<MDSBidAskQueueItem> getBidList()
    {
        return this.BidList;
    }

    public List<MDSBrokerQueueItem> getBrokerAsks()
    {
        return this.BrokerAsks;
    }

    /**
     * Broker bids and asks come from JSON but can be replaced wholesale through setBrokerBids and
     * setBrokerAsks.
     */
    public List<MDSBrokerQueueItem> getBrokerBids()
    {
        return this.BrokerBids;
    }
    
    public MDSMsgCASResp getCAS()
    {
        return CAS;
    }
    
    /**
     * Bound from the JSON key time; the value is the unparsed timestamp string.
     */
    public String getDateTimestamp()
    {
        return this.DateTimestamp;
    }

    public MDSMsgDerivativeResp getDerivativeInfo()
    {
        return this.DerivativeInfo;
    }
    
    /**
     * Picks the security name for a display language. For example, zh_TW returns TCName with
     * trailing whitespace removed by Utils.rightTrim, while en_US and any other value return
     * ENName as stored, untrimmed.
     */
    public String getDespBy(Language lan)
    {
        // lan must not be null, because switching on a null enum reference throws
        // NullPointerException.
        switch (lan)
        {
            case zh_CN:
                return Utils.rightTrim(SCName);
            case zh_TW:
                return Utils.rightTrim(TCName);
            // en_US shares the default branch, so any other Language constant also gets the
            // English name.
            case en_US:
            default:
                return ENName;
        }
    }

    /**
     * Bound from the JSON key name. Like getTCName and getSCName, it returns the stored name
     * without the trimming getDespBy applies.
     */
    public String getENName()
    {
        return this.ENName;
    }

    public MDSMsgFinancialInfoResp getFinancialData()
    {
        return this.FinancialData;
    }

    public String getHigh()
    {
        return this.High;
    }

    public String getIEP()
    {
        return this.IEP;
    }

    public String getIEV()
    {
        return this.IEV;
    }

    /**
     * Only the exact string Y gives true; y, N or a missing key (null) all give false. Calling
     * equals on the literal keeps a null flag from throwing.
     */
    public boolean getIsCAS()
    {
        if("Y".equals(isCAS)){
            return true;
        }
        return false;
    }
    
    /**
     * Applies the same exact-Y test as getIsCAS to the isPOS flag.
     */
    public boolean getIsPOS()
    {
        if("Y".equals(isPOS)){
            return true;
        }
        return false;
    }
    
    /**
     * Applies the same Y test to the isVCM flag; it does not check whether VCM data is present.
     */
    public boolean getIsVCM()
    {
        if("Y".equals(isVCM)){
            return true;
        }
        return false;
    }
    
    public String getLast()
    {
        return this.Last;
    }

    public String getLevel()
    {
        return this.Level;
    }

    public String getLotSize()
    {
        return this.LotSize;
    }

    public String getLow()
    {
        return this.Low;
    }
    
    public String getMinPriceDiff()
    {
        return MinPriceDiff;
    }
    
    public String getOpen()
    {
        return this.Open;
    }

    public MDSMsgPOSResp getPOS()
    {
        return POS;
    }
    
    /**
     * Bound from the JSON key prev.
     */
    public String getPrevClose()
    {
        return this.PrevClose;
    }

    public String getRateRatio()
    {
        return this.RateRatio;
    }

    /**
     * Returns 1 only when the real value is exactly the string true; null, TRUE or any other text
     * gives 0. The result is an int flag, not a boolean.
     */
    public int getReal()
    {
        return "true".equals(this.Real)?1:0;
    }

    public MDSRelativesResp getRelativesInfo()
    {
        return RelativesInfo;
    }
    
    public String getSCName()
    {
        return SCName;
    }
    
    public String getStatus()
    {
        return this.Status;
    }

    public String getTCName()
    {
        return this.TCName;
    }

    public String getTradingStatus()
    {
        return this.TradingStatus;
    }
    
    public String getTurnover()
    {
        return this.Turnover;
    }

    public String getTurnoverRate()
    {
        return this.TurnoverRate;
    }

    public String getType()
    {
        return this.Type;
    }

    public MDSMsgVCMResp getVCM()
    {
        return this.VCM;
    }

    public String getVol()
    {
        return this.Vol;
    }

    /**
     * Bound from the JSON key volRate.
     */
    public String getVolumeRate()
    {
        return this.VolumeRate;
    }

    public String getW52High()
    {
        return this.W52High;
    }

    public String getW52Low()
    {
        return this.W52Low;
    }
    
    /**
     * Stores the given list reference itself, replacing the queue bound from brokerAsks.
     */
    public void setBrokerAsks(List<MDSBrokerQueueItem> queue)
    {
        this.BrokerAsks = queue;
    }

    public void setBrokerBids(List<MDSBrokerQueueItem> queue)
    {
        this.BrokerBids = queue;
    }
        
    public void setCAS(MDSMsgCASResp cas)
    {
        this.CAS = cas;
    }
    
    /**
     * The IEP and IEV setters replace the bound strings as given, without parsing.
     */
    public void setIEP(String IEP)
    {
        this.IEP = IEP;
    }
    
    public void setIEV(String IEV)
    {
        this.IEV = IEV;
    }
    
    /**
     * Takes the raw flag string, not a boolean. setIsCAS("Y") makes getIsCAS return true, and any
     * other value makes it false.
     */
    public void setIsCAS(String isCAS)
    {
        this.isCAS = isCAS;
    }

    public void setIsPOS(String isPOS)
    {
        this.isPOS = isPOS;
    }
    
    public void setIsVCM(String isVCM)
    {
        this.isVCM = isVCM;
    }
    
    public void setPOS(MDSMsgPOSResp pos)
    {
        this.POS = pos;
    }
    
    /**
     * Replaces only the VCM object reference and leaves the flag set by setIsVCM unchanged.
     * Callers that need the two to agree must update both.
     */
    public void setVCM(MDSMsgVCMResp vcmResp)
    {
        this.VCM = vcmResp;        
    }

    /**
     * Overwrites the value bound from w52High, storing the string as given.
     */
    public void setW52High(String w52High)
    {
        this.W52High = w52High;
    }

    public void setW52Low(String w52Low)
    {
        this.W52Low = w52Low;        
    }
}
