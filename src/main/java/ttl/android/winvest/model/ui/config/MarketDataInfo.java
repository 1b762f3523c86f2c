/*
 * Holds the settings of one market data source and turns their stored text into answers for the
 * rest of the app. Setters keep values as given: "Y" flag strings, comma-separated market or code
 * lists, enum names and keyed maps. The getters and check methods interpret those values on every
 * read, splitting lists and comparing strings again each time, so a setter's change shows at the
 * next call. Market arguments passed as MarketID are reduced to their getCode() string before
 * lookup, so configured lists and map keys must hold those codes. Only setProductTypes parses enum
 * names when called; issuerTypeArr is parsed only when getIssuerTypeArr runs.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.IssuerType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MsgNewCategory;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.SymbolType;

/**
 * Mostly a plain bean. The methods worth reading split comma lists, fall back to built-in
 * defaults, clamp values, or read "Y" flags, and some of those flag getters ignore case while
 * others do not.
 */
public class MarketDataInfo extends BaseConfigInfo {

	/**
	 * Null until setProductTypes receives a non-empty string; a blank later call leaves the
	 * earlier list in place.
	 */
	private List<ProductType> productTypes;
	private String className;
	private String drawableRscId;
	private String marketAutoQuote;
	private boolean streamEnable;
	private String streamingGenToken;
	private String streamingGenTokenLink;
	private String streamingLink;
	private String stockKey;
	private String stockReal;
	private String passCode;
	private String dataFeedClientID;
	private String dataFeedClientLevel;
	private String marketDataName;
	private String stockQuoteLink;
	private String stockNewsLink;
	/**
	 * Raw map keyed by language and read by getStockChartLink with a String cast, so its values
	 * must be Strings or that read throws ClassCastException.
	 */
	private Map stockChartLinkMap;
	private String stockFavoriteLink;
	private String keyTransformation;
	private String excessRate;
	private String loginMessageEnable;
	private String loginRequire;
	private String desc;
	/**
	 * Starts true, unlike most flags here, so it stays on unless configured off.
	 */
	private boolean descAddPowerByEnable = true;
	/**
	 * Comma-separated market codes; these list fields start as "" rather than null, so the
	 * split-based checks have a string to work on.
	 */
	private String loginExceptMarkets = "";
	private String streamExceptLoginMarkets = "";
	private boolean quotesLoginOverride = false;
	private String stockAutoLink;
	private String redirectFundamental;
	private boolean totalFreeUsed = false;
	private String priceAlertLink;
	private String quoteMeterEnable;
	private String streamingSSLEnable;
	private String multiSymbolNewsEnable;
	private String newsMutiLangEnable;
	private String searchStockTypeEnable;
	private int searchStockLimitCount = 0;
	/**
	 * Raw map from incoming news category values to the codes handed to MsgNewCategory;
	 * getNewsCategoryBy casts its values to String.
	 */
	private Map newsCategoryMap;
	private String supportMarkets = "";
	private String supportAccCode = "";
	private String defaultLv2Markets = "";
	private boolean warningMarketEnable = false;
	private boolean disclaimerMarketEnable = false;
	private String disclaimerMarkets = "";
	
	private boolean streamNominalPriceIgnoreEnable = false;
	private String nominalPriceIgnoreMarkets = "";
	private String warningMarkets = "";
	private String product3Domain = "";
	private String delayReal = "";
	private String delayQL = "";
	private String topRankUnSupportMarkets;
	private String topRankStreamSupportMarkets;
	private String profileRankingIgnoreLessThanZero;
	/**
	 * Five queue entries unless configured otherwise.
	 */
	private int queueCount = 5;
	private List rtIndicesMarkets;
	private String externalIndicesProvider;
	private String isCASVCM;
	private String captokenEnable;
	private String unSupportConstituentIndex;
	private String quoteNewsUnSupportMarkets = "";
	private String quoteAnalysisUnSupportMarkets = "";
	private String showDisclaimerUnSupportMarkets = "";
	
	/**
	 * These two "Default" fields are read through checkStreamingBidAskQueueDepthEnable and
	 * getStreamingBidAskQueueLimitCount, and written by setters whose names drop the suffix.
	 */
	private boolean streamingBidAskQueueDepthEnableDefault = true;
	private int streamingBidAskQueueLimitCountDefault = 0;
	private boolean queueDetailControlAutoExpand = true;
	private boolean queueDetailControlLv2 = true;
	private boolean errorMessageAlert = false;
	/**
	 * May be stored negative; getTopRankNumLimit clamps it to zero when read.
	 */
	private int topRankNumLimit = 0;
	private boolean topRankNumLimitEnable;
	private String portfolioMarketValueEnable;
	private String freeRTQuoteNotifyEnable;
	private boolean quoteNewsEnable;
	private boolean quoteAnalysisEnable;
	private boolean valueFromMoneyFlowEnable = false;
	private boolean streamCacheEnable = false;
	private int streamCacheTime = 0;
	private String topRankVerticalEnable;
	private boolean defaultFlag = false;
	/**
	 * Comma-separated IssuerType constant names, parsed into a new array on each getIssuerTypeArr
	 * call.
	 */
	private String issuerTypeArr;
	private String rtIndicesEnable;
	private String profileGrossMargin; // Y - Display, N - Hide
	private String rankingSymbolCode; // Y - Display, N - Hide
	private String delayIndiceMarkets;
	private boolean remainingTradeDayEnable;
	
	private boolean useProperty;
	private boolean showDisclaimer;
	/**
	 * Comma list of market codes, paired with showDelayDisclaimerFunctionCodes in
	 * checkShowDelayDisclaimer.
	 */
	private String showDelayDisclaimerMarkets;
	private String showDelayDisclaimerFunctionCodes;
	
	private boolean tradeTickerEnable;
	private boolean chartControlEnable;
	private boolean chartControlExpand;
	private boolean quoteChartEnable;
	private boolean quoteMeterDetailEnable = true;
	private boolean agreement;
	private boolean brokerQueueEnable;
	private boolean brokerQueueNameEnable;
	private boolean extraCountEnable;
	/**
	 * Keyed by chart type name; getChartTypeConfigInfo returns null when the map is unset or the
	 * key is absent.
	 */
	private Map<String, ChartTypeConfigInfo> chartTypeConfigInfoMap;
	/**
	 * The top rank and index maps are keyed by MarketID.getCode() strings, and the ByName lookups
	 * return the stored list itself, or null when the map is unset or the code is absent.
	 */
	private Map<String, List<String>> topRankMap;
	private Map<String, List<String>> topRankGroup;
	private Map<String, List<String>> indexMap;
	private Map<String, List<String>> loginIndexMap;
	private Map<String, MdsConnectionInfo> connectionInfoMap;
	/**
	 * Per-market overrides that getIndexSymbolTypeBy consults before its built-in defaults.
	 */
	private Map<String, SymbolType> indexSymbolTypeMap;
	

	/**
	 * Uses "DEF" as the language key, so the map entry under that key serves callers that pass no
	 * language.
	 */
	public String getStockChartLink() {
		return getStockChartLink("DEF");
	}
	
	/**
	 * Never returns null: with no map, no entry for the language, or a null value, it yields "".
	 * It does not fall back to the "DEF" entry, so a map holding only DEF gives "" when asked for
	 * any other language.
	 */
	public String getStockChartLink(String language) {
		String result = null;
		if (stockChartLinkMap != null) {
			result = (String) stockChartLinkMap.get(language);
		}
		return result == null ? "" : result;
	}

	public boolean checkChartControlExpand() {
		return chartControlExpand;
	}

	public boolean checkDescAddPowerByEnable() {
		return descAddPowerByEnable;
	}

	/**
	 * A null market is compared as the empty code. After splitting on commas, entries must equal
	 * the code exactly and case-sensitively. With "HK,US", the code "US" matches but "U" does not,
	 * and spaces around entries are not trimmed.
	 */
	public boolean checkLoginExceptMarkets(MarketID mktID) {
		String code = "";
		if (mktID != null) {
			code = mktID.getCode();
		}
		if (loginExceptMarkets != null) {
			// Arrays.asList gives a fixed-size list that is rebuilt on every call. Nothing is
			// cached, so a new value from setLoginExceptMarkets applies at the next check.
			List marketList = Arrays.asList(loginExceptMarkets.split(","));
			if (marketList.contains(code)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * When Utils.isNullOrEmpty reports the list blank, no market counts as unsupported and the
	 * answer is false. Otherwise mktId must equal one comma-separated entry exactly.
	 */
	public boolean checkQuoteAnalysisUnSupportMarket(String mktId) {
		if (Utils.isNullOrEmpty(this.quoteAnalysisUnSupportMarkets)) {
			return false;
		} else {
			List<String> quoteAnalysisUnSupportMarketList = Arrays.asList(this.quoteAnalysisUnSupportMarkets.split(","));
			return quoteAnalysisUnSupportMarketList.contains(mktId);
		}
	}

	public boolean checkQuoteChartEnable() {
		return quoteChartEnable;
	}

	public boolean checkQuoteMeterDetailEnable() {
		return quoteMeterDetailEnable;
	}

	/**
	 * Same exact-entry rule as checkQuoteAnalysisUnSupportMarket, applied to the quote news list.
	 */
	public boolean checkQuoteNewsUnSupportMarket(String mktId) {
		if (Utils.isNullOrEmpty(this.quoteNewsUnSupportMarkets)) {
			return false;
		} else {
			List<String> quoteNewsUnSupportMarketList = Arrays.asList(this.quoteNewsUnSupportMarkets.split(","));
			return quoteNewsUnSupportMarketList.contains(mktId);
		}
	}

	/**
	 * Only the two arguments are trimmed; configured entries are compared as split, so a list
	 * written as "HK, US" holds " US" and does not match "US". Example: with markets "HK,US" and
	 * codes "Q1", ("US","Q1") gives true and ("US","Q2") gives false. With no codes set, ("US",
	 * anything) gives true.
	 */
	public boolean checkShowDelayDisclaimer(String mktID, String functionCode) {
		// Without function codes configured, only the market has to match; otherwise both must match
		mktID = com.welnerix.utility.Utils.trim(mktID);
		functionCode = com.welnerix.utility.Utils.trim(functionCode);
		// Without a market list nothing is shown, whatever function codes are configured.
		if (Utils.isNullOrEmpty(this.showDelayDisclaimerMarkets)) {
			return false;
		} else {
			if (Utils.isNullOrEmpty(this.showDelayDisclaimerFunctionCodes)) {
				List<String> showDisclaimerUnSupportMarketList = Arrays.asList(this.showDelayDisclaimerMarkets
						.split(","));
				return showDisclaimerUnSupportMarketList.contains(mktID);
			} else {
				List<String> showDisclaimerUnSupportMarketList = Arrays.asList(this.showDelayDisclaimerMarkets
						.split(","));
				List<String> showDisclaimerFunctionCodesList = Arrays.asList(this.showDelayDisclaimerFunctionCodes
						.split(","));
				return showDisclaimerUnSupportMarketList.contains(mktID)
						&& showDisclaimerFunctionCodesList.contains(functionCode);
			}
		}
	}

	/**
	 * Exact-entry match against the comma list; a blank list gives false.
	 */
	public boolean checkShowDisclaimerUnSupportMarkets(String mktID) {
		if (Utils.isNullOrEmpty(this.showDisclaimerUnSupportMarkets)) {
			return false;
		} else {
			List<String> showDisclaimerUnSupportMarketList = Arrays.asList(this.showDisclaimerUnSupportMarkets
					.split(","));
			return showDisclaimerUnSupportMarketList.contains(mktID);
		}
	}

	/**
	 * True unless setStreamingBidAskQueueDepthEnable turned it off, since the field starts true.
	 */
	public boolean checkStreamingBidAskQueueDepthEnable() {
		return this.streamingBidAskQueueDepthEnableDefault;
	}

	/**
	 * A null market or a blank list gives false; otherwise the market's code must equal one entry.
	 */
	public boolean checkTopRankUnSupportMarkets(MarketID mktID) {
		boolean result = false;
		if (!Utils.isNullOrEmpty(topRankUnSupportMarkets) && mktID != null) {
			List<String> list = Arrays.asList(topRankUnSupportMarkets.split(","));
			result = list.contains(mktID.getCode());
		}
		return result;
	}

	/**
	 * Only the argument is trimmed before it is matched against whole entries of the list.
	 */
	public boolean checkUnSupportConstituentIndexBy(String mktID) {
		if (Utils.isNullOrEmpty(this.unSupportConstituentIndex)) {
			return false;
		} else {
			List<String> unSupportConstituentIndexList = Arrays.asList(this.unSupportConstituentIndex
					.split(","));
			return unSupportConstituentIndexList.contains(com.welnerix.utility.Utils.trim(mktID));
		}
	}

	public boolean enableRemainingTradeDay() {
		return remainingTradeDayEnable;
	}

	public boolean enableTopRankNumLimit() {
		return topRankNumLimitEnable;
	}

	public boolean enableValueFromMoneyFlow() {
		return valueFromMoneyFlowEnable;
	}

	public boolean getAgreement() {
		return agreement;
	}

	/**
	 * Flag getters of this form accept "Y" in either case. Null or any other text reads as false,
	 * and calling equalsIgnoreCase on the literal makes a null field safe.
	 */
	public boolean getCaptokenEnable() {
		return "Y".equalsIgnoreCase(this.captokenEnable);
	}

	public ChartTypeConfigInfo getChartTypeConfigInfo(String chartType) {
		if (chartTypeConfigInfoMap != null) {
			return chartTypeConfigInfoMap.get(chartType);
		}
		return null;
	}

	public String getClassName() {
		return this.className;
	}

	public Map<String, MdsConnectionInfo> getConnectionInfoMap() {
		return this.connectionInfoMap;
	}

	public String getDataFeedClientID() {
		return this.dataFeedClientID;
	}

	public String getDataFeedClientLevel() {
		return this.dataFeedClientLevel;
	}

	public String getDelayIndiceMarkets() {
		return delayIndiceMarkets;
	}

	public String getDelayQL() {
		return this.delayQL;
	}

	public String getDelayReal() {
		return this.delayReal;
	}

	public String getDesc() {
		return desc;
	}

	public String getDisclaimerMarkets() {
		return disclaimerMarkets;
	}

	public String getDrawableRscId() {
		return this.drawableRscId;
	}

	/**
	 * Parsed from the stored string by Utils.parseBigDecimal on every call; the field itself stays
	 * text.
	 */
	public BigDecimal getExcessRate() {
		return Utils.parseBigDecimal(this.excessRate);
	}

	public String getExternalIndicesProvider() {
		return this.externalIndicesProvider;
	}

	public boolean getFreeRTQuoteNotifyEnable() {
		return "Y".equalsIgnoreCase(this.freeRTQuoteNotifyEnable);
	}

	public Map<String, List<String>> getIndexMap() {
		return indexMap;
	}

	/**
	 * A configured override for the market's code wins. Failing that, SZMK and MAMK give
	 * SHSZIndex, USEX gives USIndex, and any other market, including null, gives Index. A null
	 * market is looked up in the override map under the "" key.
	 */
	public SymbolType getIndexSymbolTypeBy(MarketID mktID) {
		if (indexSymbolTypeMap != null) {
			String code = "";
			if (mktID != null) {
				code = mktID.getCode();
			}
			// Uses containsKey rather than a null check on get, so an explicit entry overrides the
			// built-in choice even when its value is null.
			if (indexSymbolTypeMap.containsKey(code)) {
				return indexSymbolTypeMap.get(code);
			}
		}
		SymbolType symbolType = SymbolType.Index;
		if (mktID != null) {
            if(MarketID.SZMK==mktID || MarketID.MAMK==mktID){
                symbolType=SymbolType.SHSZIndex;
            }else if(MarketID.USEX==mktID) {
                symbolType = SymbolType.USIndex;
            }
		}
		return symbolType;
	}

	/**
	 * Returns the list held in the map, not a copy, or null. Once indexMap is set, indicesName
	 * must be non-null because getCode() is called on it.
	 */
	public List<String> getIndicesByName(MarketID indicesName) {
		List<String> result = null;
		if (indexMap != null) {
			result = indexMap.get(indicesName.getCode());
		}
		return result;
	}

	/**
	 * Returns null when unset; otherwise a new array in list order, so two names separated by a
	 * comma give a two-element array. IssuerType.valueOf throws IllegalArgumentException for any
	 * entry that is not an exact constant name, including one padded with spaces. A bad setting
	 * therefore fails here, not at setIssuerTypeArr.
	 */
	public IssuerType[] getIssuerTypeArr() {
		IssuerType[] issuerTypeArr = null;
		if (this.issuerTypeArr != null) {
			String[] types;
			// split on text without a comma would also return the whole string as a single
			// element, so both branches build the same array.
			if (this.issuerTypeArr.contains(",")) {
				types = this.issuerTypeArr.split(",");
			} else {
				types = new String[] { this.issuerTypeArr };
			}
			issuerTypeArr = new IssuerType[types.length];
			for (int i = 0; i < types.length; i++) {
				issuerTypeArr[i] = IssuerType.valueOf(types[i]);
			}
		}
		return issuerTypeArr;
	}

	public String getKeyTransformation() {
		return this.keyTransformation;
	}

	/**
	 * Same lookup as getIndicesByName, over loginIndexMap, with the same non-null requirement on
	 * indicesName.
	 */
	public List<String> getLoginIndicesByName(MarketID indicesName) {
		List<String> result = null;
		if (loginIndexMap != null) {
			result = loginIndexMap.get(indicesName.getCode());
		}
		return result;
	}

	public boolean getLoginMessageEnable() {
		return "Y".equalsIgnoreCase(this.loginMessageEnable);
	}

	public boolean getLoginRequire() {
		return "Y".equalsIgnoreCase(this.loginRequire);
	}

	public boolean getMarketAutoQuote() {
		return "Y".equalsIgnoreCase(marketAutoQuote);
	}

	public String getMarketDataName() {
		return marketDataName;
	}

	public boolean getMultiSymbolNewsEnable() {
		return "Y".equalsIgnoreCase(this.multiSymbolNewsEnable);
	}

	/**
	 * Maps the incoming value through newsCategoryMap when the map holds that key, and otherwise
	 * passes it through unchanged. MsgNewCategory.getMsgNewCategoryBy then resolves the resulting
	 * code. Example: with the map {"a" to "b"}, "a" resolves "b" and "c" resolves "c".
	 */
	public MsgNewCategory getNewsCategoryBy(String value) {
		String code = "";
		if(newsCategoryMap != null && newsCategoryMap.containsKey(value)) {
			code = (String)newsCategoryMap.get(value);
		} else {
			code = value;
		}
		return MsgNewCategory.getMsgNewCategoryBy(code);
	}

	public boolean getNewsMutiLangEnable() {
		return "Y".equalsIgnoreCase(this.newsMutiLangEnable);
	}

	public String getPassCode() {
		return this.passCode;
	}

	public boolean getPortfolioMarketValueEnable() {
		return "Y".equalsIgnoreCase(this.portfolioMarketValueEnable);
	}

	public String getPriceAlertLink() {
		return priceAlertLink;
	}

	public String getProduct3Domain() {
		return product3Domain;
	}

	public List<ProductType> getProductTypes() {
		return productTypes;
	}

	public int getQueueCount() {
		return queueCount;
	}

	public boolean getQuoteAnalysisEnable() {
		return this.quoteAnalysisEnable;
	}

	public String getQuoteDomain() {
		return this.quoteDomain;
	}

	/**
	 * An ordinary instance field declared among the methods, set by setQuoteDomain and read by
	 * getQuoteDomain.
	 */
	private String quoteDomain;

	public boolean getQuoteMeterEnable() {
		return "Y".equalsIgnoreCase(this.quoteMeterEnable);
	}

	public boolean getQuoteNewsEnable() {
		return this.quoteNewsEnable;
	}

	public boolean getRTIndicesEnable() {
		return "Y".equalsIgnoreCase(this.rtIndicesEnable);
	}

	public boolean getRedirectFundamental() {
		return "Y".equalsIgnoreCase(this.redirectFundamental);
	}

	public int getSearchStockLimitCount() {
		return searchStockLimitCount;
	}

	public boolean getSearchStockTypeEnable() {
		return "Y".equalsIgnoreCase(this.searchStockTypeEnable);
	}

	public String getStockAutoLink() {
		return this.stockAutoLink;
	}

	public String getStockFavoriteLink() {
		return stockFavoriteLink;
	}

	public String getStockKey() {
		return stockKey;
	}

	public String getStockNewsLink() {
		return stockNewsLink;
	}

	public String getStockQuoteLink() {
		return stockQuoteLink;
	}

	public String getStockReal() {
		return this.stockReal;
	}

	public int getStreamCacheTime() {
		return streamCacheTime;
	}

	public boolean getStreamEnable() {
		return this.streamEnable;
	}

	/**
	 * Returns null, not an empty list, when the setting is blank, so callers must check. Otherwise
	 * it returns a fixed-size list rebuilt on each call.
	 */
	public List<String> getStreamExceptLoginMarkets() {
		List<String> result = null;
		if (!Utils.isNullOrEmpty(streamExceptLoginMarkets)) {
			List marketList = Arrays.asList(streamExceptLoginMarkets.split(","));
			result = marketList;
		}
		return result;
	}

	/**
	 * Zero unless set through setStreamingBidAskQueueLimitCount.
	 */
	public int getStreamingBidAskQueueLimitCount() {
		return this.streamingBidAskQueueLimitCountDefault;
	}

	public String getStreamingGenToken() {
		return streamingGenToken;
	}

	public String getStreamingGenTokenLink() {
		return streamingGenTokenLink;
	}

	public String getStreamingLink() {
		return streamingLink;
	}

	/**
	 * Unlike most flag getters here, this uses equals, so only uppercase "Y" enables it and "y"
	 * reads as false.
	 */
	public boolean getStreamingSSLEnable() {
		return "Y".equals(this.streamingSSLEnable);
	}

	public String getSupportMarkets() {
		return supportMarkets;
	}

	/**
	 * Returns the stored group list or null, and calls getCode() on the name once topRankGroup is
	 * set.
	 */
	public List<String> getTopRankGroupByName(MarketID topRankGroupName) {
		List<String> result = null;
		if (topRankGroup != null) {
			result = topRankGroup.get(topRankGroupName.getCode());
		}
		return result;
	}

	/**
	 * Negative stored values read as 0: -3 gives 0, while 7 stays 7.
	 */
	public int getTopRankNumLimit() {
		return topRankNumLimit < 0 ? 0 : topRankNumLimit;
	}

	/**
	 * A blank list turns top rank streaming off for every market; a null market is compared as "".
	 */
	public boolean getTopRankStreamEnable(MarketID mktID) {
		if (Utils.isNullOrEmpty(this.topRankStreamSupportMarkets)) {
			return false;
		} else {
			String code = "";
			if (mktID != null) {
				code = mktID.getCode();
			}
			List marketList = Arrays.asList(this.topRankStreamSupportMarkets.split(","));
			return marketList.contains(code);
		}
	}

	public boolean getTopRankVerticalEnable() {
		return "Y".equalsIgnoreCase(this.topRankVerticalEnable);
	}

	public List<String> getTopRanksByName(MarketID topRankName) {
		List<String> result = null;
		if (topRankMap != null) {
			result = topRankMap.get(topRankName.getCode());
		}
		return result;
	}

	public boolean getUseProperty() {
		return useProperty;
	}

	/**
	 * Case-sensitive like getStreamingSSLEnable: only exact "Y" counts.
	 */
	public boolean hasCASVCM() {
		return "Y".equals(this.isCASVCM);
	}

	public boolean hasWarningByMarket(String mktID) {
		return warningMarkets.contains(mktID);
	}

	public boolean isBrokerQueueEnable() {
		return brokerQueueEnable;
	}

	public boolean isBrokerQueueNameEnable() {
		return brokerQueueNameEnable;
	}

	public boolean isChartControlEnable() {
		return chartControlEnable;
	}

	public boolean isDefault() {
		return defaultFlag;
	}

	public boolean isDefaultLv2Markets(String mktID) {
		return this.defaultLv2Markets.contains(mktID);
	}

	public boolean isDisclaimerMarketEnable() {
		return disclaimerMarketEnable;
	}

	public boolean isErrorMessageAlert() {
		return errorMessageAlert;
	}

	public boolean isExtraCountEnable() {
		return extraCountEnable;
	}

	/**
	 * Two gates must pass before the market list is consulted: the streaming nominal-price-ignore
	 * switch must be on, and the market list must be non-blank. If either fails the result is
	 * false.
	 */
	public boolean isNominalPriceIgnore(String mktID) {
		if(!streamNominalPriceIgnoreEnable) {
			return false;
		}
		if (Utils.isNullOrEmpty(this.nominalPriceIgnoreMarkets)) {
			return false;
		} else {
			return nominalPriceIgnoreMarkets.contains(mktID);
		}
	}

	/**
	 * Exact "Y" only; other text or null reads as false.
	 */
	public boolean isProfileRankingIgnoreLessThanZero() {
		return "Y".equals(this.profileRankingIgnoreLessThanZero);
	}

	public boolean isQueueDetailControlAutoExpand() {
		return queueDetailControlAutoExpand;
	}

	public boolean isQueueDetailControlLv2() {
		return queueDetailControlLv2;
	}

	public boolean isQuotesLoginOverride() {
		return quotesLoginOverride;
	}

	public boolean isShowDisclaimer() {
		return showDisclaimer;
	}

	public boolean isStreamCacheEnable() {
		return streamCacheEnable;
	}

	/**
	 * Delegates to getStreamExceptLoginMarkets and treats its null result as having no exceptions.
	 */
	public boolean isStreamExceptLoginMarket(String market) {
		List<String> exceptList = getStreamExceptLoginMarkets();
		if (!Utils.isNullOrEmpty(exceptList)) {
			return exceptList.contains(market);
		}
		return false;
	}

	public boolean isStreamNominalPriceIgnoreEnable() {
		return streamNominalPriceIgnoreEnable;
	}

	/**
	 * A blank code list gives false. Otherwise accCategory must be non-null and its getCode() must
	 * equal one comma-separated entry.
	 */
	public boolean isSupportAcc(AccountCategory accCategory) {
		if (!Utils.isNullOrEmpty(this.supportAccCode)) {
			List marketList = Arrays.asList(this.supportAccCode.split(","));
			return marketList.contains(accCategory.getCode());
		}
		return false;
	}

	/**
	 * A blank list means no market is supported, so the answer is false rather than "all markets".
	 */
	public boolean isSupportMarket(String mktId) {
		if (!Utils.isNullOrEmpty(this.supportMarkets)) {
			List marketList = Arrays.asList(supportMarkets.split(","));
			return marketList.contains(mktId);
		}
		return false;
	}

	/**
	 * Compares the market's code with the strings given to setRTIndicesMarkets; an unset list
	 * gives false.
	 */
	public boolean isSupportRTIndices(MarketID mktId) {
		boolean result = false;
		if (rtIndicesMarkets != null) {
			result = rtIndicesMarkets.contains(mktId.getCode());
		}
		return result;
	}

	public boolean isTotalFreeUsed() {
		return totalFreeUsed;
	}

	public boolean isTradeTickerEnable() {
		return tradeTickerEnable;
	}

	public boolean isWarningMarketEnable() {
		return this.warningMarketEnable;
	}

	public void setAgreement(boolean agreement) {
		this.agreement = agreement;
	}

	public void setBrokerQueueEnable(boolean brokerQueueEnable) {
		this.brokerQueueEnable = brokerQueueEnable;
	}

	public void setBrokerQueueNameEnable(boolean brokerQueueNameEnable) {
		this.brokerQueueNameEnable = brokerQueueNameEnable;
	}

	public void setCaptokenEnable(String captokenEnable) {
		this.captokenEnable = captokenEnable;
	}

	public void setChartControlEnable(boolean chartControlEnable) {
		this.chartControlEnable = chartControlEnable;
	}

	public void setChartControlExpand(boolean chartControlExpand) {
		this.chartControlExpand = chartControlExpand;
	}

	public void setChartTypeConfigInfoMap(Map<String, ChartTypeConfigInfo> chartTypeConfigInfoMap) {
		this.chartTypeConfigInfoMap = chartTypeConfigInfoMap;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setConnectionInfoMap(Map<String, MdsConnectionInfo> connectionInfoMap) {
		this.connectionInfoMap = connectionInfoMap;
	}

	public void setDataFeedClientID(String dataFeedClientID) {
		this.dataFeedClientID = dataFeedClientID;
	}

	public void setDataFeedClientLevel(String dataFeedClientLevel) {
		this.dataFeedClientLevel = dataFeedClientLevel;
	}

	public void setDefaultLv2Markets(String defaultLv2Markets) {
		this.defaultLv2Markets = defaultLv2Markets;
	}

	public void setDelayIndiceMarkets(String delayIndiceMarkets) {
		this.delayIndiceMarkets = delayIndiceMarkets;
	}

	public void setDelayQL(String delayQL) {
		this.delayQL = delayQL;
	}

	public void setDelayReal(String delayReal) {
		this.delayReal = delayReal;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDescAddPowerByEnable(boolean descAddPowerByEnable) {
		this.descAddPowerByEnable = descAddPowerByEnable;
	}

	public void setDisclaimerMarketEnable(boolean disclaimerMarketEnable) {
		this.disclaimerMarketEnable = disclaimerMarketEnable;
	}

	public void setDisclaimerMarkets(String disclaimerMarkets) {
		this.disclaimerMarkets = disclaimerMarkets;
	}

	public void setDrawableRscId(String drawableRscId) {
		this.drawableRscId = drawableRscId;
	}

	public void setErrorMessageAlert(boolean errorMessageAlert) {
		this.errorMessageAlert = errorMessageAlert;
	}

	public void setExcessRate(String excessRate) {
		this.excessRate = excessRate;
	}

	public void setExternalIndicesProvider(String externalIndicesProvider) {
		this.externalIndicesProvider = externalIndicesProvider;
	}

	public void setExtraCountEnable(boolean extraCountEnable) {
		this.extraCountEnable = extraCountEnable;
	}

	public void setFreeRTQuoteNotifyEnable(String freeRTQuoteNotifyEnable) {
		this.freeRTQuoteNotifyEnable = freeRTQuoteNotifyEnable;
	}

	public void setIndexMap(Map<String, List<String>> indexMap) {
		this.indexMap = indexMap;
	}

	public void setIndexSymbolTypeMap(Map<String, SymbolType> indexSymbolTypeMap) {
		this.indexSymbolTypeMap = indexSymbolTypeMap;
	}

	public void setIsCASVCM(String isCASVCM) {
		this.isCASVCM = isCASVCM;
	}

	/**
	 * Writes defaultFlag, which isDefault reads back.
	 */
	public void setIsDefault(boolean defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	/**
	 * Stores the text read by showProfileGrossMargin, which displays only on exact "Y".
	 */
	public void setIsProfileGrossMargin(String profileGrossMargin) {
		this.profileGrossMargin = profileGrossMargin;
	}

	public void setIsProfileRankingIgnoreLessThanZero(String profileRankingIgnoreLessThanZero) {
		this.profileRankingIgnoreLessThanZero = profileRankingIgnoreLessThanZero;
	}

	/**
	 * Stores the text read by showRankingSymbolCode, which displays only on exact "Y".
	 */
	public void setIsShowRankingSymbolCode(String rankingSymbolCode) {
		this.rankingSymbolCode = rankingSymbolCode;
	}

	public void setIssuerTypeArr(String issuerTypeArr) {
		this.issuerTypeArr = issuerTypeArr;
	}

	public void setKeyTransformation(String keyTransformation) {
		this.keyTransformation = keyTransformation;
	}

	public void setLoginExceptMarkets(String loginExceptMarkets) {
		this.loginExceptMarkets = loginExceptMarkets;
	}

	public void setLoginIndexMap(Map<String, List<String>> loginIndexMap) {
		this.loginIndexMap = loginIndexMap;
	}

	public void setLoginMessageEnable(String loginMessageEnable) {
		this.loginMessageEnable = loginMessageEnable;
	}

	public void setLoginRequire(String loginRequire) {
		this.loginRequire = loginRequire;
	}

	public void setMarketAutoQuote(String marketAutoQuote) {
		this.marketAutoQuote = marketAutoQuote;
	}

	public void setMarketDataName(String marketDataName) {
		this.marketDataName = marketDataName;
	}

	public void setMultiSymbolNewsEnable(String multiSymbolNewsEnable) {
		this.multiSymbolNewsEnable = multiSymbolNewsEnable;
	}

	public void setNewsCategoryMap(Map<String, String> newsCategoryMap) {
		this.newsCategoryMap = newsCategoryMap;
	}

	public void setNewsMutiLangEnable(String newsMutiLangEnable) {
		this.newsMutiLangEnable = newsMutiLangEnable;
	}

	public void setNominalPriceIgnoreMarkets(String nominalPriceIgnoreMarkets) {
		this.nominalPriceIgnoreMarkets = nominalPriceIgnoreMarkets;
	}

	public void setPassCode(String passCode) {
		this.passCode = passCode;
	}

	public void setPortfolioMarketValueEnable(String portfolioMarketValueEnable) {
		this.portfolioMarketValueEnable = portfolioMarketValueEnable;
	}

	public void setPriceAlertLink(String priceAlertLink) {
		this.priceAlertLink = priceAlertLink;
	}

	public void setProduct3Domain(String product3Domain) {
		this.product3Domain = product3Domain;
	}

	/**
	 * Parses when called, unlike issuerTypeArr: each comma entry goes through ProductType.valueOf,
	 * which throws IllegalArgumentException for unknown or space-padded names. A non-empty string
	 * replaces the list with a new one, while a blank string is ignored and keeps the previous
	 * list.
	 */
	public void setProductTypes(String productTypeArr) {
		if (!Utils.isNullOrEmpty(productTypeArr)) {
			String[] types = productTypeArr.split(",");
			// The new list is assigned before the loop. If a later entry fails, productTypes is
			// left holding the entries parsed before the failing one.
			productTypes = new ArrayList<ProductType>();
			for (String type : types) {
				productTypes.add(ProductType.valueOf(type));
			}
		}
	}

	public void setQueueCount(int queueCount) {
		this.queueCount = queueCount;
	}

	public void setQueueDetailControlAutoExpand(boolean queueDetailControlAutoExpand) {
		this.queueDetailControlAutoExpand = queueDetailControlAutoExpand;
	}

	public void setQueueDetailControlLv2(boolean queueDetailControlLv2) {
		this.queueDetailControlLv2 = queueDetailControlLv2;
	}

	public void setQuoteAnalysisEnable(boolean quoteAnalysisEnable) {
		this.quoteAnalysisEnable = quoteAnalysisEnable;
	}

	public void setQuoteAnalysisUnSupportMarkets(String quoteAnalysisUnSupportMarkets) {
		this.quoteAnalysisUnSupportMarkets = quoteAnalysisUnSupportMarkets;
	}

	public void setQuoteChartEnable(boolean quoteChartEnable) {
		this.quoteChartEnable = quoteChartEnable;
	}

	public void setQuoteDomain(String quoteDomain) {
		this.quoteDomain = quoteDomain;
	}

	public void setQuoteMeterDetailEnable(boolean quoteMeterDetailEnable) {
		this.quoteMeterDetailEnable = quoteMeterDetailEnable;
	}

	public void setQuoteMeterEnable(String quoteMeterEnable) {
		this.quoteMeterEnable = quoteMeterEnable;
	}

	public void setQuoteNewsEnable(boolean quoteNewsEnable) {
		this.quoteNewsEnable = quoteNewsEnable;
	}

	public void setQuoteNewsUnSupportMarkets(String quoteNewsUnSupportMarkets) {
		this.quoteNewsUnSupportMarkets = quoteNewsUnSupportMarkets;
	}

	public void setQuotesLoginOverride(boolean quotesLoginOverride) {
		this.quotesLoginOverride = quotesLoginOverride;
	}

	public void setRTIndicesEnable(String rtIndicesEnable) {
		this.rtIndicesEnable = rtIndicesEnable;
	}

	/**
	 * Market code strings matched by isSupportRTIndices through MarketID.getCode().
	 */
	public void setRTIndicesMarkets(List<String> rtIndicesMarkets) {
		this.rtIndicesMarkets = rtIndicesMarkets;
	}

	public void setRedirectFundamental(String redirectFundamental) {
		this.redirectFundamental = redirectFundamental;
	}

	public void setRemainingTradeDayEnable(boolean remainingTradeDayEnable) {
		this.remainingTradeDayEnable = remainingTradeDayEnable;
	}

	public void setSearchStockLimitCount(int searchStockLimitCount) {
		this.searchStockLimitCount = searchStockLimitCount;
	}

	public void setSearchStockTypeEnable(String searchStockTypeEnable) {
		this.searchStockTypeEnable = searchStockTypeEnable;
	}

	public void setShowDelayDisclaimerFunctionCodes(String showDelayDisclaimerFunctionCodes) {
		this.showDelayDisclaimerFunctionCodes = showDelayDisclaimerFunctionCodes;
	}

	public void setShowDelayDisclaimerMarkets(String showDelayDisclaimerMarkets) {
		this.showDelayDisclaimerMarkets = showDelayDisclaimerMarkets;
	}

	public void setShowDisclaimer(boolean showDisclaimer) {
		this.showDisclaimer = showDisclaimer;
	}

	public void setShowDisclaimerUnSupportMarkets(String showDisclaimerUnSupportMarkets) {
		this.showDisclaimerUnSupportMarkets = showDisclaimerUnSupportMarkets;
	}

	public void setStockAutoLink(String stockAutoLink) {
		this.stockAutoLink = stockAutoLink;
	}

	/**
	 * Raw language-keyed map; "DEF" is the key the no-argument getStockChartLink reads.
	 */
	public void setStockChartLinkMap(Map stockChartLinkMap) {
		this.stockChartLinkMap = stockChartLinkMap;
	}

	public void setStockFavoriteLink(String stockFavoriteLink) {
		this.stockFavoriteLink = stockFavoriteLink;
	}

	public void setStockKey(String stockKey) {
		this.stockKey = stockKey;
	}

	public void setStockNewsLink(String stockNewsLink) {
		this.stockNewsLink = stockNewsLink;
	}

	public void setStockQuoteLink(String stockQuoteLink) {
		this.stockQuoteLink = stockQuoteLink;
	}

	public void setStockReal(String stockReal) {
		this.stockReal = stockReal;
	}

	public void setStreamCacheEnable(boolean streamCacheEnable) {
		this.streamCacheEnable = streamCacheEnable;
	}

	public void setStreamCacheTime(int streamCacheTime) {
		this.streamCacheTime = streamCacheTime;
	}

	public void setStreamEnable(boolean streamEnable) {
		this.streamEnable = streamEnable;
	}

	public void setStreamExceptLoginMarkets(String streamExceptLoginMarkets) {
		this.streamExceptLoginMarkets = streamExceptLoginMarkets;
	}

	public void setStreamNominalPriceIgnoreEnable(boolean streamNominalPriceIgnoreEnable) {
		this.streamNominalPriceIgnoreEnable = streamNominalPriceIgnoreEnable;
	}

	/**
	 * Writes the field with the Default suffix, read by checkStreamingBidAskQueueDepthEnable.
	 */
	public void setStreamingBidAskQueueDepthEnable(boolean streamingBidAskQueueDepthEnable) {
		this.streamingBidAskQueueDepthEnableDefault = streamingBidAskQueueDepthEnable;
	}

	public void setStreamingBidAskQueueLimitCount(int streamingBidAskQueueLimitCount) {
		this.streamingBidAskQueueLimitCountDefault = streamingBidAskQueueLimitCount;
	}

	public void setStreamingGenToken(String streamingGenToken) {
		this.streamingGenToken = streamingGenToken;
	}

	public void setStreamingGenTokenLink(String streamingGenTokenLink) {
		this.streamingGenTokenLink = streamingGenTokenLink;
	}

	public void setStreamingLink(String streamingLink) {
		this.streamingLink = streamingLink;
	}

	public void setStreamingSSLEnable(String streamingSSLEnable) {
		this.streamingSSLEnable = streamingSSLEnable;
	}

	public void setSupportAccCode(String supportAccCode) {
		this.supportAccCode = supportAccCode;
	}

	public void setSupportMarkets(String supportMarkets) {
		this.supportMarkets = supportMarkets;
	}

	public void setTopRankGroup(Map<String, List<String>> topRankGroup) {
		this.topRankGroup = topRankGroup;
	}

	public void setTopRankMap(Map<String, List<String>> topRankMap) {
		this.topRankMap = topRankMap;
	}

	public void setTopRankNumLimit(int topRankNumLimit) {
		this.topRankNumLimit = topRankNumLimit;
	}

	public void setTopRankNumLimitEnable(boolean topRankNumLimitEnable) {
		this.topRankNumLimitEnable = topRankNumLimitEnable;
	}

	public void setTopRankStreamSupportMarkets(String topRankStreamSupportMarkets) {
		this.topRankStreamSupportMarkets = topRankStreamSupportMarkets;
	}

	public void setTopRankUnSupportMarkets(String topRankUnSupportMarkets) {
		this.topRankUnSupportMarkets = topRankUnSupportMarkets;
	}

	public void setTopRankVerticalEnable(String topRankVerticalEnable) {
		this.topRankVerticalEnable = topRankVerticalEnable;
	}

	public void setTotalFreeUsed(boolean totalFreeUsed) {
		this.totalFreeUsed = totalFreeUsed;
	}

	public void setTradeTickerEnable(boolean tradeTickerEnable) {
		this.tradeTickerEnable = tradeTickerEnable;
	}

	public void setUnSupportConstituentIndex(String unSupportConstituentIndex) {
		this.unSupportConstituentIndex = unSupportConstituentIndex;
	}

	public void setUseProperty(boolean useProperty) {
		this.useProperty = useProperty;
	}

	public void setValueFromMoneyFlowEnable(boolean valueFromMoneyFlowEnable) {
		this.valueFromMoneyFlowEnable = valueFromMoneyFlowEnable;
	}

	public void setWarningMarketEnable(boolean warningMarketEnable) {
		this.warningMarketEnable = warningMarketEnable;
	}

	/**
	 * Stores the market text that hasWarningByMarket searches.
	 */
	public void setWarningMarkets(String warningMarket) {
		this.warningMarkets = warningMarket;
	}

	/**
	 * Exact "Y" displays, as the field note says; "y" or null hides.
	 */
	public boolean showProfileGrossMargin() {
		return "Y".equals(this.profileGrossMargin);
	}
	
	public boolean showRankingSymbolCode() {
		return "Y".equals(this.rankingSymbolCode);
	}
}
