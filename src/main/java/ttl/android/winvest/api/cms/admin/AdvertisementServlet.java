/*
 * Fetches advertisements over GET without a session check and converts the reply into an
 * AdvertisementResp. The constructor fills the request CType with channel, consumer credentials,
 * language, device, version and display choice, then renders it into the query string of the
 * "v1/advertisement" path. executeImpl and enqueueImpl send that CType. extract copies each
 * returned advertisement into an AdvertisementInfo stamped with the request's cert-pinning flag.
 * AdvertisementiiServlet extends this class and adds a header to the same CType.
 */
package ttl.android.winvest.api.cms.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.AdvertisementReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.AdvertisementInfoCType;
import ttl.android.winvest.api.cms.model.resp.admin.AdvertisementRespCType;
import ttl.android.winvest.model.req.comm.AdvertisementReq;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementResp;

/**
 * Retrieves the advertisements.
 * 
 * <pre>
 * Request value
 * <li>action: advertisement</li>
 * </pre>
 */
public class AdvertisementServlet extends CmsService<AdvertisementRespCType, AdvertisementReqCType> {

    /**
     * Protected so that AdvertisementiiServlet can add its index version header after this
     * constructor has run.
     */
    protected AdvertisementReqCType mvReqCType = new AdvertisementReqCType();
    /**
     * Copied from the request in the constructor and written onto every AdvertisementInfo built in
     * extract.
     */
    private boolean certPinning = false;

    public AdvertisementServlet(AdvertisementReq req) {
        super(req);
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        certPinning = req.isCertPinning();

        mvRespHeader = "AdvertisementRespCType";
        mvAction = "advertisement";
        mvReqCType.setChannel("MBL");
        mvReqCType.setConsumerID(ConsumerID);
        mvReqCType.setLanguage(mvLang);
        mvReqCType.setDeviceID(mvDevicesID);
        mvReqCType.setConsumerSecret(ConsumerSecret);
        mvReqCType.setVersion(mvVersionCode);
        mvReqCType.setDisplay(req.getDisplay());
        // The query string is captured here, after all the setters above. Values set on mvReqCType
        // later do not reach this path string.
        mvParameter = "v1/advertisement?" + mvReqCType.toUrlString();
    }

    @Override
    public AdvertisementResp executeImpl() {
        return (AdvertisementResp) doSynSend(new AdvertisementRespCType(), mvReqCType);
    }

    @Override
    public UIModelBase extract(AdvertisementRespCType cType) {
        AdvertisementResp uiModel = new AdvertisementResp();
        // Any exception, such as a null cType failing at getCount, is printed, and the model is
        // returned with whatever was set before it.
        try {
            uiModel.setCount(cType.getCount());
            List<AdvertisementInfo> advertisementInfoList = new ArrayList<AdvertisementInfo>();
            List<AdvertisementInfoCType> list = cType.getAdvertisementInfoList();
            // A null or empty list still results in an empty, non-null advertisement list on the
            // model.
            if (list != null && list.size() > 0) {
                for (AdvertisementInfoCType advertisementInfoCType : list) {
                    AdvertisementInfo advertisementInfo = new AdvertisementInfo();
                    advertisementInfo.setAdvertID(advertisementInfoCType.getAdvertID());
                    advertisementInfo.setTitle(advertisementInfoCType.getTitle());
                    advertisementInfo.setText(advertisementInfoCType.getText());
                    advertisementInfo.setClickUrl(advertisementInfoCType.getClickUrl());
                    advertisementInfo.setDisplayName(advertisementInfoCType.getDisplayName());
                    advertisementInfo.setFlashText(advertisementInfoCType.getFlashText());
                    advertisementInfo.setImageUrl(advertisementInfoCType.getImageUrl());
                    advertisementInfo.setDescription(advertisementInfoCType.getDescription());
                    advertisementInfo.setCertPinning(certPinning);
                    advertisementInfoList.add(advertisementInfo);
                }
            }
            uiModel.setAdvertisementInfoList(advertisementInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uiModel;
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        doAsynSend(new AdvertisementRespCType(), mvReqCType, cb);
    }
}
