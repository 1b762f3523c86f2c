package ttl.android.winvest.model.ui.config;

import java.io.Serializable;
import java.util.List;

/**
 * Fixed-price choices of the order pages (company property "PriceFixTypeInfo"): PriceFixType codes in
 * display order.
 */
public class PriceFixInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> fixPriceTypeItems;

	public List<String> getFixPriceTypeItems() {
		return fixPriceTypeItems;
	}

	public void setFixPriceTypeItems(List<String> fixPriceTypeItems) {
		this.fixPriceTypeItems = fixPriceTypeItems;
	}
}
