/*
 * Four bare activation states with no codes, labels or lookup.
 */
package ttl.android.winvest.model.enums;

public enum ITokenActiveStatus {
    Activated,
    DeActivated,
    Invited,
    None
}
