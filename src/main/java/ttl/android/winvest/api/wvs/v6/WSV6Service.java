/*
 * Base for version-6 services: runs the parent's pre-send step, then rewrites every /v0 in
 * SERVICE_LOCATION to /v6, keeping any parent changes.
 */
package ttl.android.winvest.api.wvs.v6;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.model.req.UIReqBaseModel;

public abstract class WSV6Service<T, E> extends WSService<T, E> {
	public WSV6Service(UIReqBaseModel req) {
		super(req);
	}

	@Override
	public void doBeforeImpl(RequestCallback callback) {
		super.doBeforeImpl(callback);
		SERVICE_LOCATION = SERVICE_LOCATION.replace("/v0", "/v6");
	}
}
