/*
 * Lists the display modes for a response message: Dialog, Toast and Non.
 */
package ttl.android.winvest.api;

public enum MsgMode {
	Dialog,Toast,Non
}
