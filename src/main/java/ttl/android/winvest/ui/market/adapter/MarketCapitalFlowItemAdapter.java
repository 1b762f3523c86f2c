/*
 * Shows daily capital-flow rows in a recycler view through the shared base adapter, using one
 * fixed item layout. bindData hands each row to bindFlowItem. That method copies the date, stock
 * number, capital flow and amount rank as text and picks the colour of the two flow fields from
 * the row's state.
 */
package ttl.android.winvest.ui.market.adapter;

import android.content.Context;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.market.MarketCapitalFlowBean;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class MarketCapitalFlowItemAdapter extends BaseRecyclerViewAdapter<MarketCapitalFlowBean> {
    /**
     * Both constructors pass this same layout and differ only in the initial list, which is null
     * for the single-argument form.
     */
    private static final int itemLayoutId = R.layout.wv_market_analysis_capital_flow_recycler_item_layout;

    public MarketCapitalFlowItemAdapter(Context context) {
        super(context, null, itemLayoutId);
    }

    public MarketCapitalFlowItemAdapter(Context context, List<MarketCapitalFlowBean> data) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MarketCapitalFlowBean marketCapitalFlowBean, int position) {
        bindFlowItem(holder, marketCapitalFlowBean);
    }

    private void bindFlowItem(BaseViewHolder holder, MarketCapitalFlowBean data) {
        // 数据
        String date = data.getDate();
        String stockNumber = data.getStockNumber();
        String capitalFlow = data.getCapitalFlow();
        String amountRank = data.getAmountRank();
        int state = data.getState();


        // 背景
        ttlLinearLayout llyt_content = holder.getView(R.id.llyt_content);
        llyt_content.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        // 日期
        ttlTextView tv_date = holder.getView(R.id.tv_date);
        tv_date.setText(date);
        tv_date.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // 买入 \ 卖出
        ttlTextView tv_buy_sell_number = holder.getView(R.id.tv_buy_sell_number);
        ttlTextView tv_capital_flow = holder.getView(R.id.tv_capital_flow);
        // Only a state of exactly 1 gets the green colour; every other value, including 0 or
        // negatives, falls to red, and the same colour goes to both the number and the flow text.
        if (state == 1){
            tv_buy_sell_number.setTextColor(SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_green_color"));
            tv_capital_flow.setTextColor(SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_green_color"));
        } else {
            tv_buy_sell_number.setTextColor(SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color"));
            tv_capital_flow.setTextColor(SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color"));
        }
        tv_buy_sell_number.setText(stockNumber);
        tv_capital_flow.setText(capitalFlow);

        ttlTextView tv_amount_rank = holder.getView(R.id.tv_amount_rank);
        tv_amount_rank.setText(amountRank);
        // Date and rank use the normal skin font colour, whatever the state.
        tv_amount_rank.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
    }
}
