/*
 * Marks a bulletin as read or unread by a form POST without a session check, and returns an empty
 * BulletinsReadStatusResp. The constructor puts the bulletin ID both into the path and into the
 * request body, and encodes the read flag as text. Both send methods reuse that CType.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.BulletinReadStatusReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.BulletinReadStatusRespCType;
import ttl.android.winvest.model.req.comm.BulletinsReq;
import ttl.android.winvest.model.ui.comm.BulletinsReadStatusResp;

/**
 * api/cms/admin/BulletinReadStatusServlet
 */
public class BulletinReadStatusServlet extends CmsService<BulletinReadStatusRespCType, BulletinReadStatusReqCType> {

    private BulletinReadStatusReqCType readStatusRequest = new BulletinReadStatusReqCType();

    @Override
    public BulletinsReadStatusResp executeImpl() {
        return (BulletinsReadStatusResp) doSynSend(new BulletinReadStatusRespCType(), readStatusRequest);
    }

    @Override
    public UIModelBase extract(BulletinReadStatusRespCType cType) {
        return new BulletinsReadStatusResp();
    }

    public BulletinReadStatusServlet(BulletinsReq req) {
        super(req);

        ContentType = HttpFormat.Form;
        ReqMode = HttpReqMode.Post;
        mvCheckSession = false;

        mvRespHeader = "BulletinReadStatusRespCType";
        mvAction = "bulletinState";

        // A bulletin ID of 42 gives "v1/bulletin/42/react".
        mvParameter = "v1/bulletin/" + req.getID() + "/react";

        readStatusRequest.setBulletinID(req.getID());
        // true is sent as "Y" and false as "N".
        readStatusRequest.setRead(req.isRead() ? "Y" : "N");
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new BulletinReadStatusRespCType(), readStatusRequest, cb);
    }
}
