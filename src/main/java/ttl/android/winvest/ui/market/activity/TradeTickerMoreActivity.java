/*
 * Shows a stock's trade ticker log in a refreshable list that loads more rows as the user scrolls.
 * The market, stock code and starting id come from the screen arguments in initData.
 * Pull-to-refresh and load-more both call loadTradeTickerLog, which asks MDSManager for entries
 * from lastId. Its callback hands each response to the shared adapter and may move lastId for the
 * next request. transLogView's refreshing state decides whether a response resets the list or
 * extends it.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsTradeTickerResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.TradeTickerAdapter;

public class TradeTickerMoreActivity extends BaseNewActivity {
	
	private CustomRefreshView transLogView;
	private TradeTickerAdapter adapter = null;
	/**
	 * Stays HKEX unless the first screen argument is a MarketID.
	 */
	private MarketID marketId = MarketID.HKEX;
	private String stockCode;
	/**
	 * Id sent as the paging position of the next request. It starts from the third argument when
	 * that is a String, otherwise 0.
	 */
	private int lastId = 0;
	
	@Override
	public int layout() {
		// Mode2 uses the _i layout variant; every other theme mode uses the default layout.
		ThemeMode curMode = WinvestConfig.getInstance().getThemeMode();
		if(ThemeMode.Mode2 == curMode ) {
			return R.layout.wv_activity_trade_ticker_more_i;
		} else {
			return R.layout.wv_activity_trade_ticker_more;
		}
	}
	
	public TradeTickerMoreActivity() {
		super(true);
	}
	
	@Override
	public void findViewById() {
		super.findViewById();
		
		if (this.mvHeaderControl != null)
			this.mvHeaderControl.setTitle(getLabelString("label_transaction_logs"));
		
		transLogView = (CustomRefreshView)this.findViewById(R.id.rvTransLog);
		// The row separator takes its colour from the current skin.
		transLogView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")); 	

		transLogView.setLoadMoreEnable(true);

		applyTheme();
		
	}

	@Override
	public void setListener() {
		super.setListener();
		// Refresh and load-more share one loader and neither resets lastId, so both request from
		// the current position.
		transLogView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onLoadMore() {
				loadTradeTickerLog();
			}

			@Override
			public void onRefresh() {
				loadTradeTickerLog();
			}
		});
		// Marks the list as refreshing, so the first response takes the replace branch in the
		// callback instead of being appended.
		transLogView.setRefreshing(true);
	}
	
	@Override
	public void initData() {
		super.initData();
		
		adapter =  new TradeTickerAdapter(this, true);
		this.transLogView.setAdapter(adapter);
		
		if (this.mvArgumentValue != null) {
			if (this.mvArgumentValue.getArgumentValue() != null && this.mvArgumentValue.getArgumentValue() instanceof MarketID) {
				marketId = (MarketID) this.mvArgumentValue.getArgumentValue();
			}
			
			if (this.mvArgumentValue.getArgumentValue2() != null && this.mvArgumentValue.getArgumentValue2() instanceof String) {
				stockCode = (String) this.mvArgumentValue.getArgumentValue2();
			}
			
			if (this.mvArgumentValue.getArgumentValue3() != null && this.mvArgumentValue.getArgumentValue3() instanceof String) {
				lastId = Utils.parseInt((String)this.mvArgumentValue.getArgumentValue3());
			}
		}
	}
	
	@Override
	public void onClickEvent(View v) {
		super.onClickEvent(v);
	}

	private void loadTradeTickerLog() {
		
		// lastId is converted to a string for the request.
		MDSManager.getInstance().getTradeTickerLog(marketId, stockCode, String.valueOf(lastId), new MdsSnapshotCallback() {
			@Override
			protected void onSnapshotTradeTickerLog(MdsTradeTickerResp result) {
				super.onSnapshotTradeTickerLog(result);
				if (WinvestServicesValidatorManager.isSuccessStatus(result)) {
					// A successful reply can still carry NoRecord, which is handled apart from
					// real data.
					if (ResponseStatus.NoRecord != result.getResponseStatus()) {
						if (result.isLast()) {
							// Only a reply flagged last moves the position. For example, id "500"
							// sets lastId to 499 for the next call.
							lastId = Utils.parseInt(result.getId()) - 1;
						}
						
						// During a refresh the spinner is stopped and the response goes to
						// updateData as a one-element list. Otherwise it is added with appendData.
						if (transLogView.isRefreshing()) {
							transLogView.complete();
							
							List<MdsTradeTickerResp> dataAppend = new ArrayList<MdsTradeTickerResp>();
							dataAppend.add(result);
							
							adapter.updateData(dataAppend);
						}else {
							adapter.appendData(result);
						}
						
						// Re-arms the pull-up footer after each page that had records.
						transLogView.setPullUpMoreView();
					}
					else{
						// The empty view appears only when nothing has been loaded, so rows from
						// earlier pages stay visible.
						if (adapter.getDataCount() < 1)
							transLogView.setEmptyView();

						transLogView.complete();
					}
				}else {
					// On a failed status the spinner is stopped and the error view is built from
					// the response.
					transLogView.complete();
					transLogView.setErrorView(result);
				}
			}

			@Override
			protected void onTimeout(UIModelBase result) {
				// A timeout ends the load the same way as a failed status.
				super.onTimeout(result);
				transLogView.complete();
				transLogView.setErrorView(result);
			}
		});
	}
	
	private void applyTheme() {
		// Looks up the fixed header views of the layout and gives them skin colour resource ids.
		ttlLinearLayout rootLayout = (ttlLinearLayout)findViewById(R.id.rootLayout);
		ttlTextView divider = (ttlTextView)findViewById(R.id.divider);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");
		divider.setBackgroundColorRscID("sys_separate_bg_color");
		ttlTextView label_time = (ttlTextView)findViewById(R.id.label_time);
		ttlTextView label_type = (ttlTextView)findViewById(R.id.label_type);
		ttlTextView label_typeside = (ttlTextView)findViewById(R.id.label_typeside);
		ttlTextView label_price = (ttlTextView)findViewById(R.id.label_price);
		ttlTextView label_qty = (ttlTextView)findViewById(R.id.label_qty);
		
		label_time.setTextColorRscID("sys_label_text_font_color");
		label_type.setTextColorRscID("sys_label_text_font_color");
		label_typeside.setTextColorRscID("sys_label_text_font_color");
		label_price.setTextColorRscID("sys_label_text_font_color");
		label_qty.setTextColorRscID("sys_label_text_font_color");
		
		
		// Runs after every colour id above is set; the root layout is then told to re-apply the
		// theme and the language.
		rootLayout.onThemeChanged();
		rootLayout.changeLanguage();
	
	}
	
	@Override
	public void beforeSubmit() {
		
	}

	@Override
	public void afterSubmit(UIModelBase response) {
		
	}
	
	@Override
	public void finish() {
		super.finish();
	}
}
