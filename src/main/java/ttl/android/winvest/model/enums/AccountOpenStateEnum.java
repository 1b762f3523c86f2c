/*
 * Names three account-opening states and has no fields or lookup.
 */
package ttl.android.winvest.model.enums;

public enum AccountOpenStateEnum {
    StateEmpty,
    AccountOpen,
    ServiceCenter;
}
