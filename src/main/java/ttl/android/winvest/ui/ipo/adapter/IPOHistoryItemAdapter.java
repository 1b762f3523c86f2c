/*
 * Binds history rows of IPO applications in a pull-to-refresh list. Each row shows the financing
 * type, input date, a status badge, the name, the applied quantity, and the applied amount
 * prefixed by a currency name. Every bind first sets text colors on all the views and refreshes
 * the root layout's language and theme, then fills in values only if the item is non-null.
 * setStatusLabel maps the status to a label and a color and paints a rounded, faint background of
 * that same color behind the text. Only the detail text is clickable, and it forwards the
 * position, item and view through notifyItemClickCallback.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

public class IPOHistoryItemAdapter extends AbsRefreshRecyclerAdapter<IPOStockCType> {
    /**
     * Read once per adapter instance from company properties and used only to format the applied
     * amount.
     */
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    public IPOHistoryItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_list_item_ipo_history_i;
    }

    @Override
    public void onBindData(final AbsRecyclerViewHolder<IPOStockCType> holder, final int position, final IPOStockCType item) {
        ttlConstraintLayout rootLayout = (ttlConstraintLayout) holder.get(R.id.layoutIPOHistory);
        ttlTextView txtSubscribeType = holder.get(R.id.txtSubscribeType);//申购类型
        txtSubscribeType.setTextColorRscID("sys_font_color");
        ttlTextView txtSubscribeDate = holder.get(R.id.txtSubscribeDate);//申购日期
        txtSubscribeDate.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtStatus = holder.get(R.id.txtStatus); //申购状态
        txtStatus.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtSymbolName = holder.get(R.id.txtSymbolName); //股票名称
        txtSymbolName.setTextColorRscID("sys_font_color");

        ttlTextView txtSubscribeQtyLabel = holder.get(R.id.txtSubscribeQtyLabel);//申购数量标签
        txtSubscribeQtyLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtSubscribeQty = holder.get(R.id.txtSubscribeQty);//申购数量
        txtSubscribeQty.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtTotalAmountLabel = holder.get(R.id.txtTotalAmountLabel);//总金额标签
        txtTotalAmountLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtTotalAmount = holder.get(R.id.txtTotalAmount);//总金额
        txtTotalAmount.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtDetail = holder.get(R.id.txtDetail);//详细内容
        txtDetail.setTextColorRscID("sys_font_sub_color");
        txtDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_ca_more"), null);

        // Runs after the color resource ids above are set, so the layout applies them together
        // with the current language.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();

        if (item != null) {
            // The currency name stays empty when the item has no currency id, so the total then
            // begins with the separating space.
            String strCurrencyName = "";
            String strCurrencyCode = item.getCurrencyID();
            if (!Utils.isNullOrEmpty(strCurrencyCode))
                strCurrencyName = MarketIDExchange.getCurrencyBy(strCurrencyCode);
            txtSubscribeType.setText(item.getMarginFinancingType().getLabel());
            txtSubscribeDate.setText(FormatManager.DateFormatter.DateToStringFormat(item.getInputDate(), "yyyy-MM-dd"));
            setStatusLabel(txtStatus, item.getStatus());
            txtSymbolName.setText(item.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguageString()));
            txtSubscribeQty.setText(FormatManager.PriceQtyFormatter.formatQty(item.getAppliedQty()));
            String total = strCurrencyName + " " + FormatManager.PriceQtyFormatter.formatPrice(item.getAppliedAmount(),amountFormat);
            txtTotalAmount.setText(total);

            // A new listener on every bind captures this row's position and item.
            txtDetail.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    notifyItemClickCallback(position, item, v);
                }
            });
        }
    }

    private void setStatusLabel(ttlTextView tv, IpoStatusType status) {
        if (tv == null) return;
        LanguageManager lang = LanguageManager.getInstance();
        int color = SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color");
        String label = "";
        if (IpoStatusType.IpoStatus_H == status) {
            label = lang.getLabel("label_ipo_status_H");
        } else if (IpoStatusType.IpoStatus_D == status) {
            label = lang.getLabel("label_ipo_status_D");
        } else if (IpoStatusType.IpoStatus_X == status) {
            color = SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color");
            label = lang.getLabel("label_ipo_status_X");
        } else if (IpoStatusType.IpoStatus_I == status || IpoStatusType.IpoStatus_W == status) {
            label = lang.getLabel("label_ipo_status_I");
        } else if (IpoStatusType.IpoStatus_J == status) {
            label = lang.getLabel("label_ipo_status_J");
        }
        tv.setTextColor(color);
        tv.setText(label);

        // The background uses the text's own color at alpha 25 out of 255, roughly a 10 percent
        // tint, with a 4 dp corner radius converted to pixels.
        GradientDrawable drawableBg = new GradientDrawable();
        drawableBg.setCornerRadius(Utils.dip2px(getActivity(), 4));
        drawableBg.setAlpha(25);
        drawableBg.setColor(color);
        tv.setBackgroundDrawable(drawableBg);
    }
}
