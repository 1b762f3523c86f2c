/*
 * Runs the instrument search screen. Keyword searches either go to the servlet named by
 * configuration or, for the fund market, are matched locally against a cached instrument master
 * list. Server results pass through filterInstruments, which drops markets hidden by login and
 * configuration state and sets each instrument's MSP flag and stepping amount from mspInfoMap.
 * Those fields are set only when getClientMSPList has filled the map earlier; otherwise they stay
 * at -1 and zero. getHistoryInstruments rebuilds stored quote codes into instruments and fills in
 * names with one batch lookup per market. getHotInstruments fetches a CMS list. Results reach the
 * screen through mvWatchView setters and afterSubmit.
 */
package ttl.android.winvest.controller.admin;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.WatchlistController;
import ttl.android.winvest.controller.view.admin.SearchSymbolView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.req.cms.community.SearchCheckUploadCmsReq;
import ttl.android.winvest.model.req.cms.community.SearchHotReq;
import ttl.android.winvest.model.req.comm.SearchReq;
import ttl.android.winvest.model.req.ipo.QueryClientMSPReq;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.cms.admin.SearchHotResp;
import ttl.android.winvest.model.ui.comm.InstrumentDataResp;
import ttl.android.winvest.model.ui.comm.SearchResp;
import ttl.android.winvest.model.ui.db.RuntimeStoreInfo;
import ttl.android.winvest.model.ui.fno.MultipleSeriesInfoResp;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfosResp;
import ttl.android.winvest.runtime.InstrumentCacheManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.trace.TraceServiceManager;

public class SearchController extends WatchlistController<SearchSymbolView> {

	/**
	 * Keyed by market code followed directly by instrument code, with RuntimeStoreInfo values
	 * holding the MSP flag and stepping amount. Only getClientMSPList writes it; filterInstruments
	 * and getHistoryInstruments read it with the same key format.
	 */
	private ConcurrentHashMap mspInfoMap = new ConcurrentHashMap();

	/**
	 * Raw list of InstrumentMasterInfoResp used for fund searches. The first fund search loads it
	 * and later ones reuse it; nothing in this class clears it.
	 */
	private List instrumentMasterList;
	/**
	 * Filled once by the constructor from the PreLoginUnsupportMarkets property; shouldHideMarket
	 * hides these markets while the user is not logged in.
	 */
	private List preLoginUnsupportedMarkets;

	/**
	 * Passes a null market, so the request carries no market filter.
	 */
	public void searchByKeywords(String keywords, CmsReqOrRespArgType realm) {
		this.searchByKeywords(keywords, null, realm);
	}

	/**
	 * A single market becomes a one-element list, searched as page 1 with empty topics in include
	 * mode; a null market becomes a null list, which adds no filter.
	 */
	public void searchByKeywords(String keywords, MarketID marketID,
			CmsReqOrRespArgType realm) {
		searchByKeywords(keywords, 1, "",
				marketID != null ? Arrays.asList(new MarketID[] { marketID })
						: null, true, realm);
	}

	/**
	 * Builds a SearchReq for the channel and servlet named in the SearchStockDeliver company
	 * property and enqueues it; results are handled later in the callback. Page size is fixed at
	 * 50. When inSearch is true the filter uses EQ and keeps only the listed markets; when false
	 * it uses NE.
	 */
	public void searchByKeywords(String keywords, int page, String topics,
			List<MarketID> ids, boolean inSearch, CmsReqOrRespArgType realm) {
		// Precondition: this property must be a Map containing "Name" and "ServletName".
		Map companyProperty = (Map) WinvestConfig.getInstance()
				.getCompanyProperty("SearchStockDeliver");
		final ServerChannel channel = ServerChannel
				.getChannel((String) companyProperty.get("Name"));
		final String servletName = (String) companyProperty.get("ServletName");
		SearchReq req = new SearchReq();
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setKeywords(keywords);
		req.setPage(page);
		req.setSize(50);
		req.setRealm(realm.getCode());
		// Null entries in ids are skipped. If every id is null, the builder stays empty and the
		// filter carries an empty market list.
		if (!Utils.isNullOrEmpty(ids)) {
			StringBuilder sb = new StringBuilder();
			for (MarketID id : ids) {
				if (id == null) {
					continue;
				}
				sb.append(id.getCode()).append(",");
			}
			// Strips the trailing comma. For example, codes A and B build "A,B," and become "A,B";
			// one code "A," becomes "A".
			if (sb.length() > 1) {
				sb.deleteCharAt(sb.length() - 1);
			}
			// For example, inSearch true with codes A and B produces
			// "filters[instrument_securities][]=market_id:EQ:A,B".
			req.setFilters(String
					.format("filters[instrument_securities][]=market_id:%s:%s",
							inSearch ? "EQ" : "NE", sb.toString()));
		}
		req.setTopics(topics);
		ServletFactoryManager.getInstance().enqueue(channel, servletName, req,
				new RequestCallback() {
					protected void onSuccess(UIModelBase response) {
						SearchResp resp = (SearchResp) onResponseHandle(response);
						// Tracking payload for the Stock_buy_sell event, logged in both the
						// success and failure branches. It records the view class and the current
						// client ID.
						HashMap savingAccountTraceMap = new HashMap();
						savingAccountTraceMap.put("referral_page",
								mvView.getClass().getName());
						savingAccountTraceMap.put(
								"account_number",
								LoginManager.Instance(mvDefaultChannel)
										.getCurrentClientID(false));
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							// The main result list may be null; filterInstruments turns null into
							// an empty list.
							List<InstrumentInfoResp> stocks = resp
									.getInstrumentInfo() != null ? resp
									.getInstrumentInfo().getInstrumentInfoList()
									: null;

							// Each SymbolType group gets the same hidden-market filtering and MSP
							// stamping as the main list. A null group value becomes an empty list.
							HashMap<SymbolType, InstrumentDataResp> seriesMap = resp.getSeriesInstrumentMap();
							HashMap<SymbolType, List<InstrumentInfoResp>> seriesInstrumentMap = new HashMap<>();
							if (seriesMap != null) {
								for (Entry<SymbolType, InstrumentDataResp> entry : seriesMap
										.entrySet()) {
									SymbolType symbolType = entry.getKey();
									InstrumentDataResp instrumentData = entry.getValue();
									List<InstrumentInfoResp> theStocks = instrumentData != null ? instrumentData
											.getInstrumentInfoList() : null;
									seriesInstrumentMap.put(symbolType,
											filterInstruments(theStocks));
								}
							}

							mvWatchView
									.setSearchStocks(keywords,
											filterInstruments(stocks));
							mvWatchView
									.setSearchStocksMap(keywords,
											seriesInstrumentMap);
							savingAccountTraceMap.put("is_success", "Y");
							TraceServiceManager.getInstance().addTrack(
									"Stock_buy_sell", savingAccountTraceMap);
						} else {
							savingAccountTraceMap.put("is_success", "N");
							savingAccountTraceMap.put("fail_reason",
									resp.getErrorMessage());
							TraceServiceManager.getInstance().addTrack(
									"Stock_buy_sell", savingAccountTraceMap);
						}
						// Runs on both success and failure, after any results have been handed to
						// the view.
						mvWatchView.afterSubmit(resp);
					}
				});
	}

	/**
	 * Fund market searches use local instrument-master matching. Any other market, or null, goes
	 * to the server search with the SEARCH_INSTRUMENT realm. Exceptions thrown while building or
	 * enqueuing are logged here and not rethrown; the callbacks run later, outside this try.
	 */
	public void searchByKeywords(String keywords, MarketID marketID) {
		try {
			// is fund use instrumentMaster search
			if (marketID != null && marketID == MarketID.FUND) {
				// The first fund search fetches the full master list with an empty filter, caches
				// it, then matches. Later searches match synchronously and do not call
				// afterSubmit.
				if (Utils.isNullOrEmpty(instrumentMasterList)) {
					queryInstrumentMaster(marketID, "", new RequestCallback() {
						@Override
						protected void onSuccess(UIModelBase response) {
							InstrumentMasterEnquiryResp resp = (InstrumentMasterEnquiryResp) onResponseHandle(response);
							if (WinvestServicesValidatorManager
									.isSuccessStatus(resp)) {
								instrumentMasterList = resp
										.getInstrumentList();
								mvWatchView
										.setSearchStocks(
												keywords,
												searchInstrumentMaster(keywords));
							}
							mvWatchView.afterSubmit(resp);
						}
					});
				} else {
					mvWatchView.setSearchStocks(keywords,
							searchInstrumentMaster(keywords));
				}
				return;
			}
			// A null market means all markets.
			if (marketID == null) {
				this.searchByKeywords(keywords,
						CmsReqOrRespArgType.SEARCH_INSTRUMENT);
			} else{
				this.searchByKeywords(keywords, marketID,
						CmsReqOrRespArgType.SEARCH_INSTRUMENT);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Logr.e("#############SearchController --->searchByKeywords() ################# Exception : "
					+ e.getMessage());
		}
	}

	/**
	 * Splits the comma-separated property and skips empty pieces, so "A,,B," yields two entries.
	 * The property must be non-null for split to work. Each name is converted with
	 * getMarketIDbyName and added as returned.
	 */
	public SearchController(SearchSymbolView view) {
		super(view);
		// for pre-signon exclude market
		String skipMarkets = ((String) WinvestConfig.getInstance()
				.getCompanyProperty("PreLoginUnsupportMarkets"));
		String[] marketStrings = skipMarkets.split(",");
		this.preLoginUnsupportedMarkets = new ArrayList();
		for (String market : marketStrings) {
			if (Utils.isNullOrEmpty(market)) {
				continue;
			}
			preLoginUnsupportedMarkets.add(MarketID.getMarketIDbyName(market));
		}
	}

	/**
	 * A null market is never hidden. When the user is not logged in and the market is in
	 * preLoginUnsupportedMarkets, it is hidden. Otherwise only VA markets can be hidden: they are
	 * hidden when checkDaBlock is true, or when the Securities category does not support the
	 * market. Example: logged in, VA market, checkDaBlock false, Securities supports it, so it is
	 * shown.
	 */
	private boolean shouldHideMarket(MarketID mktID, boolean checkDaBlock) {
		if (mktID == null) {
			return false;
		}
		// Login state comes from the configured default channel.
		boolean qsLogin = LoginManager.Instance(
				WinvestConfig.getInstance().getDefaultChannel()).isLogin();
		if (qsLogin || Utils.isNullOrEmpty(preLoginUnsupportedMarkets)
				|| !preLoginUnsupportedMarkets.contains(mktID)) {
			return mktID.isVAMarket()
					&& (checkDaBlock || !WinvestConfig.getInstance()
							.checkSupportMarketBy(AccountCategory.Securities,
									mktID));
		}
		return true;
	}

	@SuppressWarnings({ "unchecked" })
	private List searchInstrumentMaster(String key) {
		List data = new ArrayList();
		if (!Utils.isNullOrEmpty(instrumentMasterList)) {
			for (InstrumentMasterInfoResp info : (List<InstrumentMasterInfoResp>) instrumentMasterList) {
				String shortNameEN = info.getShortName();
				String shortNameCHS = info.getShortNameInOtherLang();
				String shortNameCHT = info.getNameInOtherLang();
				String instrumentID = info.getInstrumentID();
				if (shortNameEN.contains(key) || shortNameCHS.contains(key)
						|| shortNameCHT.contains(key)
						|| instrumentID.contains(key)) {
					InstrumentInfoResp resp = new InstrumentInfoResp();
					resp.setMarketID(info.getMarketID().getCode());
					resp.setInstrumentCode(instrumentID);
					resp.setShortName(shortNameEN);
					resp.setChineseShortName(shortNameCHS);
					resp.setChineseSCShortName(shortNameCHT);
					resp.setVNShortName(shortNameEN);
					data.add(resp);
				}
			}
		}
		return data;
	}

	/**
	 * Compares trimmed mktCode plus symbolCode with each entry's market code plus instrument code.
	 * Returns the first match, or null if none matches; null entries are skipped.
	 */
	private InstrumentInfoResp findInstrumentInfo(String mktCode,
			String symbolCode, List instruments) {
		String theCode = Utils.trim(mktCode).concat(Utils.trim(symbolCode));
		for (Object object : instruments) {
			InstrumentInfoResp resp = (InstrumentInfoResp) object;
			if (resp == null) {
				continue;
			}
			MarketID mktID = resp.getMarketID();
			String theSymbolCode = resp.getInstrumentCode();
			if (theCode.equals(mktID.getCode().concat(theSymbolCode))) {
				return resp;
			}
		}
		return null;
	}

	/**
	 * Works in two passes. The first drops null entries and hidden markets, using the global
	 * isDaBlock flag as checkDaBlock. The second stamps MSP fields on the kept objects. It
	 * modifies the input's objects in place and returns them in a new list; null input gives an
	 * empty list.
	 */
	private List filterInstruments(List stocks) {
		List instruments = new ArrayList();
		if (stocks == null) {
			return instruments;
		}
		// drop instruments of hidden markets
		List filter = new ArrayList();
		for (Object object : stocks) {
			InstrumentInfoResp resp = (InstrumentInfoResp) object;
			if (resp == null) {
				continue;
			}
			if (shouldHideMarket(resp.getMarketID(), WinvestConfig
					.getInstance().isDaBlock())) {
				continue;
			}
			filter.add(resp);
		}

		for (Object object : filter) {
			InstrumentInfoResp instrumentResp = (InstrumentInfoResp) object;
			String key = instrumentResp.getMarketID().getCode()
					.concat(instrumentResp.getInstrumentCode());
			RuntimeStoreInfo storeInfo = (RuntimeStoreInfo) mspInfoMap.get(key);
			// -1 means no MSP record exists for the instrument. 1 or 0 mirrors the record's flag.
			// The step amount stays zero unless a record supplies a value to parse.
			int isSupMSP = -1;
			BigDecimal stepAmount = BigDecimal.ZERO;
			if (storeInfo != null) {
				isSupMSP = storeInfo.isFlag() ? 1 : 0;
				stepAmount = Utils.parseBigDecimal(storeInfo.getStoreValue());
			}
			instrumentResp.setStepAmount(stepAmount);
			instrumentResp.setSuportMSP(isSupMSP);
			instruments.add(instrumentResp);
		}
		return instruments;
	}

	/**
	 * Fills mspInfoMap. With no trading account, it reports an empty response at once. A cached
	 * list in RuntimeData is reused without a request. Otherwise it queries WSMobileQueryClientMSP
	 * with Agreed "Y"; only a successful, non-empty answer replaces the map and the cache. An
	 * empty answer leaves the map as it was and caches nothing, so the next call queries again.
	 */
	public void getClientMSPList() {
		ServerChannel channel = ServerChannel.Stock;
		if (!LoginManager.Instance(channel).hasTradingAcc()) {
			mvWatchView.afterSubmit(new QueryClientMSPResp());
			return;
		}
		List<RuntimeStoreInfo> storeMSPList = RuntimeData.getInstance()
				.getStoreMSPList();
		if (Utils.isNullOrEmpty(storeMSPList)) {
			mvWatchView.beforeSubmit();

			QueryClientMSPReq req = new QueryClientMSPReq();
			req.setAgreed("Y");
			ServletFactoryManager.getInstance().enqueue(channel,
					"WSMobileQueryClientMSP", req, new RequestCallback() {
						protected void onSuccess(UIModelBase response) {
							QueryClientMSPResp resp = (QueryClientMSPResp) onResponseHandle(response);
							if (WinvestServicesValidatorManager
									.isSuccessStatus(resp)) {
								List<ClientMSPResp> data = resp
										.getClientMSPList();
								if (!Utils.isNullOrEmpty(data)) {
									// The map is cleared only when replacement data has arrived,
									// so old entries survive an empty or failed reply.
									mspInfoMap.clear();
									List<RuntimeStoreInfo> store = new ArrayList();
									for (ClientMSPResp o : data) {
										RuntimeStoreInfo info = new RuntimeStoreInfo();
										info.setTypeID("MSP");
										info.setSymbol(o.getInstrumentID());
										info.setMarketCode(o.getMarketID()
												.getCode());
										info.setFlag(o.hasContributionFlag());
										info.setStoreValue(Utils.trim(o
												.getSteppingAmount()));
										store.add(info);

										// The key must match the format used by filterInstruments
										// and getHistoryInstruments: market code followed by
										// instrument ID.
										mspInfoMap.put(o.getMarketID().getCode()
												.concat(o.getInstrumentID()),
												info);
									}
									RuntimeData.getInstance().setStoreMSPList(
											store);
								}
							}
							mvWatchView.afterSubmit(resp);
						}
					});

		} else {
			// Rebuilds the map from the cached list, using the same market-code-plus-symbol key.
			mspInfoMap.clear();
			for (Object object : storeMSPList) {
				RuntimeStoreInfo info = (RuntimeStoreInfo) object;
				mspInfoMap.put(
						info.getMarketCode().concat(info.getSymbol()), info);
			}
			mvWatchView.afterSubmit(new QueryClientMSPResp());
		}
	}

	/**
	 * Each stored code is split into market and symbol; codes without a known separator are
	 * skipped. Entries from hidden markets are dropped, MSP fields are stamped, and symbols are
	 * grouped by market for one batch lookup per market. Each market's callback calls
	 * setHistoryInstruments with the same shared list, so later calls carry names from more
	 * responses.
	 */
	public void getHistoryInstruments() {
		CopyOnWriteArrayList<String> histories = RuntimeData.getInstance()
				.getQuoteStockCodes();
		final List instruments = new ArrayList();
		if (Utils.isNullOrEmpty(histories)) {
			mvWatchView.setHistoryInstruments(instruments);
			return;
		}

		Map filterHistoryMapBySymbol = new HashMap();
		for (Object object : histories) {
			String symbols = (String) object;
			if (symbols == null) {
				continue;
			}
			String _tmp[] = null;
			// "#&#" is checked before "_", so "A#&#B_C" gives market A and symbol B_C. Only the
			// first two parts are used.
			if (symbols.contains("#&#")) {
				_tmp = symbols.split("#&#");
			} else if (symbols.contains("_")) {
				_tmp = symbols.split("_");
			} else {
				_tmp = null;
			}
			if (_tmp == null) {
				continue;// skip
			}
			// for VA filter
			MarketID mktID = MarketID.getMarketIDbyName(_tmp[0]);
			if (shouldHideMarket(mktID, false)) {
				continue;
			}
			InstrumentInfoResp resp = new InstrumentInfoResp();
			resp.setInstrumentCode(_tmp[1]);
			resp.setMarketID(_tmp[0]);
			// set stepping information
			String key = _tmp[0].concat(_tmp[1]);
			RuntimeStoreInfo storeInfo = (RuntimeStoreInfo) mspInfoMap.get(key);
			int isSupMSP = -1;
			BigDecimal stepAmount = BigDecimal.ZERO;
			if (storeInfo != null) {
				isSupMSP = storeInfo.isFlag() ? 1 : 0;
				stepAmount = Utils.parseBigDecimal(storeInfo.getStoreValue());
			}
			resp.setStepAmount(stepAmount);
			resp.setSuportMSP(isSupMSP);
			instruments.add(resp);

			// Groups symbols under their market name so each market needs a single lookup.
			List data = (List) filterHistoryMapBySymbol.get(_tmp[0]);
			if (data == null) {
				data = new ArrayList();
				filterHistoryMapBySymbol.put(_tmp[0], data);
			}
			data.add(_tmp[1]);
		}

		Iterator iter = filterHistoryMapBySymbol.entrySet().iterator();
		while (iter.hasNext()) {
			Entry entry = (Entry) iter.next();
			List symbols = (List) entry.getValue();
			if (Utils.isNullOrEmpty(symbols)) {
				continue;
			}
			MarketID mktID = MarketID.getMarketIDbyName((String) entry.getKey());
			// default to the stock channel
			ServerChannel channel = ServerChannel.Stock;
			boolean indexFuturesSup = WinvestConfig.getInstance()
					.checkSupportAccountCategoryBy(mktID,
							AccountCategory.IndexFutures);
			boolean securitiesOptionSup = WinvestConfig.getInstance()
					.checkSupportAccountCategoryBy(mktID,
							AccountCategory.SecuritiesOptions);
			if (indexFuturesSup || securitiesOptionSup) {
				channel = WinvestConfig.getInstance().getServerChannel(
						AccountCategory.IndexFutures);
				if (securitiesOptionSup) {
					channel = WinvestConfig
							.getInstance()
							.getServerChannel(AccountCategory.SecuritiesOptions);
				}
			}
			// The response type depends on the channel, so three shapes are handled. Each item is
			// matched back to the shared list by market and symbol, and its names are copied over.
			// Unmatched items are ignored. A failed response leaves names unset but still pushes
			// the list to the view.
			InstrumentCacheManager.getInstance().getMultiInstrumentInfo(
					channel, mktID, symbols, new RequestCallback() {
						protected void onSuccess(UIModelBase response) {
							if (WinvestServicesValidatorManager
									.isSuccessStatus(response)) {
								if (response instanceof InstrumentInfosResp) {
									InstrumentInfosResp resp = (InstrumentInfosResp) onResponseHandle(response);
									if (!Utils.isNullOrEmpty(resp
											.getInstrumentList())) {
										for (InstrumentInfoResp theResp : resp
												.getInstrumentList()) {
											if (theResp == null) {
												continue;
											}
											String theMktCode = theResp
													.getMarketID().getCode();
											String theSymbol = theResp
													.getInstrumentCode();
											final InstrumentInfoResp resp1 = findInstrumentInfo(
													theMktCode, theSymbol,
													instruments);
											if (resp1 != null) {
												resp1.setCnnName(theResp.getCnnName());
												resp1.setShortName(theResp.getShortName());
												resp1.setChineseShortName(theResp.getChineseShortName());
												resp1.setVNShortName(theResp.getVNShortName());
											}
										}
									}
								} else if (response instanceof MultipleSeriesInfoResp) {
									MultipleSeriesInfoResp resp = (MultipleSeriesInfoResp) onResponseHandle(response);
									if (!Utils.isNullOrEmpty(resp.getSeriesInfoList())) {
										for (SeriesInfo theResp : resp.getSeriesInfoList()) {
											if (theResp == null) {
												continue;
											}
											String theMktCode = theResp
													.getMarketID();
											String theSymbol = theResp
													.getSymbol();
											final InstrumentInfoResp resp1 = findInstrumentInfo(
													theMktCode, theSymbol,
													instruments);
											if (resp1 != null) {
												// Series entries carry only a commodity description,
												// so it fills all four name fields.
												resp1.setCnnName(theResp.getCommodityDesc());
												resp1.setShortName(theResp.getCommodityDesc());
												resp1.setChineseShortName(theResp.getCommodityDesc());
												resp1.setVNShortName(theResp.getCommodityDesc());
											}
										}
									}
								} else if (response instanceof InstrumentMasterEnquiryResp) {
									InstrumentMasterEnquiryResp resp = (InstrumentMasterEnquiryResp) onResponseHandle(response);
									if (!Utils.isNullOrEmpty(resp
											.getInstrumentList())) {
										for (InstrumentMasterInfoResp theResp : resp
												.getInstrumentList()) {
											if (theResp == null) {
												continue;
											}
											MarketID theMktID = theResp.getMarketID();
											String theSymbol = theResp.getInstrumentID();
											// A null market ID becomes an empty string here
											// instead of failing in getCode.
											final InstrumentInfoResp resp1 = findInstrumentInfo(
													theMktID == null ? "" : theMktID.getCode(), 
															theSymbol,
													instruments);
											if (resp1 != null) {
												resp1.setCnnName(theResp.getShortName());
												resp1.setShortName(theResp.getShortName());
												resp1.setChineseShortName(theResp.getNameInOtherLang());
												resp1.setVNShortName(theResp.getShortNameInOtherLang());
											}
										}
									}
								}
							}
							mvWatchView
									.setHistoryInstruments(instruments);
						}
					});
		}
	}

	/**
	 * Sends the SEARCH_INSTRUMENT code as the keywords to the CMS hot-search servlet. Hidden
	 * markets are removed with checkDaBlock false, and no MSP fields are stamped.
	 * setHotInstruments runs only on success; afterSubmit runs always.
	 */
	public void getHotInstruments() {
		SearchHotReq req = new SearchHotReq();
		req.setLanguage(mvWinvestPreferenceManager.getLanguage());
		req.setKeywords(CmsReqOrRespArgType.SEARCH_INSTRUMENT.getCode());
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSSearchHotServlet", req, new RequestCallback() {
					protected void onSuccess(UIModelBase response) {
						SearchHotResp resp = (SearchHotResp) onResponseHandle(response);
						if (WinvestServicesValidatorManager
								.isSuccessStatus(resp)) {
							List<InstrumentInfoResp> instruments = new ArrayList<InstrumentInfoResp>();
							List<InstrumentInfoResp> data = resp
									.getInstrumentList();
							if (!Utils.isNullOrEmpty(data)) {
								for (Object object : data) {
									InstrumentInfoResp resp1 = (InstrumentInfoResp) object;
									if (resp1 == null) {
										continue;
									}
									MarketID mktID = resp1.getMarketID();
									if (shouldHideMarket(mktID, false)) {
										continue;
									}
									instruments.add(resp1);
								}
							}
							mvWatchView
									.setHotInstruments(instruments);
						}
						mvWatchView.afterSubmit(resp);
					}
				});
	}

	/**
	 * Sends the keyword "symbol:marketCode" to CMSSearchCheckUploadServlet; for example, symbol S
	 * in market M gives "S:M". A null market returns without sending, and the empty callback
	 * ignores the reply.
	 */
	public void searchCheckUpload(MarketID mktID, String symbol) {
		if (mktID == null || Utils.isNullOrEmpty(mktID)) {
			return;
		}
		SearchCheckUploadCmsReq req = new SearchCheckUploadCmsReq();
		req.setKeyWord(symbol + ":" + mktID.getCode());
		ServletFactoryManager.getInstance().enqueue(ServerChannel.CMS,
				"CMSSearchCheckUploadServlet", req, new RequestCallback() {

					@Override
					protected void onSuccess(UIModelBase response) {

					}
				});
	}

}
