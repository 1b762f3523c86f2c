/*
 * Binds market index cards in a horizontal recycler list. Each card shows the index name, last
 * figure, price change and percent change. The two change labels get rounded backgrounds filled
 * with the rise/fall color, and the card background image is picked from the same change value.
 * Clicking the card forwards the bound position and index data to onItemEventClickListener, if one
 * is set.
 */
package ttl.android.winvest.ui.market.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class MarketHoldHorizonItemAdapter extends BaseRecyclerViewAdapter<MdsIndexInfoResp> {
    private static final int itemLayoutId = R.layout.wv_market_hold_horizon_recycler_item_layout;

    @Override
    protected void bindData(BaseViewHolder holder, final MdsIndexInfoResp entityResp, final int position) {

        bindIndexViews(holder, entityResp);
        bindClickListener(holder, entityResp, position);
    }

    public MarketHoldHorizonItemAdapter(Context context, List<MdsIndexInfoResp> data) {
        super(context, data, itemLayoutId);
    }

    private void bindIndexViews(BaseViewHolder helper, MdsIndexInfoResp entityResp) {
        ((ttlTextView) helper.getView(R.id.tv_index_name)).setText(entityResp.getDesp());
        ((ttlTextView) helper.getView(R.id.tv_index_name)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ((ttlTextView) helper.getView(R.id.tv_index_value)).setText(FormatManager.PriceQtyFormatter.formatPrice(entityResp.getLastFig()));
        ((ttlTextView) helper.getView(R.id.tv_index_value)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // The change arrives as a string and is parsed to BigDecimal; the resulting rise/fall
        // color fills both change labels.
        int riseFallColor = WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(entityResp.getPriceChange()));
        ttlTextView tvProfitOrLoss = (ttlTextView) helper.getView(R.id.tv_profit_or_loss);
        tvProfitOrLoss.setText(entityResp.getPriceChange());
        // A new rounded drawable is made on each bind so labels do not share one mutable
        // background; the change label uses a 3dp radius and the percent label 4dp.
        GradientDrawable bgProfitOrLoss = new GradientDrawable();
        bgProfitOrLoss.setCornerRadius(Utils.dip2px(mContext, 3.0f));
        // The label text uses a fixed skin color because the label background carries the
        // rise/fall color.
        tvProfitOrLoss.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        bgProfitOrLoss.setColor(riseFallColor);
        tvProfitOrLoss.setBackground(bgProfitOrLoss);

        ttlTextView tvProfitLossPrice = (ttlTextView) helper.getView(R.id.tv_profit_loss_percent);
        tvProfitLossPrice.setText(entityResp.getPricePercentChange());
        GradientDrawable bgProfitLossPrice = new GradientDrawable();
        bgProfitLossPrice.setCornerRadius(Utils.dip2px(mContext, 4.0f));
        tvProfitLossPrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        bgProfitLossPrice.setColor(riseFallColor);
        tvProfitLossPrice.setBackground(bgProfitLossPrice);
        //设置背景
        ((ttlLinearLayout) helper.getView(R.id.llyt_content)).setBackground(SkinEngineManager.getInstance().getDrawable(WinvestPreferenceManager.getInstance().getRiseFallImageBG(Utils.parseBigDecimal(entityResp.getPriceChange()))));
    }

    /**
     * The listener captures the position and data of this bind; with no onItemEventClickListener
     * set, clicks do nothing.
     */
    private void bindClickListener(BaseViewHolder holder, final MdsIndexInfoResp entityResp, final int position) {
        OnMultiClickListener clickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                if (onItemEventClickListener != null) {
                    onItemEventClickListener.onItemClick(v, position, entityResp);
                }
            }
        };
        // The whole card container is the click target.
        holder.getView(R.id.llyt_content).setOnClickListener(clickListener);
    }
}
