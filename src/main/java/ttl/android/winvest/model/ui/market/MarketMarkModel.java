/*
 * Holds a name, a detail text and a Drawable mark for one display entry, through plain getters and
 * setters that accept any value, null included.
 */
package ttl.android.winvest.model.ui.market;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MarketMarkModel implements Serializable 
{
	private String name;
	private String detail;
	private Drawable markDrawable;

	public String getDetail() {
		return detail;
	}

	public Drawable getMarkDrawable() {
		return markDrawable;
	}

	public String getName() {
		return name;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setMarkDrawable(Drawable markDrawable) {
		this.markDrawable = markDrawable;
	}

	public void setName(String name) {
		this.name = name;
	}

}
