package ttl.android.winvest.model.ui.config;

/**
 * TradePageTabInfo <br>
 *
 * The information of a trade page tab, with an external flag ("Y" means external). <br>
 */
public class TradePageTabInfo extends CommTabInfo {

	private String external;

	/**
	 * Only "Y", in any case, counts as external. Null, "N" or any other text means not external.
	 */
	public boolean isExternal() {
		return "Y".equalsIgnoreCase(external);
	}

	public void setExternal(String external) {
		this.external = external;
	}

}
