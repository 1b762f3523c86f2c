/*
 * Binds one row per ClientMSPResp into a recycler list, showing the market icon, instrument ID,
 * the name in the current language and the new contribution formatted with the company amount
 * format. A single editMode flag, changed through setShow, decides for every row whether the
 * dropdown arrow or the delete icon is visible, and setShow redraws all rows so they switch
 * together. Both icons share one click listener that passes position, item and the pressed view to
 * notifyItemClickCallback, so the receiver tells delete from more by which view was pressed.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;

public class IPOMonthEditAdapter extends AbsSimpleRecyclerAdapter<ClientMSPResp> {

    //
    // Data
    //
    private boolean editMode = false;
    /**
     * Read once when the adapter is created and cast to String, so the company property must hold
     * a String or construction fails with ClassCastException.
     */
    private String amountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

    //
    //Constructor
    //
    public IPOMonthEditAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_ipo_month_edit_item_layout;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<ClientMSPResp> holder, final int position, final ClientMSPResp item) {

        ImageView ivIcon = (ttlImageView) holder.get(R.id.iv_stock_icon);
        TextView tvStockId = (ttlTextView) holder.get(R.id.tv_stock_ID);
        TextView tvName = (ttlTextView) holder.get(R.id.tv_stock_name);
        TextView tvTotalAmount = (ttlTextView) holder.get(R.id.tv_total_amount);
        ImageView ivMore = (ttlImageView) holder.get(R.id.iv_detail_more);

        // With a null item the text fields keep whatever a recycled holder last showed; only
        // icons, colours and listeners below are set again.
        if(item != null) {
            String currencyId = item.getCurrencyID();
            ivIcon.setImageDrawable(MarketIDExchange.getMarketDrawable4List(item.getMarketID()));
            tvStockId.setText(item.getInstrumentID());
            tvName.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            tvTotalAmount.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getNewContribution(),amountFormat));
        }

        ivMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("openacc_icon_dropdown"));
        ImageView ivDelete = (ttlImageView) holder.get(R.id.iv_monthDelete);
        ivDelete.setBackground(SkinEngineManager.getInstance().getDrawable("stock_icon_delete"));

        // Visibility is decided from editMode on every bind, so a recycled row always follows the
        // current mode rather than the one it was drawn in.
        ivMore.setVisibility(editMode ? View.GONE:View.VISIBLE);
        ivDelete.setVisibility(editMode ? View.VISIBLE:View.GONE);
        int mTextColor = SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color");
        tvStockId.setTextColor(mTextColor);

        mTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        tvName.setTextColor(mTextColor);
        tvTotalAmount.setTextColor(mTextColor);

        mTextColor = SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color");
        holder.get(R.id.rlyt_content).setBackgroundColor(mTextColor);

        //侦听器
        OnMultiClickListener iBinderMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View pressedView) {
                notifyItemClickCallback(position,item,pressedView);
            }
        };

        ivDelete.setOnClickListener(iBinderMultiClickListener);
        ivMore.setOnClickListener(iBinderMultiClickListener);

    }

    public boolean isShow() {
        return editMode;
    }
    /**
     * Calls notifyDataSetChanged after storing the flag, because onBindData only reads editMode
     * when rows are rebound; without it the icons would not swap.
     */
    public void setShow(boolean show){
        editMode = show;
        notifyDataSetChanged();
    }
}
