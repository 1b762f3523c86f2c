/*
 * Represents one client holding offered for transfer: the instrument's ID and names, market,
 * currencies, closing price, held quantity, market values, exchange rate, lot size and a selection
 * flag. The user's entered symbol and quantity are kept next to the held quantity. getInputQty
 * falls back to qty until an input is set, and isFillInFinish checks that both inputs are present.
 * clone makes a field copy and then rebuilds four BigDecimal fields from their text.
 */
package ttl.android.winvest.model.ui.transfer;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;

public class ClientHoldingResp implements Serializable, Cloneable {
	private BigDecimal exchangeRate;
	private String closingPrice;
	private String instrumentChineseName;
	private String instrumentEngName;
	private BigDecimal inputQty;
	private String inputSymbol;
	private String instrumentID;
	private String marketID;
	private BigDecimal marketValue;
	private BigDecimal marketValueEQD;
	private BigDecimal qty;
	private boolean select;
	private String settleCCY;
	private String tradingCCY;

	/**
	 * Defaults to one until setLotSize is called.
	 */
	private BigDecimal lotSize = BigDecimal.ONE;

	@Override
	public Object clone() {
		ClientHoldingResp o = null;
		try {
			// super.clone copies every field. The four set calls then replace qty, marketValue,
			// exchangeRate and marketValueEQD with new BigDecimals built from the text that
			// Utils.trim returns for each value.
			o = (ClientHoldingResp) super.clone();
			o.setQty(new BigDecimal(Utils.trim(this.getQty())));
			o.setMarketValue(new BigDecimal(Utils.trim(this.getMarketValue())));
			o.setExchangeRate(new BigDecimal(Utils.trim(this.getExchangeRate())));
			o.setMarketValueEQD(new BigDecimal(Utils.trim(this.getMarketValueEQD())));
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public String getClosingPrice() {
		return closingPrice;
	}

	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public BigDecimal getInputQty() {
		// Falls back to the held quantity while nothing has been entered; for example, with qty
		// 500 and no input, it returns 500. isFillInFinish reads the field itself, so this
		// fallback does not count as filled in.
		return inputQty == null ? qty : inputQty;
	}

	public String getInputSymbol() {
		// Trimmed on read, while isFillInFinish tests the stored value without trimming.
		return Utils.trim(inputSymbol);
	}

	public String getInstrumentChineseName() {
		return instrumentChineseName;
	}

	public String getInstrumentEngName() {
		return instrumentEngName;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public String getInstrumentNameBy(Language language) {
		// Switching on a null language throws NullPointerException. en_US and any language not
		// listed get the English name unchanged, and both Chinese locales get the Chinese name
		// right-trimmed.
		switch (language) {
		case en_US:
			return instrumentEngName;
		case zh_CN:
			return Utils.rightTrim(instrumentChineseName);
		case zh_TW:
			return Utils.rightTrim(instrumentChineseName);
		default:
			return instrumentEngName;
		}
	}

	public BigDecimal getLotSize() {
		return lotSize;
	}

	public MarketID getMarketID() {
		// Converts the stored market name on every call; the setter takes and keeps the raw
		// string.
		return MarketID.getMarketIDbyName(marketID);
	}

	/**
	 * @return the marketValue
	 */
	public BigDecimal getMarketValue() {
		return marketValue;
	}

	public BigDecimal getMarketValueEQD() {
		return marketValueEQD;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public boolean getSelect() {
		return select;
	}

	public String getSettleCCY() {
		return settleCCY;
	}

	public String getTradingCCY() {
		return tradingCCY;
	}

	public boolean isFillInFinish() {
		// True only when both the entered symbol and the entered quantity are non-empty by
		// Utils.isNullOrEmpty.
		return !Utils.isNullOrEmpty(inputSymbol) && !Utils.isNullOrEmpty(inputQty);
	}

	public void setClosingPrice(String closingPrice) {
		this.closingPrice = closingPrice;
	}

	public void setExchangeRate(BigDecimal exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setInputQty(BigDecimal inputQty) {
		this.inputQty = inputQty;
	}

	public void setInputSymbol(String inputSymbol) {
		this.inputSymbol = inputSymbol;
	}

	public void setInstrumentChineseName(String instrumentChineseName) {
		this.instrumentChineseName = instrumentChineseName;
	}

	public void setInstrumentEngName(String instrumentEngName) {
		this.instrumentEngName = instrumentEngName;
	}

	public void setInstrumentID(String instrumentID) {
		this.instrumentID = instrumentID;
	}

	public void setLotSize(BigDecimal value) {
		this.lotSize = value;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	/**
	 * @param marketValue
	 *            the marketValue to set
	 */
	public void setMarketValue(BigDecimal marketValue) {
		this.marketValue = marketValue;
	}

	public void setMarketValueEQD(BigDecimal marketValueEQD) {
		this.marketValueEQD = marketValueEQD;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setSettleCCY(String settleCCY) {
		this.settleCCY = settleCCY;
	}

	public void setTradingCCY(String tradingCCY) {
		this.tradingCCY = tradingCCY;
	}

}
