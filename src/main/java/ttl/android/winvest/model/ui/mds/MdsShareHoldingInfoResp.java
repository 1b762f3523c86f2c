/*
 * Represents one holder entry with a name, a date, a holding figure, a percentage of market and an
 * int colour value.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;
import java.util.Date;

public class MdsShareHoldingInfoResp implements Serializable {

	private static final long	serialVersionUID	= -3595248747148L;

	private String name;
	private Date date;
    /**
     * Holding and percentage are strings, so any numeric use needs parsing by the caller.
     */
    private String holding;
	private String percentToMarket;
	/**
	 * An int that defaults to 0 until setColor is called.
	 */
	private int color;

	public int getColor() {
		return color;
	}

	public Date getDate() {
		return date;
	}

	public String getHolding() {
		return holding;
	}

	public String getName() {
		return name;
	}

	public String getPercentToMarket() {
		return percentToMarket;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Keeps the caller's Date object itself, so later changes to that object show through getDate.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public void setHolding(String holding) {
		this.holding = holding;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPercentToMarket(String percentToMarket) {
		this.percentToMarket = percentToMarket;
	}

}
