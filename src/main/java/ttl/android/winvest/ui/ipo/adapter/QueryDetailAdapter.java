/*
 * Binds refreshable rows of IPO lot spread details, each showing the applied quantity and an
 * amount with a currency prefix. The prefix comes from the ID given to setCurrencyID, so that call
 * should come before the rows are bound.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.ipo.IPOLotSpreadDetail;

public class QueryDetailAdapter extends AbsRefreshRecyclerAdapter<IPOLotSpreadDetail> {
    private String currencyId;
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    @Override
    public void onBindData(AbsRecyclerViewHolder<IPOLotSpreadDetail> holder, int position, final IPOLotSpreadDetail detail) {
        ttlLinearLayout layoutAvailableQty = (ttlLinearLayout) holder.get(R.id.layoutAvailableQty);

        TextView txtQty = (ttlTextView) holder.get(R.id.txtQty);
        txtQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtCostAmount = (ttlTextView) holder.get(R.id.txtCostAmount);
        txtCostAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        if (detail != null) {
            txtQty.setText(FormatManager.PriceQtyFormatter.formatQty(detail.getAppliedQty()));
            // With no currency ID the prefix is empty but the separating space remains, e.g.
            // "1,000.00" shows as " 1,000.00"; otherwise the ID is mapped through
            // MarketIDExchange.getCurrencyBy.
            txtCostAmount.setText(String.format("%s %s", Utils.isNullOrEmpty(currencyId) ? "" : MarketIDExchange.getCurrencyBy(currencyId),
                    FormatManager.PriceQtyFormatter.formatPrice(detail.getOverrideAmount(), amountFormat)));
        }
    }

    public QueryDetailAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_query_detail_item_layout;
    }

    /**
     * Only stores the ID; rows already on screen keep their old prefix until they are bound again.
     */
    public void setCurrencyID(String currencyId) {
        this.currencyId = currencyId;
    }
}
