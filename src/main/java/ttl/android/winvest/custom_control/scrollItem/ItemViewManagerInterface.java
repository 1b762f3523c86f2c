/*
 * Two-step contract over the same three inputs: generateView builds the views, fetchItemData fills
 * them.
 */
package ttl.android.winvest.custom_control.scrollItem;

import ttl.android.winvest.custom_control.scrollItem.trade.TradeOrderPreview;

public interface ItemViewManagerInterface<I, T> {

    void fetchItemData(I instrumentInfo, TradeOrderPreview orderPreview, T tCurrency);

    void generateView(I instrumentInfo, TradeOrderPreview orderPreview, T tCurrency);
}
