/*
 * Each trading session state carries a short code, set in the constructor and returned by getCode;
 * UNKNOW uses its own name as its code.
 */
package ttl.android.winvest.api.mds.ttl.model;

public enum MDSTradingSessionStatus {

	DayClose("DC"),
	PreTrading("OI"),
	Opening("MA"),
	ContinuousTrading("CT"),
	Closing("CA"),

	PostTrading("PT"),
	Quiescent("BL"),
	NotYetOpen("NO"),
	NoCancel("NC"),
	ExchangeIntervention("EI"),
	Close("CL"),
	OrderCancel("OC"),
	ReferencePriceFixing("RP"),
	NoCancellation("NW"),
	RandomClose("RC"),
	RandomMatching("RM"),
	ManualTrade("MT"),
	UserDefined("NA"),
    UNKNOW("UNKNOW"),


	;

	/**
	 * Fixed per constant, and the enum has no lookup from a code back to its constant.
	 */
	private String mvCode;

	MDSTradingSessionStatus(String value) {
		this.mvCode = value;
	}

	public String getCode() {
		return mvCode;
	}

}
