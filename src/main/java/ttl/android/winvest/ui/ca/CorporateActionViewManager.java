/*
 * Builds and fills the preview rows for one corporate action event. generateView takes a
 * CorporateActionLoop, picks a row layout from the action string and the event type, and hands the
 * list to TradeOrderPreview. fetchItemData later pushes formatted values into those rows, by label
 * tag, from either a CorporateActionDetailsResp or a CorporateActionInfo. Each of the three list
 * builders resets a PreviewState that remembers which price or dividend tag the layout holds. When
 * details arrive, that state splits the value into currency and amount for getContent and
 * getCurrency. generateView must run before fetchItemData is given details, because both the loop
 * and the state it sets are read there.
 */
package ttl.android.winvest.ui.ca;

import android.graphics.Rect;

import com.welnerix.chartview.Util;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.scrollItem.ItemViewManagerInterface;
import ttl.android.winvest.custom_control.scrollItem.ItemViewType;
import ttl.android.winvest.custom_control.scrollItem.trade.TradeOrderPreview;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionInfo;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;

/**
 * Implements the scroll-item manager contract with String actions and untyped data sources. Both
 * entry points use instanceof checks, so a data source of any other type is ignored without error.
 * The shared instance from getInstance keeps the last loop and state between calls.
 */
public class CorporateActionViewManager implements ItemViewManagerInterface<String, Object> {
    /**
     * Amount format read from the company property "AmountFormat" in the constructor. Only the
     * details branch of fetchItemData passes it to formatPrice, for the frozen amount row.
     */
    public String mvAmountFormat;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built object on another thread.
     */
    private static volatile CorporateActionViewManager instance;
    /**
     * Replaced by initDetailState at the end of every list builder, so it always matches the
     * layout built last. It stays null until the first layout is built, which is why the public
     * getters fall back to an empty string.
     */
    private PreviewState state;
    /**
     * Set by generateView before any list is built. The builders read its event type in their
     * excess checks, and the details branch of fetchItemData reads it to decide on the
     * extra-shares row and on which quantity to show.
     */
    private CorporateActionLoop corporateActionLoop;

    /**
     * Fills values into rows that generateView already created, matched by label tag. Two kinds of
     * data source are handled, and each writes its own set of tags. The action argument is not
     * read here.
     */
    @Override
    public void fetchItemData(String action, TradeOrderPreview mPreview, Object dataSrc) {
        // Details branch: depends on corporateActionLoop from a prior generateView, since the
        // event type below comes from the loop rather than from the response. Without that call,
        // getEventType would be invoked on null.
        if (dataSrc instanceof CorporateActionDetailsResp) {
            CorporateActionDetailsResp corporateActionDetailsResp = (CorporateActionDetailsResp) dataSrc;
            // Cutoff date and time are joined by a space, for example "<date> <time>". A null part
            // is printed as the word "null" by String.format, because it is not replaced with a
            // dash.
            mPreview.fetchItemData("label_corp_end_date", String.format("%s %s", corporateActionDetailsResp.getChannelCutoffdate(), corporateActionDetailsResp.getChannelCutofftime()));
            // An empty or null remark shows as a single dash, so the row never appears blank.
            mPreview.fetchItemData("label_remark", Utils.isNullOrEmpty(corporateActionDetailsResp.getWebRemark()) ? "-" : corporateActionDetailsResp.getWebRemark());
            mPreview.fetchItemData("label_symbolID_Name", String.format("%s %s", corporateActionDetailsResp.getInstrumentID(), corporateActionDetailsResp.getInstrumentName()));
            // Both the issue instrument ID and the issue instrument name must be non-null to show
            // "<id> <name>". If either is missing, the whole row becomes a dash rather than half a
            // value.
            if (corporateActionDetailsResp.getIssueInstrumentID() != null && corporateActionDetailsResp.getIssueInstrumentName() != null) {
                mPreview.fetchItemData("label_buy_symbolID_Name", String.format("%s %s", corporateActionDetailsResp.getIssueInstrumentID(), corporateActionDetailsResp.getIssueInstrumentName()));
            } else {
                mPreview.fetchItemData("label_buy_symbolID_Name", "-");
            }
            // Event type comes from the stored loop, so the extra row and the quantity choice
            // below follow the layout that generateView built.
            EventType eventType = corporateActionLoop.getEventType();
            // Adds an extra-shares row to the already built list, placed relative to the
            // label_frozen_price row, only for the four non-excess subscription types when the
            // excess flag is "Y" in any case. For example, RightsIssue with flag "y" gets the row,
            // while ExcessRightsIssue does not, because its layouts already include
            // label_additional_shares in place of label_qty_buy.
            if ((eventType == EventType.RightsIssue || eventType == EventType.PreferentialOffer || eventType == EventType.OpenOffer || eventType == EventType.Warrantexercise) && "Y".equalsIgnoreCase(corporateActionDetailsResp.getAllowExcessexerciseFlag())) {
                mPreview.generateInsertItem(ItemViewType.NormalItem().setLabelTagName("label_additional_shares").setMargin(new Rect((int) Util.dp2px(16), (int) Util.dp2px(7), (int) Util.dp2px(16), 0)), "label_frozen_price", false);
            }
            // SpecialOption and ScripOption take the applied amount from the book-close quantity.
            // Every other type uses the exercisable quantity, which also fills the
            // acquirable-quantity row used by the takeover layouts.
            if (eventType == EventType.SpecialOption || eventType == EventType.ScripOption) {
                mPreview.fetchItemData("label_apply_amount", FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getBookCloseQty()));
            } else {
                mPreview.fetchItemData("label_apply_amount", FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getExercisableQty()));
                mPreview.fetchItemData("label_acquirable_qty", FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getExercisableQty()));
            }
            // Book-close quantity fills both the handled-amount and the holder-quantity rows.
            // These values are written whatever the event type is; the layout decides which of
            // them are shown.
            mPreview.fetchItemData("label_handle_amount", FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getBookCloseQty()));
            // The same trimmed offer content feeds every price-like row: subscription, advice,
            // acquirable and conversion price. PreviewState later splits the raw offer content
            // separately for the tip.
            mPreview.fetchItemData("label_subPrice", Utils.trim(corporateActionDetailsResp.getOfferContent(), true));
            mPreview.fetchItemData("label_advice_price", Utils.trim(corporateActionDetailsResp.getOfferContent(), true));
            mPreview.fetchItemData("label_acquirable_price", Utils.trim(corporateActionDetailsResp.getOfferContent(), true));
            mPreview.fetchItemData("label_holder_qty", FormatManager.PriceQtyFormatter.formatQty(corporateActionDetailsResp.getBookCloseQty()));
            mPreview.fetchItemData("label_conversion_price", Utils.trim(corporateActionDetailsResp.getOfferContent(), true));
            // Dividend row text is the currency for the dividend currency ID, a space, then the
            // dividend delivery parsed to BigDecimal and formatted with formatDecimal.
            // PreviewState.loadDetails builds the same two parts separately for the tip.
            mPreview.fetchItemData("label_stock_dividend", String.format("%s %s", MarketIDExchange.getCurrencyBy(corporateActionDetailsResp.getDividendCurrencyID()), FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(corporateActionDetailsResp.getDividendDelivery()), false)));
            // Ratio shown as per/delivery, e.g. per 10 and delivery 1 give "10/1". A missing
            // part shows as a dash.
            mPreview.fetchItemData("label_conversion_rate", (Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueRatioPer()) ? "-" : corporateActionDetailsResp.getIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueRatioDelivery()) ? "-" : corporateActionDetailsResp.getIssueRatioDelivery()));
            mPreview.fetchItemData("label_sub_rate", (Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueRatioPer()) ? "-" : corporateActionDetailsResp.getIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(corporateActionDetailsResp.getIssueRatioDelivery()) ? "-" : corporateActionDetailsResp.getIssueRatioDelivery()));
            // Expiry date is passed through unformatted and has no dash fallback. It is shown only
            // by the Warrantexercise layouts.
            mPreview.fetchItemData("label_ca_expiry_date", corporateActionDetailsResp.getExpiryDate());
            // Reply rows come only from the subscription. When the response has none, these tags
            // receive no value from this call.
            CorporateActionSubscription subscription = corporateActionDetailsResp.getSubscription();
            if (null != subscription) {
                // Reinvest quantity fills both the dividend-amount row of the scrip layouts and
                // the register-quantity tag.
                mPreview.fetchItemData("label_dividend_amount", FormatManager.PriceQtyFormatter.formatQty(subscription.getReinvestQty()));
                mPreview.fetchItemData("label_register_qty", FormatManager.PriceQtyFormatter.formatQty(subscription.getReinvestQty()));
                // Certified quantity fills the bought, scrip-share and registered-quantity rows
                // alike.
                mPreview.fetchItemData("label_qty_buy", FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
                mPreview.fetchItemData("label_scrip_shares", FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
                mPreview.fetchItemData("label_registered_qty", FormatManager.PriceQtyFormatter.formatQty(subscription.getCertifiedQty()));
                mPreview.fetchItemData("label_additional_shares", FormatManager.PriceQtyFormatter.formatQty(subscription.getExcessQty()));
                // Application amount is formatted as a price using the company amount format read
                // in the constructor.
                mPreview.fetchItemData("label_frozen_price", FormatManager.PriceQtyFormatter.formatPrice(subscription.getApplicationAmount(), mvAmountFormat));
                // Reference ID and transaction time fall back to a dash when empty. The same
                // reference ID fills both the trade-reference and order-ID tags.
                mPreview.fetchItemData("label_trade_referenceID", Utils.isNullOrEmpty(subscription.getRefID()) ? "-" : subscription.getRefID());
                mPreview.fetchItemData("label_handle_date_time", Utils.isNullOrEmpty(subscription.getTransactionTime()) ? "-" : subscription.getTransactionTime());
                mPreview.fetchItemData("label_orderID", Utils.isNullOrEmpty(subscription.getRefID()) ? "-" : subscription.getRefID());
            }
            // State exists only after a builder ran. loadDetails uses the tip tag chosen for the
            // current layout to split the offer price or the dividend into currency and amount.
            if (null != state) {
                state.loadDetails(corporateActionDetailsResp);
            }
        }
        // Summary branch: every value, including the event type, comes from the
        // CorporateActionInfo itself. It does not read corporateActionLoop and does not update the
        // preview state, so getContent and getCurrency keep their earlier values.
        if (dataSrc instanceof CorporateActionInfo) {
            CorporateActionInfo info = (CorporateActionInfo) dataSrc;
            // Same rule as the details branch: both the issue ID and the issue name must be
            // present, otherwise a single dash is shown.
            if (info.getIssueInstrumentID() != null && info.getIssueInstrumentName() != null) {
                mPreview.fetchItemData("label_buy_symbolID_Name", String.format("%s %s", info.getIssueInstrumentID(), info.getIssueInstrumentName()));
            } else {
                mPreview.fetchItemData("label_buy_symbolID_Name", "-");
            }
            // Here the exercise quantity fills the applied amount whatever the event type is,
            // unlike the details branch, which switches to book-close quantity for the option
            // types.
            mPreview.fetchItemData("label_apply_amount", FormatManager.PriceQtyFormatter.formatQty(info.getExerciseQty()));
            mPreview.fetchItemData("label_subPrice", Utils.trim(info.getMvOfferContent(), true));
            mPreview.fetchItemData("label_symbolID_Name", String.format("%s %s", info.getMvInstrumentID(), info.getInstrumentShortName()));
            // Built the same way as the details dividend row: the currency from the dividend
            // currency ID, then the formatted delivery amount, separated by a space.
            mPreview.fetchItemData("label_stock_dividend", String.format("%s %s", MarketIDExchange.getCurrencyBy(info.getDividendCurrencyID()), FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(info.getMvDividendDelivery()), false)));
            mPreview.fetchItemData("label_corp_end_date", String.format("%s %s", info.getMvChannelCutoffdate(), info.getMvChannelCutofftime()));
            // Transaction time is passed as-is, with no dash fallback for empty values.
            mPreview.fetchItemData("label_handle_date_time", info.getTransactionTime());
            mPreview.fetchItemData("label_handle_amount", FormatManager.PriceQtyFormatter.formatQty(info.getBookCloseQty()));
            mPreview.fetchItemData("label_frozen_price", info.getApplicationAmount());
            mPreview.fetchItemData("label_accept_qty", FormatManager.PriceQtyFormatter.formatQty(info.getCertifiedQty()));
            mPreview.fetchItemData("label_qty_buy", FormatManager.PriceQtyFormatter.formatQty(info.getCertifiedQty()));
            mPreview.fetchItemData("label_holder_qty", FormatManager.PriceQtyFormatter.formatQty(info.getBookCloseQty()));
            mPreview.fetchItemData("label_scrip_shares", FormatManager.PriceQtyFormatter.formatQty(info.getCertifiedQty()));
            mPreview.fetchItemData("label_registered_qty", FormatManager.PriceQtyFormatter.formatQty(info.getCertifiedQty()));
            // Same extra-shares insertion rule as the details branch, but the event type and the
            // excess flag are read from the info object.
            EventType eventType = info.getEventType();
            if ((eventType == EventType.RightsIssue || eventType == EventType.PreferentialOffer || eventType == EventType.OpenOffer || eventType == EventType.Warrantexercise) && "Y".equalsIgnoreCase(info.getAllowExcessexerciseFlag())) {
                mPreview.generateInsertItem(ItemViewType.NormalItem().setLabelTagName("label_additional_shares").setMargin(new Rect((int) Util.dp2px(16), (int) Util.dp2px(7), (int) Util.dp2px(16), 0)), "label_frozen_price", false);
            }
            // Excess quantity is written even when no extra-shares row was inserted or built. The
            // value only shows when the layout holds that tag.
            mPreview.fetchItemData("label_additional_shares", FormatManager.PriceQtyFormatter.formatQty(info.getExcessQty()));
            // This formatPrice call passes no amount format, unlike the details branch, which uses
            // mvAmountFormat.
            mPreview.fetchItemData("label_frozen_price", FormatManager.PriceQtyFormatter.formatPrice(info.getApplicationAmount()));
            mPreview.fetchItemData("label_conversion_price", info.getMvOfferContent());
            // Reference ID fills the order and trade-reference tags directly, without the dash
            // fallback used in the details branch.
            mPreview.fetchItemData("label_orderID", info.getRefID());
            mPreview.fetchItemData("label_trade_referenceID", info.getRefID());
            mPreview.fetchItemData("label_orderID", info.getRefID());
            // Ratio is built as per/delivery, each part replaced by a dash when empty. For
            // example, per "5" with an empty delivery gives "5/-".
            mPreview.fetchItemData("label_conversion_rate", (Utils.isNullOrEmpty(info.getMvIssueRatioPer()) ? "-" : info.getMvIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(info.getMvIssueRatioDelivery()) ? "-" : info.getMvIssueRatioDelivery()));
            mPreview.fetchItemData("label_sub_rate", (Utils.isNullOrEmpty(info.getMvIssueRatioPer()) ? "-" : info.getMvIssueRatioPer()) + "/" + (Utils.isNullOrEmpty(info.getMvIssueRatioDelivery()) ? "-" : info.getMvIssueRatioDelivery()));
            mPreview.fetchItemData("label_ca_expiry_date", info.getMvExpiryDate());
            // Exercise quantity also fills the acquirable-quantity row of the takeover layouts,
            // and the trimmed offer content fills the acquirable-price row.
            mPreview.fetchItemData("label_acquirable_qty", FormatManager.PriceQtyFormatter.formatQty(info.getExerciseQty()));
            mPreview.fetchItemData("label_acquirable_price", Utils.trim(info.getMvOfferContent(), true));
        }
    }

    /**
     * Creates the rows for a CorporateActionLoop and fills the three header values that come from
     * the loop. Any other data source type leaves the preview untouched.
     */
    @Override
    public void generateView(String action, TradeOrderPreview mPreview, Object dataSrc) {
        if (dataSrc instanceof CorporateActionLoop) {
            // Stored before a builder is chosen, because the builders' excess checks read the
            // event type from this field rather than from the local variable.
            corporateActionLoop = (CorporateActionLoop) dataSrc;
            EventType eventType = corporateActionLoop.getEventType();
            List<ItemViewType> list;
            // Switching on a String throws NullPointerException when action is null. Any action not
            // listed here gets the detail layout.
            switch (action) {
                case "ENQUIRE":
                case "CREATE_ENQUIRE":
                case "AMEND_ENQUIRE":
                    // The enquire layouts differ only in the reply section, which is left out for
                    // "CREATE_ENQUIRE". Each builder switches on the event type, so a null event
                    // type throws a NullPointerException there.
                    list = buildEnquireItems(action, eventType);
                    break;
                case "700016":
                case "700017":
                    // "700016" and "700017" are the confirmation layouts. They also set the
                    // preview background to the "sys_bg_color" tag.
                    list = buildConfirmItems(action, eventType);
                    mPreview.setBackgroundColorRscID("sys_bg_color");
                    break;
                default:
                    list = buildDetailItems(action, eventType);
                    break;
            }
            // Rows must exist before the fetchItemData calls below, since values are matched to
            // rows by tag. An array of zero length makes toArray allocate one of the right size.
            mPreview.generateItem(list.toArray(new ItemViewType[0]));
            // Header rows shared by all three layouts: the market name for the loop's market ID,
            // the instrument ID with its name in the current preference language, and the
            // translated event label.
            mPreview.fetchItemData("market_title", MarketIDExchange.getMarketStockName(corporateActionLoop.getMarketID()));
            mPreview.fetchItemData("label_stock_codeName", String.format("%s %s", corporateActionLoop.getInstrumentID(), corporateActionLoop.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
            mPreview.fetchItemData("label_ca_matter", translateLabel(corporateActionLoop.getEventType().getLabelID()));
        }
    }

    /**
     * Makes a fresh PreviewState and records the last row in list order whose tag is the
     * subscription price, the acquirable price or the stock dividend. If no row matches, the tip
     * tag stays empty and loadDetails changes nothing. For example, the takeover layouts end up
     * with "label_acquirable_price", and the CashOffer layout ends up with "label_stock_dividend".
     */
    private void initDetailState(List<ItemViewType> list) {
        state = new PreviewState();
        for (ItemViewType item : list) {
            // Each match overwrites the earlier one, so if a layout held two of these tags, the
            // later row would decide which value the tip splits.
            if ("label_subPrice".equals(item.getLabelTagName()) || "label_acquirable_price".equals(item.getLabelTagName()) || "label_stock_dividend".equals(item.getLabelTagName())) {
                state.setTipTag( item.getLabelTagName());
            }
        }
    }

    /**
     * Detail layout for any action not matched as enquire or confirm. A thick divider and a title
     * come first, then the shared matter, market and symbol rows, then the event-specific rows. A
     * trailing block with the quote-point note and the trade reference follows. The action
     * parameter is not used in the body.
     */
    private List<ItemViewType> buildDetailItems(String action, EventType eventType) {
        List<ItemViewType> list = new ArrayList<>();
        // The shared row margin in left, top, right and bottom order, as the Android Rect
        // constructor takes them: side insets and a small top gap, with no bottom gap.
        Rect margin = new Rect((int) Util.dp2px(16), (int) Util.dp2px(7), (int) Util.dp2px(16), 0);
        // This leading divider gets an explicit height of 5 dp and vertical margins only, so it
        // spans the full width, unlike the inset dividers between sections.
        list.add(ItemViewType.Divider().setMargin(new Rect(0, (int) Util.dp2px(15), 0, (int) Util.dp2px(15))).setHeight((int) Util.dp2px(5)));
        list.add(ItemViewType.Title().setLabelTagName("label_corp_action_details").setLabelColorTagName("sys_value_text_font_color"));
        list.add(ItemViewType.NormalItem().setMargin(margin).setLabelTagName("label_ca_matter"));
        list.add(ItemViewType.NormalItem().setMargin(margin).setLabelTagName("market_title"));
        list.add(ItemViewType.NormalItem().setMargin(margin).setLabelTagName("label_symbolID_Name"));
        // A switch on an enum throws a NullPointerException if eventType is null.
        switch (eventType) {
            case RightsIssue:
            case ExcessRightsIssue:
            case OpenOffer:
            case ExcessOpenOffer:
            case PreferentialOffer:
            case ExcessPreferentialOffer:
            case Warrantexercise:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                // Only PreferentialOffer and OpenOffer add the subscription-rate row. Rights
                // issues, their excess forms and warrant exercise skip it.
                if (eventType == EventType.PreferentialOffer || eventType == EventType.OpenOffer) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_sub_rate").setMargin(margin));
                }
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                // Warrant exercise adds the conversion ratio and expiry date rows right after the
                // subscription price.
                if (eventType == EventType.Warrantexercise) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_rate").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_ca_expiry_date").setMargin(margin));
                }
                // The cutoff date value is drawn with the light sub-font color tag, which sets it
                // apart from the other values.
                list.add(ItemViewType.NormalItem().setMargin(margin).setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color"));
                list.add(ItemViewType.Divider().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                // The excess event types show the extra-shares row in place of the bought-quantity
                // row. The check reads the stored loop, which holds the same event type that
                // generateView passed in.
                if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType() || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_additional_shares").setMargin(margin));
                } else {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                }
                list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                break;
            // The four takeover types use the acquirable quantity and price rows instead of the
            // applied amount and subscription price. The label_acquirable_price tag becomes the
            // tip tag for these layouts.
            case ConditionalTakeover:
            case UnconditionalTakeover:
            case VoluntaryUnconditionalTakeover:
            case VoluntaryConditionalTakeover:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_acquirable_qty").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_acquirable_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                break;
            // SpecialOption shows the handled amount, which fetchItemData fills from the
            // book-close quantity, in place of the applied amount.
            case SpecialOption:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                list.add(ItemViewType.Divider().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                break;
            // CashOffer has no quantity rows. It shows the issue instrument, the dividend and the
            // cutoff date, then only the frozen amount and the handling time.
            case CashOffer:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_stock_dividend").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                list.add(ItemViewType.Divider().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                break;
            case Privatization:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                break;
            // ScripOptionCashOffer combines the holder quantity, the conversion price and the
            // dividend. Its reply part shows the dividend amount, filled from the subscription's
            // reinvest quantity.
            case ScripOptionCashOffer:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_holder_qty").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_stock_dividend").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                list.add(ItemViewType.Divider().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_dividend_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                break;
            // ScripOption is the only detail case with no frozen-amount row and no issue
            // instrument row.
            case ScripOption:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_holder_qty").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_stock_dividend").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                list.add(ItemViewType.Divider().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_dividend_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                break;
            // Any other event type gets the generic subscription layout: issue instrument, applied
            // amount, price and cutoff date, then the bought quantity, frozen amount and handling
            // time.
            default:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                list.add(ItemViewType.Divider().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                break;
        }
        // A closing block added for every event type: an inset divider, then the quote-point note
        // as a 12 sp title in the link color and not bold.
        list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
        list.add(ItemViewType.Title().setLabelTagName("label_quote_point").setLabelColorTagName("sys_link_font_light_color").setLabelFontSizeRes(R.dimen.sp_12).setTextBold(false));
        list.add(ItemViewType.Divider().setMargin(new Rect(0, (int) Util.dp2px(15), 0, (int) Util.dp2px(15))).setHeight((int) Util.dp2px(5)));
        // In the detail layout the trade reference sits last, after a full-width divider, instead
        // of inside the reply rows as it does in the other layouts.
        list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
        // Called after the list is complete, so the tip tag is picked from the final rows. This
        // also replaces any state left from an earlier layout.
        initDetailState(list);
        return list;
    }

    /**
     * Enquire layout for "ENQUIRE", "CREATE_ENQUIRE" and "AMEND_ENQUIRE". Every case except
     * SpecialOption adds a reply section headed "label_reply_details" unless the action is
     * "CREATE_ENQUIRE". In that case the list stops at the cutoff date row. Unlike the detail
     * layout, it has no leading divider and no quote-point block.
     */
    private List<ItemViewType> buildEnquireItems(String action, EventType eventType) {
        List<ItemViewType> list = new ArrayList<>();
        Rect margin = new Rect((int) Util.dp2px(16), (int) Util.dp2px(7), (int) Util.dp2px(16), 0);
        // The title uses a 20 sp font with side insets and a bottom gap, which replaces the
        // leading divider of the detail layout.
        list.add(ItemViewType.Title().setLabelFontSizeRes(R.dimen.sp_20).setLabelTagName("label_corp_action_details").setMargin(new Rect((int) Util.dp2px(16), 0, (int) Util.dp2px(16), (int) Util.dp2px(7))).setLabelColorTagName("sys_value_text_font_color"));
        list.add(ItemViewType.NormalItem().setLabelTagName("label_ca_matter").setMargin(margin));
        list.add(ItemViewType.NormalItem().setLabelTagName("market_title").setMargin(margin));
        list.add(ItemViewType.NormalItem().setLabelTagName("label_symbolID_Name").setMargin(margin));
        switch (eventType) {
            case RightsIssue:
            case ExcessRightsIssue:
            case OpenOffer:
            case ExcessOpenOffer:
            case PreferentialOffer:
            case ExcessPreferentialOffer:
            case Warrantexercise:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                if (eventType == EventType.PreferentialOffer || eventType == EventType.OpenOffer) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_sub_rate").setMargin(margin));
                }
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                if (eventType == EventType.Warrantexercise) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_rate").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_ca_expiry_date").setMargin(margin));
                }
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                // The action is compared with equals on the action object, so it must not be null.
                // generateView would already have failed on a null action in its string switch.
                if (!action.equals("CREATE_ENQUIRE")) {
                    list.add(ItemViewType.Title().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(24), 0, (int) Util.dp2px(15))).setLabelFontSizeRes(R.dimen.sp_20).setLabelTagName("label_reply_details").setLabelColorTagName("sys_value_text_font_color"));
                    // Same excess rule as the detail layout: the excess event types show the
                    // extra-shares row instead of the bought quantity in the reply section.
                    if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType() || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()) {
                        list.add(ItemViewType.NormalItem().setLabelTagName("label_additional_shares").setMargin(margin));
                    } else {
                        list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    }
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            // SpecialOption has only the handled amount and the cutoff date here, with no reply
            // section for any enquire action.
            case SpecialOption:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                break;
            case Privatization:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("CREATE_ENQUIRE")) {
                    list.add(ItemViewType.Title().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(24), 0, (int) Util.dp2px(15))).setLabelFontSizeRes(R.dimen.sp_20).setLabelTagName("label_reply_details").setLabelColorTagName("sys_value_text_font_color"));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            case ConditionalTakeover:
            case UnconditionalTakeover:
            case VoluntaryUnconditionalTakeover:
            case VoluntaryConditionalTakeover:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_acquirable_qty").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_acquirable_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("CREATE_ENQUIRE")) {
                    list.add(ItemViewType.Title().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(24), 0, (int) Util.dp2px(15))).setLabelFontSizeRes(R.dimen.sp_20).setLabelTagName("label_reply_details").setLabelColorTagName("sys_value_text_font_color"));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            // CashOffer and ScripOptionCashOffer share one case. The stored loop's event type
            // decides whether the holder quantity and conversion price rows are added. Both get
            // the dividend row, so both set "label_stock_dividend" as the tip tag.
            case ScripOptionCashOffer:
            case CashOffer:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                if (EventType.ScripOptionCashOffer == corporateActionLoop.getEventType()) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_holder_qty").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_price").setMargin(margin));
                }
                list.add(ItemViewType.NormalItem().setLabelTagName("label_stock_dividend").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("CREATE_ENQUIRE")) {
                    list.add(ItemViewType.Title().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(24), 0, (int) Util.dp2px(15))).setLabelFontSizeRes(R.dimen.sp_20).setLabelTagName("label_reply_details").setLabelColorTagName("sys_value_text_font_color"));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            case ScripOption:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_holder_qty").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_stock_dividend").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("CREATE_ENQUIRE")) {
                    list.add(ItemViewType.Title().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(24), 0, (int) Util.dp2px(15))).setLabelFontSizeRes(R.dimen.sp_20).setLabelTagName("label_reply_details").setLabelColorTagName("sys_value_text_font_color"));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_dividend_amount").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            // Unlisted event types show only the cutoff date before the optional reply section. No
            // price or quantity rows are added, so the tip tag stays empty.
            default:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("CREATE_ENQUIRE")) {
                    list.add(ItemViewType.Title().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(24), 0, (int) Util.dp2px(15))).setLabelFontSizeRes(R.dimen.sp_20).setLabelTagName("label_reply_details").setLabelColorTagName("sys_value_text_font_color"));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
        }
        initDetailState(list);
        return list;
    }

    /**
     * Confirmation layout for "700016" and "700017". With "700017" the reply rows are left out,
     * and a single divider is added before the closing quote-point note. With "700016", most cases
     * open the reply rows with an inset divider. The cash offer case opens them with a
     * "label_reply_details" title instead.
     */
    private List<ItemViewType> buildConfirmItems(String action, EventType eventType) {
        List<ItemViewType> list = new ArrayList<>();
        Rect margin = new Rect((int) Util.dp2px(16), (int) Util.dp2px(7), (int) Util.dp2px(16), 0);
        // The title here is 15 sp, bold, in the label text color. This sets it apart from the 20
        // sp title of the enquire layout.
        list.add(ItemViewType.Title().setLabelTagName("label_corp_action_details").setLabelColorTagName("sys_label_text_font_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(16), 0, (int) Util.dp2px(10))).setLabelFontSizeRes(R.dimen.sp_15).setTextBold(true));
        list.add(ItemViewType.NormalItem().setLabelTagName("label_ca_matter").setMargin(margin));
        list.add(ItemViewType.NormalItem().setLabelTagName("market_title").setMargin(margin));
        list.add(ItemViewType.NormalItem().setLabelTagName("label_symbolID_Name").setMargin(margin));
        switch (eventType) {
            case RightsIssue:
            case ExcessRightsIssue:
            case OpenOffer:
            case ExcessOpenOffer:
            case PreferentialOffer:
            case ExcessPreferentialOffer:
            case Warrantexercise:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                if (eventType == EventType.PreferentialOffer || eventType == EventType.OpenOffer) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_sub_rate").setMargin(margin));
                }
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                if (eventType == EventType.Warrantexercise) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_rate").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_ca_expiry_date").setMargin(margin));
                }
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                // For "700016" the reply rows follow a deep-colored divider. The excess check
                // below matches the one in the other layouts.
                if (!action.equals("700017")) {
                    list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));

                    if (EventType.ExcessRightsIssue == corporateActionLoop.getEventType() || EventType.ExcessOpenOffer == corporateActionLoop.getEventType() || EventType.ExcessPreferentialOffer == corporateActionLoop.getEventType()) {
                        list.add(ItemViewType.NormalItem().setLabelTagName("label_additional_shares").setMargin(margin));
                    } else {
                        list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    }
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            case ConditionalTakeover:
            case UnconditionalTakeover:
            case VoluntaryUnconditionalTakeover:
            case VoluntaryConditionalTakeover:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_acquirable_qty").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_acquirable_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("700017")) {
                    list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            // In this layout SpecialOption shows the applied amount and the subscription price,
            // unlike the enquire and detail layouts. The price row makes "label_subPrice" its tip
            // tag.
            case SpecialOption:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("700017")) {
                    list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            case CashOffer:
            case ScripOptionCashOffer:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_buy_symbolID_Name").setMargin(margin));
                if (EventType.ScripOptionCashOffer == corporateActionLoop.getEventType()) {
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_holder_qty").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_price").setMargin(margin));
                }
                list.add(ItemViewType.NormalItem().setLabelTagName("label_stock_dividend").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("700017")) {
                    // The cash offer cases head their reply rows with the reply-details title
                    // rather than a divider.
                    list.add(ItemViewType.Title().setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(24), 0, (int) Util.dp2px(15))).setLabelFontSizeRes(R.dimen.sp_20).setLabelTagName("label_reply_details").setLabelColorTagName("sys_value_text_font_color"));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            case Privatization:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("700017")) {
                    list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            case ScripOption:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_holder_qty").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_stock_dividend").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_conversion_price").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("700017")) {
                    list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_dividend_amount").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
            default:
                list.add(ItemViewType.NormalItem().setLabelTagName("label_apply_amount").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_subPrice").setMargin(margin));
                list.add(ItemViewType.NormalItem().setLabelTagName("label_corp_end_date").setValueColorTagName("sys_sub_font_light_color").setMargin(margin));
                if (!action.equals("700017")) {
                    list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_qty_buy").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_frozen_price").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_trade_referenceID").setMargin(margin));
                    list.add(ItemViewType.NormalItem().setLabelTagName("label_handle_date_time").setMargin(margin));
                }
                break;
        }
        // A "700017" list has no reply rows, so one divider separates the event rows from the
        // closing note.
        if (action.equals("700017")) {
            list.add(ItemViewType.Divider().setLabelColorTagName("sys_separate_bg_deep_color").setMargin(new Rect((int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15), (int) Util.dp2px(15))));
        }
        // The quote-point note closes every confirmation list. Its side and bottom insets are set
        // here, unlike in the detail layout.
        list.add(ItemViewType.Title().setLabelTagName("label_quote_point").setLabelColorTagName("sys_link_font_light_color").setLabelFontSizeRes(R.dimen.sp_12).setMargin(new Rect((int) Util.dp2px(15), 0, (int) Util.dp2px(15), (int) Util.dp2px(15))).setTextBold(false));
        initDetailState(list);
        return list;
    }

    /**
     * Looks up the display text for a label ID through the console manager's label strings.
     * generateView uses it for the event type's label.
     */
    private String translateLabel(String label) {
        return WinCenterConsoleManager.getInstance().getLabelString(label);
    }

    /**
     * Holds the tip tag chosen by initDetailState and, once loadDetails has run, the split
     * currency and amount. All three fields start as empty strings, so the getters never return
     * null before loading.
     */
    private static class PreviewState {
        private String content2 = "";
        private String currency2 = "";
        private String tipTag2 = "";
        public String getContent2() {
            return content2;
        }
        public String getCurrency2() {
            return currency2;
        }
        public String getTipTag2() {
            return tipTag2;
        }
        /**
         * Fills currency and content only when the tip tag names a price or dividend row. With an
         * empty tag or a null response, the fields keep their current values.
         */
        public void loadDetails(CorporateActionDetailsResp resp) {
            if (null != resp) {
                if ("label_subPrice".equals(tipTag2) || "label_acquirable_price".equals(tipTag2)) {
                    try {
                        // The default currency comes from the currency code of the market found by
                        // the response's market ID. A currency prefix in the offer content
                        // replaces it below.
                        currency2 = MarketIDExchange.getCurrencyBy(MarketID.getMarketIDbyName(resp.getMarketID()).getCurrencyCode());
                        content2 = resp.getOfferContent();
                        // offer content may carry a leading currency, e.g. "<currency> <price>"
                        if (!Utils.isNullOrEmpty(resp.getOfferContent())) {
                            // The offer content is split on single spaces, and only the first two
                            // parts are used. For example, "X 1.25" gives currency "X" and content
                            // "1.25". A single token such as "1.25" keeps the market currency and
                            // the full content. A leading space yields an empty first part, so the
                            // currency becomes empty.
                            String[] tmp = resp.getOfferContent().split(" ");
                            if (tmp.length > 1) {
                                currency2 = tmp[0];
                                content2 = tmp[1];
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logr.e("###getCorporateDetaiView exception:" + e.getMessage());
                    }

                }
                // For the dividend tag, the currency comes from the dividend currency ID and the
                // amount is the formatted dividend delivery. These are the same two parts the
                // dividend row shows joined by a space.
                if ("label_stock_dividend".equals(tipTag2)) {
                    currency2 = MarketIDExchange.getCurrencyBy(resp.getDividendCurrencyID());
                    content2 = FormatManager.PriceQtyFormatter.formatDecimal(Utils.parseBigDecimal(resp.getDividendDelivery()), false);
                }
            }
        }

        /**
         * Called only from initDetailState while the layout is scanned, so the tag always names a
         * row of the current list.
         */
        public void setTipTag(String tag) {
            tipTag2 = tag;
        }
    }

    /**
     * Lazy shared instance with double-checked locking. The second null check inside the lock
     * stops two threads that both saw null from each creating an instance. The constructor is
     * public as well, and each separate instance keeps its own loop and state.
     */
    public static CorporateActionViewManager getInstance() {
        if (instance == null) {
            synchronized (CorporateActionViewManager.class) {
                if (instance == null) {
                    instance = new CorporateActionViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * The state field is read once into a local, so the null check and the getter use the same
     * object even if a new layout replaces the state in between. This returns an empty string
     * before any layout has been built.
     */
    public String getContent() {
        PreviewState current = state;
        return null == current? "":current.getContent2();
    }

    /**
     * Currency split out by loadDetails, or the market currency when the offer content has no
     * prefix. It stays empty until details are loaded for a layout with a matching tip tag.
     */
    public String getCurrency() {
        PreviewState current = state;
        return null == current? "":current.getCurrency2();
    }

    /**
     * Tag of the row the tip refers to. It is empty when no layout exists yet or when the current
     * layout has no price or dividend row.
     */
    public String getTipTag() {
        PreviewState current = state;
        return null == current ? "" : current.getTipTag2();
    }

    /**
     * Reads the amount format once per instance. The cast throws a ClassCastException if the
     * company property is not a String, and a missing property leaves the field null.
     */
    public CorporateActionViewManager() {
        mvAmountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    }
}
