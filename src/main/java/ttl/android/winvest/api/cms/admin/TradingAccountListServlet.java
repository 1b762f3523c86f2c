/*
 * Lists the trading accounts in a given category from the CMS and maps each into a
 * TradingAccountResult. The constructor fills requestBody and builds a GET query from it. The send
 * methods hand a fresh TradingAccountRespCType to the base class, and extract copies every account
 * across.
 */
package ttl.android.winvest.api.cms.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.TradingAccountReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.TradingAccountListCType;
import ttl.android.winvest.api.cms.model.resp.admin.TradingAccountRespCType;
import ttl.android.winvest.model.req.cms.admin.TradingAccountReq;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResp;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountResult;

public class TradingAccountListServlet extends CmsService<TradingAccountRespCType, TradingAccountReqCType> {

    /**
     * Package-private rather than private, so other classes in this package can reach it; it is
     * created at the start of the constructor before any use.
     */
    TradingAccountReqCType requestBody;

    public TradingAccountListServlet(TradingAccountReq req) {
        super(req);
        requestBody = new TradingAccountReqCType();
        ReqMode = HttpReqMode.Get;
        mvCheckSession = false;
        mvAction = "TradingAccount";
        requestBody.setLanguage(mvLang);
        requestBody.setCategory(req.getCategory());
        requestBody.setConsumerID(ConsumerID);
        requestBody.setDeviceID(mvDevicesID);
        requestBody.setConsumerSecret(ConsumerSecret);
        requestBody.setVersion(mvVersionCode);
        // The category appears twice: once written literally after "?category=" and once inside
        // requestBody. The toUrlString result is appended straight after the category value, with
        // no separator added here.
        mvParameter = "v1/" + mvAction + "?category=" + req.getCategory() + requestBody.toUrlString();
    }

    @Override
    public void enqueueImpl(RequestCallback delegate) {
        doAsynSend(new TradingAccountRespCType(), requestBody, delegate);
    }

    @Override
    public TradingAccountResp executeImpl() {
        return (TradingAccountResp) doSynSend(new TradingAccountRespCType(), requestBody);
    }

    @Override
    public UIModelBase extract(TradingAccountRespCType resultModel) {
        TradingAccountResp resultUIModel = new TradingAccountResp();
        // Any exception while mapping, including a NullPointerException from a null reply, is
        // printed and swallowed. If the failure comes before setTradingAccountResultList, the
        // response is returned without its list.
        try {
            List<TradingAccountResult> tradingAccountResultList = new ArrayList<TradingAccountResult>();
            if (resultModel.getTradingAccountList() != null) {
                // Every account is copied with no filtering, so the list keeps the reply's order
                // and length.
                for (TradingAccountListCType item : resultModel.getTradingAccountList()) {
                    TradingAccountResult uiItem = new TradingAccountResult();
                    uiItem.setSequence(item.getSequence());
                    uiItem.setDisplayName(item.getDisplayName());
                    uiItem.setState(item.getState());
                    uiItem.setIsDefault(item.getIsDefault());
                    uiItem.setCategory(item.getCategory());
                    uiItem.setAccountType(item.getAccountType());
                    uiItem.setInternalId(item.getInternalId());
                    uiItem.setAllowReset(item.getAllowReset());
                    uiItem.setNextResetTime(item.getNextRestTime());
                    tradingAccountResultList.add(uiItem);
                }
            }
            resultUIModel.setTradingAccountResultList(tradingAccountResultList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultUIModel;
    }

}
