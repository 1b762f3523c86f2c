/*
 * Adds nothing to BaseRequsetCType; the MS request types extend it.
 */
package ttl.android.winvest.api.mds.ms.model.req;

import ttl.android.winvest.api.BaseRequsetCType;

public class MSBaseRequestCType extends BaseRequsetCType {

	public MSBaseRequestCType() {
		super();
	}
}
