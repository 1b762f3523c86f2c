/*
 * Loads a customer's profile by GET and copies it into a UI model. The constructor fills the
 * common request fields and picks the path by comparing the requested ID with the logged-in user
 * ID from LoginCMSManager. The user's own profile uses v1/customer/{id}, and anyone else's uses
 * v1/customer/{id}/info, both followed by the request's URL string. The async and sync paths send
 * the same request object, and extract copies the profile fields only when the status is Success.
 */
package ttl.android.winvest.api.cms.community;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.CustomerProfileReqCType;
import ttl.android.winvest.api.cms.model.resp.community.CustomerProfileRespCType;
import ttl.android.winvest.model.req.cms.community.CustomerProfileReq;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.runtime.LoginCMSManager;

public class CustomerProfileServlet extends
        CmsService<CustomerProfileRespCType, CustomerProfileReqCType> {

    /**
     * Created in the constructor and shared by both send methods.
     */
    CustomerProfileReqCType customerProfileReq;

    public CustomerProfileServlet(CustomerProfileReq req) {
        super(req);

        customerProfileReq = new CustomerProfileReqCType();

        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;

        mvRespHeader = "CustomerProfileRespCType";
        mvAction = "info";

        customerProfileReq.setLanguage(mvLang);
        customerProfileReq.setVersion(mvVersionCode);
        customerProfileReq.setDeviceID(mvDevicesID);
        customerProfileReq.setConsumerID(ConsumerID);
        customerProfileReq.setConsumerSecret(ConsumerSecret);
        customerProfileReq.setTimezone(Timezone);
        customerProfileReq.setSessionID(mvSessionID);

        // req.getID() is dereferenced here, so a null ID throws NullPointerException before any
        // request is built. An ID equal to the logged-in user's selects the shorter path without
        // /info.
        if (req.getID().equals(LoginCMSManager.getInstance().getUserID()))
            mvParameter = "v1/customer/" + req.getID() + "?" + customerProfileReq.toUrlString();
        else
            mvParameter = "v1/customer/" + req.getID() + "/info?" + customerProfileReq.toUrlString();
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new CustomerProfileRespCType(), customerProfileReq, callback);
    }

    @Override
    public CustomerProfileResp executeImpl() {
        CustomerProfileRespCType resp = new CustomerProfileRespCType();
        // The cast relies on doSynSend returning a CustomerProfileResp.
        return (CustomerProfileResp) doSynSend(resp, customerProfileReq);
    }

    @Override
    public UIModelBase extract(CustomerProfileRespCType resp) {
        CustomerProfileResp customerProfileResp = new CustomerProfileResp();
        // On any non-Success status every profile field stays at the model's default.
        if (resp.getResponseStatus() == ResponseStatus.Success) {
            customerProfileResp.setNick(resp.getNick());
            customerProfileResp.setDesc(resp.getDesc());
            customerProfileResp.setGender(resp.getGender());
            customerProfileResp.setBirth(resp.getBirth());
            customerProfileResp.setAvatar(resp.getAvatar());
            customerProfileResp.setFansCount(resp.getFansCount());
            customerProfileResp.setSubscribe(resp.getSubscribe());
            customerProfileResp.setFollowsCount(resp.getFollowsCount());
            customerProfileResp.setRegion(resp.getRegion());
            customerProfileResp.setEmail(resp.getEmail());
            customerProfileResp.setFavoriteInstruments(resp.getFavoriteInstruments());
            customerProfileResp.setPosts(resp.getPosts());
        }

        return customerProfileResp;
    }
}
