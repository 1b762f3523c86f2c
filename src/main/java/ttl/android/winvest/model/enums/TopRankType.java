/*
 * Ranking categories for top lists. Each carries two codes (value1, value2), up to three label
 * resource keys and an image key. getAllTopRankType lists every constant in declaration order, and
 * getTopRankTypeByName turns a stored constant name back into its value.
 */
package ttl.android.winvest.model.enums;

import java.util.ArrayList;
import java.util.List;

public enum TopRankType
{
	Gainer("G", "gainer", "label_gainers", "label_gainers","",""),
	Loser("L", "loser", "label_losers", "label_losers","",""),
	
	PerGainer("A", "", "label_gainers_percent", "label_gainers_percent","",""),
	PerLoser("B", "", "label_gainers_percent", "label_losers_percent","",""),
	
	Volume("V", "volume", "label_volume", "label_volume","",""),
	
	Turnover("T", "turnover", "label_turnover", "label_turnover","",""),
	/**
	 * TurnoverPct carries the same strings as Turnover, so the two can only be told apart by
	 * constant name, e.g. through getTopRankTypeByName.
	 */
	TurnoverPct("T", "turnover", "label_turnover", "label_turnover","",""),
	/**
	 * Only the last five constants fill labelID3 and imgResID; the others leave them empty.
	 */
	YearHigh("Q2", "", "label_yearhigh", "label_52WeekHigh","label_52week","market_icon_52"),	
	YearLow("K2", "", "label_yearlow", "label_52weekLow","label_52week","market_icon_52"),
	
	VolRatio("V2", "", "label_trading_increase", "label_trading_increase","label_stock_picker_increase","market_icon_deal"),
	QuarterRise("Q", "", "label_quarter_gainers", "label_quarter_gainers","label_quarter_gainers","market_icon_rise"),
	DividendYield("D", "", "label_stock_rate", "label_stock_rate","label_stock_picker_yield","market_icon_percent"),
	;
	
	private final String value1;
	private final String value2;
	private final String labelID;
	private final String labelID2;
	private final String labelID3;
	private final String imgResID;
	
	TopRankType(String value1, String value2, String labelID, String labelID2,String labelID3,String imgResID)
	{
		this.value1 = value1;
		this.value2 = value2;
		this.labelID = labelID;
		this.labelID2 = labelID2;
		this.labelID3 = labelID3;
		this.imgResID = imgResID;
	}
	
	/**
	 * Builds a new list on every call, in declaration order, so callers may change it without
	 * touching the enum.
	 */
	public static List<TopRankType> getAllTopRankType()
	{
		List<TopRankType> list = new ArrayList<TopRankType>();
		TopRankType[] types =TopRankType.values();
		for (TopRankType type : types) {
			list.add(type);
		}
		return list;
	}
	
	/**
	 * Exact, case-sensitive match on name(): "Gainer" finds Gainer, but "GAINER", null or an
	 * unknown name returns null rather than a default.
	 */
	public static TopRankType getTopRankTypeByName(String name)
	{
		TopRankType[] types =TopRankType.values();
		for (TopRankType type : types) {
			if(type.name().equals(name))
			{
				return type;
			}
		}
		return null;
	}
	
	public String getImgResID()
	{   
		return imgResID;
	}
	
	public String getLabelID()
	{   
		return labelID;
	}
	
	public String getLabelID2()
	{   
		return labelID2;
	}
	
	public String getLabelID3()
	{
		return labelID3;
	}	
	
	public String getValue1()
	{
		return value1;
	}
	
	public String getValue2()
	{
		return value2;
	}
}
