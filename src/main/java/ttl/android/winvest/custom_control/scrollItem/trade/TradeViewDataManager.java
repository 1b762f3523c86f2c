/*
 * Singleton that sets up and fills the rows of an order preview. generateView picks the rows for a
 * trade command, replaces the preview's rows with them and then calls setOrderInfo to insert bond
 * rows. fetchItemData formats the order's values into those rows by label name, so generateView
 * must run first. The label constants are the shared keys that tie a row to its value.
 */
package ttl.android.winvest.custom_control.scrollItem.trade;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.scrollItem.ItemViewType;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.TradeCommand;
import ttl.android.winvest.model.ui.config.OrderTypeInfo;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

/**
 * Decides the rows that an order preview shows for each trade command and fills them from the
 * order. The amount rows (transaction amount, fees with their breakdown, total) are laid out here
 * and filled by the screen, which knows how the amounts are worked out.
 */
public class TradeViewDataManager {

    private static final String LABEL_ORDER_ID = "label_orderID";
    private static final String LABEL_ORDER_TYPE = "label_order_type";
    private static final String LABEL_PRICE = "label_order_price";
    private static final String LABEL_QTY = "label_order_qty";
    private static final String LABEL_NEW_PRICE = "label_new_price";
    private static final String LABEL_NEW_QTY = "label_new_qty";
    private static final String LABEL_FILLED_QTY = "label_filled_qty";
    private static final String LABEL_AVG_PRICE = "label_avg_price";
    private static final String LABEL_VALIDITY = "label_expiry";
    private static final String LABEL_ISSUER = "label_issuer_name";
    private static final String LABEL_DENOMINATION = "label_min_denomination";
    private static final String LABEL_MATURITY = "label_maturity_date";
    private static final String LABEL_TRAM_AMT = "label_tram_amt";
    private static final String LABEL_FEE = "label_tradeFeeAndTax";
    private static final String LABEL_TOTAL = "label_total";

    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * built.
     */
    private static volatile TradeViewDataManager instance;

    private TradeViewDataManager() {
    }

    public static TradeViewDataManager getInstance() {
        if (instance == null) {
            synchronized (TradeViewDataManager.class) {
                if (instance == null) {
                    instance = new TradeViewDataManager();
                }
            }
        }
        return instance;
    }

    private static ItemViewType row(String labelTagName) {
        return ItemViewType.NormalItem().setLabelTagName(labelTagName);
    }

    /**
     * Replaces the preview's rows with those of the command: order details first, then the
     * amounts. A modify shows the new price and quantity beside the old ones; the order book
     * detail adds the filled quantity and average price.
     */
    public void generateView(TradeCommand command, TradeOrderPreview preview, OrderInfoResp order) {
        if (preview == null) {
            return;
        }
        List<ItemViewType> rows = new ArrayList<ItemViewType>();
        // Entering an order has no order ID yet. Every other command starts with it.
        if (command != TradeCommand.EnterOrder && command != TradeCommand.EnterComfirmOrder) {
            rows.add(row(LABEL_ORDER_ID));
        }
        rows.add(row(LABEL_ORDER_TYPE));
        rows.add(row(LABEL_PRICE));
        rows.add(row(LABEL_QTY));
        // Example: ModifyOrder gives 10 rows: order ID, type, price, quantity, new price, new
        // quantity, validity, divider, amount, fees and total. EnterOrder gives 8 and DETAIL 11.
        if (command == TradeCommand.ModifyOrder || command == TradeCommand.ModifyComfirmOrder) {
            rows.add(row(LABEL_NEW_PRICE));
            rows.add(row(LABEL_NEW_QTY));
        }
        if (command == TradeCommand.DETAIL) {
            rows.add(row(LABEL_FILLED_QTY));
            rows.add(row(LABEL_AVG_PRICE));
        }
        rows.add(row(LABEL_VALIDITY));
        rows.add(ItemViewType.Divider());
        rows.add(row(LABEL_TRAM_AMT));
        // The fee row is a group item so it can hold its breakdown. It takes a normal item's
        // margin so it lines up with the rows around it.
        rows.add(ItemViewType.GroupItem().setLabelTagName(LABEL_FEE).setMargin(ItemViewType.NormalItem().getMargin()));
        rows.add(row(LABEL_TOTAL));
        preview.generateItem(rows.toArray(new ItemViewType[0]));
        // Bond rows can only be inserted once the base rows exist, because they are placed after
        // the quantity row.
        setOrderInfo(preview, order);
    }

    /**
     * Fills the order rows. Rows the command does not show are skipped by the preview.
     */
    public void fetchItemData(TradeCommand command, TradeOrderPreview preview, OrderInfoResp order) {
        if (preview == null || order == null) {
            return;
        }
        // Price digits come from the market's configuration and quantity digits from the order
        // itself.
        String priceFormat = WinvestConfig.getInstance().getPriceFormat(order.getMarketID());
        String qtyFormat = FormatManager.PriceQtyFormatter.getDecimalFormat(order.getQtyDecimal());
        // The currency is put in front of each price with a space after it, or left out when the
        // order has no currency ID.
        String currency = Utils.isNullOrEmpty(order.getCurrencyID()) ? "" : MarketIDExchange.getCurrencyBy(order.getCurrencyID()) + " ";

        preview.fetchItemData(LABEL_ORDER_ID, order.getOrderID());
        if (order.getOrderType() != null) {
            OrderTypeInfo typeInfo = WinvestConfig.getInstance().getOrderTypeInfo(order.getOrderType().identifier());
            // With no configured type for this identifier, the type's raw code is used as the
            // label ID.
            String typeLabel = typeInfo != null ? typeInfo.getLabelID(order.getMarketID()) : order.getOrderType().getCode();
            preview.fetchItemData(LABEL_ORDER_TYPE, LanguageManager.getInstance().getLabel(typeLabel));
        }
        if (order.getPrice() != null) {
            preview.fetchItemData(LABEL_PRICE, currency + FormatManager.PriceQtyFormatter.formatPrice(order.getPrice(), priceFormat));
        }
        if (order.getQty() != null) {
            preview.fetchItemData(LABEL_QTY, FormatManager.PriceQtyFormatter.formatPrice(order.getQty(), qtyFormat));
        }
        if (command == TradeCommand.ModifyOrder || command == TradeCommand.ModifyComfirmOrder) {
            if (order.getNewPriceBigDecimal() != null) {
                preview.fetchItemData(LABEL_NEW_PRICE, currency + FormatManager.PriceQtyFormatter.formatPrice(order.getNewPriceBigDecimal(), priceFormat));
            }
            if (order.getNewQtyBigDecimal() != null) {
                preview.fetchItemData(LABEL_NEW_QTY, FormatManager.PriceQtyFormatter.formatPrice(order.getNewQtyBigDecimal(), qtyFormat));
            }
        }
        BigDecimal filledQty = order.getFilledQty();
        preview.fetchItemData(LABEL_FILLED_QTY, filledQty == null ? "-" : FormatManager.PriceQtyFormatter.formatPrice(filledQty, qtyFormat));
        // The average price shows "-" unless a non-zero quantity has been filled; for example, a
        // filled quantity of 0 with an average price of 12.5 still shows "-".
        preview.fetchItemData(LABEL_AVG_PRICE, order.getAvgPrice() == null || filledQty == null || filledQty.signum() == 0
                ? "-" : currency + FormatManager.PriceQtyFormatter.formatPrice(order.getAvgPrice(), priceFormat));
        // Validity is taken from the good-till date first, then the validity, then time in force.
        // If none is set, the row keeps whatever it held before.
        if (order.getGoodTillDate() != null) {
            preview.fetchItemData(LABEL_VALIDITY, FormatManager.DateFormatter.DateToStringFormat(order.getGoodTillDate(), "yyyy-MM-dd"));
        } else if (order.getValidity() != null) {
            preview.fetchItemData(LABEL_VALIDITY, LanguageManager.getInstance().getLabel(order.getValidity().getLabelID()));
        } else if (order.getTimeInForce() != null) {
            preview.fetchItemData(LABEL_VALIDITY, LanguageManager.getInstance().getLabel(order.getTimeInForce().getLabelID()));
        }
    }

    /**
     * Shows the bond details that the order carries (issuer, minimum denomination, maturity),
     * each in a row after the quantity, added when first needed.
     */
    public void setOrderInfo(TradeOrderPreview preview, OrderInfoResp order) {
        if (preview == null || order == null) {
            return;
        }
        // A missing denomination becomes "", so it is skipped by the same empty check as a blank
        // issuer or maturity.
        String[][] bondRows = {
                {LABEL_ISSUER, Utils.trim(order.getIssuerName())},
                {LABEL_DENOMINATION, order.getDenomination() == null ? "" : FormatManager.PriceQtyFormatter.formatPrice(order.getDenomination(),
                        WinvestConfig.getInstance().getAmountFormat(order.getMarketID()))},
                {LABEL_MATURITY, Utils.trim(order.getMaturityDate())}};
        // Each inserted row becomes the anchor for the next, keeping issuer, denomination and
        // maturity in that order after the quantity. If the issuer is empty, the denomination goes
        // right after the quantity and the maturity after it.
        String anchor = LABEL_QTY;
        for (String[] bondRow : bondRows) {
            if (Utils.isNullOrEmpty(bondRow[1])) {
                continue;
            }
            preview.generateInsertItem(row(bondRow[0]), anchor, true);
            preview.fetchItemData(bondRow[0], bondRow[1]);
            anchor = bondRow[0];
        }
    }
}
