/*
 * Empty serializable type with no fields, so an instance carries no data.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import java.io.Serializable;

public class MDSMsgADRResp implements Serializable {
}
