/*
 * Shows historical NAV rows with a fixed item layout. Binding only applies the skin's system font
 * color to the date, NAV and date-change views and sets no text from the data. setLimitShowItemNum
 * sets the shown-item limit and collapses the list.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;

/**
 * 历史净值
 */

public class MarketHistoricalNavAdapter extends AbsRefreshRecyclerAdapter<InstrumentMasterInfoResp> {

	public MarketHistoricalNavAdapter(Activity context) {
		super(context);
	}

	/**
	 * Counts of zero or less are ignored, leaving the previous limit and expand state in place.
	 */
	public void setLimitShowItemNum(int count) {
		if (count > 0) {
			mvLimitCount = count;
			mvToggleExpand = false;
		}
	}

	@Override
	public int getLayoutId(ViewGroup parent, int viewType) {
		return R.layout.wv_list_item_historical_nav;
	}

	@Override
	public void onBindData(AbsRecyclerViewHolder<InstrumentMasterInfoResp> holder, int position, InstrumentMasterInfoResp info) {
		ttlTextView item_date = holder.get(R.id.txtDate);
		item_date.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

		ttlTextView item_nav = holder.get(R.id.txtNav);
		item_nav.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

		ttlTextView item_date_change = holder.get(R.id.txtDateChange);
		item_date_change.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

	}
}
