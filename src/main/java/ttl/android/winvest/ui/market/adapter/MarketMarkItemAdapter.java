/*
 * Binds the rows of a market-mark legend: each row shows a mark image, its name and a detail line,
 * all read from a MarketMarkModel. Text colours and the row background come from the current skin
 * on every bind. A row with a null model still follows the theme, while its image and text are
 * left unchanged.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.market.MarketMarkModel;

public class MarketMarkItemAdapter extends AbsSimpleRecyclerAdapter<MarketMarkModel> {

    public MarketMarkItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_market_mark_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MarketMarkModel> holder, int position, MarketMarkModel data) {
        // The views are held through plain Android view types because only standard setters are
        // called on them.
        ImageView imgMark = (ttlImageView) holder.get(R.id.imgMark);
        TextView txtMarkName = (ttlTextView) holder.get(R.id.txtMarkName);
        txtMarkName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtDetail = (ttlTextView) holder.get(R.id.txtDetail);
        txtDetail.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if (data != null) {
            imgMark.setImageDrawable(data.getMarkDrawable());
            txtMarkName.setText(data.getName());
            txtDetail.setText(data.getDetail());
        }
        // The section background colour is set after the data check, so it applies whether or not
        // data is null.
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance()
                .getColorByRscId("sys_section_bg_color"));
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
