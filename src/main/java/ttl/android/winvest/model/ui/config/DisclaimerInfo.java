/*
 * Disclaimer entry that takes UrlInfo as it is and adds no fields or behaviour of its own.
 */
package ttl.android.winvest.model.ui.config;

public class DisclaimerInfo extends UrlInfo {

}
