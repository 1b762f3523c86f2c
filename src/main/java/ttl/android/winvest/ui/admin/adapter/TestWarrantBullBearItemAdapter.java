/*
 * Binds warrant and bull/bear quote rows from MdsWarrantBullBearLoopResp into recycler items with
 * a fixed row layout. On each bind it fills the symbol code, the name in the current language, the
 * formatted last price, the change percent, the turnover, the market icon and the real-time mark.
 * It colours price and gain by the sign of the change. It restyles the row backgrounds from the
 * current skin and routes taps on the quote area to the base adapter's item-click callback.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.HashMap;

import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlDynamicImgView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.mds.MdsWarrantBullBearLoopResp;

/**
 * Adapter holds warrant / bull-bear item
 *
 */
public class TestWarrantBullBearItemAdapter extends AbsRefreshRecyclerAdapter<MdsWarrantBullBearLoopResp> {
	private HashMap itemCache = new HashMap();

	public TestWarrantBullBearItemAdapter(Activity context) {
		super(context);
	}


	@Override
	public boolean isPosition(int position) {
		return false;
	}

	@Override
	public void onBindData(AbsRecyclerViewHolder<MdsWarrantBullBearLoopResp> holder, final int position, final MdsWarrantBullBearLoopResp item) {
		ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
		txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
		txtSymbolCode.setNumSpaceEnable(true);
		ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
		txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		ttlTextView txtLastPrice = (ttlTextView) holder.get(R.id.txtLastPrice);
		ttlTextView txtGain = (ttlTextView) holder.get(R.id.txtGain);
		ttlTextView txtTurnover = (ttlTextView) holder.get(R.id.txtTurnover);
		txtTurnover.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		// Default colour for price and gain; it is kept when the item is null.
		int color = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
		if (item != null){
			ttlImageView imgStock = (ttlImageView)holder.get(R.id.imgStock);
			imgStock.setImageDrawable(MarketIDExchange.getMarketDrawable4List(item.getMarketID()));
			txtSymbolCode.setText(item.getSymbolCode());
			txtSymbolName.setText(item.getDespBy(WinvestPreferenceManager.getInstance().getLanguage()));
			txtLastPrice.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getLastPrice()));
			txtGain.setText(item.getChangePercent());
			// The turnover string is parsed into a BigDecimal and then passed with the pattern
			// "#,##0.0" for display.
			BigDecimal turnoverBD = Utils.parseBigDecimal(item.getTurnover());
			txtTurnover.setText(AppUtils.formatLongBigDecimal(turnoverBD, "#,##0.0"));
			ttlDynamicImgView imgMarks = (ttlDynamicImgView) holder.get(R.id.imgMarks);
			imgMarks.setStateTagImg(item.getReal(), false);
			// A null change is treated as BigDecimal.ZERO, so a row with no change value still
			// gets the preference's colour for zero.
			color = WinvestPreferenceManager.getInstance().getRiseFallColor(item.getChange() == null ? BigDecimal.ZERO : item.getChange());
		}

		// Price and gain always share one colour, so they agree on rise or fall.
		txtLastPrice.setTextColor(color);
		txtGain.setTextColor(color);

		//Dynamic UI
		ttlLinearLayout layoutQuote = (ttlLinearLayout) holder.get(R.id.layoutQuote);
		layoutQuote.setBackgroundDrawableResID("bg_btn_default_theme");
		// The theme refresh runs after the resource id is set, so the refresh sees the id just
		// assigned.
		layoutQuote.onThemeChanged();
		// A new listener is installed on every bind and captures this bind's position and item. A
		// recycled holder therefore reports the row it currently shows.
		layoutQuote.setOnClickListener(new OnMultiClickListener() {
			@Override
			protected void onMulticlick(View view) {
				notifyItemClickCallback(position, item, view);
			}
		});


		// The content area gets the same skin background and refresh as the quote area.
		ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
		layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
		layoutContent.onThemeChanged();
	}


	@Override
	public int getLayoutId(ViewGroup parent, int viewType) {
		return R.layout.wv_warrantbullbear_recycler_item_layout;
	}
}
