/*
 * Four plain constants for price alert actions, with no code or label.
 */
package ttl.android.winvest.model.enums;

public enum PriceAlertAction {
    Add,
    Remove,
    List,
    AlertLog
}
