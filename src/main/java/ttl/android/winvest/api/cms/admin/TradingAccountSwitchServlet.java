/*
 * Switches the active trading account on the CMS by POSTing the chosen account's internal ID as a
 * form, with the session check turned on, and turns the reply into a TradingAccountSwitchResp.
 * extract copies the account's identity fields and converts its account type. It then builds two
 * per-market maps from the optional account config: tradable product white and black lists, and
 * allowed order types. Failures during mapping are logged, and the partly filled response is still
 * returned.
 */
package ttl.android.winvest.api.cms.admin;

import com.welnerix.log.Logr;

import java.util.HashMap;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.TradingAccountSwichReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.AccountConfigModel;
import ttl.android.winvest.api.cms.model.resp.admin.TradeProductsModel;
import ttl.android.winvest.api.cms.model.resp.admin.TradingAccountSwitchRespCType;
import ttl.android.winvest.api.cms.model.resp.admin.TradingInfoModel;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccCmsType;
import ttl.android.winvest.model.req.cms.admin.TradingAccountSwitchReq;
import ttl.android.winvest.model.ui.cms.admin.TradeProductsInfo;
import ttl.android.winvest.model.ui.cms.admin.TradingAccountSwitchResp;
import ttl.android.winvest.model.ui.cms.admin.TradingInfo;

public class TradingAccountSwitchServlet extends
        CmsService<TradingAccountSwitchRespCType, TradingAccountSwichReqCType> {

    private TradingAccountSwichReqCType requestBody = new TradingAccountSwichReqCType();

    public TradingAccountSwitchServlet(TradingAccountSwitchReq req) {
        super(req);

        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Form;
        mvCheckSession = true;
        mvAction = "switch";
        mvRespHeader = "TradingAccountSwitchRespCType";
        // The path is fixed; the target account travels only in the form body through setId.
        mvParameter = "v1/TradingAccount/switch";
        requestBody.setId(req.getInternalId());
    }

    @Override
    public void enqueueImpl(RequestCallback delegate) {
        doAsynSend(new TradingAccountSwitchRespCType(), requestBody, delegate);
    }

    @Override
    public TradingAccountSwitchResp executeImpl() {
        return (TradingAccountSwitchResp) doSynSend(new TradingAccountSwitchRespCType(), requestBody);
    }

    @Override
    public UIModelBase extract(TradingAccountSwitchRespCType resultModel) {
        TradingAccountSwitchResp resp = new TradingAccountSwitchResp();
        // Each map stays null, and is not set on the response, unless the config holds a non-empty
        // list for it.
        HashMap<MarketID, TradeProductsInfo> tradeProductsDic = null;
        HashMap<MarketID, TradingInfo> tradingInfoDic = null;
        // Fields set before an exception stay on the returned response: if getAccountConfig
        // throws, the identity fields and account type are already filled but neither map is. A
        // null resultModel fails on the first line and yields an empty response.
        try {
            resp.setInternalID(resultModel.getInternalId());
            resp.setDisplayName(resultModel.getDisplayName());
            resp.setCategory(resultModel.getCategory());
            resp.setBrokerId(resultModel.getBrokerId());
            // The raw account type from the reply is converted through
            // TradingAccCmsType.getTradingAccType before it is stored.
            resp.setAccountType(TradingAccCmsType.getTradingAccType(resultModel.getAccountType()));
            if (resultModel.getAccountConfig() != null) {
                AccountConfigModel configModel = resultModel.getAccountConfig();
                if (configModel.getTradeProducts() != null && configModel.getTradeProducts().size() > 0) {
                    tradeProductsDic = new HashMap<MarketID, TradeProductsInfo>();
                    for (TradeProductsModel item : configModel.getTradeProducts()) {
                        // The exchange name becomes the MarketID key. If two entries resolve to
                        // the same MarketID, the later put replaces the earlier one, so the map
                        // can hold fewer entries than the list.
                        MarketID marketID = MarketID.getMarketIDbyName(item.getExchange());
                        TradeProductsInfo tradeProInfo = new TradeProductsInfo();
                        tradeProInfo.setMarketID(marketID);
                        tradeProInfo.setWhitelist(item.getWhitelist());
                        tradeProInfo.setBlacklist(item.getBlacklist());
                        tradeProductsDic.put(marketID, tradeProInfo);
                    }
                    resp.setTradeProductsDic(tradeProductsDic);
                }

                if (configModel.getTradingInfo() != null && configModel.getTradingInfo().size() > 0) {
                    tradingInfoDic = new HashMap<MarketID, TradingInfo>();
                    for (TradingInfoModel item : configModel.getTradingInfo()) {
                        // Order types are grouped the same way but keyed on the market name rather
                        // than the exchange; duplicates again keep the last entry.
                        MarketID marketID = MarketID.getMarketIDbyName(item.getMarket());
                        TradingInfo tradeInfo = new TradingInfo();
                        tradeInfo.setMarketID(marketID);
                        tradeInfo.setOrderTypeValues(item.getOrderTypes());
                        tradingInfoDic.put(marketID, tradeInfo);
                    }
                    resp.setTradingInfoDic(tradingInfoDic);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("*******************TradingAccountSwitchServlet extract Exception *********************"+e.getMessage());
        }
        return resp;
    }

}
