/*
 * Sort states sent to header callbacks; NONE means sorting is cleared.
 */
package ttl.android.winvest.custom_control.listHeaderSort;

public enum SortStatus {
    ASCEND,
    DESCEND,
    NONE
}
