package ttl.android.winvest.ui.order;

import com.welnerix.android.view.i18n.LanguageManager;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ServerChannelGroup;
import ttl.android.winvest.model.enums.Side;

/**
 * Utility class for formatting order units and side strings.
 */
public class OrderUnitUtil {

	/**
	 * Gets the display string for the order direction (Buy/Sell/Subscription/Redemption).
	 */
	public static String getDirectSideStr(Side side, MarketID marketID) {
		String directSideStr;

		// A null side yields "-". Any side whose char differs from BUY's, ignoring case, is shown
		// as sell.
		if (side != null) {
			boolean isBuy = side.getSideChar().equalsIgnoreCase(Side.BUY.getSideChar());
			directSideStr = getLabelString(isBuy ? "label_buy" : "label_sell");
			// Fund orders replace the buy/sell label with subscription/redemption wording.
			if (marketID == MarketID.FUND)
				directSideStr = getLabelString(isBuy ? "label_fund_subscription" : "label_redemption");
		} else {
			directSideStr = "-";
		}

		return directSideStr;
	}

	/**
	 * Gets a localized label string by its key.
	 */
	public static String getLabelString(String labelKey) {
		return LanguageManager.getInstance().getLabel(labelKey);
	}

	/**
	 * Gets the quantity unit string based on account category and market.
	 *
	 * @param accCategory Account category
	 * @param marketID Market identifier
	 * @return Quantity unit string
	 */
	public static String getQtyUnitStr(AccountCategory accCategory, MarketID marketID) {
		// VA markets get an empty unit; funds and all other markets get their own label.
		String qtyUnitStr = marketID.isVAMarket() ? "" : getLabelString(marketID == MarketID.FUND ? "label_fund_unit" : "label_stock_unit");
		ServerChannelGroup currentChannelGroup = accCategory
				.getChannelGroup();
		// Accounts in the FNO channel group always show the option unit, whatever the market.
		if (currentChannelGroup == ServerChannelGroup.FNOChannel) {
			qtyUnitStr = getLabelString("label_option_unit");
		}
		return qtyUnitStr;

	}
}
