/*
 * Binds each reminder entry in a recycler list to a row layout and passes taps on its modify and
 * delete buttons to the item listener inherited from the base adapter. bindData first fills and
 * colours every view in the row from the bean and then attaches click handling, so both steps run
 * again each time a recycled row is rebound. Colours and icons are looked up from
 * SkinEngineManager by resource name at bind time, so each bind uses the skin that is current at
 * that moment.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.content.Context;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.admin.MyRemindItemBean;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseViewHolder;

public class MyRemindItemAdapter extends BaseRecyclerViewAdapter<MyRemindItemBean> {

    /**
     * Both constructors pass this same row layout to the base adapter.
     */
    private static final int itemLayoutId = R.layout.wv_remind_ipo_recycle_item_layout;

    /**
     * Passes null for the list; use the two-argument form to supply rows up front.
     */
    public MyRemindItemAdapter(Context context) {
        super(context, null, itemLayoutId);
    }

    public MyRemindItemAdapter(Context context, List<MyRemindItemBean> data) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final MyRemindItemBean data, final int position) {
        bindContent(holder, data);
        setClickListeners(holder, data, position);
    }

    private void bindContent(BaseViewHolder holder, MyRemindItemBean data) {
        String stockCode = data.getStockCode();
        String stockName = data.getStockName();
        String stockProfitOrLoss = data.getStockProfitOrLoss();
        String stockSituation = data.getStockSituation();
        int stockSituationType = data.getStockSituationType();
        int stockStateType = data.getStockStateType();//0上涨，1下跌
        String remindType = data.getRemindType();

        ttlLinearLayout content = (ttlLinearLayout) holder.getView(R.id.llyt_content);
        content.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

        ttlTextView stockCodeTV = (ttlTextView) holder.getView(R.id.tv_stoke_code);
        stockCodeTV.setText(stockCode + "　" + stockName);
        stockCodeTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlImageView stockUpOrDownIV = (ttlImageView) holder.getView(R.id.iv_type);
        // A stockStateType of 0 picks the rise icon and any other value picks the fall icon; the
        // same 0 / non-0 split picks the text colour below, so the icon and the colour always
        // agree.
        stockUpOrDownIV.setImageDrawable(SkinEngineManager.getInstance().getDrawable(stockStateType == 0 ? "quote_rise_green" : "quote_fall_red"));

        ttlTextView stockStatusTV = (ttlTextView) holder.getView(R.id.tv_stoke_status);
        stockStatusTV.setText(stockProfitOrLoss);
        if (stockStateType == 0) {
            stockStatusTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_green_color"));
        } else {
            stockStatusTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color"));
        }

        ttlTextView dividerTV = (ttlTextView) holder.getView(R.id.divider);
        dividerTV.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        ttlImageView stockSituationIV = (ttlImageView) holder.getView(R.id.iv_up_or_down);
        // stockSituationType is a flag separate from stockStateType: 0 chooses the gains picture
        // and any other value chooses the drop picture.
        stockSituationIV.setImageDrawable(SkinEngineManager.getInstance().getDrawable(stockSituationType == 0 ? "remind_pic_gains" : "remind_pic_drop"));

        ttlTextView stockSituationTV = (ttlTextView) holder.getView(R.id.tv_stoke_price);
        stockSituationTV.setText(stockSituation);
        stockSituationTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView remindTypeTV = (ttlTextView) holder.getView(R.id.tv_remind_type);
        remindTypeTV.setText(remindType);
        remindTypeTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        ttlTextView modifyTV = (ttlTextView) holder.getView(R.id.tv_modify);
        // Button captions come from getLabelString rather than from the bean, so they follow the
        // current language.
        modifyTV.setText(getLabelString("label_modify"));
        modifyTV.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_button_modify_bg_color"));
        modifyTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_button_modify_text_color"));

        ttlTextView deleteTV = (ttlTextView) holder.getView(R.id.tv_delete);
        deleteTV.setText(getLabelString("label_delete"));
        deleteTV.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_button_delete_bg_color"));
        deleteTV.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_button_delete_text_color"));
    }

    private void setClickListeners(final BaseViewHolder holder, final MyRemindItemBean data, final int position) {
        // One listener instance is shared by both buttons; the receiver gets the clicked view v
        // and can tell modify from delete by its id, while position and data are the values
        // captured at this bind.
        OnMultiClickListener itemClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                // The null check lets the adapter run with no listener set, in which case button
                // taps do nothing.
                if (null != onItemEventClickListener) {
                    onItemEventClickListener.onItemClick(v, position, data);
                }
            }
        };

        holder.getView(R.id.tv_modify).setOnClickListener(itemClickListener);
        holder.getView(R.id.tv_delete).setOnClickListener(itemClickListener);
    }
}
