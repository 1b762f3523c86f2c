/*
 * Three bare action constants with no codes, labels or lookup.
 */
package ttl.android.winvest.model.enums;

public enum GetTokenInfoActionType {
    Action_DeviceID,
    Action_AccountNumber,
    Action_TokenID
}
