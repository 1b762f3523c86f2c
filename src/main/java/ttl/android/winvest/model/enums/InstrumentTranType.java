package ttl.android.winvest.model.enums;

/**
 * Instrument transaction type
 */
public enum InstrumentTranType {
	 /**
	  * Bare constants; each name is its only value.
	  */
	 I,
	 O,
	
}
