/*
 * Holds one on/off option with a description and an spKey string; the flag starts false and is set
 * through setIsSwitchOn, whose name differs from the isSwitchOn getter.
 */
package ttl.android.winvest.model.ui.config;

public class MarketQuoteDepthInfo extends BaseConfigInfo {

	private static final long serialVersionUID = 8197981520613628067L;

	private boolean switchOn;

	private String spKey;

	private String desc;

	public String getDesc() {
		return desc;
	}

	public String getSpKey() {
		return spKey;
	}

	public boolean isSwitchOn() {
		return switchOn;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIsSwitchOn(boolean switchOn) {
		this.switchOn = switchOn;
	}

	public void setSpKey(String spKey) {
		this.spKey = spKey;
	}

}
