package com.valletro.model;

import com.valletro.async.NetworkUtils;
import com.valletro.text.TokenReader;
import com.valletro.text.TokenizerFactory;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The data object of AAQuote request.
 */
public class AAQuoteData implements Serializable {

	private String iep; // Indicative Equilibrium Price

	private String iev; // Indicative Equilibrium Volume

	private float peRatio; // P/E Ratio

	private String dividendYield; // Yield

	private String effGearing; // Effective Gearing

	private String gearing; // Gearing

	private String spotVSCall;

	/**
	 * Instrument key.
	 */
	private String symbol;

	private float high;

	private float low;

	private float open;

	private float last;

	private long volume;

	private long turnover;

	private float ask;

	private float bid;

	/**
	 * Quotes start as subscribed and non-snapshot until the setters change them.
	 */
	private boolean subscribed = true;

	private boolean snapshot = false;

	private boolean hasLastTransactions = false;

	/**
	 * Five depth levels per side; the ask and bid parsers write indices 0 to 4.
	 */
	private float askOrder[] = { 0, 0, 0, 0, 0 };

	private float askShare[] = { 0, 0, 0, 0, 0 };

	private float bidOrder[] = { 0, 0, 0, 0, 0 };

	private float bidShare[] = { 0, 0, 0, 0, 0 };

	/**
	 * Two last-transaction slots, index 0 holding the newest.
	 */
	private String lastTransactionTime[] = { "", "" };

	private String lastTransactionQuantity[] = { "0", "0" };

	private float lastTransactionPrice[] = { 0, 0 };

	private String lastTransactionType[] = { "", "" };

	private String casReferencePrice = "";

	private String casLowerPrice = "";

	private String casUpperPrice = "";

	private String casOrderImbalanceDirection = "";

	private String casOrderImbalanceQuantity = "";

	/**
	 * VCM arrays start with two blank entries; parseVcmData replaces them with arrays sized to the
	 * entries received.
	 */
	private String vcmReferencePrice[] = { "", "" };

	private String vcmLowerPrice[] = { "", "" };

	private String vcmUpperPrice[] = { "", "" };

	private String vcmCoolingOffStartTime[] = { "", "" };

	private String vcmCoolingOffEndTime[] = { "", "" };

	/**
	 * Description of the instrument (short).
	 */
	private String desp;

	/**
	 * Previous closing price.
	 */
	private float prevClose;

	private float weekHigh52W; // 52 Weeks High

	private float weekLow52W; // 52 Weeks Low

	private float lotSize; // Lot Size

	private String currency; // Currency

	private float dividend; // Dividend per Share

	private float eps; // Earnings Per Share

	private float shareIssue; // Issued Shares

	private String strike; // Strike Price

	private float dividendPayout; // Dividend Payout Ratio

	private String aaMarketId; // AA Market ID
	
	private String quoteType; 

	private String callPrice; // Call Price

	private String underlying; // Underlying

	private String lastTradeDay; // Last Trade Day

	private String isCASEligible;

	private String isVCMEligible;

	private String premium;

	private String moneyness;

	private String impVolatility;

	private String delta;

	/**
	 * Shifts the last transactions by one slot and clears the newest one.
	 */
	public void shiftLastTransactions() {
		// Runs once with i = 1, moving slot 0 into slot 1 and dropping the old slot 1 before slot
		// 0 is cleared.
		for (int i = 1; i > 0; i--) {
			this.lastTransactionTime[i] = this.lastTransactionTime[i - 1];
			this.lastTransactionQuantity[i] = this.lastTransactionQuantity[i - 1];
			this.lastTransactionPrice[i] = this.lastTransactionPrice[i - 1];
			this.lastTransactionType[i] = this.lastTransactionType[i - 1];
		}

		this.lastTransactionTime[0] = "";
		this.lastTransactionQuantity[0] = "0";
		this.lastTransactionPrice[0] = 0;
		this.lastTransactionType[0] = "";
	}

	/**
	 * 
	 * @param data
	 */
	public void parseWarrantData(String data) {
		// Any failure is swallowed: fields assigned before it keep their new values, later ones
		// keep their old values; the four skipped tokens are not read.
		try {
			final TokenReader strTok = TokenizerFactory.create(data, ";");
			this.impVolatility = NetworkUtils.formatParsed(strTok.next(), "0.000");
			this.delta = strTok.next();
			this.effGearing = NetworkUtils.formatParsed(strTok.next(), "0.000");
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			this.moneyness = strTok.next();
			float intrinsicValue = strTok.nextFloat();
			this.premium = NetworkUtils.formatParsed(strTok.next(), "0.000");
			this.gearing = NetworkUtils.formatParsed(strTok.next(), "0.000");

			// Only quote type "C" (market id 24) computes spot vs call, using callPrice from the
			// constructor. E.g. intrinsic 10 and call price 9 give (10 - 9) / 10 * 100 = 10; the
			// minus sign is stripped, so only the magnitude is shown.
			if ("C".equals(this.quoteType)) {
				float floatCallPrice = Float.parseFloat(this.callPrice);
				if (intrinsicValue == 0) {
					this.spotVSCall = "N/A";
				} else {
					this.spotVSCall = NetworkUtils.formatNumber((intrinsicValue - floatCallPrice) / intrinsicValue * 100, "0.000").replace("-", "") + "%";
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * @param data The raw data string received from the server.
	 */
	public void parsePriceData(String data) {
		final TokenReader strTok = TokenizerFactory.create(data, ";");

		// The first token is skipped.
		strTok.next();

		try {
			this.high = strTok.nextFloat();
			this.low = strTok.nextFloat();
			this.open = strTok.nextFloat();
			this.last = strTok.nextFloat();
			this.volume = strTok.nextLong();
			this.turnover = strTok.nextLong();

			this.iep = strTok.next();
			this.iev = strTok.next();
		} catch (Exception ex) {
			this.high = 0;
			this.low = 0;
			this.open = 0;
			this.last = 0;
			this.volume = 0;
			this.turnover = 0;
			this.iep = "";
			this.iev = "";
		}

		// Uses dividend and eps from the constructor and is recomputed on every price update. E.g.
		// dividend 2 and last 50 give a yield of 4; eps 5 gives P/E 10.
		this.dividendYield = this.last == 0 ? "N/A" : NetworkUtils.formatNumber(this.dividend / this.last * 100, "0.00");
		this.peRatio = this.eps == 0 ? 0 : this.last / this.eps;
	}

	/**
	 * 
	 * @param snapshot
	 */
	public void setSnapshot(boolean snapshot) {
		this.snapshot = snapshot;
	}

	/**
	 * 
	 * @param subscribed
	 */
	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

	/**
	 * @return boolean
	 */
	public boolean hasLastTransactions() {
		return this.hasLastTransactions;
	}

	/**
	 * Fields before the share count are not guarded, so a malformed leading part throws out of the
	 * constructor; the symbol is not read here and is set through setSymbol.
	 */
	public AAQuoteData(String data) {
		final TokenReader strTok = TokenizerFactory.create(data, ";");

		// Description
		this.desp = strTok.next();
		// Previous Closing Price of the Instrument
		this.prevClose = strTok.nextFloat();
		strTok.next();
		// 52 Weeks High
		this.weekHigh52W = strTok.nextFloat();
		// 52 Weeks Low
		this.weekLow52W = strTok.nextFloat();
		// Lot Size
		this.lotSize = strTok.nextFloat();
		// Currency
		this.currency = strTok.next();
		// Dividend per Share
		this.dividend = strTok.nextFloat();
		// Earnings Per Share
		this.eps = strTok.nextFloat();
		// Issued Shares
		try {
			// A trailing "M" is removed, e.g. "1234.5M" becomes 1234.5; an unparsable value leaves
			// 0.
			this.shareIssue = Float.parseFloat(strTok.next().replaceAll("M", ""));
		} catch (Exception ex) {
		}
		// Strike Price
		this.strike = strTok.next();
		strTok.next();
		strTok.next();
		// E.g. dividend 1 and eps 4 give a payout of 25; zero eps gives 0 instead of dividing.
		this.dividendPayout = this.eps == 0 ? 0 : (this.dividend / this.eps) * 100;

		try {
			strTok.next();
			this.aaMarketId = strTok.next();
			// Market ids 21 to 23 mean "W", 24 means "C", anything else "S"; if tokens run out,
			// the id becomes "0" and the type "S", while call price, underlying and last trade day
			// may stay unset.
			if (this.aaMarketId.equals("21") || this.aaMarketId.equals("22") || this.aaMarketId.equals("23")) {
				this.quoteType = "W";
			} else if (this.aaMarketId.equals("24")) {
				this.quoteType = "C";
			} else {
				this.quoteType = "S";
			}
			// Call Price
			this.callPrice = strTok.next();
			// Underlying
			this.underlying = strTok.next();
			// Last Trade Day
			this.lastTradeDay = strTok.next().trim();
		} catch (Exception ex) {
			this.aaMarketId = "0";
			this.quoteType = "S";
		}

		// Fourteen tokens are skipped before the eligibility indicators; "X" marks indicators that
		// could not be read.
		try {
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			strTok.next();
			this.isCASEligible = strTok.next(); // CAS Eligibility Indicator
			this.isVCMEligible = strTok.next(); // VCM Eligibility Indicator
		} catch (Exception ex) {
			this.isCASEligible = "X";
			this.isVCMEligible = "X";
		}

	}

	/**
	 * Setting CAS related fields.
	 * 
	 * @param data CAS related field.
	 */
	public void parseCasData(String data) {
		// Null data leaves the CAS fields unchanged, blank data clears them, and a partial parse
		// keeps the fields read before the failure.
		if (data != null) {
			try {
				if (data.trim().equals("")) {
					this.casReferencePrice = "";
					this.casLowerPrice = "";
					this.casUpperPrice = "";
					this.casOrderImbalanceDirection = "";
					this.casOrderImbalanceQuantity = "";
				} else {
					TokenReader strTok = TokenizerFactory.create(data, ";");
					this.casReferencePrice = strTok.next();
					this.casLowerPrice = strTok.next();
					this.casUpperPrice = strTok.next();
					this.casOrderImbalanceDirection = strTok.next();
					this.casOrderImbalanceQuantity = strTok.next();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * @param data {@code String}
	 */
	public void parseVcmData(String data) {
		try {
			// Two "|"-separated VCM entries; each is counted only when non-blank.
			TokenReader strTok = TokenizerFactory.create(data, "|");
			String tempRef[] = { strTok.next(), strTok.next() };
			int l = 0;

			if (!tempRef[0].trim().equals("")) {
				l++;
			} else {
				tempRef[0] = tempRef[1];
			}
			if (!tempRef[1].trim().equals("")) {
				l++;
			}

			// Arrays are resized to the non-blank count, so length 0 means no VCM data.
			this.vcmReferencePrice = new String[l];
			this.vcmLowerPrice = new String[l];
			this.vcmUpperPrice = new String[l];
			this.vcmCoolingOffStartTime = new String[l];
			this.vcmCoolingOffEndTime = new String[l];

			for (int i = 0; i < l; i++) {
				strTok = TokenizerFactory.create(tempRef[i], ";");
				this.vcmReferencePrice[i] = strTok.next();
				this.vcmLowerPrice[i] = strTok.next();
				this.vcmUpperPrice[i] = strTok.next();
				this.vcmCoolingOffStartTime[i] = strTok.next();
				this.vcmCoolingOffEndTime[i] = strTok.next();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * This method parse quote ask information
	 * 
	 * @param askData as {@code String} in format <br/>
	 *            e.g. <code>"Ask Price;Ask Order 1;Ask Share 1;Ask Order 2;Ask Share 2...;Ask Order 5;Ask Share 5"</code>
	 */
	public void parseAskData(String askData) {
		final TokenReader str = TokenizerFactory.create(askData, ";");

		// Empty data sets the ask to 0, but an unparsable ask keeps the previous value; missing
		// depth tokens become 0, and an unparsable one throws out of the method.
		if (str.hasNext()) {
			try {
				this.ask = str.nextFloat();
			} catch (Exception ex) {
			}
		} else {
			this.ask = 0;
		}

		for (int i = 0; i < 5; i++) {
			if (str.hasNext()) {
				this.askOrder[i] = str.nextFloat();
			} else {
				this.askOrder[i] = 0;
			}
			
			if (str.hasNext()) {
				this.askShare[i] = str.nextFloat();
			} else {
				this.askShare[i] = 0;
			}
		}
	}

	/**
	 * This method parse quote bid information
	 * 
	 * @param bidData as {@code String} in format <br/>
	 *            e.g. <code>"Bid Price;Bid Order 1;Bid Share 1;Bid Order 2;Bid Share 2...;Bid Order 5;Bid Share 5"</code>
	 */
	public void parseBidData(String bidData) {
		final TokenReader str = TokenizerFactory.create(bidData, ";");

		// Same rules as the ask side: empty data gives 0 and an unparsable bid keeps the previous
		// value.
		if (str.hasNext()) {
			try {
				this.bid = str.nextFloat();
			} catch (Exception ex) {
			}
		} else {
			this.bid = 0;
		}
		for (int i = 0; i < 5; i++) {
			if (str.hasNext()) {
				this.bidOrder[i] = str.nextFloat();
			} else {
				this.bidOrder[i] = 0;
			}

			if (str.hasNext()) {
				this.bidShare[i] = str.nextFloat();
			} else {
				this.bidShare[i] = 0;
			}
		}
	}

	/**
	 * This method parse the last transactions information.
	 * 
	 * @param lastTransactionsData {@code String}
	 */
	public void parseLastTransactions(String lastTransactionsData) {
		// The flag is set even when no entry follows.
		this.hasLastTransactions = true;
		final TokenReader strTok = TokenizerFactory.create(lastTransactionsData, "|");

		// At most the first two entries are stored; slots with no entry keep their old values, and
		// a malformed entry resets only its own slot.
		for (int i = 0; strTok.hasNext();) {
			if (i == 2) {
				break;
			}
			final TokenReader str = TokenizerFactory.create(strTok.next(), ";");
			try {
				this.lastTransactionTime[i] = str.next();
				this.lastTransactionQuantity[i] = str.next();
				this.lastTransactionPrice[i] = str.nextFloat();
				this.lastTransactionType[i] = str.next();
			} catch (Exception ex) {
				this.lastTransactionTime[i] = "";
				this.lastTransactionQuantity[i] = "0";
				this.lastTransactionPrice[i] = 0;
				this.lastTransactionType[i] = "";
			}

			i++;
		}
	}

	/**
	 * @return the aaMarketId
	 */
	public String getAaMarketId() {
		return this.aaMarketId;
	}

	/**
	 * @return the ask
	 */
	public float getAsk() {
		return this.ask;
	}

	/**
	 * @return the askOrder
	 */
	public float[] getAskOrder() {
		// Array getters return the internal arrays themselves, so writes by callers change this
		// object.
		return this.askOrder;
	}

	/**
	 * @return the askShare
	 */
	public float[] getAskShare() {
		return this.askShare;
	}

	/**
	 * @return the bid
	 */
	public float getBid() {
		return this.bid;
	}

	/**
	 * @return the bidOrder
	 */
	public float[] getBidOrder() {
		return this.bidOrder;
	}

	/**
	 * @return the bidShare
	 */
	public float[] getBidShare() {
		return this.bidShare;
	}

	/**
	 * @return the casLowerPrice
	 */
	public String getCASLowerPrice() {
		return this.casLowerPrice;
	}

	/**
	 * @return the casOrderImbalanceDirection
	 */
	public String getCASOrderImbalanceDirection() {
		return this.casOrderImbalanceDirection;
	}

	/**
	 * @return the casOrderImbalanceQuantity
	 */
	public String getCASOrderImbalanceQuantity() {
		return this.casOrderImbalanceQuantity;
	}

	/**
	 * @return the casReferencePrice
	 */
	public String getCASReferencePrice() {
		return this.casReferencePrice;
	}

	/**
	 * @return the casUpperPrice
	 */
	public String getCASUpperPrice() {
		return this.casUpperPrice;
	}

	/**
	 * @return the callPrice
	 */
	public String getCallPrice() {
		return this.callPrice;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return this.currency;
	}

	/**
	 * @return the delta
	 */
	public String getDelta() {
		return this.delta;
	}

	/**
	 * @return the desp
	 */
	public String getDesp() {
		return this.desp;
	}

	/**
	 * @return the dividend
	 */
	public float getDividend() {
		return this.dividend;
	}

	/**
	 * @return the dividendPayout
	 */
	public float getDividendPayout() {
		return this.dividendPayout;
	}

	/**
	 * @return the eps
	 */
	public float getEPS() {
		return this.eps;
	}

	/**
	 * @return the effGearing
	 */
	public String getEffGearing() {
		return this.effGearing;
	}

	/**
	 * @return the gearing
	 */
	public String getGearing() {
		return this.gearing;
	}

	/**
	 * @return the high
	 */
	public float getHigh() {
		return this.high;
	}

	/**
	 * @return the iep
	 */
	public String getIep() {
		return this.iep;
	}

	/**
	 * @return the iev
	 */
	public String getIev() {
		return this.iev;
	}

	/**
	 * @return the impVolatility
	 */
	public String getImpVolatility() {
		return this.impVolatility;
	}

	/**
	 * @return the isCASEligible
	 */
	public String getIsCASEligible() {
		return this.isCASEligible;
	}

	/**
	 * @return the isVCMEligible
	 */
	public String getIsVCMEligible() {
		return this.isVCMEligible;
	}

	/**
	 * @return the last
	 */
	public float getLast() {
		return this.last;
	}

	/**
	 * @return the lastTradeDay
	 */
	public String getLastTradeDay() {
		return this.lastTradeDay;
	}

	/**
	 * @return the lastTransactionPrice
	 */
	public float[] getLastTransactionPrice() {
		return this.lastTransactionPrice;
	}

	/**
	 * @return the lastTransactionQuantity
	 */
	public String[] getLastTransactionQuantity() {
		return this.lastTransactionQuantity;
	}

	/**
	 * @return the lastTransactionTime
	 */
	public String[] getLastTransactionTime() {
		return this.lastTransactionTime;
	}

	/**
	 * @return the lastTransactionType
	 */
	public String[] getLastTransactionType() {
		return this.lastTransactionType;
	}

	/**
	 * @return the lotSize
	 */
	public float getLotSize() {
		return this.lotSize;
	}

	/**
	 * @return the low
	 */
	public float getLow() {
		return this.low;
	}

	/**
	 * @return the moneyness
	 */
	public String getMoneyness() {
		return this.moneyness;
	}

	/**
	 * @return the open
	 */
	public float getOpen() {
		return this.open;
	}

	/**
	 * @return the peRatio
	 */
	public float getPERatio() {
		return this.peRatio;
	}

	/**
	 * @return the premium
	 */
	public String getPremium() {
		return this.premium;
	}

	/**
	 * @return the prevClose
	 */
	public float getPrevClose() {
		return this.prevClose;
	}

	/**
	 * @return the quoteType
	 */
	public String getQuoteType() {
		return this.quoteType;
	}

	/**
	 * @return the shareIssue
	 */
	public float getShareIssue() {
		return this.shareIssue;
	}

	/**
	 * @return the spotVSCall
	 */
	public String getSpotVSCall() {
		return this.spotVSCall;
	}

	/**
	 * @return the strike
	 */
	public String getStrike() {
		return this.strike;
	}

	/**
	 * @return the symbol
	 */
	public String getSymbol() {
		return this.symbol;
	}

	/**
	 * @return the turnover
	 */
	public long getTurnover() {
		return this.turnover;
	}

	/**
	 * @return the underlying
	 */
	public String getUnderlying() {
		return this.underlying;
	}

	/**
	 * @return the vCMCoolingOffEndTime
	 */
	public String[] getVCMCoolingOffEndTime() {
		return this.vcmCoolingOffEndTime;
	}

	/**
	 * @return the vCMCoolingOffStartTime
	 */
	public String[] getVCMCoolingOffStartTime() {
		return this.vcmCoolingOffStartTime;
	}

	/**
	 * @return the vCMLowerPrice
	 */
	public String[] getVCMLowerPrice() {
		return this.vcmLowerPrice;
	}

	/**
	 * @return the vCMReferencePrice
	 */
	public String[] getVCMReferencePrice() {
		return this.vcmReferencePrice;
	}

	/**
	 * @return the vCMUpperPrice
	 */
	public String[] getVCMUpperPrice() {
		return this.vcmUpperPrice;
	}

	/**
	 * @return the volume
	 */
	public long getVolume() {
		return this.volume;
	}

	/**
	 * @return the weekHigh52W
	 */
	public float getWeekHigh52W() {
		return this.weekHigh52W;
	}

	/**
	 * @return the weekLow52W
	 */
	public float getWeekLow52W() {
		return this.weekLow52W;
	}

	/**
	 * @return the yield
	 */
	public String getYield() {
		return this.dividendYield;
	}

	/**
	 * @param lastTransactionData {@code String}
	 */
	public void parseLastTransaction(String lastTransactionData) {
		// Each entry is pushed into slot 0 after shifting, so with several entries the last one
		// read ends up newest; hasLastTransactions is not set here.
		final TokenReader strTok = TokenizerFactory.create(lastTransactionData, "|");

		while (strTok.hasNext()) {
			shiftLastTransactions();

			final TokenReader str = TokenizerFactory.create(strTok.next(), ";");
			try {
				this.lastTransactionTime[0] = str.next();
				this.lastTransactionQuantity[0] = str.next();
				this.lastTransactionPrice[0] = str.nextFloat();
				this.lastTransactionType[0] = str.next();
			} catch (Exception ex) {
				this.lastTransactionTime[0] = "";
				this.lastTransactionQuantity[0] = "0";
				this.lastTransactionPrice[0] = 0;
				this.lastTransactionType[0] = "";
			}
		}
	}

	/**
	 * @param symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * @param desp to set
	 */
	public void setDesp(String desp) {
		this.desp = desp;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "AAQuoteData [\nsymbol=" + this.symbol + ",\n quoteType=" + this.quoteType + ",\n desp=" + this.desp + ",\n lotSize=" + this.lotSize
				+ ",\n weekHigh52W=" + this.weekHigh52W + ",\n weekLow52W=" + this.weekLow52W + ",\n high=" + this.high + ",\n low=" + this.low
				+ ",\n open=" + this.open + ",\n prevClose=" + this.prevClose + ",\n last=" + this.last + ",\n volume=" + this.volume + ",\n turnover="
				+ this.turnover + ",\n ask=" + this.ask + ",\n bid=" + this.bid + ",\n askOrder=" + Arrays.toString(this.askOrder) + ",\n askShare="
				+ Arrays.toString(this.askShare) + ",\n bidOrder=" + Arrays.toString(this.bidOrder) + ",\n bidShare=" + Arrays.toString(this.bidShare)
				+ ",\n lastTransactionTime=" + Arrays.toString(this.lastTransactionTime)  + ",\n lastTransactionQuantity="
				+ Arrays.toString(this.lastTransactionQuantity) + ",\n lastTransactionPrice=" + Arrays.toString(this.lastTransactionPrice)
				+ ",\n lastTransactionType=" + Arrays.toString(this.lastTransactionType)  + ",\n currency=" + this.currency + ",\n EPS=" + this.eps
				+ ",\n PERatio=" + this.peRatio + ",\n shareIssue=" + this.shareIssue + ",\n dividend=" + this.dividend + ",\n dividendPayout="
				+ this.dividendPayout + ",\n yield=" + this.dividendYield + ",\n strike=" + this.strike + ",\n lastTradeDay=" + this.lastTradeDay
				+ ",\n underlying=" + this.underlying + ",\n premium=" + this.premium + ",\n moneyness=" + this.moneyness + ",\n effGearing="
				+ this.effGearing + ",\n impVolatility=" + this.impVolatility + ",\n delta=" + this.delta + ",\n callPrice=" + this.callPrice
				+ ",\n gearing=" + this.gearing + ",\n iep=" + this.iep + ",\n iev=" + this.iev + ",\n spotVSCall=" + this.spotVSCall
				+ "\n isCASEligible=" + this.isCASEligible + ",\n isVCMEligible=" + this.isVCMEligible + "\n]";
	}


}
