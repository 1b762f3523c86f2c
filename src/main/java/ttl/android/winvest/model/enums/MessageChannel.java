/*
 * Lists the channels a message can belong to, as bare constants.
 */
package ttl.android.winvest.model.enums;

public enum MessageChannel {
    //Constants
    CMS, EDDS, FOEDDS,WS,
    MDS
}
