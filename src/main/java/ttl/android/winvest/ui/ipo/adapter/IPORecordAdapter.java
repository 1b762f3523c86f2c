/*
 * Shows a user's IPO subscription records in a refreshable list. Each row holds a title with a
 * market icon, a status label with an arrow, the subscription type, quantity, total amount with a
 * currency prefix, and the input date. Label and value colours are applied on every bind whether
 * or not the item is null. getStatusLabel maps the record's IpoStatusType to a localized label,
 * and the company property IPODetailPageBea decides whether the quantity carries a unit label.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

public class IPORecordAdapter extends AbsRefreshRecyclerAdapter<IPOStockCType> {

    //
    // Data
    //
    private boolean beaEnabled = false;
    /**
     * Read once per adapter from company config and cast to String.
     */
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    private LanguageManager languageManager = LanguageManager.getInstance();

    //
    // Constructor
    //
    public IPORecordAdapter(Activity activity) {
        super(activity);
        // The property is unboxed from Boolean, so a missing (null) value throws
        // NullPointerException and a non-Boolean value throws ClassCastException here.
        beaEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("IPODetailPageBea");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_ipo_history_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<IPOStockCType> holder, final int position, final IPOStockCType item) {

        //title
        ttlTextView txtHistoryTitle = (ttlTextView) holder.get(R.id.tv_symbolID_name);
        txtHistoryTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        //状态标签
        ttlTextView tvState = (ttlTextView) holder.get(R.id.tvState);
        tvState.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));

        //认购类型
        ttlTextView tvSubscribeTypeLabel = (ttlTextView) holder.get(R.id.txtSubscribeTypeLabel);
        tvSubscribeTypeLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvSubscribeTypeLabel.changeLanguage();

        TextView tvSubscribeTypeValue = (ttlTextView) holder.get(R.id.tvSubscribeType);
        tvSubscribeTypeValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        //认购数量
        ttlTextView tvSubscribeQtyLabel = (ttlTextView) holder.get(R.id.txtSubscribeQtyLabel);
        tvSubscribeQtyLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvSubscribeQtyLabel.changeLanguage();

        TextView tvSubscribeQtyValue = (ttlTextView) holder.get(R.id.tvSubscribeQty);
        tvSubscribeQtyValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        //认购总额
        ttlTextView tvSubscribeTotalAmountLabel = (ttlTextView) holder.get(R.id.txtSubscribeTotalAmountLabel);
        tvSubscribeTotalAmountLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvSubscribeTotalAmountLabel.changeLanguage();

        TextView tvSubscribeTotalAmountValue = (ttlTextView) holder.get(R.id.tvSubscribeTotalAmount);
        tvSubscribeTotalAmountValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        //认购日期
        ttlTextView tvSubscribeDateLabel = (ttlTextView) holder.get(R.id.txtSubscribeDateLabel);
        tvSubscribeDateLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        tvSubscribeDateLabel.changeLanguage();

        TextView txtSubscribeDate = (ttlTextView) holder.get(R.id.tvSubscribeDate);
        txtSubscribeDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));


        // With a null item the value texts keep whatever a recycled holder last showed.
        if(item != null) {
            String currencyId = item.getCurrencyID();
            // The title is the instrument ID and the name in the current language, separated by
            // one space.
            txtHistoryTitle.setText(item.getInstrumentID() + " " + item.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguageString()));
            // The market icon is placed at the start of the title; relative bounds put it on the
            // right in right-to-left layouts.
            txtHistoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(MarketID.getMarketIDbyName(item.getMarketID())), null, null, null);

            tvState.setText(getStatusLabel(item.getStatus()));
            // The status label gets the skin's arrow drawable at its end.
            tvState.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,SkinEngineManager.getInstance().getDrawable("icon_more_red"),null);

            // getMarginFinancingType is dereferenced directly, so a record must always have a
            // financing type or binding throws NullPointerException.
            tvSubscribeTypeValue.setText(item.getMarginFinancingType().getLabel());
            // For example, with beaEnabled the formatted quantity is followed directly by the
            // localized unit label; otherwise only the number is shown.
            tvSubscribeQtyValue.setText(FormatManager.PriceQtyFormatter.formatQty(item.getAppliedQty()) + (beaEnabled? languageManager.getLabel("label_stock_unit"): ""));
            // The currency comes from MarketIDExchange.getCurrencyBy and is separated by a space
            // from the amount formatted with the company AmountFormat.
            tvSubscribeTotalAmountValue.setText(MarketIDExchange.getCurrencyBy(currencyId) + " " +FormatManager.PriceQtyFormatter.formatPrice(item.getAppliedAmount(), amountFormat));
            txtSubscribeDate.setText(DateUtility.formatDate(item.getInputDate(),"yyyy-MM-dd"));


        }

        holder.get(R.id.llytRoot).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

    }

    private String getStatusLabel(IpoStatusType item) {
        String statusLabel = "";
        if(IpoStatusType.IpoStatus_H == item){
            statusLabel = languageManager.getLabel("label_ipo_status_H");
        } else if(IpoStatusType.IpoStatus_D == item){
            statusLabel = languageManager.getLabel("label_ipo_status_D");
        } else if(IpoStatusType.IpoStatus_X == item){
            statusLabel = languageManager.getLabel("label_ipo_status_X");
        } else if(IpoStatusType.IpoStatus_I == item ||IpoStatusType.IpoStatus_W == item){
            statusLabel = languageManager.getLabel("label_ipo_status_I");
        } else if(IpoStatusType.IpoStatus_J == item){
            statusLabel = languageManager.getLabel("label_ipo_status_J");
        }
        return statusLabel;
    }
}
