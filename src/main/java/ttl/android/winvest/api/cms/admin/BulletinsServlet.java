/*
 * Lists bulletins over GET without a session check and maps the reply into a BulletinsResp. The
 * constructor sets consumer credentials, language, device and version on the request CType and
 * renders them into the "v1/bulletin" query string. executeImpl and enqueueImpl send that CType,
 * and extract turns each returned bulletin into a BulletinsRowsInfo. BulletinsiiServlet extends
 * this class and adds a version header to the same CType.
 */
package ttl.android.winvest.api.cms.admin;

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

/**
 * Retrieves the bulletins into a {@link ttl.android.winvest.model.ui.comm.BulletinsResp}.
 * 
 * <pre>
 * Request value
 * <li>action: bulletinEnquiry</li>
 * </pre>
 */
public class BulletinsServlet extends CmsService<BulletinsRespCType, BulletinsReqCType> {

    /**
     * Protected and created in the constructor, so subclasses such as BulletinsiiServlet can add
     * headers after super returns.
     */
    protected BulletinsReqCType mvReqCType;

    public BulletinsServlet(BulletinsReq req) {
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
        // Built after the setters above, so the query reflects them; later changes to mvReqCType
        // are not in this string.
        mvParameter = "v1/bulletin?" + mvReqCType.toUrlString();
    }

    @Override
    public BulletinsResp executeImpl() {
        return (BulletinsResp) doSynSend(new BulletinsRespCType(), mvReqCType);
    }

    @Override
    public UIModelBase extract(BulletinsRespCType cType) {
        BulletinsResp uiModel = new BulletinsResp();
        // A null cType yields an empty model. A null bulletin list leaves the row list unset,
        // while an empty list sets an empty one.
        if (cType != null) {
            uiModel.setCount(cType.getCount());
            List<BulletinsCType> bulletinsList = cType.getBulletinsList();
            if (bulletinsList != null) {
                List<BulletinsRowsInfo> rowInfoList = new ArrayList<BulletinsRowsInfo>();
                for (BulletinsCType bulletinsCType : bulletinsList) {
                    BulletinsRowsInfo rowsInfo = new BulletinsRowsInfo();
                    rowsInfo.setID(bulletinsCType.getBulletinID());
                    rowsInfo.setBody(bulletinsCType.getBody());
                    // The read value arrives as text and is turned into a boolean by
                    // Utils.parseBoolean.
                    rowsInfo.setRead(Utils.parseBoolean(bulletinsCType.getRead()));
                    rowsInfo.setTitle(bulletinsCType.getTitle());
                    rowsInfo.setTimeStamp(bulletinsCType.getTimestamp());
                    rowInfoList.add(rowsInfo);
                }
                uiModel.setRowsInfoList(rowInfoList);
            }
        }
        return uiModel;
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new BulletinsRespCType(), mvReqCType, cb);
    }
}
