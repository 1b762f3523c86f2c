/*
 * Holds one watch-list entry: symbol code, descriptions, market code, folder ID, sequence and
 * symbol type. Sorting uses only the sequence, while equals and hashCode use only market code plus
 * symbol code. So two entries with the same sequence compare as 0 yet can be unequal, and sorted
 * collections that rely on compareTo treat them as duplicates.
 */
package ttl.android.winvest.model.ui.market;

import java.io.Serializable;
import java.util.Objects;

import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;

public class MarketWatchListResp implements Serializable, Comparable<MarketWatchListResp>
{
	private String symbolCode;
	private String desp;
	/**
	 * Starts as "" rather than null, so callers can concatenate it without a null check.
	 */
	private String extraDesp = "";
	private String marketID;
	private String selfFolderNameID;
	private int sequence;
	/**
	 * Defaults to SymbolType.Stock, and getStockType gives the same default if a caller later sets
	 * null.
	 */
	private SymbolType stockType = SymbolType.Stock;

	/**
	 * Orders by sequence, ascending. For example, sequence 2 against 5 gives -1, and 5 against 2
	 * gives 1. A null argument throws inside the try and the catch returns 0, so null ranks level
	 * with any entry.
	 */
	@Override
	public int compareTo(MarketWatchListResp another)
	{
		try
		{
			if (getSequence() < another.getSequence())
				return -1;
			if (getSequence() == another.getSequence())
				return 0;
			return 1;
		} catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Identity is market code plus symbol code, with the same two fields that hashCode hashes;
	 * this entry's own marketID and symbolCode must be non-null here.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MarketWatchListResp that = (MarketWatchListResp) o;

		return marketID.equals(that.marketID) && symbolCode.equals(that.symbolCode);
	}

	public String getDesp()
	{	
		return desp;
	}

	public String getExtraDesp() {
		return extraDesp;
	}

	/**
	 * Converted on every call from the stored string by MarketID.getMarketIDbyName.
	 */
	public MarketID getMarketID()
	{
		return MarketID.getMarketIDbyName(marketID);
	}

	public String getSelfFolderNameID()
	{
		return selfFolderNameID;
	}

	public int getSequence()
	{
		return sequence;
	}

	public SymbolType getStockType() {
		return stockType == null ? SymbolType.Stock : stockType;
	}

	public String getSymbolCode()
	{
		return symbolCode;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(marketID, symbolCode);
	}

	public void setDesp(String desp)
	{
		this.desp = desp;
	}

	public void setExtraDesp(String extraDesp) 
	{
		this.extraDesp = extraDesp;
	}

	public void setMarketID(String marketID)
	{
		this.marketID = marketID;
	}

	public void setSelfFolderNameID(String selfFolderNameID)
	{
		this.selfFolderNameID = selfFolderNameID;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public void setStockType(SymbolType stockType) {
		this.stockType = stockType;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	@Override
	public String toString() {
		return "MarketID : " + getMarketID() + " Symbolcode : " + getSymbolCode() + " Sequence : " + getSequence();
	}
}
