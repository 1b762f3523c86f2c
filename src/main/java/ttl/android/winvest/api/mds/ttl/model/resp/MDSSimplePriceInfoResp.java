/*
 * Holds a simple quote for one security: last price, previous close, best bid and ask, turnover,
 * status, and names in three languages. All values are raw strings except the two queue items. The
 * two empty subclasses reuse every field and differ only in their Jackson type name.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.Utils;

import ttl.android.winvest.model.enums.Language;

public class MDSSimplePriceInfoResp extends MDSMessageBaseResp
{
	@JsonProperty(required = false, value = "bestAsk")
	private MDSBidAskQueueItem BestAsk;

	@JsonProperty(required = false, value = "bestBid")
	private MDSBidAskQueueItem BestBid;

	/**
	 * Several keys differ from their field names: "time" binds to DateTimestamp, "prev" to
	 * PrevClose and "name" to ENName. Binding uses the annotation value.
	 */
	@JsonProperty(required = false, value = "time")
	private String DateTimestamp;

	@JsonProperty(required = false, value = "name")
	private String ENName;

	@JsonProperty(required = false, value = "last")
	private String Last;

	@JsonProperty(required = false, value = "prev")
	private String PrevClose;

	@JsonProperty(required = false, value = "real")
	private String Real;

	@JsonProperty(required = false, value = "scName")
	private String SCName;

	@JsonProperty(required = false, value = "status")
	private String Status;

	@JsonProperty(required = false, value = "tcName")
	private String TCName;

	@JsonProperty(required = false, value = "turnover")
	private String Turnover;

	public MDSBidAskQueueItem getBestAsk() { return BestAsk; }

	public MDSBidAskQueueItem getBestBid() { return BestBid; }

	public String getDateTimestamp() { return DateTimestamp; }

	/**
	 * A null language throws NullPointerException at the switch, and any unlisted Language
	 * constant returns ENName. Only the Chinese names pass through Utils.rightTrim; English comes
	 * back as received, and getSCName and getTCName return the untrimmed values.
	 */
	public String getDespBy(Language language) {
		switch (language) {
			case en_US:
				return ENName;
			case zh_CN:
				return Utils.rightTrim(SCName);
			case zh_TW:
				return Utils.rightTrim(TCName);
		}
		return ENName;
	}

    public String getENName() {
        return ENName;
    }

    public String getLast() { return Last; }

	public String getPrevClose() { return PrevClose; }

	public String getReal() { return Real; }

	public String getSCName() {
        return SCName;
    }

	public String getStatus() { return Status; }

	public String getTCName() {
        return TCName;
    }

	public String getTurnover() { return Turnover; }
}
