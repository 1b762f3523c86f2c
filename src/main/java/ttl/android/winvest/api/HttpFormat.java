/*
 * Lists the body formats a call can use: Json, Xml, Form, Html and Default.
 */
package ttl.android.winvest.api;

public enum HttpFormat {
    Json,Xml,Form,Html,Default
}
