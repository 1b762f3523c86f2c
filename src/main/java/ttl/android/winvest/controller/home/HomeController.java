/*
 * Drives the home screen: account and bank balances, portfolio holdings and overview, a trimmed
 * watchlist, news and the home banner. Each request method checks its preconditions, calls
 * beforeSubmit on a view and sends a request through ServletFactoryManager or MDSManager. Its
 * callback runs onResponseHandle, pushes a successful result into homeView or mvWatchView, then
 * calls afterSubmit so the view can end its loading state. homeView holds the same view given to
 * the superclass, typed as HomeView for the home-only setters. The balance and portfolio calls
 * return without sending anything when the Stock channel's login has no trading account.
 */
package ttl.android.winvest.controller.home;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.home.HomeView;
import ttl.android.winvest.controller.view.market.WatchlistView;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.req.comm.AdvertisementReq;
import ttl.android.winvest.model.req.portfolios.AccountBalanceEnquiryReq;
import ttl.android.winvest.model.req.portfolios.PorfolioEnquiryReq;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementResp;
import ttl.android.winvest.model.ui.config.BannerInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.WatchListRuntimeData;

public class HomeController extends WatchlistController<HomeView> {

	private HomeView homeView;

	public HomeController(HomeView view) {
		super(view);
		homeView = view;
	}

	public void getAccountBalance(MarketID marketID, String clientID,
			String trdAcc) {
		try {
			// Without a trading account this returns before beforeSubmit, and afterSubmit is not
			// called either.
			if (!LoginManager.Instance(ServerChannel.Stock).hasTradingAcc()) {
				return;
			}

			mvView.beforeSubmit();

			AccountBalanceEnquiryReq request = new AccountBalanceEnquiryReq();
			request.setClientID(clientID);
			request.setTradingAcc(trdAcc);
			request.setMarketCode(marketID.getCode());

			// Uses the enqueue overload without a channel argument, whereas the portfolio calls
			// pass ServerChannel.Stock explicitly.
			ServletFactoryManager.getInstance().enqueue(
					"WVSMobileAccountBalanceEnquiry", request,
					new RequestCallback() {
						@Override
						protected void onSuccess(UIModelBase response) {
							AccountBalanceEnquiryResp resp = (AccountBalanceEnquiryResp) onResponseHandle(response);
							// The view is updated only on a success status, but afterSubmit runs
							// in every case.
							if (WinvestServicesValidatorManager.isSuccessStatus(response) && homeView != null) {
								homeView.setAccountBalance(resp);
							}
							mvView.afterSubmit(response);
						}
					});

		} catch (Exception e) {
			// Exceptions thrown before the enqueue, such as one from a null marketID, are logged
			// and the loading state is ended.
			Logr.e("###################### getAccountBalance() ###################### : " + e.getMessage());
			mvView.afterSubmit(null);
		}
	}

	/**
	 * Sends the same request type and account fields as getAccountBalance, but to the bank-balance
	 * servlet, and the result goes to setBankBalance.
	 */
	public void getBankBalance(MarketID marketID, String clientID, String trdAcc) {
		try {
			if (!LoginManager.Instance(ServerChannel.Stock).hasTradingAcc()) {
				return;
			}

			mvView.beforeSubmit();

			AccountBalanceEnquiryReq request = new AccountBalanceEnquiryReq();

			request.setMarketCode(marketID.getCode());
			request.setClientID(clientID);
			request.setTradingAcc(trdAcc);

			ServletFactoryManager.getInstance().enqueue(
					"WVSMobileBankBalanceEnquiryServlet", request,
					new RequestCallback() {
						@Override
						protected void onSuccess(UIModelBase response) {
							AccountBalanceEnquiryResp resp = (AccountBalanceEnquiryResp) onResponseHandle(response);
							if (WinvestServicesValidatorManager.isSuccessStatus(response)
									&& homeView != null) {
								homeView.setBankBalance(resp);
							}
							mvView.afterSubmit(response);
						}
					});
		} catch (Exception e) {
			// This catch only logs; unlike getAccountBalance, it does not call afterSubmit after
			// beforeSubmit has run.
			Logr.e("###################### getBankBalance() ###################### : " + e.getMessage());
		}

	}

	/**
	 * Shows up to maxLength watchlist entries; when not logged in, only
	 * entries of the optional stock folder are shown.
	 */
	public void getInstrumentInfos(int maxLength) {

		// All watchlist entries are read with an empty folder key; a null or empty result shows an
		// empty list instead of null.
		List<MdsWatchListQuoteInfoResp> markInfos = WatchListRuntimeData.getInstance().getWatchlistInfos("");
		List<MdsWatchListQuoteInfoResp> listMdsWatchListQuoteInfoResp = null;

		if (!Utils.isNullOrEmpty(markInfos)) {
			listMdsWatchListQuoteInfoResp = new ArrayList<MdsWatchListQuoteInfoResp>();

			int maxSnapshotReq = 0;

			// Example: with maxLength 3, logged out, and entries A (another folder) then B, C, D
			// (optional folder), A is skipped and not counted, and B, C, D are added before the
			// count reaches 3 and the loop stops. A maxLength of 0 or less still keeps the first
			// matching entry, because the check runs after the add.
			boolean isLogin = isLogin();

			for (MdsWatchListQuoteInfoResp mdsWatchListQuoteInfoResp : markInfos) {
				if (mdsWatchListQuoteInfoResp != null) {

					if (isLogin
							|| Utils.trim(mdsWatchListQuoteInfoResp.getSelfFolderNameID()).contains("optional_stock_title")) {
						listMdsWatchListQuoteInfoResp.add(mdsWatchListQuoteInfoResp);

						++maxSnapshotReq;

						if (maxSnapshotReq >= maxLength) {
							break;
						}
					}

				}
			}
		} else {
			mvWatchView.setWatchList(new ArrayList<MdsWatchListQuoteInfoResp>());
			return;
		}

		mvWatchView.setWatchList(listMdsWatchListQuoteInfoResp);
	}

	public void getPortfolioEnquiry(MarketID marketID, String instrumentID,
			String clientID, String trdAcc) {
		try {
			ServerChannel serverChannel = ServerChannel.Stock;
			if (!LoginManager.Instance(serverChannel).hasTradingAcc()) {
				// afterSubmit(null) is called even though beforeSubmit was not, so the view still
				// gets an end signal.
				mvView.afterSubmit(null);
				return;
			}

			mvView.beforeSubmit();

			PorfolioEnquiryReq request = new PorfolioEnquiryReq();
			request.setLanguage(mvWinvestPreferenceManager.getLanguage());
			// A null marketID becomes an empty market code here, whereas the balance methods would
			// throw.
			request.setMarketCode(marketID == null ? "" : marketID.getCode());
			request.setInstrumentID(instrumentID);
			request.setClientID(clientID);
			request.setTradingAcc(trdAcc);
			// The ledger flag comes from the company property "PortfoliosInfo"; if that property
			// is null, this chained call throws and the catch below only logs it.
			request.setLedgerQtyEnable(((PortfoliosInfo) WinvestConfig.getInstance()
					.getCompanyProperty("PortfoliosInfo"))
					.getLedgerQtyEnable());

			ServletFactoryManager.getInstance().enqueue(serverChannel,
					"WVSMobilePorfolioEnquiry", request,
					new RequestCallback() {
						@Override
						protected void onSuccess(UIModelBase response) {
							PortfolioEnquiryResp resp = (PortfolioEnquiryResp) onResponseHandle(response);
							if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
								// The formula check is stored in the global config before the view
								// is updated, so the flag is already set when
								// setPortfolioInstrument runs.
								WinvestConfig
										.getInstance()
										.setPortfoliosRealTimeQuote(
												resp.checkHaveFormula());
								homeView.setPortfolioInstrument(resp);
							}
							mvView.afterSubmit(resp);
						}
					});

		} catch (Exception e) {
			Logr.e("###################### getPortfolioEnquiry() ###################### : " + e.getMessage());
		}
	}

	/**
	 * Sends only the language and account, with no market code or instrument, to the overview
	 * servlet.
	 */
	public void getPortfolioOverview(String clientID, String trdAcc) {
		try {
			ServerChannel serverChannel = ServerChannel.Stock;
			if (!LoginManager.Instance(serverChannel).hasTradingAcc()) {
				mvView.afterSubmit(null);
				return;
			}

			mvView.beforeSubmit();

			PorfolioEnquiryReq request = new PorfolioEnquiryReq();
			request.setLanguage(mvWinvestPreferenceManager.getLanguage());
			request.setClientID(clientID);
			request.setTradingAcc(trdAcc);
			ServletFactoryManager.getInstance().enqueue(serverChannel,
					"WVSPortfolioOverviewServlet", request,
					new RequestCallback() {
						@Override
						protected void onSuccess(UIModelBase response) {
							PortfolioEnquiryResp resp = (PortfolioEnquiryResp) onResponseHandle(response);
							if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
								homeView.setPortfolioOverview(resp);
							}
							mvView.afterSubmit(resp);
						}
					});

		} catch (Exception e) {
			Logr.e("###################### getPortfolioOverview() ###################### : " + e.getMessage());
		}
	}

	/**
	 * category is final because the callback passes it to setNewInfo, telling the view which news
	 * section the list belongs to.
	 */
	public void getNewBySymbol(final MarketDataCategory category,
			MsgNewCategory topicNews, MarketID marketID, Date newsDateTo) {
		mvView.beforeSubmit();
		// The fourth argument of getNews is passed as null.
		MDSManager.getInstance().getNews(category, topicNews, marketID, null,
				newsDateTo, new MdsSnapshotCallback() {
					@Override
					public void onSnapshotNews(MdsNewsResp response) {
						super.onSnapshotNews(response);

						if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
							if (response != null) {
								homeView.setNewInfo(category, response.getNewsList());
							}
						}
						mvView.afterSubmit(response);
					}

					@Override
					public void onTimeout(UIModelBase uiModelBase) {
						super.onTimeout(uiModelBase);

						// A timeout builds an MdsNewsResp carrying the TimeOut return code and
						// passes it with the original model to onTimeoutHandle; afterSubmit is not
						// called directly here.
						MdsNewsResp resp = new MdsNewsResp();
						resp.setReturnCode(ResponseStatus.TimeOut
								.getResponseStatusValue());
						onTimeoutHandle(resp, uiModelBase);
					}
				});
	}

	@SuppressWarnings("unchecked")
	public void getAdvertBanner(final String key) {
		// There is no try block, so a null "PromotionPlat" property throws on the get below; with
		// Enable false this returns before beforeSubmit.
		Map<String, Object> promotionPlat = (Map<String, Object>) WinvestConfig.getInstance()
				.getCompanyProperty("PromotionPlat");
		if (!Utils.parseBoolean(promotionPlat.get("Enable"))) {
			return;
		}

		boolean override = Utils.parseBoolean(promotionPlat.get("Override"));
		mvWatchView.beforeSubmit();
		if (override) {
			// Banners come from the local configuration instead of the server
			List<AdvertisementInfo> list = new ArrayList<AdvertisementInfo>();
			HashMap<String, List<BannerInfo>> map = (HashMap<String, List<BannerInfo>>) WinvestConfig.getInstance()
					.getCompanyProperty("LocalBannerInfo");

			if (map != null) {
				List<BannerInfo> lists = map
						.get(AdvertDisplayType.HomeBanner.name());
				if (lists != null) {
					for (BannerInfo bannerInfo : lists) {
						// Only banners whose language code equals the current language's value are
						// kept; if none match, an empty list is shown.
						if (mvWinvestPreferenceManager
								.getLanguage()
								.getValue()
								.equals(bannerInfo.getLangCode())) {
							AdvertisementInfo advertisementInfo = new AdvertisementInfo();
							advertisementInfo.setClickUrl(bannerInfo
									.getWebLink());
							advertisementInfo.setImageUrl(bannerInfo
									.getFileName());
							advertisementInfo
									.setExternalEnable(bannerInfo
											.isExternalEnable());
							advertisementInfo.setCertBypass(bannerInfo
									.getCertBypass());
							advertisementInfo.setCertPinning(bannerInfo
									.isCertPinning());
							list.add(advertisementInfo);
						}
					}
				}
			}
			mvWatchView.setBanner(list);
			// The local path ends with a built Success response tagged with key, so afterSubmit
			// receives it the same way it would receive a server reply.
			AdvertisementResp advertisementResp = new AdvertisementResp();
			advertisementResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
			advertisementResp.setTag(key);
			mvWatchView.afterSubmit(advertisementResp);
			return;
		}

		// Channel and servlet name come from the config entries "Name" and "WebLink"; cert pinning
		// is on only when "CertPinning" equals "Y".
		ServerChannel serverChannel = ServerChannel.getChannel((String) promotionPlat.get("Name"));
		String servletName = (String) promotionPlat.get("WebLink");
		AdvertisementReq req = new AdvertisementReq();
		req.setDisplay(AdvertDisplayType.HomeBanner.getCode());
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setCertPinning("Y".equals(promotionPlat.get("CertPinning")));
		req.setPosition("home_banner");
		ServletFactoryManager.getInstance().enqueue(serverChannel,
				servletName, req, new RequestCallback() {

					@Override
					protected void onError(UIModelBase response) {
						super.onError(response);
						if (mvWatchView != null) {
							// On error the view gets the error response through afterSubmit, so
							// its loading state still ends.
							mvWatchView.afterSubmit(response);
						}
					}

					@Override
					protected void onSuccess(UIModelBase response) {
						// Unlike the other callbacks, onResponseHandle is called here with false
						// as its second argument.
						AdvertisementResp resp = (AdvertisementResp) onResponseHandle(
								response, false);
						// The tag is set before the status check, so afterSubmit sees the key
						// whether or not the request succeeded.
						resp.setTag(key);
						if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
							mvWatchView.setBanner(resp.getAdvertisementInfoList());
						}
						mvWatchView.afterSubmit(resp);
					}
				});
	}
}
