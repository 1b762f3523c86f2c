/*
 * Names two notification actions, amend and enquire, as plain constants.
 */
package ttl.android.winvest.model.enums;

public enum NotificationActionType {

    AMEND, ENQUIRE

}
