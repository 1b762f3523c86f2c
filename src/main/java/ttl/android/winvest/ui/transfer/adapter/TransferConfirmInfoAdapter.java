/*
 * Shows a read-only confirmation list with one row per InstrumentTransferApplicationHoldResp: the
 * market exchange, instrument code, localized name and quantity with a unit label. For transfer
 * type O it also shows a frozen-funds row, built from the settlement currency and the hold amount
 * formatted with the company's AmountFormat property; for any other type, or none, that row is
 * hidden. The type is set through the two-argument constructor or setTransferType; the
 * one-argument constructor leaves it null.
 */
package ttl.android.winvest.ui.transfer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.InstrumentTranType;
import ttl.android.winvest.model.ui.transfer.InstrumentTransferApplicationHoldResp;

public class TransferConfirmInfoAdapter extends AbsRefreshRecyclerAdapter<InstrumentTransferApplicationHoldResp> {

    /**
     * While this is null, the frozen-funds row stays hidden.
     */
    private InstrumentTranType transferType;  // 转型类型

    public TransferConfirmInfoAdapter(Activity activity) {
        super(activity);
    }

    public TransferConfirmInfoAdapter(Activity activity, InstrumentTranType transferType) {
        super(activity);
        this.transferType = transferType;
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int ViewType) {
        return R.layout.wv_transfer_confirminfo_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<InstrumentTransferApplicationHoldResp> viewHolder, int position, InstrumentTransferApplicationHoldResp model) {
        ttlLinearLayout rootLayout = (ttlLinearLayout) viewHolder.get(R.id.rootLayout);
        // Colours come from the skin engine on every bind, so a recycled row follows the current
        // theme.
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        // 股票信息
        TextView txtStockInfo = (ttlTextView) viewHolder.get(R.id.txtStockInfo);
        txtStockInfo.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // 数量标签
        TextView tvQtys = (ttlTextView) viewHolder.get(R.id.txtLabelQtys);
        tvQtys.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

        // 数量
        TextView txtQty = (ttlTextView) viewHolder.get(R.id.txtQtys);
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

        ttlLinearLayout frozenLayout = (ttlLinearLayout) viewHolder.get(R.id.frozenLayout);

        // Texts are only written for a non-null model.
        if (model != null) {
            // Three space-separated parts: exchange, code and the name in the preference language.
            txtStockInfo.setText(String.format("%s %s %s",
                    MarketIDExchange.getMarketExchangeBy(model.getMarketID()),
                    model.getInstrumentID(),
                    model.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
            // The quantity is formatted as a quantity and followed by the localized stock unit
            // label.
            txtQty.setText(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(model.getQty()), LanguageManager.getInstance().getLabel("label_stock_unit")));
        }

        // 转出 冻结资金
        if (!Utils.isNullOrEmpty(transferType) && transferType == InstrumentTranType.O) {
            TextView txtLabelFrozenFunds = (ttlTextView) viewHolder.get(R.id.txtLabelFrozenFunds);
            txtLabelFrozenFunds.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));

            TextView txtFrozenFunds = (ttlTextView) viewHolder.get(R.id.txtFrozenFunds);
            txtFrozenFunds.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));
            if (model != null) {
                // The amount is the hold amount, not the market value, formatted with the
                // AmountFormat company property.
                txtFrozenFunds.setText(String.format("%s %s", model.getSettleCCY(),
                        FormatManager.PriceQtyFormatter.formatPrice(model.getHoldAmount(), (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat"))));
            }

            frozenLayout.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches because the row view may be reused from an O row.
            frozenLayout.setVisibility(View.GONE);
        }

        // Applies the current language to the row's labels after binding.
        rootLayout.changeLanguage();
    }

    public void setTransferType(InstrumentTranType transferType) {
        this.transferType = transferType;
    }
}
