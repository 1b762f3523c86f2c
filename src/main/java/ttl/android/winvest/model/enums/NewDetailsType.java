package ttl.android.winvest.model.enums;

/**
 * News detail content by banner or notification
 */

public enum NewDetailsType {

    /**
     * Constants carry no code, so name() is their only string form.
     */
    None,
    Push,
    Banner

}
