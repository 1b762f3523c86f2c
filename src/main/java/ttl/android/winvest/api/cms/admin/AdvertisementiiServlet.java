package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.model.req.comm.AdvertisementReq;

/**
 * Retrieves the advertisements with the advertisement index version header.
 * <pre>
 * Request value
 * <li>action: advertisement</li>
 * </pre>
 */
public class AdvertisementiiServlet extends AdvertisementServlet {

    public AdvertisementiiServlet(AdvertisementReq req) {
        super(req);
        // Added after the parent has built the request, onto the same request object.
        mvReqCType.addRequestHeader("Services-Advertisement-Index-Version", "1.1");
    }
}
