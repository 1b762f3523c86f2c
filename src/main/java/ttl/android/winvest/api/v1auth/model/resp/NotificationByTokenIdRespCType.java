/*
 * Reuses every field of GetTokenInfoRespCType under a separate response type, adding none.
 */
package ttl.android.winvest.api.v1auth.model.resp;

@SuppressWarnings("serial")
public class NotificationByTokenIdRespCType extends GetTokenInfoRespCType {

}
