/*
 * Two-valued category constant set with no attached fields or methods.
 */
package ttl.android.winvest.model.enums;

public enum TradingAccCmsCategory {
	M, R
}
