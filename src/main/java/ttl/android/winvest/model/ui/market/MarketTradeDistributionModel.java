/*
 * Holds one slice of a trade distribution: a colour int, label, BigDecimal value, trade type and
 * type name. It does no calculation or checking of any field.
 */
package ttl.android.winvest.model.ui.market;

import java.math.BigDecimal;

public class MarketTradeDistributionModel
{
	private int color;
	private String label;
	/**
	 * Kept as BigDecimal, so the stored amount has no binary rounding; it may stay null.
	 */
	private BigDecimal value;
	
	private int tradeType;
	private String typeName;
	
	public int getColor()
	{
		return color;
	}

	public String getLabel()
	{
		return label;
	}
	
	public int getTradeType()
	{
		return tradeType;
	}
	
	public String getTypeName()
	{
		return typeName;
	}
	
	public BigDecimal getValue()
	{
		return value;
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public void setTradeType(int tradeType)
	{
		this.tradeType = tradeType;
	}
	
	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public void setValue(BigDecimal value)
	{
		this.value = value;
	}

}
