/*
 * Binds share-holding breakdown rows, each showing a name, its percentage of the market to two
 * decimals and a colour swatch. Row text colours come from the current skin. A row limit held by
 * the base adapter can be read, replaced and compared against the row count.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingInfoResp;

public class MarkFundHoldItemAdapter extends AbsRefreshRecyclerAdapter<MdsShareHoldingInfoResp> {
    public static final String SORT_MARKET = "MARKET";
    public static final String SORT_PERCENT_ASC = "PERCENT_ASC";
    public static final String SORT_PERCENT_DESC = "PERCENT_DESC";

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_mark_hole_recycler_item_layout;
    }

    public MarkFundHoldItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsShareHoldingInfoResp> holder,
                           int dataIndex, MdsShareHoldingInfoResp data) {

        //行业
        TextView txtMarket = holder.get(R.id.txtMarket);
        txtMarket.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        TextView txtPercent = holder.get(R.id.txtPercent);
        txtPercent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        //颜色
        ttlImageView imgColor = holder.get(R.id.imgColor);

        // With null data only the colours and focus settings below are applied; the text views are
        // left as they are.
        if (data != null) {
            //设置行业名称
            txtMarket.setText(data.getName());

            //设置占比
            String mvPercentToMarket =
                    FormatManager.PriceQtyFormatter.formatPercentage(data.getPercentToMarket(), 2);
            txtPercent.setText(mvPercentToMarket);
            // Screen readers hear the localized holding label followed by the same formatted
            // percentage shown on screen, joined by a space.
            txtPercent.setContentDescription(
                    String.format("%s %s",
                            LanguageManager.getInstance().getLabel("market_hold_title"),
                            mvPercentToMarket
                    ));

            // The swatch uses the data's own colour value, not a skin colour.
            imgColor.setBackgroundColor(data.getColor());
        }

        ttlLinearLayout layoutContent = holder.get(R.id.layoutContent);
        layoutContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // Focus is taken off the outer layout and given to the inner llContent, so focus
        // navigation stops once per row on the inner view.
        layoutContent.setFocusable(false);
        ttlLinearLayout llContent = holder.get(R.id.llContent);
        llContent.setFocusable(true);
    }

    public boolean checkBeyondLimit() {
        // The check is strictly greater: with a limit of 10, ten rows return false and eleven
        // return true.
        return getDataCount() > mvLimitCount;
    }

    public int getLimitNum() {
        return mvLimitCount;
    }

    public void setLimitNum(int limitNum) {
        // Writes the base adapter's limit field directly, so checkBeyondLimit and getLimitNum see
        // the new value on their next call.
        mvLimitCount = limitNum;
    }
}
