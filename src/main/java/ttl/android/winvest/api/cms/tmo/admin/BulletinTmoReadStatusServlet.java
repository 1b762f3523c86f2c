package ttl.android.winvest.api.cms.tmo.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.resp.admin.BulletinReadStatusRespCType;
import ttl.android.winvest.api.cms.tmo.model.req.admin.BulletinTmoReadStatusReqCType;
import ttl.android.winvest.model.req.comm.BulletinsReq;
import ttl.android.winvest.model.ui.comm.BulletinsReadStatusResp;

/**
 * Sends a bulletin's read state with a JSON POST, without a session check.
 */
public class BulletinTmoReadStatusServlet extends
        CmsService<BulletinReadStatusRespCType, BulletinTmoReadStatusReqCType> {
    private BulletinTmoReadStatusReqCType readStatusReq = new BulletinTmoReadStatusReqCType();

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new BulletinReadStatusRespCType(), readStatusReq, callback);
    }

    @Override
    public BulletinsReadStatusResp executeImpl() {
        return (BulletinsReadStatusResp) doSynSend(
                new BulletinReadStatusRespCType(), readStatusReq);
    }

    @Override
    public UIModelBase extract(BulletinReadStatusRespCType respCType) {
        // No response field is copied, so the returned model is always empty.
        return new BulletinsReadStatusResp();
    }

    public BulletinTmoReadStatusServlet(BulletinsReq req) {
        super(req);
        ContentType = HttpFormat.Json;
        ReqMode = HttpReqMode.Post;
        mvCheckSession = false;
        mvRespHeader = "BulletinReadStatusRespCType";
        mvAction = "bulletinState";
        mvParameter = "common/announcement/update-status" + req.getID()
                + "/react";

        // The body carries the single bulletin ID wrapped in a one-element list.
        List<String> list = new ArrayList<String>();
        list.add(req.getID());
        readStatusReq.setBulletinID(list);
        // The read flag goes out as "Y" or "N".
        readStatusReq.setRead(req.isRead() ? "Y" : "N");
    }
}
