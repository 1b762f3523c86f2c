/*
 * Lists bulletins like BulletinsServlet, adding the bulletin index version header "1.3".
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.model.req.comm.BulletinsReq;

public class BulletinsiiServlet extends BulletinsServlet {

    public BulletinsiiServlet(BulletinsReq req) {
        super(req);
        mvReqCType.addRequestHeader("Services-Bulletin-Index-Version", "1.3");
    }
}
