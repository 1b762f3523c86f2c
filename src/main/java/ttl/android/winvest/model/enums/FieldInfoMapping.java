/*
 * Names quote and instrument data fields, such as prices, ratios, option Greeks and moving
 * averages, each constant carrying a code string identical to its own name. getFieldInfo converts
 * an incoming field code into its constant; any unrecognised input, including null or empty,
 * becomes UnKnow rather than throwing the way valueOf would.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum FieldInfoMapping {

	/**
	 * Codes match constant names exactly, including spellings such as W52Hight, so renaming a
	 * constant must leave its code string as it is for incoming codes to keep matching.
	 */
	LastPrice("LastPrice"),

	UnderlyingLastPrice("UnderlyingLastPrice"),

	OpenPrice("OpenPrice"),

	Volume("Volume"),

	Turnover("Turnover"),

	TurnOverRate("TurnOverRate"),

	Amplitude("Amplitude"),

	MarketValue("MarketValue"),

	HKMarketValue("HKMarketValue"),

	PERatio("PERatio"),

	PBRatio("PBRatio"),

	W52Hight("W52Hight"),

	W52Low("W52Low"),

	TotalCapital("TotalCapital"),

	HKTotalCapital("HKTotalCapital"),

	LotSize("LotSize"),

	MinPriceDiff("MinPriceDiff"),

	Dividend("Dividend"),

	DividendYield("DividendYield"),

	EarnPerShare("EarnPerShare"),

	VolumeRatio("VolumeRatio"),

	WeiBi("WeiBi"),

	NetAssetPerShare("NetAssetPerShare"),

	OperatingProfitLoss("OperatingProfitLoss"),

	NetProfit("NetProfit"),

	RevenueYield("RevenueYield"),

	PremiumRatio("PremiumRatio"),

	StreetRatio("StreetRatio"),

	ExercisePrice("ExercisePrice"),

	LeverageRatio("LeverageRatio"),

	ExpiryDate("ExpiryDate"),

	LastTradingDate("LastTradingDate"),

	ConversionPrice("ConversionPrice"),

	ConversionRatio("ConversionRatio"),

	RecoveryPrice("RecoveryPrice"),

	ToRecoveryPrice("ToRecoveryPrice"),

	RecoveryPriceRatio("RecoveryPriceRatio"),

	BreakevenPoint("BreakevenPoint"),

	PriceInOutRatio("PriceInOutRatio"),

	ExercisePriceUpperLimit("ExercisePriceUpperLimit"),

	ExercisePriceLowerLimit("ExercisePriceLowerLimit"),

	InlineProfit("InlineProfit"),

	OutlineProfit("OutlineProfit"),

	DistanceUpperLimit("DistanceUpperLimit"),

	DistanceLowerLimit("DistanceLowerLimit"),

	EffectiveLeverage("EffectiveLeverage"),

	ImpliedVolatility("ImpliedVolatility"),

	Delta("Delta"),

	PerNetValue("PerNetValue"),

	Rise("Rise"),
	
	NoRiseFall("NoRiseFall"),

	Fall("Fall"),

	HighestPrice("HighestPrice"),

	LowestPrice("LowestPrice"),
	
	PreClosePrice("PreClosePrice"),

	PreSettle("PreSettle"),

	Position("Position"),
	
	PositionChange("PositionChange"),

	DayToLastDate("DayToLastDate"),

	ContractMulti("ContractMulti"),

	AtPremium("AtPremium"),

	StrikePrice("StrikePrice"),

	NetOpenInterest("NetOpenInterest"),

	GrossOpenInterest("GrossOpenInterest"),

	ContractValue("ContractValue"),

	OptionType("OptionType"),

	Vega("Vega"),

	Theta("Theta"),

	Gamma("Gamma"),

	Rho("Rho"),

	ReportCurrency("ReportCurrency"),

	DistanceToStrike("DistanceToStrike"),

	PotentialReturn("PotentialReturn"),

	PotentialLoss("PotentialLoss"),

	OneMthHigh("OneMthHigh"),

	OneMthLow("OneMthLow"),

	SMA10("SMA10"),

	SMA20("SMA20"),

	SMA50("SMA50"),
	
	/**
	 * Fallback returned by getFieldInfo; its own code "UnKnow" also matches, so the input "unknow"
	 * resolves here too.
	 */
	UnKnow("UnKnow");

	private String code;

	FieldInfoMapping(String code) {
		this.code = code;
	}

	/**
	 * Unlike valueOf, this ignores case and never throws: "lastprice" gives LastPrice, while null,
	 * empty or unmatched input gives UnKnow.
	 */
	public static FieldInfoMapping getFieldInfo(String code) {
		if (Utils.isNullOrEmpty(code))
			return UnKnow;
		for (FieldInfoMapping fim : FieldInfoMapping.values()) {
			// Linear scan in declaration order; the codes are all distinct even ignoring case, so
			// the first hit is the only hit.
			if (fim.getCode().equalsIgnoreCase(code))
				return fim;
		}
		return UnKnow;
	}

	public String getCode() {
		return code;
	}

}
