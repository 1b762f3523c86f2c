/*
 * Three bare constants with no codes, labels or lookup.
 */
package ttl.android.winvest.model.enums;

public enum EventCommand {
    A,
    B,
    C

}
