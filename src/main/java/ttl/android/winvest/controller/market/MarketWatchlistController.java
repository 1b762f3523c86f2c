/*
 * Drives the market watchlist screen by building quote lists from runtime watchlist stores, fixed
 * placeholder entries or a server portfolio enquiry, and passing each result to the view. The view
 * receives results through setWatchlist, setIndexs, setPriceAlerts, setRandoms or
 * setStockOptionsDocSigned, and most paths then call afterSubmit. While no user is logged in,
 * lists are trimmed by the markets named in a company property, which the constructor parses once.
 * Market-data and server calls are asynchronous, so the view is updated from callbacks when
 * responses arrive. The shared topRankIndex rotates the top-rank category across calls, and
 * filterWatchList and handleWatchList filter, reorder or delete entries in lists the caller
 * supplies.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.controller.view.market.MarketWatchlistView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketWatchlistType;
import ttl.android.winvest.model.enums.PriceAlertAction;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.enums.WatchlistOperationType;
import ttl.android.winvest.model.req.portfolios.PorfolioEnquiryReq;
import ttl.android.winvest.model.ui.admin.QuerySignedStockOptionsDocResp;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.FnoPortfoliosResp;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.market.MarketRandomStockInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.market.MdsWatchListResp;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertEnquiryResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankQuoteLoopResp;
import ttl.android.winvest.model.ui.mds.MdsTopRankResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;

/**
 * Holds the pre-login market filter and the top-rank rotation position; view access goes through
 * mvWatchView, mvView and mvDefaultChannel inherited from WatchlistController.
 */
public class MarketWatchlistController extends WatchlistController<MarketWatchlistView> {

	/**
	 * MarketID values looked up from the comma-separated PreLoginUnsupportMarkets property;
	 * entries in these markets are hidden while no user is logged in. Raw list, so contains
	 * compares getMarketID results using equals.
	 */
	private List preLoginUnsupportedMarkets;

	/**
	 * Position 0 to 2 into the three top-rank types; it is advanced only when a top-rank response
	 * arrives, and the next call wraps it back to 0 once it reaches 3.
	 */
	private int topRankIndex = 0;

	public MarketWatchlistController(MarketWatchlistView view) {
		super(view);

		// The property is cast to String and split on commas; for example, 'X,,Y' splits into
		// three parts, and the empty middle part is skipped below, leaving two lookups.
		String sIgnoreMarkets = (String) WinvestConfig.getInstance().getCompanyProperty("PreLoginUnsupportMarkets");
		String[] unsupportedMarkets = sIgnoreMarkets.split(",");
		preLoginUnsupportedMarkets = new ArrayList();
		for (String unsupportedMarket : unsupportedMarkets) {
			// Blank parts from doubled commas are skipped, so they never reach getMarketIDbyName.
			if (!Utils.isNullOrEmpty(unsupportedMarket))
				preLoginUnsupportedMarkets.add(MarketID.getMarketIDbyName(unsupportedMarket));
		}
	}

	/**
	 * Convenience form that always applies the pre-login market filter.
	 */
	public void getWatchlistInfoListByNameId(String nameID) {
		getWatchlistInfoListByNameId(nameID, true);
	}

	/**
	 * Reads the named watchlist from WatchListRuntimeData, optionally drops pre-login unsupported
	 * markets, and pushes the result to the view with type UNKNOW. Any exception becomes a
	 * UIModelBase carrying error code 0100 and the exception message.
	 */
	public void getWatchlistInfoListByNameId(String nameID, boolean needFilterList) {

		try {
			List<MdsWatchListQuoteInfoResp> list = WatchListRuntimeData.getInstance().getWatchlistInfos(nameID);

			// Filters only when requested, when the default channel has no logged-in user and when
			// the unsupported set is non-empty; once a user is logged in, every entry is kept.
			if (needFilterList && !LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() && !Utils.isNullOrEmpty(preLoginUnsupportedMarkets)) {
				// A new list is built instead of removing items from the fetched one, so the list
				// returned by getWatchlistInfos is never modified here.
				List<MdsWatchListQuoteInfoResp> afterRemoveList = new ArrayList<MdsWatchListQuoteInfoResp>();
				for (MdsWatchListQuoteInfoResp li : list) {
					if (!preLoginUnsupportedMarkets.contains(li.getMarketID())) {
						afterRemoveList.add(li);
					}
				}
				list = afterRemoveList;
			}

			mvWatchView.setWatchlist(MarketWatchlistType.UNKNOW, list);

			// Success is signalled with a null result here, whereas loadWatchlistByType passes a
			// result with a Success return code.
			mvWatchView.afterSubmit(null);
		} catch (Exception e) {
			e.printStackTrace();
			UIModelBase result = new UIModelBase();
			result.setErrorCode("0100");
			result.setErrorMessage(e.getMessage());
			mvWatchView.afterSubmit(result);
		}
	}

	/**
	 * Requests index lists for HKEX and USEX from MDSManager with argument 0. It then gives the
	 * view a fixed list of nine entries that carry only a symbol and a market code: three HKEX,
	 * three SZMK and three USEX, in that order.
	 */
	public void getIndexs() {

		MDSManager.getInstance().getIndexListBy(MarketID.HKEX, 0);
		MDSManager.getInstance().getIndexListBy(MarketID.USEX, 0);

		List<MdsIndexInfoResp> indexs = new ArrayList<MdsIndexInfoResp>();

		MdsIndexInfoResp index = new MdsIndexInfoResp();
		index.setSymbol("HSI");
		index.setMarketID(MarketID.HKEX.getCode());
		indexs.add(index);

		index = new MdsIndexInfoResp();
		index.setSymbol("HSCEI");
		index.setMarketID(MarketID.HKEX.getCode());
		indexs.add(index);

		index = new MdsIndexInfoResp();
		index.setSymbol("HSCCI");
		index.setMarketID(MarketID.HKEX.getCode());
		indexs.add(index);

		index = new MdsIndexInfoResp();
		index.setSymbol("SSE");
		index.setMarketID(MarketID.SZMK.getCode());
		indexs.add(index);

		index = new MdsIndexInfoResp();
		index.setSymbol("SZSE");
		index.setMarketID(MarketID.SZMK.getCode());
		indexs.add(index);

		index = new MdsIndexInfoResp();
		index.setSymbol("GEM");
		index.setMarketID(MarketID.SZMK.getCode());
		indexs.add(index);

		index = new MdsIndexInfoResp();
		index.setSymbol("DOW");
		index.setMarketID(MarketID.USEX.getCode());
		indexs.add(index);

		index = new MdsIndexInfoResp();
		index.setSymbol("NASDAQ");
		index.setMarketID(MarketID.USEX.getCode());
		indexs.add(index);

		index = new MdsIndexInfoResp();
		index.setSymbol("S&P");
		index.setMarketID(MarketID.USEX.getCode());
		indexs.add(index);

		mvWatchView.setIndexs(indexs);
	}

	/**
	 * Returns three index entries for one market without touching MDSManager or the view. SZMK and
	 * USEX each get their own three, and every other market, null included, falls through to the
	 * three HKEX entries.
	 */
	public List<MdsIndexInfoResp> getIndexs(MarketID marketID) {

		List<MdsIndexInfoResp> indexs = new ArrayList<MdsIndexInfoResp>();

		if (marketID == MarketID.SZMK) {
			MdsIndexInfoResp index = new MdsIndexInfoResp();
			index.setSymbol("SSE");
			index.setMarketID(MarketID.SZMK.getCode());
			indexs.add(index);

			index = new MdsIndexInfoResp();
			index.setSymbol("SZSE");
			index.setMarketID(MarketID.SZMK.getCode());
			indexs.add(index);

			index = new MdsIndexInfoResp();
			index.setSymbol("GEM");
			index.setMarketID(MarketID.SZMK.getCode());
			indexs.add(index);
		} else if (marketID == MarketID.USEX) {
			MdsIndexInfoResp index = new MdsIndexInfoResp();
			index.setSymbol("DOW");
			index.setMarketID(MarketID.USEX.getCode());
			indexs.add(index);

			index = new MdsIndexInfoResp();
			index.setSymbol("NASDAQ");
			index.setMarketID(MarketID.USEX.getCode());
			indexs.add(index);

			index = new MdsIndexInfoResp();
			index.setSymbol("S&P");
			index.setMarketID(MarketID.USEX.getCode());
			indexs.add(index);
		} else {

			MdsIndexInfoResp index = new MdsIndexInfoResp();
			index.setSymbol("HSI");
			index.setMarketID(MarketID.HKEX.getCode());
			indexs.add(index);

			index = new MdsIndexInfoResp();
			index.setSymbol("HSCEI");
			index.setMarketID(MarketID.HKEX.getCode());
			indexs.add(index);

			index = new MdsIndexInfoResp();
			index.setSymbol("HSCCI");
			index.setMarketID(MarketID.HKEX.getCode());
			indexs.add(index);

		}

		return indexs;
	}

	/**
	 * Fetches the price alert list only when function 500001 is enabled. When it is disabled, the
	 * method returns before beforeSubmit, so the view gets neither beforeSubmit nor afterSubmit.
	 */
	public void getPriceAlertList() {
		if (!WinvestConfig.getInstance().isFunctionEnable("500001")) {
			return;
		}
		mvView.beforeSubmit();
		MDSManager.getInstance().getPriceAlerts(PriceAlertAction.List, new MdsSnapshotCallback() {
			@Override
			protected void onPriceAlerts(MdsPriceAlertEnquiryResp resp) {
				super.onPriceAlerts(resp);
				// The list reaches the view only on Success; afterSubmit receives the response
				// either way, so the view can show a failure.
				if (resp.getResponseStatus() == ResponseStatus.Success) {
					List<MdsPriceAlertInfoResp> list = resp.getPriceAlertList();
					mvWatchView.setPriceAlerts(list);
				}
				mvWatchView.afterSubmit(resp);
			}

			@Override
			protected void onTimeout(UIModelBase result) {
				super.onTimeout(result);
				// A timeout is routed through onTimeoutHandle with an empty
				// MdsPriceAlertEnquiryResp, the same response type the normal path delivers.
				onTimeoutHandle(new MdsPriceAlertEnquiryResp(), result);
			}

		});
	}

	/**
	 * Requests one HKEX stock top-rank category per call, rotating through YearHigh, PerGainer and
	 * QuarterRise, and gives the view at most num quotes. Example: with topRankIndex 2 the call
	 * asks for QuarterRise, the response raises the index to 3, and the next call resets it to 0
	 * and asks for YearHigh.
	 */
	public void getRandomTopRank(final int num) {
		final TopRankType[] topRankTypes = new TopRankType[] { TopRankType.YearHigh, TopRankType.PerGainer, TopRankType.QuarterRise };

		List<TopRankType> topRankTypeList = new ArrayList<TopRankType>();
		// The reset happens at call time, so the array index read below is always 0, 1 or 2.
		if (topRankIndex >= 3) {
			topRankIndex = 0;
		}

		// Captured as final so the callback reports the type it requested, even if topRankIndex
		// changes before the response arrives.
		final TopRankType topRankType = topRankTypes[topRankIndex];

		topRankTypeList.add(topRankType);

		mvWatchView.beforeSubmit();
		MDSManager.getInstance().getTopRanks(MarketID.HKEX, ProductType.Stock, topRankTypeList, new MdsSnapshotCallback() {
			@Override
			protected void onSnapshotTopRank(MdsTopRankResp resp) {
				super.onSnapshotTopRank(resp);

				List<MarketRandomStockInfo> sList = new ArrayList<MarketRandomStockInfo>();
				if (!Utils.isNullOrEmpty(resp.getQuotes())) {
					// Caps the count at num: 10 quotes with num 5 gives 5, while 3 quotes with num
					// 5 gives all 3.
					int circuteNum = resp.getQuotes().size();
					if (circuteNum >= num) {
						circuteNum = num;
					} else {
						circuteNum = resp.getQuotes().size();
					}

					for (int i = 0; i < circuteNum; i++) {
						MdsTopRankQuoteLoopResp quote = resp.getQuotes().get(i);
						MarketRandomStockInfo newStock = new MarketRandomStockInfo();

						// The quote ID becomes the symbol, and the names, percentage change, rank,
						// rank type and real flag are copied field by field.
						newStock.setSymbol(quote.getID());
						newStock.setDesp(quote.getDesp());
						newStock.setENName(quote.getENName());
						newStock.setSCName(quote.getSCName());
						newStock.setTCName(quote.getTCName());
						newStock.setMarketID(quote.getMarketID().getCode());
						newStock.setChangePct(quote.getPctChange());
						newStock.setRank(quote.getRank());
						newStock.setRankType(quote.getTopRankType());
						newStock.setReal(quote.getReal());

						sList.add(newStock);
					}
				}
				// Advanced only here, after a response arrives, so a timeout leaves the index
				// unchanged and the next call asks for the same category. A response with no
				// quotes still gives the view setRandoms with an empty list.
				topRankIndex++;
				mvWatchView.setRandoms(topRankType, sList);
			}

			@Override
			protected void onTimeout(UIModelBase result) {
				super.onTimeout(result);
				// A timeout is handed to onTimeoutHandle with an empty MdsTopRankResp and does not
				// call setRandoms.
				onTimeoutHandle(new MdsTopRankResp(), result);
			}

		});
	}

	/**
	 * Loads the watchlist for a type: Portfolio comes from the server, and every other type is
	 * built locally by loadWatchlistByType. A null type returns without any view callback.
	 */
	public void getWatchlist(final MarketWatchlistType type) {

		if (type == null) {
			return;
		}

		if (type == MarketWatchlistType.Portfolio) {
			// Without a login or a trading account, the view gets an empty Portfolio list and a
			// Success result rather than an error.
			if (!LoginManager.Instance(mvDefaultChannel).isLogin() || !LoginManager.Instance(mvDefaultChannel).hasTradingAcc()) {
				mvWatchView.setWatchlist(type, new ArrayList<MdsWatchListQuoteInfoResp>());
				MdsWatchListResp resp = new MdsWatchListResp();
				resp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
				mvWatchView.afterSubmit(resp);

			} else {
				// loadPortfolioWatchlist reports through notifySuccess on both its error and
				// success paths, always with an MdsWatchListResp. This onSuccess therefore also
				// receives server failures, carrying an Error return code and an empty quote list.
				loadPortfolioWatchlist(mvDefaultChannel, type, new RequestCallback() {
					@SuppressWarnings("unchecked")
					@Override
					protected void onSuccess(UIModelBase rsp) {
						MdsWatchListResp resp = (MdsWatchListResp) onResponseHandle(rsp);
						mvWatchView.setWatchlist(type, resp.getQuoteInfoList());
						mvWatchView.afterSubmit(resp);
					}
				});
			}
		} else {
			loadWatchlistByType(type);
		}
	}

	/**
	 * Asks doMdsChecking whether the stock options document is signed for the account category and
	 * passes the answer to the view. isSigned stays false unless the response passes
	 * isSuccessStatus, so a failure reads as unsigned; afterSubmit receives the raw rsp, not the
	 * cast response.
	 */
	public void queryStockOptionsDocSigned(final AccountCategory accCategory) {
		mvView.beforeSubmit();
		doMdsChecking(accCategory, new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase rsp) {
				QuerySignedStockOptionsDocResp resp = (QuerySignedStockOptionsDocResp) onResponseHandle(rsp, false);
				boolean isSigned = false;
				if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
					isSigned = resp.getIsSigned();
				}
				mvWatchView.setStockOptionsDocSigned(accCategory, isSigned);
				mvWatchView.afterSubmit(rsp);
			}
		});
	}

	/**
	 * Builds the list for a non-Portfolio type from local data, applies the pre-login filter and
	 * reports Success. A type that matches no branch yields an empty list, which is still reported
	 * as Success, and any exception yields error code 0100 with the exception message.
	 */
	private void loadWatchlistByType(MarketWatchlistType type) {

		try {
			List<MdsWatchListQuoteInfoResp> list = new ArrayList<MdsWatchListQuoteInfoResp>();

			if (type == MarketWatchlistType.Market_All) {
				// get all stocks from runtime
				List<MdsWatchListQuoteInfoResp> allStockList = RuntimeData.getInstance().getMarketWatchListAll();
				// When the runtime holds a market list, it is merged into the watchlist store
				// under the stock key and the current user's watchlist file is deleted. This merge
				// runs before the read below, so the new entries are included; the same step
				// repeats for Market_HKEX and Market_HZEX.
				if (allStockList != null && !allStockList.isEmpty()) {
					WatchListRuntimeData.getInstance().addWatchlistInfo(allStockList, "stock");
					RuntimeData.getInstance().deleteCurUserWatchListFile();
				}

				List<MdsWatchListQuoteInfoResp> watchListAll = WatchListRuntimeData.getInstance().getWatchlistInfos("");

				if (watchListAll != null) {
					list.addAll(watchListAll);
				}
			} else if (type == MarketWatchlistType.Market_HKEX) {
				// get all stocks from runtime
				List<MdsWatchListQuoteInfoResp> allStockList = RuntimeData.getInstance().getMarketWatchListAll();
				if (allStockList != null && !allStockList.isEmpty()) {
					WatchListRuntimeData.getInstance().addWatchlistInfo(allStockList, "stock");
					RuntimeData.getInstance().deleteCurUserWatchListFile();
				}

				// Entries are selected by the market codes passed in the array, here only HKEX.
				List<MdsWatchListQuoteInfoResp> watchListHkex = WatchListRuntimeData.getInstance().getStockTypeWatchlistBy(new String[] { MarketID.HKEX.getCode() });
				if (watchListHkex != null) {
					list.addAll(watchListHkex);
				}
			} else if (type == MarketWatchlistType.Market_HZEX) {
				// get MAMK and SZMK stocks from runtime
				List<MdsWatchListQuoteInfoResp> allStockList = RuntimeData.getInstance().getMarketWatchListAll();
				if (allStockList != null && !allStockList.isEmpty()) {
					WatchListRuntimeData.getInstance().addWatchlistInfo(allStockList, "stock");
					RuntimeData.getInstance().deleteCurUserWatchListFile();
				}

				// HZEX reads two market codes, MAMK and SZMK, which matches the HZEX test in
				// filterWatchList.
				List<MdsWatchListQuoteInfoResp> watchListHkex = WatchListRuntimeData.getInstance().getStockTypeWatchlistBy(new String[] { MarketID.MAMK.getCode(), MarketID.SZMK.getCode() });
				if (watchListHkex != null) {
					list.addAll(watchListHkex);
				}
			} else if (type == MarketWatchlistType.Market_USEX) {
				// USEX skips the runtime merge done by the three branches above and reads the
				// store directly.
				List<MdsWatchListQuoteInfoResp> watchListUsex = WatchListRuntimeData.getInstance().getStockTypeWatchlistBy(new String[] { MarketID.USEX.getCode() });
				if (watchListUsex != null) {
					list.addAll(watchListUsex);
				}
			} else if (type == MarketWatchlistType.Market_FUND) {
				// The FUND, BOND and Market_VN branches read by empty name ID plus a market code,
				// and add the result only when it is non-empty.
				List<MdsWatchListQuoteInfoResp> watchListFund = WatchListRuntimeData.getInstance().getWatchlistInfos("", MarketID.FUND.getCode());
				if (!Utils.isNullOrEmpty(watchListFund))
					list.addAll(watchListFund);
			} else if (type == MarketWatchlistType.Market_BOND) {
				List<MdsWatchListQuoteInfoResp> watchListBond = WatchListRuntimeData.getInstance().getWatchlistInfos("", MarketID.BOND.getCode());
				if (!Utils.isNullOrEmpty(watchListBond))
					list.addAll(watchListBond);
			} else if (type == MarketWatchlistType.Market_VN) {
				List<MdsWatchListQuoteInfoResp> watchListVietnam = WatchListRuntimeData.getInstance().getWatchlistInfos("", MarketID.HA.getCode());
				if (!Utils.isNullOrEmpty(watchListVietnam))
					list.addAll(watchListVietnam);
			} else if (type == MarketWatchlistType.Market_TWEX) {
				// fixed TWEX entries
				MdsWatchListQuoteInfoResp miscData = new MdsWatchListQuoteInfoResp();
				// Two fixed entries with sequences 0 and 1 are built here rather than read from
				// any store; only the symbol, description, market and sequence are set.
				miscData.setSymbol("2330");
				miscData.setDesp("台积电");
				miscData.setMarketID(MarketID.TWEX.getCode());
				miscData.setSequence(0);
				list.add(miscData);
				miscData = new MdsWatchListQuoteInfoResp();
				miscData.setSymbol("2454");
				miscData.setDesp("联发科");
				miscData.setMarketID(MarketID.TWEX.getCode());
				miscData.setSequence(1);
				list.add(miscData);
			} else if (type == MarketWatchlistType.Market_FUTURES) {
				// get futures from runtime
				List<MdsWatchListQuoteInfoResp> futureList = WatchListRuntimeData.getInstance().getWatchlistInfos(SymbolType.FNOFuture, SymbolType.FNO);
				if (!Utils.isNullOrEmpty(futureList))
					list.addAll(futureList);
			} else if (type == MarketWatchlistType.Market_OPTIONS) {
				// get options from runtime
				List<MdsWatchListQuoteInfoResp> optionList = WatchListRuntimeData.getInstance().getWatchlistInfos(SymbolType.FNOOption, SymbolType.SOption);
				if (!Utils.isNullOrEmpty(optionList))
					list.addAll(optionList);
			} else if (type == MarketWatchlistType.Market_TOKEN) {
				// get token list from runtime
				List<MdsWatchListQuoteInfoResp> tokenList = WatchListRuntimeData.getInstance().getWatchlistInfos(SymbolType.Token);
				if (tokenList != null)
					list.addAll(tokenList);
			}

			// if not login, need to filter some list
			if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin() && !Utils.isNullOrEmpty(preLoginUnsupportedMarkets)) {
				// Same pre-login filter as getWatchlistInfoListByNameId but always applied here,
				// so even the fixed TWEX entries are dropped if TWEX is listed as unsupported.
				List<MdsWatchListQuoteInfoResp> afterRemoveList = new ArrayList<MdsWatchListQuoteInfoResp>();
				for (MdsWatchListQuoteInfoResp li : list) {
					if (!preLoginUnsupportedMarkets.contains(li.getMarketID())) {
						afterRemoveList.add(li);
					}
				}
				list = afterRemoveList;
			}
			mvWatchView.setWatchlist(type, list);

			// Success is reported with an explicit return code, unlike the null result that
			// getWatchlistInfoListByNameId passes.
			UIModelBase result = new UIModelBase();
			result.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
			mvWatchView.afterSubmit(result);

		} catch (Exception e) {
			e.printStackTrace();
			UIModelBase result = new UIModelBase();
			result.setErrorCode("0100");
			result.setErrorMessage(e.getMessage());
			mvWatchView.afterSubmit(result);
		}
	}

	/**
	 * load portfolio watchlist from server
	 * 
	 * @param channel
	 * @param type
	 * @param callback
	 */
	private void loadPortfolioWatchlist(final ServerChannel channel, final MarketWatchlistType type, final RequestCallback callback) {

		// The request carries the preferred language and the current trading account sequence and
		// client ID from the LoginManager of the given channel.
		PorfolioEnquiryReq req = new PorfolioEnquiryReq();
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		String tradingSeq = LoginManager.Instance(channel).getCurrentTradingAccSeq();
		req.setTradingAcc(tradingSeq);
		req.setClientID(LoginManager.Instance(channel).getCurrentTradingClientID(false));

		// A Future channel, or a default channel of StockOOP, sends a summary query on the given
		// channel and maps position summaries. Otherwise the request goes out with an empty market
		// code and the ledger-quantity setting, and instrument entries are mapped. The second test
		// reads mvDefaultChannel rather than the channel argument.
		if (channel == ServerChannel.Future || mvDefaultChannel == ServerChannel.StockOOP) {
			req.setQuerySummary(true);
			req.setInstrumentID("");
			ServletFactoryManager.getInstance().enqueue(channel, "WVSMobilePorfolioEnquiry", req, new RequestCallback() {
				@Override
				protected void onError(UIModelBase result) {
					super.onError(result);
					Logr.w("************getFnoPortfolios error");
					if (callback != null) {
						MdsWatchListResp obj = new MdsWatchListResp();
						obj.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
						obj.setQuoteInfoList(new ArrayList<MdsWatchListQuoteInfoResp>());
						// Errors are turned into a normal notifySuccess call carrying an Error
						// return code and an empty list, so the caller handles every outcome in
						// its onSuccess.
						callback.notifySuccess(obj);
					}
				}

				@Override
				protected void onSuccess(UIModelBase result) {
					FnoPortfoliosResp resp = (FnoPortfoliosResp) onResponseHandle(result, false);
					List<MdsWatchListQuoteInfoResp> list = new ArrayList<MdsWatchListQuoteInfoResp>();
					// Positions are mapped only when the response passes isSuccessStatus; each
					// quote entry gets only the symbol, the series name and the market ID.
					if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
						List<PositionSummaryInfo> infoList = resp.getPositionSummaryList();
						if (!Utils.isNullOrEmpty(infoList)) {
							for (PositionSummaryInfo positionSummaryInfo : infoList) {
								MdsWatchListQuoteInfoResp quoteInfo = new MdsWatchListQuoteInfoResp();
								quoteInfo.setSymbol(positionSummaryInfo.getSymbol());
								quoteInfo.setDesp(positionSummaryInfo.getSeriesName());
								quoteInfo.setMarketID(positionSummaryInfo.getMarketId());
								list.add(quoteInfo);
							}
						}
					}
					if (callback != null) {
						MdsWatchListResp obj = new MdsWatchListResp();
						// The return code and error details are copied from the server response,
						// so a failed enquiry reaches the caller with its own codes and an empty
						// list.
						obj.setReturnCode(resp.getReturnCode());
						obj.setErrorCode(resp.getErrorCode());
						obj.setErrorMessage(resp.getErrorMessage());
						obj.setQuoteInfoList(list);
						callback.notifySuccess(obj);
					}
				}
			});
		} else {
			req.setMarketCode("");
			req.setInstrumentID("");
			// The ledger quantity flag comes from the PortfoliosInfo company property, which is
			// cast without a type check.
			req.setLedgerQtyEnable(((PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo")).getLedgerQtyEnable());
			// This branch always uses the Stock channel, whatever channel was passed in.
			ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WVSMobilePorfolioEnquiry", req, new RequestCallback() {

				@Override
				protected void onError(UIModelBase result) {
					super.onError(result);
					Logr.w("************getPortfolios error");
					if (callback != null) {
						MdsWatchListResp obj = new MdsWatchListResp();
						obj.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
						obj.setQuoteInfoList(new ArrayList<MdsWatchListQuoteInfoResp>());
						callback.notifySuccess(obj);
					}
				}

				@Override
				protected void onSuccess(UIModelBase rsp) {
					PortfolioEnquiryResp resp = (PortfolioEnquiryResp) onResponseHandle(rsp, false);
					List<MdsWatchListQuoteInfoResp> list = new ArrayList<MdsWatchListQuoteInfoResp>();
					if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
						List<PortfolioInstrumentInfoResp> infoList = resp.getInstrumentInfoList();
						if (!Utils.isNullOrEmpty(infoList)) {
							for (PortfolioInstrumentInfoResp instrumentInfo : infoList) {
								MdsWatchListQuoteInfoResp quoteInfo = new MdsWatchListQuoteInfoResp();
								quoteInfo.setSymbol(instrumentInfo.getInstrumentID());
								// The instrument name is chosen by the preferred language, the
								// same one sent in the request.
								quoteInfo.setDesp(instrumentInfo.getInstrumentNameBy(mvWinvestPreferenceManager.getLanguage()));
								quoteInfo.setMarketID(instrumentInfo.getMarketID());
								list.add(quoteInfo);
							}
						}
					}
					if (callback != null) {
						MdsWatchListResp obj = new MdsWatchListResp();
						obj.setReturnCode(resp.getReturnCode());
						obj.setErrorCode(resp.getErrorCode());
						obj.setErrorMessage(resp.getErrorMessage());
						obj.setQuoteInfoList(list);
						callback.notifySuccess(obj);
					}
				}
			});
		}

	}

	/**
	 * filter list according to type
	 * @param list
	 * @param type
	 * @return
	 */
	public static List<MdsWatchListQuoteInfoResp> filterWatchList(List<MdsWatchListQuoteInfoResp> list, MarketWatchlistType type) {
		// Builds a new list and leaves the input list unchanged; null or empty input gives an
		// empty result.
		List<MdsWatchListQuoteInfoResp> result = new ArrayList<MdsWatchListQuoteInfoResp>();
		
		if (Utils.isNullOrEmpty(list))
			return result;

		// Market_All copies every entry, null items included.
		if (type == MarketWatchlistType.Market_All) {
			if (list != null)
				result.addAll(list);
		} else {
			// Other types keep only matching non-null items; a type with no branch below, such as
			// Market_FUND or Portfolio, matches nothing and returns an empty list.
			for (MdsWatchListQuoteInfoResp item : list) {
				if (item == null)
					continue;
				
				SymbolType itemType = item.getStockType();
				if (type == MarketWatchlistType.Market_OPTIONS) {
					if (itemType == SymbolType.SOption || itemType == SymbolType.FNOOption)
						result.add(item);
					continue;
				} else if (type == MarketWatchlistType.Market_FUTURES) {
					if (itemType == SymbolType.FNOFuture)
						result.add(item);
					continue;
				} else if (type == MarketWatchlistType.Market_HKEX) {
					if (item.getMarketID() == MarketID.HKEX)
						result.add(item);
					continue;
				} else if (type == MarketWatchlistType.Market_HZEX) {
					if (item.getMarketID() == MarketID.MAMK || item.getMarketID() == MarketID.SZMK)
						result.add(item);
					continue;
				} else if (type == MarketWatchlistType.Market_USEX) {
					if (item.getMarketID() == MarketID.USEX)
						result.add(item);
					continue;
				} else if (type == MarketWatchlistType.Market_TOKEN) {
					// Token entries are chosen by the market's isVAMarket flag rather than by
					// symbol type.
					if (item.getMarketID().isVAMarket())
						result.add(item);
					continue;
				}
			}
		}

		return result;
	}

	/**
	 * Applies a delete, swap or set-top edit to the caller's list in place and returns that same
	 * list; null or empty input returns a new empty list instead. Any other operation type returns
	 * the list unchanged.
	 */
	public List<MdsWatchListQuoteInfoResp> handleWatchList(List<MdsWatchListQuoteInfoResp> list, List<MdsWatchListQuoteInfoResp> selectedQuoteInfoList, WatchlistOperationType operationType) {

		if (Utils.isNullOrEmpty(list))
			return new ArrayList<MdsWatchListQuoteInfoResp>();

		if (operationType == WatchlistOperationType.DELETED) {
			for (MdsWatchListQuoteInfoResp obj : selectedQuoteInfoList) {
				// remove(Object) drops only the first element equal to each selected item, and a
				// selected item that is not in the list is ignored.
				list.remove(obj);
			}
			return list;
		}

		if (operationType == WatchlistOperationType.SWAP) {
			// Only the first two selected items are used; with fewer than two the swap is skipped,
			// but the list is still sorted below.
			if (!Utils.isNullOrEmpty(selectedQuoteInfoList) && selectedQuoteInfoList.size() >= 2) {

				int listSize = list.size();

				// indexOf gives -1 for an item that is not in the list, and the check below
				// rejects it; for example, items found at positions 4 and 1 exchange places.
				int index0 = list.indexOf(selectedQuoteInfoList.get(0));
				int index1 = list.indexOf(selectedQuoteInfoList.get(1));

				if (index0 >= 0 && index0 < listSize && index1 >= 0 && index1 < listSize)
					Collections.swap(list, index0, index1);
			}
			// After the swap, the list is sorted by the elements' natural ordering, so the final
			// order is whatever compareTo produces; SETTOP performs only this sort.
			Collections.sort(list);

		} else if (operationType == WatchlistOperationType.SETTOP) {
			Collections.sort(list);

		}

		return list;
	}

}
