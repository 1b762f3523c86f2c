/*
 * Binds refreshable list rows for ClientMSPResp plan entries: market icon, instrument code, name
 * in the user's language and the contribution total in the company amount pattern. Text colors
 * come from the skin engine on every bind, while the content background is set only for non-null
 * entries.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;

public class PlanAdapter extends AbsRefreshRecyclerAdapter<ClientMSPResp> {
    /**
     * Company amount pattern, read once when the adapter is created.
     */
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    @Override
    public void onBindData(AbsRecyclerViewHolder<ClientMSPResp> holder, int position, final ClientMSPResp item) {
        TextView txtCode = (ttlTextView) holder.get(R.id.shares_code);
        txtCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        TextView txtName = (ttlTextView) holder.get(R.id.shares_name);
        txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtTotalAmount = (ttlTextView) holder.get(R.id.tv_total_amount);
        txtTotalAmount.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // A null entry skips all data and background binding; only the text colors above are
        // applied.
        if (item != null) {
            String symbolCode = item.getInstrumentID();
            String symbolName = item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            Drawable symbolIconDrawable = MarketIDExchange.getMarketDrawable4List(item.getMarketID());
            ttlImageView sharesIcon = (ttlImageView) holder.get(R.id.shares_icon);
            sharesIcon.setImageDrawable(symbolIconDrawable);
            txtCode.setText(symbolCode);
            txtName.setText(symbolName);
            // Shows getContribution, the plan total, rather than the new contribution used on the
            // situation screen.
            txtTotalAmount.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getContribution(), amountFormat));

            ttlRelativeLayout rlytContent = (ttlRelativeLayout) holder.get(R.id.rlyt_content);
            rlytContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }
    }

    public PlanAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_item_plan;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
