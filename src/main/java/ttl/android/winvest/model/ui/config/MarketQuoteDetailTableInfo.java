/*
 * Describes one row of a quote detail table: which field it shows, how it is formatted, whether
 * and how currency is attached, and which markets it applies to. The field code stays a string and
 * is resolved through FieldInfoMapping on every getFieldInfo call. setWithCurrency maps
 * configuration text onto the WithCurrencyStyle enum when it is set.
 */
package ttl.android.winvest.model.ui.config;

import com.welnerix.utility.Utils;

import java.util.Arrays;
import java.util.List;

import ttl.android.winvest.model.enums.FieldInfoMapping;
import ttl.android.winvest.model.enums.MarketID;

public class MarketQuoteDetailTableInfo extends BaseConfigInfo {

	public static enum WithCurrencyStyle {
		L, V, N
	}

	private String fieldCode;
	private String formatter;
	/**
	 * Defaults mean that an unconfigured row has style N, no report currency, no currency
	 * formatting and rise/fall colouring on.
	 */
	private WithCurrencyStyle withCurrency = WithCurrencyStyle.N;
	private boolean reportCcy = false;
	private boolean formatCurrency = false;
	private String supportMarkets;
	private boolean riseFallColorEnable = true;

	public boolean checkFormatCurrency() {
		return formatCurrency;
	}

	public boolean checkReportCcy() {
		return reportCcy;
	}

	public boolean checkRiseFallColorEnable() {
		return riseFallColorEnable;
	}

	public FieldInfoMapping getFieldInfo() {
		return FieldInfoMapping.getFieldInfo(fieldCode);
	}

	public String getFormatter() {
		return formatter;
	}

	public WithCurrencyStyle getWithCurrency() {
		return withCurrency;
	}

	/**
	 * A null market or an empty list means the row applies everywhere. Otherwise the market's code
	 * must equal one comma-separated entry exactly; for example, list "A,B" with code "B" gives
	 * true and code "C" gives false.
	 */
	public boolean isSupportMarket(MarketID marketID) {
		if (marketID == null)
			return true;
		else if (!Utils.isNullOrEmpty(supportMarkets)) {
			List<String> supportList = Arrays.asList(supportMarkets.split(","));
			return supportList.contains(marketID.getCode());
		}
		return true;

	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public void setFormatCurrency(boolean formatCurrency) {
		this.formatCurrency = formatCurrency;
	}

	public void setFormatter(String formatter) {
		this.formatter = formatter;
	}

	public void setReportCcy(boolean reportCcy) {
		this.reportCcy = reportCcy;
	}

	public void setRiseFallColorEnable(boolean riseFallColorEnable) {
		this.riseFallColorEnable = riseFallColorEnable;
	}

	public void setSupportMarkets(String supportMarkets) {
		this.supportMarkets = supportMarkets;
	}

	/**
	 * Matching is case-sensitive on the enum name, so "L" selects L, while "l", null, empty or any
	 * unknown text falls back to N.
	 */
	public void setWithCurrency(String withCurrency) {
		WithCurrencyStyle style = WithCurrencyStyle.N;
		if (withCurrency != null && !withCurrency.isEmpty()) {
			for (WithCurrencyStyle s : WithCurrencyStyle.values()) {
				if (s.name().equals(withCurrency)) {
					style = s;
					break;
				}
			}
		}
		this.withCurrency = style;
	}
}
