/*
 * Requests all announcements over an unauthenticated GET and maps each returned bulletin into a
 * row model. The constructor fills the request object and bakes it into the query string. Both
 * send methods pass that same object along, and extract turns the reply into a BulletinsResp.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.BulletinsReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.BulletinsCType;
import ttl.android.winvest.api.cms.model.resp.admin.BulletinsRespCType;
import ttl.android.winvest.model.req.comm.BulletinsReq;
import ttl.android.winvest.model.ui.comm.BulletinsResp;
import ttl.android.winvest.model.ui.comm.BulletinsRowsInfo;

public class BulletinsTmoServlet extends
        CmsService<BulletinsRespCType, BulletinsReqCType> {
    /**
     * Assigned in the constructor body rather than at declaration, so it is still null while
     * super(req) runs.
     */
    protected BulletinsReqCType mvReqCType;

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new BulletinsRespCType(), mvReqCType, callback);
    }

    @Override
    public BulletinsResp executeImpl() {
        return (BulletinsResp) doSynSend(new BulletinsRespCType(), mvReqCType);
    }

    @Override
    public UIModelBase extract(BulletinsRespCType respCType) {
        BulletinsResp rspUI = new BulletinsResp();
        // A null reply gives an empty response. A null bulletin list leaves the count set but the
        // row list unset.
        if (respCType != null) {
            rspUI.setCount(respCType.getCount());
            List<BulletinsCType> bulletinsList = respCType.getBulletinsList();
            if (bulletinsList != null) {
                List<BulletinsRowsInfo> rowsList = new ArrayList<BulletinsRowsInfo>();
                BulletinsRowsInfo rows = null;
                // Rows keep the server's order, one row per bulletin.
                for (BulletinsCType info : bulletinsList) {
                    rows = new BulletinsRowsInfo();
                    rows.setID(info.getBulletinID());
                    rows.setBody(info.getBody());
                    // The read flag arrives in the reply's own form and is converted with
                    // Utils.parseBoolean.
                    rows.setRead(Utils.parseBoolean(info.getRead()));
                    rows.setTitle(info.getTitle());
                    rows.setTimeStamp(info.getTimestamp());
                    rowsList.add(rows);
                    rows = null;
                }
                rspUI.setRowsInfoList(rowsList);
            }
        }
        return rspUI;
    }

    public BulletinsTmoServlet(BulletinsReq req) {
        super(req);
        mvReqCType = new BulletinsReqCType();
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        mvReqCType.setConsumerID(ConsumerID);
        mvReqCType.setLanguage(mvLang);
        mvReqCType.setDeviceID(mvDevicesID);
        mvReqCType.setConsumerSecret(ConsumerSecret);
        mvReqCType.setVersion(mvVersionCode);
        mvRespHeader = "BulletinsRespCType";
        mvAction = "bulletinEnquiry";
        // Appended after all the setters so that the query holds every field.
        mvParameter = "common/announcement/all/list?"
                + mvReqCType.toUrlString();
    }
}
