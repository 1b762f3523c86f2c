/*
 * Binds price-alert records to recycled list rows, showing each alert's latest price, change,
 * alert thresholds and a reminder summary. Before a row is bound, the record is merged with live
 * quote data looked up by market and symbol. updateData hands the list to the base adapter, then
 * groups the symbols by market and passes them to setMarketIDAndSymbolCodes, which is where
 * getQuoteInfoByKey in onBindData looks for quotes. The price format, precision and plus flag are
 * read once in the constructor and used by every bind. The modify and delete buttons share one
 * listener, and the receiver tells them apart by the clicked view's id.
 */
package ttl.android.winvest.ui.priceAlert.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MDSAlertWayType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.PriceAlertType;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;

public class PriceAlertAdapter extends AbsQuotesRecyclerAdapter<MdsPriceAlertInfoResp> {
    private LanguageManager languageManager;
    /**
     * Decimal places passed to percentage formatting, both for the quote's percent change and for
     * the daily rise and fall thresholds.
     */
    private int precision;
    /**
     * Pattern passed to FormatManager for last price, change and the price-level thresholds.
     */
    private String priceFormat;
    /**
     * Flag passed to both the change formatter and getPricePercentChange, so the change and its
     * percentage are formatted the same way.
     */
    private boolean percentPlus;

    @Override
    public int getLayoutId(ViewGroup parent, int type) {
        return R.layout.wv_pricealert_item_layout;
    }

    @Override
    public boolean isPosition(int type) {
        // No view type is reported as a position type.
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsPriceAlertInfoResp> holder, final int position, final MdsPriceAlertInfoResp alertInfo) {
        ttlLinearLayout contentLayout = holder.get(R.id.llyt_content);
        ttlTextView tv_stoke_code = holder.get(R.id.tv_stoke_code);
        tv_stoke_code.setNumSpaceEnable(true);
        ttlTextView label_stockName = holder.get(R.id.label_stockName);
        ttlTextView tv_modify = holder.get(R.id.tv_modify);
        ttlTextView tv_delete = holder.get(R.id.tv_delete);
        ttlImageView imageRise = holder.get(R.id.imageRise);
        ttlTextView txtLastPrice = holder.get(R.id.txtLastPrice);
        ttlTextView txtChange = holder.get(R.id.txtChange);

        ttlLinearLayout layoutPriceRice = holder.get(R.id.layoutPriceRice);
        ttlTextView txtPriceRice = holder.get(R.id.txtPriceRice);
        // Each threshold TextView is tagged with the PriceAlertType it shows. bindAlertItem
        // compares this tag's name with the record's alert type to decide whether the closed
        // status appears beside it.
        txtPriceRice.setTag(PriceAlertType.PriceMax);

        ttlTextView txtPriceRiceStatus = holder.get(R.id.txtPriceRiceStatus);
        ttlLinearLayout layoutPriceFall = holder.get(R.id.layoutPriceFall);
        ttlTextView txtPriceFall = holder.get(R.id.txtPriceFall);
        txtPriceFall.setTag(PriceAlertType.PriceMin);
        ttlTextView txtPriceFallStatus = holder.get(R.id.txtPriceFallStatus);

        ttlLinearLayout layoutDailyRice = holder.get(R.id.layoutDailyRice);
        ttlTextView txtDailyRice = holder.get(R.id.txtDailyRice);
        txtDailyRice.setTag(PriceAlertType.RiseMax);
        ttlTextView txtDailyRiceStatus = holder.get(R.id.txtDailyRiceStatus);

        ttlLinearLayout layoutDailyFall = holder.get(R.id.layoutDailyFall);
        ttlTextView txtDailyFall = holder.get(R.id.txtDailyFall);
        txtDailyFall.setTag(PriceAlertType.FallMax);
        ttlTextView txtDailyFallStatus = holder.get(R.id.txtDailyFallStatus);

        TextView tv_remind_Type = holder.get(R.id.tv_remind_type);

        // A null record leaves every data view as it was. The theme colours, button labels and
        // click listeners below are still applied.
        if (alertInfo != null) {
            boolean isTradeSuspend = alertInfo.getIsTradeSuspend();
            MarketID marketID = alertInfo.getMarketID();
            String symbolCD = alertInfo.getSymbolID();
            tv_stoke_code.setText(symbolCD);
            // When a quote is found, its values overwrite the record's own fields, so the record
            // keeps them for later binds. When no quote is found, the record's stored values are
            // shown instead.
            MdsQuoteInfoResp quotelite = getQuoteInfoByKey(marketID, symbolCD);
            if (quotelite != null) {
                alertInfo.setSymbolName(quotelite.getSymbolNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                alertInfo.setNominalPrice(quotelite.getLastPrice());
                alertInfo.setPrevClose(quotelite.getPrevClosePrice());
                alertInfo.setChange(quotelite.getPriceChange());
                alertInfo.setChangePercent(quotelite.getPricePercentChange(percentPlus, precision));
                // The symbol name is set twice. This getDesc value is the one that remains.
                alertInfo.setSymbolName(quotelite.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
                alertInfo.setReal(quotelite.getReal());
                alertInfo.setTradeStatus(quotelite.getTradeStatus());
                // The quote's suspend flag replaces the record's flag, and it later drives
                // imgMarks.
                isTradeSuspend = quotelite.getIsTradeSuspend();
            }

            label_stockName.setText(alertInfo.getSymbolName());
            txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(alertInfo.getNominalPrice(), priceFormat));
            String changeValue = FormatManager.PriceQtyFormatter.formatPrice(alertInfo.getChange(), priceFormat, false, false, percentPlus);
            // The formatted change and its percentage are joined by two spaces, for example "+0.35
            // +1.20%". The content description is built the same way from the accessibility
            // formatter, so screen readers get a spoken form of both values.
            String changeStr = String.format("%s  %s", changeValue, alertInfo.getChangePercent());
            String changeDesc = String.format("%s  %s", AccessibilityUtils.formatPriceContentDesc(changeValue), AccessibilityUtils.formatPriceContentDesc(alertInfo.getChangePercent()));
            txtChange.setText(changeStr);
            txtChange.setContentDescription(changeDesc);

            tv_remind_Type.setText(buildRemindText(alertInfo));

            // The two price rows are formatted as prices, and the two daily rows are formatted as
            // percentages (the last argument). The second-to-last argument picks the rise or drop
            // icon.
            boolean isDisabled = !alertInfo.isEnable();
            bindAlertItem(layoutPriceRice, txtPriceRice, txtPriceRiceStatus, isDisabled, alertInfo.getAlertType(), languageManager.getLabel("label_stock_rise_to"), alertInfo.getPriceMax(), true, false);
            bindAlertItem(layoutPriceFall, txtPriceFall, txtPriceFallStatus, isDisabled, alertInfo.getAlertType(), languageManager.getLabel("label_stock_down_to"), alertInfo.getPriceMin(), false, false);
            bindAlertItem(layoutDailyRice, txtDailyRice, txtDailyRiceStatus, isDisabled, alertInfo.getAlertType(), languageManager.getLabel("label_excessive_daily_gain"), alertInfo.getRiseMax(), true, true);
            bindAlertItem(layoutDailyFall, txtDailyFall, txtDailyFallStatus, isDisabled, alertInfo.getAlertType(), languageManager.getLabel("label_daily_decline_exceeded"), alertInfo.getFallMax(), false, true);

            // Rows are recycled, so the old arrow is cleared first. A zero or missing change leaves
            // no arrow.
            imageRise.setBackgroundDrawable(null);
            if (alertInfo.getChange() != null) {
                // compareTo on BigDecimal yields -1, 0 or 1, so imgcode is only the sign of the
                // change. For example, a change of 0.35 gives 1, and new BigDecimal(1) selects the
                // rise image whatever the size of the move.
                int imgcode = alertInfo.getChange().compareTo(BigDecimal.ZERO);
                // The colour is taken from the real change value, not from its sign.
                int changeColor = WinvestPreferenceManager.getInstance().getRiseFallColor(alertInfo.getChange());

                if (imgcode != 0) {
                    imageRise.setBackgroundResource(WinvestPreferenceManager.getInstance().getRiseFallImage(new BigDecimal(imgcode)));
                }

                txtLastPrice.setTextColor(changeColor);
                txtChange.setTextColor(changeColor);
            } else {
                // A missing change is coloured as if it were zero.
                int neutralColor = WinvestPreferenceManager.getInstance().getRiseFallColor(BigDecimal.ZERO);
                txtLastPrice.setTextColor(neutralColor);
                txtChange.setTextColor(neutralColor);
            }

            ttlDynamicImgView imgMarks = holder.get(R.id.imgMarks);
            imgMarks.setStateTagImg(alertInfo.getReal(), isTradeSuspend);
        }
        // These theme and label settings sit outside the null check, so every recycled row gets
        // them again on each bind.
        tv_stoke_code.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        label_stockName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        tv_remind_Type.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        tv_modify.setText(LanguageManager.getInstance().getLabel("label_modify"));
        // Screen readers hear the button text followed by the talkback_button label.
        tv_modify.setContentDescription(LanguageManager.getInstance().getLabel("label_modify") + languageManager.getLabel("talkback_button"));
        tv_modify.setBackgroundDrawableResID("bg_btn_order_modify_theme");
        tv_modify.setTextColorRscID("sys_button_modify_text_color");
        // The resource ids set above take effect once onThemeChanged applies them.
        tv_modify.onThemeChanged();

        tv_delete.setText(LanguageManager.getInstance().getLabel("label_delete"));
        tv_delete.setContentDescription(LanguageManager.getInstance().getLabel("label_delete") + languageManager.getLabel("talkback_button"));
        tv_delete.setBackgroundDrawableResID("bg_btn_order_cancel_theme");
        tv_delete.setTextColorRscID("sys_button_delete_text_color");
        tv_delete.onThemeChanged();

        ttlTextView divider = holder.get(R.id.divider);
        divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        contentLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        // A new listener is made on every bind so that it captures this row's position and record.
        // The clicked view is passed along so the callback can tell modify from delete.
        OnMultiClickListener listener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                notifyItemClickCallback(position, alertInfo, view);
            }
        };
        tv_modify.setOnClickListener(listener);
        tv_delete.setOnClickListener(listener);
    }

    /**
     * Each company property is cast directly. A missing Precision or PercentPlus value fails when
     * it is unboxed, and a value of the wrong type fails on the cast.
     */
    public PriceAlertAdapter(Activity activity) {
        super(activity);
        languageManager = LanguageManager.getInstance();
        priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        precision = (int) WinvestConfig.getInstance().getCompanyProperty("Precision");
        percentPlus = (boolean) WinvestConfig.getInstance().getCompanyProperty("PercentPlus");
    }

    /**
     * Builds the reminder line from up to three parts: the message type label, the notify-way
     * label, and the expiry label with a yyyy-MM-dd date. Any part whose type lookup returns null,
     * or whose formatted date is empty, is left out. If only the first two exist, the result is "A
     * | B". If none exist, the result is an empty string.
     */
    private String buildRemindText(MdsPriceAlertInfoResp bean) {
        ArrayList<String> result = new ArrayList<>();
        CommSelectType messageType = CommSelectType.getCommSelectTypeByCode(bean.getRequestMessageType());
        if (messageType != null) {
            result.add(LanguageManager.getInstance().getLabel(messageType.getLabelID()));
        }
        MDSAlertWayType alertWayType = MDSAlertWayType.getAlertWayType(bean.getNotiType());
        if (alertWayType != null) {
            result.add(LanguageManager.getInstance().getLabel(alertWayType.getLabelID()));
        }
        String date = DateUtility.formatDate(bean.getExpiredDate(), "yyyy-MM-dd");
        if (!Utils.isNullOrEmpty(date)) {
            result.add(LanguageManager.getInstance().getLabel("label_expiry_date") + " " + date);
        }

        StringBuilder typeStr = new StringBuilder();
        int size = result.size();
        // The " | " separator follows every part except the last, so the line never ends with a
        // separator.
        for (int i = 0; i < size; i++) {
            String str = result.get(i);
            if (i < size - 1) {
                typeStr.append(str + " | ");
            } else {
                typeStr.append(str);
            }
        }
        return typeStr.toString();
    }

    /**
     * The text is cleared and the row hidden first, so a recycled row never shows a threshold from
     * an earlier record. The row stays hidden when the value is empty or an NBigDecimal NaN. The
     * closed status shows only when the alert is disabled and this view's tag name equals
     * alertType. For example, a disabled alert of type "PriceMin" marks only the fall-to row. When
     * isDisabled is true and the tag is a PriceAlertType, alertType must be non-null, because
     * equals is called on it.
     */
    private void bindAlertItem(ttlLinearLayout layout, ttlTextView priceView, ttlTextView statusView, boolean isDisabled, String alertType,
                               String message, BigDecimal originValue, boolean isRise, boolean isPercent) {
        priceView.setText("");
        layout.setVisibility(View.GONE);
        if (!Utils.isNullOrEmpty(originValue)) {
            if ((originValue instanceof NBigDecimal) && ((NBigDecimal) originValue).isNaN()) {
                return;//NaN not show data
            }
            layout.setVisibility(View.VISIBLE);
            statusView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            statusView.setBackgroundDrawableResID("bg_btn_back2_theme");
            statusView.onThemeChanged();
            statusView.setText(languageManager.getLabel("label_alertState_close"));
            // The status is hidden by default and shown only by the check below, so enabled alerts
            // never show it.
            statusView.setVisibility(View.GONE);
            if (isDisabled && priceView.getTag() != null && (priceView.getTag() instanceof PriceAlertType) && alertType.equals(((PriceAlertType) priceView.getTag()).name())) {
                statusView.setVisibility(View.VISIBLE);
            }
            priceView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            // Rise rows get the gains icon and fall rows get the drop icon, placed at the start
            // edge of the text.
            priceView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable(isRise ? "remind_pic_gains" : "remind_pic_drop"),
                    null,
                    null,
                    null
            );
            if (isPercent) {
                priceView.setText(message + " " + FormatManager.PriceQtyFormatter.formatPercentage(originValue, precision));
            } else {
                priceView.setText(message + " " + FormatManager.PriceQtyFormatter.formatPrice(originValue, priceFormat));
            }
        }
    }

    @Override
    public void updateData(List<MdsPriceAlertInfoResp> newQueuePriceList) {
        // The base adapter gets the list first. Quote symbols are reset and passed again only when
        // the list is non-empty. A null or empty list leaves the previous market and symbol
        // settings in place. For example, alerts for HKEX 00700, HKEX 00005 and one other market
        // give two entries, and each entry leads to one setMarketIDAndSymbolCodes call.
        super.updateData(newQueuePriceList);
        if (newQueuePriceList != null && newQueuePriceList.size() > 0) {
            HashMap<MarketID, List<String>> map = extractToMap(newQueuePriceList);
            if (map.size() > 0) {
                reset();
                for (Map.Entry<MarketID, List<String>> entry : map.entrySet()) {
                    setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), true);
                }
            }
        }
    }

    /**
     * Groups symbol IDs by market in list order. Duplicate symbols are kept, and a null market ID
     * becomes an ordinary HashMap key. A null list gives an empty map.
     */
    private HashMap<MarketID, List<String>> extractToMap(List<MdsPriceAlertInfoResp> alertInfoList) {
        HashMap<MarketID, List<String>> result = new HashMap<>();
        if (alertInfoList != null) {
            for (MdsPriceAlertInfoResp bean : alertInfoList) {
                MarketID marketID = bean.getMarketID();
                String symbolID = bean.getSymbolID();

                if (result.containsKey(marketID)) {
                    result.get(marketID).add(symbolID);
                } else {
                    List<String> symbolList = new ArrayList<>();
                    symbolList.add(symbolID);
                    result.put(marketID, symbolList);
                }
            }
        }
        return result;
    }
}
