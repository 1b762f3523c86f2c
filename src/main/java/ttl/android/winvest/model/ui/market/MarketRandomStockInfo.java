/*
 * Holds one ranked stock entry: symbol, change percentage, market code, names in three scripts, a
 * description, rank and rank type. The market is kept as a string and turned into a MarketID on
 * each read, and the display name is chosen per Language.
 */
package ttl.android.winvest.model.ui.market;

import com.welnerix.utility.Utils;

import java.io.Serializable;

import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TopRankType;

public class MarketRandomStockInfo implements Serializable
{
	private String symbol;
	private String changePct;
	private String marketID;
	private String enName;
	private String scName;
	private String tcName;
	private String desp;
	private int rank;
	/**
	 * Starts at 0 until setReal is called.
	 */
	private int real = 0;
	private TopRankType rankType;
		
	public String getChangePct()
	{
		return changePct;
	}
	
	public String getDesp()
	{
		return desp;
	}
	
	public String getENName()
	{
		return enName;
	}
	
	/**
	 * Converted on every call from the stored string by MarketID.getMarketIDbyName.
	 */
	public MarketID getMarketID()
	{
		return MarketID.getMarketIDbyName(marketID);
	}

	public int getRank()
	{
		return rank;
	}
	
	public TopRankType getRankType()
	{
		return rankType;
	}

	public int getReal()
	{
		return real;
	}
	
	public String getSCName()
	{
		return scName;
	}

	public String getSymbol()
	{
		return symbol;
	}
	
	/**
	 * Picks the name by language: en_US gives enName as stored, zh_CN and zh_TW give scName or
	 * tcName with trailing blanks removed by Utils.rightTrim, and any other language falls through
	 * to enName. A null language throws NullPointerException from the switch.
	 */
	public String getSymbolNameBy(Language language) 
	{
		switch (language)
		{
		case en_US:
			return enName;
		case zh_CN:
			return Utils.rightTrim(scName);
		case zh_TW:
			return Utils.rightTrim(tcName);
		}
		
		return enName;
	}
	
	public String getTCName()
	{
		return tcName;
	}
	
	public void setChangePct(String changePct)
	{
		this.changePct = changePct;
	}

	public void setDesp(String desp)
	{
		this.desp = desp;
	}
	
	public void setENName(String enName)
	{
		this.enName = enName;
	}
	
	public void setMarketID(String marketID)
	{
		this.marketID = marketID;
	}
	
	public void setRank(int rank)
	{
		this.rank = rank;
	}
	
	public void setRankType(TopRankType rankType)
	{
		this.rankType = rankType;
	}

	public void setReal(int real)
	{
		this.real = real;
	}
	
	public void setSCName(String scName)
	{
		this.scName = scName;
	}
	
	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}
	
	public void setTCName(String tcName)
	{
		this.tcName = tcName;
	}

}
