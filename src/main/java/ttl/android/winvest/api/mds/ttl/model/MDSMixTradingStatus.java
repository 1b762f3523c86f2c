package ttl.android.winvest.api.mds.ttl.model;

/**
 * UnKnown holds ordinal 0; reordering shifts every other ordinal.
 */
public enum MDSMixTradingStatus {
	
	UnKnown,
	NotYetOpen,
	PreOpen,	       	//pre-opening && quote request
	ContinuousTrading, 	//continuous trading
	PreClose,			//close on auction mode
	DayClose,			//session close

}
