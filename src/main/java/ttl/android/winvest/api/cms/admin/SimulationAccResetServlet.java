/*
 * Asks the CMS to reset a simulation trading account by POSTing a form and maps the reply into an
 * AccountResetResp. The customer uuid goes in the path and the trading account ID in the form
 * body.
 */
package ttl.android.winvest.api.cms.admin;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.AccountResetReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.AccountResetRespCType;
import ttl.android.winvest.model.req.cms.admin.AccountResetReq;
import ttl.android.winvest.model.ui.admin.AccountResetResp;

public class SimulationAccResetServlet extends CmsService<AccountResetRespCType, AccountResetReqCType> {

    private AccountResetReqCType requestBody = new AccountResetReqCType();

    public SimulationAccResetServlet(AccountResetReq req) {
        super(req);

        requestBody.setUuid(req.getUuid());
        requestBody.setTradingAccountId(req.getTradingAccountId());
        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Form;
        mvCheckSession = false;
        mvRespHeader = "AccountResetRespCType";
        mvAction = "reset";
        // The uuid is read from requestBody at construction, giving "v1/customer/<uuid>/reset";
        // changing requestBody's uuid later does not change this path.
        mvParameter = "v1/customer/" + requestBody.getUuid() + "/" + mvAction;
    }

    @Override
    public void enqueueImpl(RequestCallback delegate) {
        doAsynSend(new AccountResetRespCType(), requestBody, delegate);
    }

    @Override
    public AccountResetResp executeImpl() {
        return (AccountResetResp) doSynSend(new AccountResetRespCType(), requestBody);
    }

    @Override
    public UIModelBase extract(AccountResetRespCType resp) {
        AccountResetResp accountResp = new AccountResetResp();
        // Fields are copied only on ResponseStatus.Success; a null or failed reply yields an
        // AccountResetResp with none of them set.
        if (resp != null && resp.getResponseStatus() == ResponseStatus.Success) {
            accountResp.setClientId(resp.getClientId());
            accountResp.setUid(resp.getUid());
            accountResp.setTradingAccountUUid(resp.getTradingAccountUUid());
        }
        return accountResp;
    }

}
