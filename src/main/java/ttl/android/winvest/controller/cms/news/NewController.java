/*
 * Drives the news screen by fetching news, adverts and favourites and pushing results into the
 * watch view. Most query methods call beforeSubmit and ask the market data manager for a news
 * snapshot. On success they pass the news list to setNewInfo, then call afterSubmit with the
 * response. Market data timeouts all build an empty news response and hand it to onTimeoutHandle;
 * some mark it with the timeout return code first. Favourite actions run only when function 110008
 * is enabled and the CMS channel is logged in. The banner, detail and message-state requests never
 * call beforeSubmit.
 */
package ttl.android.winvest.controller.cms.news;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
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
import ttl.android.winvest.controller.view.cms.news.NewView;
import ttl.android.winvest.model.enums.AdvertDisplayType;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.req.cms.community.BookMarkCmsReq;
import ttl.android.winvest.model.req.cms.community.LikeOrFavoriteReq;
import ttl.android.winvest.model.req.cms.news.RetrieveNewsDetailReq;
import ttl.android.winvest.model.req.comm.AdvertisementReq;
import ttl.android.winvest.model.req.edds.EDDSMsgStatsReq;
import ttl.android.winvest.model.ui.cms.community.BookMarkResp;
import ttl.android.winvest.model.ui.cms.community.LikeOrFavoriteResp;
import ttl.android.winvest.model.ui.cms.news.NewsListInfoResp;
import ttl.android.winvest.model.ui.comm.AdvertisementResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;

public class NewController extends
		WatchlistController<NewView> {

	public NewController(NewView mvView) {
		super(mvView);
	}

	/**
	 * Get Advertisement by banner
	 * 
	 */
	public void getAdvertBanner() {
		// The PromotionPlat property is read as a map with Enable, Name, WebLink and CertPinning
		// entries; unless Enable parses as true, no request is made.
		Map<String, Object> value = (Map<String, Object>) WinvestConfig
				.getInstance().getCompanyProperty("PromotionPlat");
		if (!Utils.parseBoolean(value.get("Enable"))) {
			return;
		}

		// The channel comes from the Name entry and the URL from WebLink, so the banner can be
		// served by a channel other than CMS.
		ServerChannel channel = ServerChannel.getChannel((String) value
				.get("Name"));
		String url = (String) value.get("WebLink");

		AdvertisementReq req = new AdvertisementReq();
		// Pinning is on only for the exact string Y; any other value, including a missing entry,
		// turns it off.
		req.setCertPinning("Y".equals(value
				.get("CertPinning")));
		req.setDisplay(AdvertDisplayType.NewBanner.getCode());
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setPosition("news_banner");
		ServletFactoryManager.getInstance().enqueue(channel, url, req,
				new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase baseResp) {
						AdvertisementResp resp = (AdvertisementResp) onResponseHandle(
								baseResp, false);
						// On a failed status advertList stays null, and setBanner is still called,
						// with null.
						List advertList = null;
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							advertList = resp.getAdvertisementInfoList();
						}
						mvWatchView.setBanner(advertList);
					}
				});
	}

	public void getNewByMarket(MarketID market, Date beginDn) {
		mvWatchView.beforeSubmit();
		MDSManager.getInstance().getNews(market, beginDn,
				new MdsSnapshotCallback() {

					@Override
					public void onSnapshotNews(MdsNewsResp resp) {
						super.onSnapshotNews(resp);
						// The news list reaches the view only when the status is a success and the
						// response is non-null, but afterSubmit runs in every case so the
						// submitting state always closes.
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp) && resp != null) {
							mvWatchView.setNewInfo(
									MarketDataCategory.Unknown,
									resp.getNewsList());
						}
						mvWatchView.afterSubmit(resp);
					}

					@Override
					public void onTimeout(UIModelBase request) {
						super.onTimeout(request);
						// No return code is set on this timeout result, unlike the symbol and
						// all-news queries, so onTimeoutHandle receives a bare response.
						MdsNewsResp result = new MdsNewsResp();
						onTimeoutHandle(result, request);
					}
				});
	}

	/**
	 * Same flow as the overload above, limited to the given news IDs.
	 */
	public void getNewByMarket(MarketID market, List<String> newsIDlist,
			Date beginDn) {
		mvWatchView.beforeSubmit();
		MDSManager.getInstance().getNews(market, newsIDlist, beginDn,
				new MdsSnapshotCallback() {

					@Override
					public void onSnapshotNews(MdsNewsResp resp) {
						super.onSnapshotNews(resp);
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp) && resp != null) {
							mvWatchView.setNewInfo(
									MarketDataCategory.Unknown,
									resp.getNewsList());
						}
						mvWatchView.afterSubmit(resp);
					}

					@Override
					public void onTimeout(UIModelBase request) {
						super.onTimeout(request);
						MdsNewsResp result = new MdsNewsResp();
						onTimeoutHandle(result, request);
					}
				});
	}

	public void getNewBySymbol(final MarketDataCategory category,
			MsgNewCategory newCate, MarketID market, Date beginDn) {
		mvWatchView.beforeSubmit();
		MDSManager.getInstance().getNews(category, newCate, market, null,
				beginDn, new MdsSnapshotCallback() {

					@Override
					public void onSnapshotNews(MdsNewsResp resp) {
						super.onSnapshotNews(resp);
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp) && resp != null) {
							// The caller's category is passed through, which is why the parameter
							// is final for use inside the callback.
							mvWatchView.setNewInfo(category,
									resp.getNewsList());
						}
						mvWatchView.afterSubmit(resp);
					}

					@Override
					public void onTimeout(UIModelBase request) {
						super.onTimeout(request);
						MdsNewsResp result = new MdsNewsResp();
						// Marking the result with the timeout status lets onTimeoutHandle and the
						// view tell a timeout apart from an empty success.
						result.setReturnCode(ResponseStatus.TimeOut
								.getResponseStatusValue());
						onTimeoutHandle(result, request);
					}
				});
	}

	public void getNewBySymbol(MsgNewCategory newCate,
			MarketID symbol, List<String> symbolList, Date beginDn) {
		mvWatchView.beforeSubmit();
		// Here the second argument is a market and symbolList carries the codes within it; results
		// are filed under the Unknown category.
		MDSManager.getInstance().getNews(newCate, symbol, symbolList, beginDn,
				new MdsSnapshotCallback() {

					@Override
					public void onSnapshotNews(MdsNewsResp resp) {
						super.onSnapshotNews(resp);
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp) && resp != null) {
							mvWatchView.setNewInfo(
									MarketDataCategory.Unknown,
									resp.getNewsList());
						}
						mvWatchView.afterSubmit(resp);
					}

					@Override
					public void onTimeout(UIModelBase request) {
						super.onTimeout(request);
						MdsNewsResp result = new MdsNewsResp();
						result.setReturnCode(ResponseStatus.TimeOut
								.getResponseStatusValue());
						onTimeoutHandle(result, request);
					}
				});
	}

	/**
	 * Get all New information
	 * 
	 */
	public void getAllNews(MsgNewCategory newCate,
			MarketID market, Date beginDn) {
		mvWatchView.beforeSubmit();
		// Null is passed in the symbol-list position, so the query is not narrowed to particular
		// symbols.
		MDSManager.getInstance().getAllNews(newCate, market, null, beginDn,
				new MdsSnapshotCallback() {

					@Override
					public void onSnapshotNews(MdsNewsResp resp) {
						super.onSnapshotNews(resp);
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp) && resp != null) {
							mvWatchView.setNewInfo(
									MarketDataCategory.Unknown,
									resp.getNewsList());
						}
						mvWatchView.afterSubmit(resp);
					}

					@Override
					public void onTimeout(UIModelBase request) {
						super.onTimeout(request);
						MdsNewsResp result = new MdsNewsResp();
						result.setReturnCode(ResponseStatus.TimeOut
								.getResponseStatusValue());
						onTimeoutHandle(result, request);
					}
				});
	}

	/**
	 * Get New information by ID
	 * 
	 */
	public void getNewByID(final MarketDataCategory category, String Newid) {
		mvWatchView.beforeSubmit();
		MDSManager.getInstance().getNews(category, Newid,
				new MdsSnapshotCallback() {

					@Override
					public void onSnapshotNews(MdsNewsResp resp) {
						// Unlike the other snapshot callbacks, this one does not call
						// super.onSnapshotNews before handling the response.
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp) && resp != null) {
							mvWatchView.setNewInfo(category,
									resp.getNewsList());
						}
						mvWatchView.afterSubmit(resp);
					}

					@Override
					public void onTimeout(UIModelBase request) {
						super.onTimeout(request);
						MdsNewsResp result = new MdsNewsResp();
						onTimeoutHandle(result, request);
					}
				});
	}

	/**
	 * Get New information by IDs
	 * 
	 */
	public void getNewByIDs(final MarketDataCategory category, List<String> ids) {
		mvWatchView.beforeSubmit();
		MDSManager.getInstance().getNews(category, ids,
				new MdsSnapshotCallback() {

					@Override
					public void onSnapshotNews(MdsNewsResp resp) {
						super.onSnapshotNews(resp);
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp) && resp != null) {
							mvWatchView.setNewInfo(category,
									resp.getNewsList());
						}
						mvWatchView.afterSubmit(resp);
					}

					@Override
					public void onTimeout(UIModelBase request) {
						super.onTimeout(request);
						// A fresh response with no return code is handed over, matching the
						// single-ID lookup.
						onTimeoutHandle(new MdsNewsResp(), request);
					}
				});
	}

	/**
	 * Get News information by market symbol map
	 * 
	 */
	public void getNewBySymbolByMap(final MarketDataCategory category,
			MsgNewCategory newCate,
			Map<MarketID, List<String>> stocks, Date beginDn) {
		mvWatchView.beforeSubmit();

		// The map groups symbol lists by market, so one request can cover several markets at once.
		MDSManager.getInstance().getNews(category, newCate, stocks, beginDn,
				new MdsSnapshotCallback() {

					@Override
					public void onSnapshotNews(MdsNewsResp resp) {
						super.onSnapshotNews(resp);
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp) && resp != null) {
							mvWatchView.setNewInfo(category,
									resp.getNewsList());
						}

						mvWatchView.afterSubmit(resp);
					}

					@Override
					public void onTimeout(UIModelBase request) {
						super.onTimeout(request);
						MdsNewsResp result = new MdsNewsResp();
						result.setReturnCode(ResponseStatus.TimeOut
								.getResponseStatusValue());
						onTimeoutHandle(result, request);
					}
				});

	}

	/**
	 * Get New Detail
	 * 
	 */
	public void getNewDetail(String newsID) {
		// Fetches one article from CMS and reshapes it into a one-item news list, mapping title,
		// id, body, type and updated onto title, newsid, content, source and datetime so the view
		// can reuse setNewInfo. On a failed status nothing reaches the view, and afterSubmit is
		// not called on either path.
		RetrieveNewsDetailReq req = new RetrieveNewsDetailReq();
		req.setNewsID(newsID);
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSRetrieveNewsDetailServlet", req, new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase baseResp) {
						NewsListInfoResp resp = (NewsListInfoResp) onResponseHandle(baseResp);
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							List<MdsNewsInfoResp> newsList = new ArrayList<MdsNewsInfoResp>();
							MdsNewsInfoResp mdsNewsItem = new MdsNewsInfoResp();
							mdsNewsItem.setTitle(resp.getTitle());
							mdsNewsItem.setNewsid(resp.getId());
							mdsNewsItem.setContent(resp.getBody());
							mdsNewsItem.setSource(resp.getType());
							mdsNewsItem.setDatetime(resp.getUpdated());
							newsList.add(mdsNewsItem);
							mvWatchView.setNewInfo(MarketDataCategory.Unknown,
									newsList);
						}
					}
				});
	}
	
	/**
	 * 
	 * @method description: get new favorite list
	 */
	public void getNewFavoriteList() {
		// Both the feature flag and a CMS login are required; if either fails, control falls
		// through to the error response below.
		if (WinvestConfig.getInstance().isFunctionEnable("110008")) {
			ServerChannel channel = ServerChannel.CMS;
			if (LoginManager.Instance(channel).isLogin()) {
				BookMarkCmsReq req = new BookMarkCmsReq();
				req.setActualContentArg(CmsReqOrRespArgType.NEWS_FAVORITE
						.getCode());
				// beforeSubmit is called only after both checks pass, so the fallback path never
				// opens a submitting state.
				mvWatchView.beforeSubmit();
				ServletFactoryManager.getInstance().enqueue(channel,
						"CMSBookMarkServlet", req, new RequestCallback() {

							@Override
							protected void onSuccess(UIModelBase baseResp) {
								BookMarkResp resp = (BookMarkResp) onResponseHandle(baseResp);
								if (WinvestServicesValidatorManager
										.isSuccessStatus(baseResp)) {
									mvWatchView.setFavoriteNewList(resp
											.getBookMarkInfos());
								}
								mvWatchView.afterSubmit(resp);
							}
						});
				// Returning here keeps the fallback error response from also reaching the view.
				return;
			}
		}

		// The view gets a synthetic response with the Error return code, which it can handle like
		// a failed load.
		BookMarkResp resp = new BookMarkResp();
		resp.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
		mvWatchView.afterSubmit(resp);
	}

	/**
	 * 
	 * @method description: Set New Collect
	 * @param commID
	 * @param isCollect
	 */
	public void setNewCollect(final MarketDataCategory category,
			String commID, boolean isCollect) {
		if (WinvestConfig.getInstance().isFunctionEnable("110008")) {
			ServerChannel channel = ServerChannel.CMS;
			if (LoginManager.Instance(channel).isLogin()) {
				LikeOrFavoriteReq req = new LikeOrFavoriteReq();
				req.setCommentID(commID);
				req.setSwitch(isCollect);
				// The provider ID defaults to an empty string and is replaced by the category's
				// CMS code only when a category is given.
				req.setProviderID("");
				if (category != null) {
					req.setProviderID(category.getCmsCode());
				}
				req.setLikeOrFavoriteName(CmsReqOrRespArgType.NEWS_FAVORITE
						.getCode());
				mvWatchView.beforeSubmit();
				ServletFactoryManager.getInstance().enqueue(channel,
						"CMSLikeOrFavoriteServlet", req, new RequestCallback() {

							@Override
							protected void onSuccess(UIModelBase baseResp) {
								LikeOrFavoriteResp resp = (LikeOrFavoriteResp) onResponseHandle(baseResp);
								if (WinvestServicesValidatorManager
										.isSuccessStatus(resp)) {
									// setResult(true) is called only on success; on a failed
									// status the view gets afterSubmit alone.
									mvWatchView.setResult(true);
								}
								mvWatchView.afterSubmit(resp);
							}

						});
				// Unlike the favourite list, the disabled or logged-out path sends nothing back to
				// the view.
				return;
			}
		}

	}

	/**
	 * @method description: update message state
	 * @param msgID
	 */
	public void updateMessage(String msgID) {
		// A null or empty ID is ignored without any request.
		if (Utils.isNullOrEmpty(msgID)) {
			return;
		}
		// The request takes a list, so the single ID is wrapped in a one-element list.
		List<String> msgIDs = new ArrayList<String>();
		msgIDs.add(msgID);
		ServerChannel eddsChannel = ServerChannel.EDDS;
		EDDSMsgStatsReq req = new EDDSMsgStatsReq();
		req.setMsgIDs(msgIDs);
		// The EDDS channel is set on the request as well as being passed to enqueue.
		req.setServerChannel(eddsChannel);
		ServletFactoryManager.getInstance().enqueue(eddsChannel,
				"EDDSMobileMessageStateServlet", req, new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase baseResp) {
						// Success only writes a debug log line; the view is not notified.
						Logr.d("#########update new messageid state completed");
					}

				});
	}
}
