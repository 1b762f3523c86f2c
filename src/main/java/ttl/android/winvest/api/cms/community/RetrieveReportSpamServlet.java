/*
 * Loads the list of spam report options with a GET to v1/speech/spam_options/ds, sending the
 * client fields as the query. Each option is mapped to an ID, a name and a spam-text value. Apart
 * from passing mvRequest to super, the constructor uses only the inherited client settings.
 * executeImpl and enqueueImpl send the same mvReq synchronously or asynchronously.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.RetrieveReportSpamReqCType;
import ttl.android.winvest.api.cms.model.resp.community.RetrieveReportSpamInfoCType;
import ttl.android.winvest.api.cms.model.resp.community.RetrieveReportSpamRespCType;
import ttl.android.winvest.model.req.cms.community.RetrieveReportSpamReq;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamResp;

public class RetrieveReportSpamServlet extends CmsService<RetrieveReportSpamRespCType, RetrieveReportSpamReqCType> {

    /**
     * Query model created in the constructor after super returns, then serialized into
     * mvParameter.
     */
    RetrieveReportSpamReqCType mvReq;
    
    public RetrieveReportSpamServlet(RetrieveReportSpamReq mvRequest) {
        super(mvRequest);
        mvReq = new RetrieveReportSpamReqCType();
        this.ReqMode = HttpReqMode.Get;
        this.mvCheckSession = false;
        this.mvRespHeader = "RetrieveReportSpamRespCType";
        this.mvAction = "spam_options";  
        mvReq.setLanguage(mvLang);
        mvReq.setVersion(mvVersionCode);
        mvReq.setDeviceID(mvDevicesID);
        mvReq.setConsumerID(ConsumerID);
        
        mvReq.setConsumerSecret(ConsumerSecret);
        mvReq.setTimezone(Timezone);
        mvReq.setSessionID(mvSessionID);
        // The query string is fixed here from the values set above, so the path becomes
        // v1/speech/spam_options/ds?<query>.
        this.mvParameter = "v1/speech/" + mvAction + "/ds?" + this.mvReq.toUrlString();
    }

    @Override
    public RetrieveReportSpamResp executeImpl() {
        RetrieveReportSpamRespCType resp = new RetrieveReportSpamRespCType();
        return (RetrieveReportSpamResp) doSynSend(resp, mvReq);
    }

    @Override
    public UIModelBase extract(RetrieveReportSpamRespCType mvResultObj) {
        RetrieveReportSpamResp resp = new RetrieveReportSpamResp();

        // On any other status the option list is left unset.
        if (mvResultObj.getResponseStatus() == ResponseStatus.Success) {
            List<RetrieveReportSpamInfoCType> list = mvResultObj.getMvResult();

            List<RetrieveReportSpamInfo> infoList = new ArrayList<RetrieveReportSpamInfo>();

            // A null or empty list from the server still produces an empty list on the response.
            if (list != null && list.size() > 0) {

                for (RetrieveReportSpamInfoCType item : list) {
                    RetrieveReportSpamInfo row = new RetrieveReportSpamInfo();

                    row.setID(item.getID());
                    row.setName(item.getName());
                    // A null or empty spam text is replaced with "N", so an option with text ""
                    // ends up as "N". Any non-empty text is kept as it is.
                    row.setSpamText(!Utils.isNullOrEmpty(item.getSpamText()) ? item.getSpamText() : "N");

                    infoList.add(row);
                }
            }

            resp.setRetrieveReportSpamList(infoList);
        }

        return resp;
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        RetrieveReportSpamRespCType resp = new RetrieveReportSpamRespCType();
        doAsynSend(resp, mvReq, cb);
    }
}
