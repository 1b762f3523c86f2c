/*
 * Kinds of token notification: PIN change and biometric enable or disable.
 */
package ttl.android.winvest.model.enums;

public enum TokenNotificationType {
	CHANGEPIN, ENABLEBIOMETRIC, DISABLEBIOMETRIC
}
