/*
 * Lists edit actions, from single add through delete-all, as plain constants.
 */
package ttl.android.winvest.model.enums;

public enum MonthlyActionType {
    ADD,SUB,BATCHADD,EDIT,MODIFY,DELETE,DELETEALL
}
