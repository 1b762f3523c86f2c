/*
 * Four bare index market constants with no codes or labels.
 */
package ttl.android.winvest.model.enums;

public enum IndexMarket {

	HKI,
	CNI,
	I18N,
	VNI
	

}
