/*
 * Two field-less constants, FNOChannel and WSChannel, used only by identity or name.
 */
package ttl.android.winvest.model.enums;

public enum  ServerChannelGroup {
    FNOChannel, WSChannel
}
