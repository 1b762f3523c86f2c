/*
 * Fetches the conditional advertisement list over an unauthenticated GET and flattens it into one
 * UI entry per media item. The constructor copies identity, language, version, display and
 * position into the request object, then serialises it into the query string, so the setters must
 * run before toUrlString. extract reads that same request object again to keep only adverts at the
 * requested position. It stamps each result with the certificate-pinning flag saved from the
 * caller's request. Any exception during mapping is printed, and the partly filled response is
 * still returned.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.tmo.model.req.admin.AdvertisementTmoReqCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.AdvertisementTmoInfoCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.AdvertisementTmoInfoCType.AdvertisementInfoItemCType;
import ttl.android.winvest.api.cms.tmo.model.resp.admin.AdvertisementTmoRespCType;
import ttl.android.winvest.model.req.comm.AdvertisementReq;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementResp;

public class AdvertisementTmoServlet extends
        CmsService<AdvertisementTmoRespCType, AdvertisementTmoReqCType> {

    /**
     * Shared by the constructor, both send calls and extract. extract relies on its position still
     * being the one that was sent.
     */
    protected AdvertisementTmoReqCType mvReqCType   = new AdvertisementTmoReqCType();

    /**
     * Copied from the caller's request in the constructor and set on every AdvertisementInfo that
     * extract builds.
     */
    private boolean                    certPinning  = false;

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new AdvertisementTmoRespCType(), mvReqCType, callback);
    }

    @Override
    public AdvertisementResp executeImpl() {
        return (AdvertisementResp) doSynSend(new AdvertisementTmoRespCType(),
                mvReqCType);
    }

    @Override
    public UIModelBase extract(AdvertisementTmoRespCType respCType) {
        AdvertisementResp rspUi = new AdvertisementResp();
        try {
            // The count is copied from the server as given. It can differ from the number of
            // entries built below, which depends on the position filter and on how many media each
            // advert has.
            rspUi.setCount(respCType.getCount());

            List<AdvertisementInfo> resultList = new ArrayList<AdvertisementInfo>();
            AdvertisementTmoInfoCType advertisementTmoInfoCType = null;
            List<AdvertisementInfoItemCType> mediaList = null;
            List<AdvertisementTmoInfoCType> advertisementTmoInfoCTypeList = respCType
                    .getAdvertisementInfoList();
            // A null advert list still yields an empty result list rather than null.
            if (advertisementTmoInfoCTypeList != null) {

                for (Iterator<AdvertisementTmoInfoCType> iterator = advertisementTmoInfoCTypeList
                        .iterator(); iterator.hasNext();) {
                    advertisementTmoInfoCType = iterator
                            .next();

                    // Only adverts for the requested position are kept
                    String strPosition = mvReqCType.getPosition();
                    // A null requested position matches nothing, so the result list stays empty.
                    // Example: for position "P1", adverts at "P1" with 2 and 3 non-null media plus
                    // one advert at "P2" give 5 entries.
                    if (strPosition != null
                            && strPosition.equals(advertisementTmoInfoCType
                                    .getPosition())) {
                        // Adverts whose media list fails this check produce no entry at all,
                        // whatever their title or text.
                        if (!Utils.isNullOrEmpty(advertisementTmoInfoCType
                                .getMedias())) {
                            mediaList = advertisementTmoInfoCType.getMedias();
                            for (Iterator<AdvertisementInfoItemCType> mediaIterator = mediaList
                                    .iterator(); mediaIterator.hasNext();) {
                                AdvertisementInfoItemCType advInfoItemType = mediaIterator
                                        .next();
                                // A null media item is skipped without affecting the rest of the
                                // loop.
                                if (advInfoItemType == null) {
                                    continue;
                                }
                                AdvertisementInfo advertisementInfo = new AdvertisementInfo();
                                // Advert-level fields are repeated on every entry built from the
                                // same advert.
                                advertisementInfo
                                        .setAdvertID(advertisementTmoInfoCType
                                                .getAdvertID());
                                advertisementInfo
                                        .setTitle(advertisementTmoInfoCType
                                                .getTitle());
                                advertisementInfo
                                        .setText(advertisementTmoInfoCType
                                                .getText());
                                advertisementInfo
                                        .setDisplayName(advertisementTmoInfoCType
                                                .getDisplayName());
                                advertisementInfo
                                        .setFlashText(advertisementTmoInfoCType
                                                .getFlashText());

                                // These per-media fields are what tell apart the entries that come
                                // from one advert.
                                advertisementInfo.setClickUrl(advInfoItemType
                                        .getClickUrl());
                                advertisementInfo.setImageUrl(advInfoItemType
                                        .getImageUrl());
                                advertisementInfo.setSubPosition(advInfoItemType
                                        .getSubtitlePosition());
                                advertisementInfo.setSubTitle(advInfoItemType
                                        .getSubTitle());
                                advertisementInfo.setDescription(advInfoItemType
                                        .getDescription());
                                advertisementInfo.setCertPinning(certPinning);
                                resultList.add(advertisementInfo);
                            }
                        }
                    }
                }
            }
            rspUi.setAdvertisementInfoList(resultList);
        } catch (Exception e) {
            // On failure the count may already be set while the list is not, because
            // setAdvertisementInfoList runs only after the whole loop completes.
            e.printStackTrace();
        }
        return rspUi;
    }

    public AdvertisementTmoServlet(AdvertisementReq req) {
        super(req);
        ReqMode = HttpReqMode.Get;

        mvCheckSession = false;

        certPinning = req.isCertPinning();

        mvRespHeader = "AdvertisementRespCType";
        mvAction = "advertisement";
        mvReqCType.setChannel("mobile");
        mvReqCType.setConsumerID(ConsumerID);
        mvReqCType.setLanguage(mvLang);
        mvReqCType.setDeviceID(mvDevicesID);
        mvReqCType.setConsumerSecret(ConsumerSecret);
        mvReqCType.setVersion(mvVersionCode);
        mvReqCType.setDisplay(req.getDisplay());
        mvReqCType.setPosition(req.getPosition());

        // Built last so that toUrlString sees every field set above.
        mvParameter = "common/advertisement/conditional/list?"
                + mvReqCType.toUrlString();
    }

}
