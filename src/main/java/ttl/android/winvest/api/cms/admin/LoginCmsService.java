/*
 * Signs a user in with a form-encoded POST to v1/user/login and turns the reply into a
 * LoginCmsResp. The constructor copies the credentials, device and notification fields from the UI
 * request into the wire request, which the sync and async send methods both pass on. extract
 * copies the session, account, preference, verification, bulletin, community, profile and broker
 * sections, skipping any section that is null, and builds per-market maps of trade products and
 * trading info. An exception during mapping is printed, and the partly filled response is still
 * returned.
 */
package ttl.android.winvest.api.cms.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import ttl.android.winvest.api.cms.model.resp.admin.SubTradingAccModel;
import ttl.android.winvest.api.cms.model.resp.admin.TradeDateModel;
import ttl.android.winvest.api.cms.model.resp.admin.TradeProductsModel;
import ttl.android.winvest.api.cms.model.resp.admin.TradingInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.UserPrefInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.UserProfileModel;
import ttl.android.winvest.api.cms.model.resp.admin.VerifyInfoModel;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TradingAccCmsType;
import ttl.android.winvest.model.req.cms.admin.LoginCmsReq;
import ttl.android.winvest.model.ui.cms.admin.LoginCmsResp;
import ttl.android.winvest.model.ui.cms.admin.TradeProductsInfo;
import ttl.android.winvest.model.ui.cms.admin.TradingInfo;
import ttl.android.winvest.runtime.RuntimeData;

public class LoginCmsService extends CmsService<LoginCmsRespCType, LoginCmsReqCType> 
{
	/**
	 * Filled once in the constructor; both send methods reuse it unchanged.
	 */
	private LoginCmsReqCType loginReq = new LoginCmsReqCType();
	
	public LoginCmsService(LoginCmsReq req) 
	{
		super(req);
		mvCheckSession = false;
		mvRespHeader = "LoginCmsRespCType";
		ContentType = HttpFormat.Form;
		ReqMode = HttpReqMode.Post;	
		mvAction = "login";
		// Resolves to "v1/user/login".
		mvParameter = "v1/user/" + mvAction;
		
		loginReq.setToken(req.getToken());
		loginReq.setClientName(req.getClientName());
		// The UI user id is sent as the user name, and the password as the user password.
		loginReq.setUserName(req.getUserId());
		loginReq.setUserPwd(req.getPassword());
		loginReq.setDevice(req.getDevice());
		loginReq.setNotificationType(req.getNotificationType());
		loginReq.setNotificationToken(req.getNotificationToken());
		loginReq.setInvestorCode(req.getInvestorCode());
	}

	@Override
	public LoginCmsResp executeImpl() 
	{
			return (LoginCmsResp) doSynSend(new LoginCmsRespCType(), loginReq);
	}
	
	@Override
	public void enqueueImpl(RequestCallback callback) 
	{
		doAsynSend(new LoginCmsRespCType(), loginReq, callback);
	}	
		
	@Override
	public UIModelBase extract(LoginCmsRespCType temp) 
	{
		LoginCmsResp resp = new LoginCmsResp();	
		try 
		{
			resp.setUserID(temp.getID());		
			resp.setSessionID(temp.getSessionID());		
			resp.setSessionName(temp.getSessionName());
			resp.setToken(temp.getToken());
			resp.setUnread(temp.getUnread());
			UserPrefInfoModel userpref = temp.getUserPrefInfo();
			VerifyInfoModel verinfo = temp.getVerifyInfo();
			SubTradingAccModel tradingAcc = temp.getSubTradingAcc();
			BulletinInfoModel llinfo = temp.getBulletinInfo();
			BrokerInfoModel brokerInfo = temp.getBrokerInfo();
			CommunityInfoModel commInfo = temp.getCommunityInfo();		
			UserProfileModel profileInfo = temp.getProfile();

			// With no sub trading account, the client id, category, account type, trading state
			// and per-account maps all stay unset.
			if(tradingAcc != null)
			{
				resp.setClientId(tradingAcc.getClientID());
				resp.setCategory(tradingAcc.getCategory());
				resp.setInternalID(tradingAcc.getInternalID());
				resp.setDisplayName(tradingAcc.getDisplayName());			
				resp.setAccountType(TradingAccCmsType.getTradingAccType(tradingAcc.getAccountType()));
				// A missing or empty trading state counts as tradable, and so does "1". Any other
				// value, such as "0" or "2", gives false.
				resp.setTradingState(Utils.isNullOrEmpty(tradingAcc.getTradingState()) || "1".equals(tradingAcc.getTradingState()) ? true : false);
				
				if(tradingAcc.getAccountConfig() != null)
				{
					AccountConfigModel accConfig = tradingAcc.getAccountConfig();
					if(accConfig.getTradeProducts() != null && accConfig.getTradeProducts().size() > 0)
					{
						// Keyed by market, so if two entries resolve to the same MarketID, the
						// later one replaces the earlier one. The map is set only when the list
						// has at least one entry.
						HashMap<MarketID, TradeProductsInfo> tradeProDic = new HashMap<MarketID, TradeProductsInfo>();
						for (TradeProductsModel tradeProducts : accConfig.getTradeProducts())
						{
							// The resolved MarketID is used both as the map key and as the field
							// on the info object.
							MarketID marketId = MarketID.getMarketIDbyName(tradeProducts.getExchange());
							TradeProductsInfo tradeProInfo = new TradeProductsInfo();
							tradeProInfo.setMarketID(marketId);
							tradeProInfo.setWhitelist(tradeProducts.getWhitelist());
							tradeProInfo.setBlacklist(tradeProducts.getBlacklist());
							tradeProDic.put(marketId, tradeProInfo);
						}
						resp.setTradeProductsDic(tradeProDic);
					}	
					
					// Same per-market mapping as above, but built from trading info and holding
					// only order types. Trade dates are filled only in the broker section below.
					if(accConfig.getTradingInfo() != null && accConfig.getTradingInfo().size() > 0)
					{
						HashMap<MarketID, TradingInfo> tradingDic = new HashMap<MarketID, TradingInfo>();
						for (TradingInfoModel tradingInfoModel : accConfig.getTradingInfo())
						{
							MarketID marketId = MarketID.getMarketIDbyName(tradingInfoModel.getMarket());
							TradingInfo tradingInfo = new TradingInfo();
							tradingInfo.setMarketID(marketId);
							tradingInfo.setOrderTypeValues(tradingInfoModel.getOrderTypes());
							
							tradingDic.put(marketId, tradingInfo);
						}
						// When broker info is present, setTradingInfoDic further down replaces
						// this map with the broker's map, even if the broker's map is empty.
						resp.setTradingInfoDic(tradingDic);
					}	
				}
			}
			
			if(userpref != null)
			{
				resp.setTimezone(userpref.getTimezone());
				resp.setLanguage(userpref.getLanguage());
			}
			
			if(verinfo != null)
			{
				resp.setEmailVerified(Utils.parseBoolean(verinfo.getIsEmailVerified()));
				resp.setSmsVerified(Utils.parseBoolean(verinfo.getIsSmsVerified()));
			}
			
			if(llinfo != null)
			{
				resp.setBulletinID(llinfo.getBulletinID());
				resp.setBulletinTitle(llinfo.getTitle());
				resp.setBulletinBody(llinfo.getBody());
				resp.setBulletinIsRead(Utils.parseBoolean(llinfo.getRead()));
				resp.setBulletinLongTimestamp(llinfo.getTimestamp());
			}
			
			// Defaults to true. Only an explicit status of "0" turns it off, so a missing section
			// or a null status keeps it on.
			resp.setCommunityStatus(true);
			if(commInfo != null)
			{
				resp.setCommunityStatus(!"0".equals(commInfo.getStatus()));
			}
			
			if(profileInfo != null)
				resp.setMobilePhone(profileInfo.getPhone());
			
			if(brokerInfo != null)
			{
				resp.setBrokerID(brokerInfo.getBrokerID());
				// RuntimeData derives the account-opening state from the broker's support flag
				// together with its account state.
				resp.setBrokerAccountOpenState(RuntimeData.getInstance().getAccOpenStateEnum(brokerInfo.getSupportAccountOpening(), brokerInfo.getAccountState()));
				
				// Created even when the broker config is missing or empty, so any broker section
				// yields a non-null, possibly empty map.
				HashMap<MarketID, TradingInfo> tradingInfoDic = new HashMap<MarketID, TradingInfo>();
				BrokerConfigModel brokerConfig = brokerInfo.getBrokerConfig();
				if(brokerConfig != null && brokerConfig.getBrokerTradingInfo() != null && brokerConfig.getBrokerTradingInfo().size() > 0)
				{
					for (TradingInfoModel tradingInfoModel : brokerConfig.getBrokerTradingInfo())
					{
						MarketID marketId = MarketID.getMarketIDbyName(tradingInfoModel.getMarket());
						TradingInfo tradingInfo = new TradingInfo();
						tradingInfo.setMarketID(marketId);
						tradingInfo.setOrderTypeValues(tradingInfoModel.getOrderTypes());
						tradingInfo.setCurrentTradeDate(tradingInfoModel.getCurrentTradeDate());
						tradingInfo.setLastTradeDate(tradingInfoModel.getLastTradeDate());												
						
						// Dates are copied in the order given. A null list leaves the trade dates
						// unset rather than empty.
						if(tradingInfoModel.getTradeDates() != null)
						{
							List<String> tradeDates = new ArrayList<String>();
							for (TradeDateModel date : tradingInfoModel.getTradeDates())
							{								
								tradeDates.add(date.getTradeDate());
							}
							tradingInfo.setTradeDates(tradeDates);
						}
						
						tradingInfoDic.put(marketId, tradingInfo);
					}
				}
				
				resp.setTradingInfoDic(tradingInfoDic);
				
			}
		} 
		catch (Exception e) 
		{
			// The failure is only printed. The caller receives whatever fields were set before the
			// exception, and every later section is skipped.
			e.printStackTrace();
		}
		
		return resp;
	}
}
