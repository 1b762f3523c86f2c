package ttl.android.winvest.api.mds.ttl.model;

/**
 * Comment numbers equal ordinal(); inserting a type mid-list renumbers every later one.
 */
public enum MDSTopRankType {
	NetGain ,//0 升幅金額
	NetGainPercent, //1 升幅比率
	NetLoss, //2 跌幅金額
	NetLossPercent, //3 跌幅比率
	Turnover, //4 成交金額
	TurnoverPct, //5 成交合計(%)
	Volume, //6 成交股數
	Week52High, //7 52週新高
	Week52Low, //8 52週新低
	VolRatio, //9 量比
	QuarterRise,//10 季內轉強
	DividendYield, //11 股息率

}
