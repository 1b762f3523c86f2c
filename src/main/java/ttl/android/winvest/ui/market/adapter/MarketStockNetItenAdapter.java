/*
 * Binds rows of market buy and sell figures, each a market name, a progress bar and an amount from
 * MarketBuySellBean, into a fixed item layout. Both constructors pass that layout to
 * BaseRecyclerViewAdapter, and the one without a list passes null. bindData hands each row to
 * bindBuySell, which picks the bar drawable by market type and sets its progress from the bean's
 * percent.
 */
package ttl.android.winvest.ui.market.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.market.MarketBuySellBean;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class MarketStockNetItenAdapter extends BaseRecyclerViewAdapter<MarketBuySellBean> {
    private static final int layoutId = R.layout.wv_market_analysis_stock_net_recycler_item_layout;

    public MarketStockNetItenAdapter(Context context) {
        super(context, null, MarketStockNetItenAdapter.layoutId);
    }

    public MarketStockNetItenAdapter(Context context, List<MarketBuySellBean> list) {
        super(context, list, MarketStockNetItenAdapter.layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MarketBuySellBean bean, int position) {
        this.bindBuySell(holder, bean);
    }

    private void bindBuySell(BaseViewHolder holder, MarketBuySellBean bean) {
        Drawable progressDrawable;
        String marketName = bean.getMarketName();
        float percent = bean.getPercent();
        String amount = bean.getAmount();
        int marketType = bean.getMarketType();
        TextView marketNameView = ((ttlTextView) holder.getView(R.id.tv_market_name));
        marketNameView.setText(marketName);
        marketNameView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ProgressBar percentBar = ((ProgressBar) holder.getView(R.id.pgb_percent));
        // Market type 1 takes the bg_progressbar_red drawable, and any other type, including 0 or
        // unknown values, takes bg_progressbar_green.
        if (marketType == 1) {
            progressDrawable = this.mContext.getResources().getDrawable(R.drawable.bg_progressbar_red);
        }
        else {
            progressDrawable = this.mContext.getResources().getDrawable(R.drawable.bg_progressbar_green);
        }
        // The drawable is replaced on every bind, so a recycled row never keeps the bar of another
        // market type.
        percentBar.setProgressDrawable(progressDrawable);
        // The float percent is truncated toward zero, so 42.9 becomes 42, and it is measured
        // against the bar's maximum.
        percentBar.setProgress(((int) percent));
        TextView amountView = ((ttlTextView) holder.getView(R.id.txtQtyValue));
        // The amount string is shown exactly as the bean holds it, with no formatting applied
        // here.
        amountView.setText(amount);
        amountView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
    }
}
