/*
 * Drives the market-opening screen against the stock channel, using the account details held by
 * LoginManager as a shared snapshot. When that snapshot is missing, a query fetches it through
 * getAccountDetailInfo and then either repeats itself or uses the fetched response directly.
 * Account creation, market enabling and EXT-PTCC checks are enqueued as requests to named
 * servlets, while instrument lookups go through InstrumentCacheManager. Each callback unwraps the
 * response, pushes a successful result into the view, and then calls afterSubmit whatever the
 * status, so the view always gets one completion call per request.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.model.req.admin.EnableMarketLoopReqCType;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketStatusQueryView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.admin.CreateTradingAccReq;
import ttl.android.winvest.model.req.admin.EnableMarketReq;
import ttl.android.winvest.model.req.admin.ExtPTCCCheckingReq;
import ttl.android.winvest.model.req.admin.ParameterListLoopReq;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketBoardLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.ExtPTCCCheckingResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.LoginManager;

/**
 * Binds to a MarketStatusQueryView passed to the base class and reports every result through
 * mvView; it holds no state of its own beyond what the callbacks capture.
 */
public class MarketStatusQueryController extends ViewController<MarketStatusQueryView> {
    public MarketStatusQueryController(MarketStatusQueryView mv) {
        super(mv);
    }

    /**
     * 查找指定市场的市场板块
     */
    private EnableMarketBoardLoopResp findMarketBoardLoop(MarketID marketID, QueryAccountDetailsResp accResp) {
        // A null accResp gives null, the same result as finding no entry for the market, so
        // callers cannot tell the two cases apart.
        if(accResp!=null) {
            for(EnableMarketBoardLoopResp lp: accResp.getEnableMarketBoardLoopList()) {
                // Matches the enum's code against each entry's string market ID and returns the
                // first match, so any later duplicate entries for the same market are never
                // returned.
                if(marketID.getCode().equals(lp.getMarketID())) {
                    return lp;
                }
            }
        }
        return null;
    }

    /**
     * 开通帐户
     */
    private void createTradingAccount(String subAccountID, final String parameterID) {
        // A null or empty sub account ID sends no request; the view still gets an afterSubmit,
        // carrying an empty CreateTradingAccResp.
        if(Utils.isNullOrEmpty(subAccountID)){
            Logr.d("###do CreateTradingAcc have not sub id");
            mvView.afterSubmit(new CreateTradingAccResp());
            return;
        }
        CreateTradingAccReq req = new CreateTradingAccReq();
        req.setSubAccountID(subAccountID);
        // The request always carries exactly one parameter entry: the given parameter ID with mode
        // "U" and value "Y".
        List<ParameterListLoopReq> parameterListLoopReqList = new ArrayList<ParameterListLoopReq>();
        ParameterListLoopReq li = new ParameterListLoopReq();
        li.setMode("U");
        li.setParameterID(parameterID);
        li.setParameterValue("Y");
        parameterListLoopReqList.add(li);
        req.setParameterListLoopList(parameterListLoopReqList);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                "WSMobileCreateTradingAccServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                        CreateTradingAccResp resp = (CreateTradingAccResp) onResponseHandle(response);
                        // setCreateTradingAcc is only flagged on a success status, while
                        // afterSubmit receives the cast response either way.
                        if(WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            mvView.setCreateTradingAcc(true);
                        }
                        mvView.afterSubmit(resp);
                    }
                });
    }

    /**
     * 利益协议签署
     */
    public void doAgreementSignIn(final String parameterID) {
        QueryAccountDetailsResp resp = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        // With details already held, the sub account ID goes straight to createTradingAccount with
        // no extra fetch.
        if(resp!=null) { //已经刷新过帐户资料
            createTradingAccount(resp.getSubAccountID(), parameterID);
        } else { //先获取帐户资料
            getAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {

                    if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                        // Re-enters only after a successful fetch, so the null check above runs
                        // again against whatever LoginManager now holds. The afterSubmit below
                        // reports the fetch itself, and createTradingAccount later reports its own
                        // result.
                        doAgreementSignIn(parameterID);
                    }
                    mvView.afterSubmit(response);
                }
            });
        }
    }

    /**
     * 启用各个市场
     */
    public void enableMarket(final MarketID marketID) {
        mvView.beforeSubmit();
        EnableMarketReq req = new EnableMarketReq();
        List<EnableMarketLoopReqCType> enableMarketList = new ArrayList<EnableMarketLoopReqCType>();
        //Mamk,And Szmk open at the same time
        if (MarketID.MAMK == marketID || MarketID.SZMK == marketID) {
            EnableMarketLoopReqCType mamkItem = new EnableMarketLoopReqCType();
            mamkItem.setMarketID(MarketID.MAMK.getCode());
            mamkItem.setInvestorCodeClientCategory("Direct Client");
            mamkItem.setBcanClientType("Individual");
            mamkItem.setBcanClientConsent("No");
            mamkItem.setBcanTTEPFirmID("");
            enableMarketList.add(mamkItem);

            EnableMarketLoopReqCType szmkItem = new EnableMarketLoopReqCType();
            szmkItem.setMarketID(MarketID.SZMK.getCode());
            szmkItem.setInvestorCodeClientCategory("Direct Client");
            szmkItem.setBcanClientType("Individual");
            szmkItem.setBcanClientConsent("No");
            szmkItem.setBcanTTEPFirmID("");
            enableMarketList.add(szmkItem);
        } else {
            // Any other market sends a single item with only its market ID set; the client fields
            // are left unset.
            EnableMarketLoopReqCType marketItem = new EnableMarketLoopReqCType();
            marketItem.setMarketID(marketID.getCode());
            enableMarketList.add(marketItem);
        }
		req.setEnableMarketList(enableMarketList);
        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                "WSMobileEnableMarketServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                        EnableMarketResp resp = (EnableMarketResp) onResponseHandle(response);
                        if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // The response is tagged with the code the caller asked for. A request
                            // for SZMK that enabled both markets is therefore reported to the view
                            // as SZMK.
                            resp.setMarketCode(marketID.getCode());
                            mvView.setEnableMarket(resp);
                        }
                        mvView.afterSubmit(resp);
                    }
                });
    }

    /**
     * 查询活动状态
     */
    public void queryMarketActiveStepStatus(final MarketID marketID){
        QueryAccountDetailsResp resp = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        // With details already held, the status is delivered at once and no
        // beforeSubmit/afterSubmit pair is raised.
        if(resp!=null){
            MarketActiveStepStatus status = getMarketActiveStepStatus(marketID, resp);
            Logr.d(marketID + " ##queryMarketActiveStepStatus:" + status.name());
            mvView.setMarketActiveStepStatus(marketID, status);
        }else{
            mvView.beforeSubmit();
            getAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    // The fetched response is cast and used directly, with no success-status check
                    // and no re-entry.
                    final QueryAccountDetailsResp resp = (QueryAccountDetailsResp) onResponseHandle(response);
                    MarketActiveStepStatus status = getMarketActiveStepStatus(marketID, resp);
                    Logr.d(marketID + " ##refresh queryMarketActiveStepStatus:" + status.name());
                    mvView.setMarketActiveStepStatus(marketID, status);
                    mvView.afterSubmit(resp);
                }
            });
        }
    }

    /**
     * Batch form of queryMarketActiveStepStatus that delivers all statuses to the view in one map
     * instead of one call per market.
     */
    public void getMarketActiveStepStatus(final List<MarketID> marketIDList){
        QueryAccountDetailsResp resp = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
        // The map is created before the branch so the callback can fill it as well. Being keyed by
        // MarketID, a market listed twice keeps a single entry, and an empty list yields an empty
        // map.
        final Map<MarketID,MarketActiveStepStatus> map = new HashMap<>();
        if(resp!=null){
            for (MarketID marketID : marketIDList) {
                MarketActiveStepStatus status = getMarketActiveStepStatus(marketID, resp);
                map.put(marketID, status);
                Logr.d(marketID + " ##queryMarketActiveStepStatus:" + status.name());
            }
            mvView.setMarketActiveStepStatusMap(map);
        }else{
            mvView.beforeSubmit();
            getAccountDetailInfo(new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    final QueryAccountDetailsResp resp = (QueryAccountDetailsResp) onResponseHandle(response);
                    for (MarketID marketID : marketIDList) {
                        MarketActiveStepStatus status = getMarketActiveStepStatus(marketID, resp);
                        map.put(marketID, status);
                        Logr.d(marketID + " ##queryMarketActiveStepStatus:" + status.name());
                    }
                    mvView.setMarketActiveStepStatusMap(map);
                    mvView.afterSubmit(resp);
                }
            });
        }
    }
    /**
     * 查询已签署协议
     */
    public void queryMarketSignAgreement(final MarketID marketID, boolean isForceRefresh) {
        // A forced refresh skips the held details, so a fetch is always made and beforeSubmit is
        // always raised.
        if (!isForceRefresh) {
            QueryAccountDetailsResp resp = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();
            if (resp != null) { //已取得帐户资料
                EnableMarketBoardLoopResp loop = findMarketBoardLoop(marketID, resp);
                mvView.setAgreementSigned(marketID, loop);
                return;
            }
        }
        //全新的数据
        mvView.beforeSubmit();
        getAccountDetailInfo(new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                    // Calls back with false after a successful fetch, so the second pass takes the
                    // held-details branch whenever LoginManager now has them.
                    queryMarketSignAgreement(marketID,false);
                }
                mvView.afterSubmit(response);
            }
        });
    }

    /**
     * EXT-PTCC Checking
     */
    public void extPTCCChecking(String subAccountID, String instrumentID, String market) {
        // Sub account, instrument and market code are copied into the request as given, with no
        // empty-value check.
        ExtPTCCCheckingReq req = new ExtPTCCCheckingReq();
        req.setSubAccountID(subAccountID);
        req.setInstrumentID(instrumentID);
        req.setMarketCode(market);

        ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock,
                "WSMobileExtPTCCCheckingServlet", req, new RequestCallback() {
                    @Override
                    protected void onSuccess(UIModelBase response) {
                        ExtPTCCCheckingResp resp = (ExtPTCCCheckingResp) onResponseHandle(response);
                        if(WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                            // The valid flag and error message reach the view only when the status
                            // is a success; otherwise only afterSubmit is called.
                            mvView.setExtPTCCCheckingResult(resp, resp.getValid(), resp.getErrorMessage());
                        }
                        mvView.afterSubmit(resp);
                    }
                });
    }

    /**
     * Looks up the instrument and passes its board ID to the view.
     */
    public void getSymbolInfo(AccountCategory marketCategory,final MarketID marketID, String instrumentID) {
        // An empty or null instrument ID returns before beforeSubmit, so the view gets no call at
        // all.
        if (Utils.isNullOrEmpty(instrumentID)) {
            return;
        }
        mvView.beforeSubmit();
        // Unlike the other methods, which always use the stock channel, the channel here is picked
        // from the account category through WinvestConfig.
        ServerChannel channel = WinvestConfig.getInstance().getServerChannel(marketCategory);
        InstrumentCacheManager.getInstance().getInstrumentInfo(channel, marketID, instrumentID, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
                    // A successful response that is not an InstrumentInfoResp still reaches
                    // setBoardID, but with an empty board ID.
                    String boardID = response instanceof InstrumentInfoResp ? ((InstrumentInfoResp) response).getBoardID() : "";
                    mvView.setBoardID(boardID);
                }
                mvView.afterSubmit(response);
            }
        });
    }

}
