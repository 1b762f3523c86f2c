/*
 * Empty serializable base type that DN response models extend.
 */
package ttl.android.winvest.api.mds.dn.model.resp;

import java.io.Serializable;

public class DNMessageBaseResp implements Serializable {

}
