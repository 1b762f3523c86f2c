/*
 * Logs a user in with a form-encoded POST and unpacks the reply into a LoginCmsResp. The
 * constructor copies credentials, device and notification details from the LoginCmsReq. It also
 * adds the current trading client ID and the API access token, read from the LoginManager of the
 * default channel. executeImpl sends the request synchronously and enqueueImpl sends it through a
 * callback. extract gathers the session tokens, the trading account with its per-market product
 * and order-type maps, preferences, verification flags, bulletin, community status, phone, market
 * data providers and broker settings, filling each part only when its section is present.
 */
package ttl.android.winvest.api.cms.tmo.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.LoginCmsReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.AccountConfigModel;
import ttl.android.winvest.api.cms.model.resp.admin.BrokerConfigModel;
import ttl.android.winvest.api.cms.model.resp.admin.BrokerInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.BulletinInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.CommunityInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.LoginCmsRespCType;
import ttl.android.winvest.api.cms.model.resp.admin.MarketDataFeedCType;
import ttl.android.winvest.api.cms.model.resp.admin.SubTradingAccModel;
import ttl.android.winvest.api.cms.model.resp.admin.TradeDateModel;
import ttl.android.winvest.api.cms.model.resp.admin.TradeProductsModel;
import ttl.android.winvest.api.cms.model.resp.admin.TradingInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.UserPrefInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.UserProfileModel;
import ttl.android.winvest.api.cms.model.resp.admin.VerifyInfoModel;
import ttl.android.winvest.api.mds.ttl.model.MDSExchangeID;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccCmsType;
import ttl.android.winvest.model.req.cms.admin.LoginCmsReq;
import ttl.android.winvest.model.ui.admin.MarketDataProviderInfo;
import ttl.android.winvest.model.ui.cms.admin.LoginCmsResp;
import ttl.android.winvest.model.ui.cms.admin.TradeProductsInfo;
import ttl.android.winvest.model.ui.cms.admin.TradingInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;

@SuppressWarnings("deprecation")
public class LoginTmoService extends CmsService<LoginCmsRespCType, LoginCmsReqCType> {

    /**
     * Both send paths use this request, which is filled once in the constructor.
     */
    private LoginCmsReqCType loginReq = new LoginCmsReqCType();

    @Override
    public LoginCmsResp executeImpl() {
        // The cast targets LoginCmsResp, the type extract builds.
        LoginCmsResp response = (LoginCmsResp) doSynSend(new LoginCmsRespCType(),
                loginReq);

        return response;
    }

    @Override
    public UIModelBase extract(LoginCmsRespCType resp) {
        // This is created outside the try, so if a step throws, the exception is printed and the
        // fields set before that step are still returned.
        LoginCmsResp lgnResp = new LoginCmsResp();

        try {
            // Session Information
            lgnResp.setUserID(resp.getID());
            lgnResp.setSessionID(resp.getSessionID());
            lgnResp.setSessionName(resp.getSessionName());
            // Token and CsrfToken both receive the CSRF token, while CMSToken receives the reply's
            // separate token value.
            lgnResp.setToken(resp.getCsrfToken());
            lgnResp.setCMSToken(resp.getToken());
            lgnResp.setUnread(resp.getUnread());
            lgnResp.setCsrfToken(resp.getCsrfToken());

            // Session Pref
            UserPrefInfoModel userPrefModel = resp.getUserPrefInfo();
            VerifyInfoModel verifyInfoModel = resp.getVerifyInfo();
            SubTradingAccModel subTradingAccModel = resp.getSubTradingAcc();
            BulletinInfoModel bulletinInfoModel = resp.getBulletinInfo();
            BrokerInfoModel brokerInfoModel = resp.getBrokerInfo();
            CommunityInfoModel communityInfoModel = resp.getCommunityInfo();

            UserProfileModel userProfileModel = resp.getProfile();
            // Trading info

            if (subTradingAccModel != null) {
                // Account fields are filled only when the reply has a sub trading account section;
                // without it, client, category, account type, trading state and both account maps
                // stay unset.
                lgnResp.setClientId(subTradingAccModel.getClientID());
                lgnResp.setCategory(subTradingAccModel.getCategory());
                lgnResp.setInternalID(subTradingAccModel.getInternalID());
                lgnResp.setDisplayName(subTradingAccModel.getDisplayName());
                // The account type is converted from its CMS value through TradingAccCmsType.
                lgnResp.setAccountType(TradingAccCmsType.getTradingAccType(subTradingAccModel
                        .getAccountType()));

                // Trading counts as enabled when the state is null, empty or exactly "1"; any
                // other value, such as "0", disables it.
                lgnResp.setTradingState(Utils.isNullOrEmpty(subTradingAccModel.getTradingState())
                        || "1".equals(subTradingAccModel.getTradingState()));

                if (subTradingAccModel.getAccountConfig() != null) {
                    AccountConfigModel accountConfigModel = subTradingAccModel
                            .getAccountConfig();
                    // A null or empty product list leaves TradeProductsDic unset rather than
                    // setting an empty map.
                    if (accountConfigModel.getTradeProducts() != null
                            && accountConfigModel.getTradeProducts().size() > 0) {
                        HashMap<MarketID, TradeProductsInfo> dicMarketIdWithTradeProductInfo = new HashMap<MarketID, TradeProductsInfo>();

                        MarketID marketID = null;
                        TradeProductsInfo tradeProductsInfo = null;
                        for (TradeProductsModel tradeProductsModel : accountConfigModel.getTradeProducts()) {
                            // Each product entry is keyed by the MarketID looked up from its
                            // exchange name, so when two entries resolve to the same market, only
                            // the last one stays in the map.
                            marketID = MarketID.getMarketIDbyName(tradeProductsModel.getExchange());

                            tradeProductsInfo = new TradeProductsInfo();
                            tradeProductsInfo.setMarketID(marketID);
                            tradeProductsInfo.setWhitelist(tradeProductsModel.getWhitelist());
                            tradeProductsInfo.setBlacklist(tradeProductsModel.getBlacklist());
                            dicMarketIdWithTradeProductInfo.put(marketID, tradeProductsInfo);
                        }

                        lgnResp.setTradeProductsDic(dicMarketIdWithTradeProductInfo);
                    }

                    // trading info dic
                    if (accountConfigModel.getTradingInfo() != null
                            && accountConfigModel.getTradingInfo().size() > 0) {
                        // These are the order types per market from the account config; as with
                        // the product map, a repeated market keeps its last entry.
                        HashMap<MarketID, TradingInfo> dicMarketIdWithTradingInfo = new HashMap<MarketID, TradingInfo>();

                        MarketID marketID = null;
                        TradingInfo tradingInfo = null;
                        for (TradingInfoModel tradingInfoModel : accountConfigModel.getTradingInfo()) {
                            marketID = MarketID.getMarketIDbyName(tradingInfoModel.getMarket());

                            tradingInfo = new TradingInfo();
                            tradingInfo.setMarketID(marketID);
                            tradingInfo.setOrderTypeValues(tradingInfoModel.getOrderTypes());
                            dicMarketIdWithTradingInfo.put(marketID, tradingInfo);
                        }

                        lgnResp.setTradingInfoDic(dicMarketIdWithTradingInfo);
                    }
                }

            }

            // Timezone and language are copied only when the preference section exists.
            if (userPrefModel != null) {
                lgnResp.setTimezone(userPrefModel.getTimezone());
                lgnResp.setLanguage(userPrefModel.getLanguage());
            }

            if (verifyInfoModel != null) {
                // Both verification values arrive in a form that Utils.parseBoolean turns into
                // booleans.
                lgnResp.setEmailVerified(Utils.parseBoolean(verifyInfoModel
                        .getIsEmailVerified()));
                lgnResp.setSmsVerified(Utils.parseBoolean(verifyInfoModel.getIsSmsVerified()));
            }

            if (bulletinInfoModel != null) {
                lgnResp.setBulletinID(bulletinInfoModel.getBulletinID());
                lgnResp.setBulletinTitle(bulletinInfoModel.getTitle());
                lgnResp.setBulletinBody(bulletinInfoModel.getBody());
                lgnResp.setBulletinIsRead(Utils.parseBoolean(bulletinInfoModel.getRead()));
                lgnResp.setBulletinLongTimestamp(bulletinInfoModel.getTimestamp());
            }

            // Community defaults to enabled. Only a community section whose status is "0" turns it
            // off; any other status, including null, leaves it on.
            lgnResp.setCommunityStatus(true);
            if (communityInfoModel != null) {
                lgnResp.setCommunityStatus(!"0".equals(communityInfoModel.getStatus()));
            }

            if (userProfileModel != null) {
                lgnResp.setMobilePhone(userProfileModel.getPhone());
            }

            // A null provider list leaves MDSProviderList unset, while an empty one sets an empty
            // list.
            if (resp.getMarketDataFeed() != null) {
                List<MarketDataFeedCType> marketDataList = resp.getMarketDataFeed();
                List<MarketDataProviderInfo> mdsSessionList = new ArrayList<MarketDataProviderInfo>();

                for (MarketDataFeedCType item : marketDataList) {
                    MarketDataProviderInfo mdsSession = new MarketDataProviderInfo();
                    // The provider ID is mapped from its CMS value to a MarketDataCategory.
                    mdsSession.setProviderID(MarketDataCategory.getMarketCategoryByCms(item
                            .getProviderID()));
                    mdsSession.setUserID(item.getUserID());
                    // set market id list
                    if (!Utils.isNullOrEmpty(item.getExchange())) {
                        // Each exchange code is turned into an MDS exchange ID and then into a
                        // MarketID through the inherited toMarketID. A provider with no exchanges
                        // gets no market ID list.
                        List<MarketID> marketIDs = new ArrayList<MarketID>();
                        for (String exchange : item.getExchange()) {
                            marketIDs.add(toMarketID(MDSExchangeID.getExchangeID(exchange), false));
                        }

                        mdsSession.setMarketIDs(marketIDs);
                    }
                    // Providers are added in the reply's order, one entry per feed item.
                    mdsSessionList.add(mdsSession);
                }

                lgnResp.setMDSProviderList(mdsSessionList);
            }

            if (brokerInfoModel != null) {
                lgnResp.setBrokerID(brokerInfoModel.getBrokerID());

                // RuntimeData derives the opening state from both the broker's support flag and
                // its account state.
                lgnResp.setBrokerAccountOpenState(RuntimeData.getInstance()
                        .getAccOpenStateEnum(brokerInfoModel.getSupportAccountOpening(),
                                brokerInfoModel.getAccountState()));

                // Whenever broker info exists, this map is set on the response below, even if it
                // stays empty. It therefore replaces any trading info map built from the account
                // config above.
                HashMap<MarketID, TradingInfo> dicMktTradingInfo = new HashMap<MarketID, TradingInfo>();
                BrokerConfigModel brokerConfigModel = brokerInfoModel.getBrokerConfig();
                // dic market trading info
                if (brokerConfigModel != null && brokerConfigModel.getBrokerTradingInfo() != null
                        && brokerConfigModel.getBrokerTradingInfo().size() > 0) {
                    MarketID marketID = null;
                    TradingInfo tradingInfo = null;
                    for (TradingInfoModel tiModel : brokerConfigModel.getBrokerTradingInfo()) {
                        marketID = MarketID.getMarketIDbyName(tiModel.getMarket());

                        tradingInfo = new TradingInfo();
                        tradingInfo.setMarketID(marketID);
                        tradingInfo.setOrderTypeValues(tiModel.getOrderTypes());

                        // trade date
                        tradingInfo.setCurrentTradeDate(tiModel.getCurrentTradeDate());
                        tradingInfo.setLastTradeDate(tiModel.getLastTradeDate());
                        // Trade dates are copied as plain strings in reply order. Without a trade
                        // date list, the field is left unset.
                        if (tiModel.getTradeDates() != null) {
                            List<String> tradeDateList = new ArrayList<String>();
                            for (TradeDateModel date : tiModel.getTradeDates()) {
                                tradeDateList.add(date.getTradeDate());
                            }
                            tradingInfo.setTradeDates(tradeDateList);
                        }

                        // As in the account maps, a repeated market keeps its last entry.
                        dicMktTradingInfo.put(marketID, tradingInfo);
                    }
                }

                lgnResp.setTradingInfoDic(dicMktTradingInfo);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return lgnResp;
    }

    public LoginTmoService(LoginCmsReq req) {
        super(req);
        mvCheckSession = false;
        mvRespHeader = "LoginCmsRespCType";
        ContentType = HttpFormat.Form;
        ReqMode = HttpReqMode.Post;
        mvAction = "login";

        // The path reuses mvAction, so mvAction must be assigned first; here the result is
        // core/user/login.
        mvParameter = "core/user/" + mvAction;
        
        loginReq.setToken(req.getToken());
        loginReq.setClientName(req.getClientName());
        loginReq.setUserName(req.getUserId());
        loginReq.setUserPwd(req.getPassword());
        loginReq.setDevice(req.getDevice());
        loginReq.setNotificationType(req.getNotificationType());
        loginReq.setNotificationToken(req.getNotificationToken());
        loginReq.setInvestorCode(req.getInvestorCode());
        // The current trading client ID and the API access token come from the default channel's
        // LoginManager, not from req, so they reflect the runtime state at the moment this service
        // is built.
        loginReq.setWvClientId(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                .getCurrentTradingClientID(false));
        loginReq.setTaAccessToken(LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel())
                .getAPIAccessToken());
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        // This sends the same request as executeImpl but hands the result to the callback.
        doAsynSend(new LoginCmsRespCType(), loginReq, cb);
    }

}
