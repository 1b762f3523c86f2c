/*
 * Binds market rows that show a market name and a last trade date, styled with the section
 * background key and the font color key for both texts. The theme refresh runs after the keys are
 * set and before the text is filled.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.MarketProductResp;

public class PIInfoMarketAdapter extends AbsRefreshRecyclerAdapter<MarketProductResp> {
    public PIInfoMarketAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_pi_information_market;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MarketProductResp> holder, int position, MarketProductResp item) {
        ttlLinearLayout layoutContent = holder.get(R.id.layoutContent);
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");
        ttlTextView  txtMarket = holder.get(R.id.txtMarket);
        txtMarket.setTextColorRscID("sys_font_color");
        ttlTextView  txtLastTradeDate = holder.get(R.id.txtLastTradeDate);
        txtLastTradeDate.setTextColorRscID("sys_font_color");

        layoutContent.onThemeChanged();

        if(item!= null){
            // The market name goes through Utils.trim; a null item skips both texts.
            txtMarket.setText(Utils.trim(item.getMarketName()));
            // The date is passed to FormatManager with the pattern "yyyy-MM-dd", giving a
            // four-digit year and two-digit month and day joined by hyphens.
            txtLastTradeDate.setText(FormatManager.DateFormatter.DateStringFormat(item.getLastTradeDate(),"yyyy-MM-dd"));
        }
    }
}
