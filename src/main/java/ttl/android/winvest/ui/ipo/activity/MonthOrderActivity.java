/*
 * Shows the account's monthly plan items grouped by key in a sticky-header list, where the user
 * can filter them by search text, sort them by column header, check items and move on to a
 * follow-up screen. Data comes either from a QueryClientMSPResp passed as the launch argument or
 * from MonthOfferController.getClientMSP, whose callbacks beforeSubmit, setClientMSPList and
 * afterSubmit drive the refresh view. setClientMSPList keeps the full grouped map in monthDataMap,
 * and filterData rebuilds the adapter from it or from a search result. initData needs the views
 * assigned in findViewById, and setListener needs the adapter created in initData.
 */
package ttl.android.winvest.ui.ipo.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ipo.MonthOfferController;
import ttl.android.winvest.controller.view.ipo.MonthOfferControllerView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.listHeaderSort.HeaderSortListener;
import ttl.android.winvest.custom_control.listHeaderSort.ttlHeaderChangeSortView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemSubClickListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.MonthlyActionType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.ipo.QueryClientMSPResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.ipo.adapter.MonthOrderAdapter;

/**
 * Acts as the controller's view, receiving request callbacks, and as the header sort listener.
 */
public class MonthOrderActivity extends BaseNewActivity implements MonthOfferControllerView, HeaderSortListener {

	private ttlTextView warningView;
	private MonthOrderAdapter monthAdapter;
	/**
	 * Stored from each response but not read anywhere in this class.
	 */
	private String lastModifiedDate;
	private String overDueInstallment;
	private TreeMap filteredMap;
	/**
	 * Unfiltered grouped data from the last non-empty response; every search filters this map.
	 */
	private TreeMap monthDataMap;
	/**
	 * Replaced, not merged, with the selected list of each response.
	 */
	private List selectedList;
	private ttlHeaderChangeSortView sortView;
	private SearchView searchView;
	private CustomRefreshView refreshView;
	private ttlLinearLayout bottomLayout;
	private ttlTextView clearButton;
	private ttlTextView confirmButton;
	/**
	 * Starts true, so item taps before the first response arrives are not blocked.
	 */
	private boolean openForApplication = true;

	private MonthOfferController controller;

	public MonthOrderActivity() {
		super(true);
		// The controller is given this activity so its request callbacks come back here.
		controller = new MonthOfferController(this);
	}

	private void applyThemeColors() {
		final ttlLinearLayout layout = (ttlLinearLayout) findViewById(R.id.rootLayout);
		layout.setBackgroundColorRscID("sys_bg_color");
		// The warning starts hidden; setClientMSPList shows it only when the account status is
		// Pending.
		this.warningView.setVisibility(View.GONE);
		this.sortView.setBackgroundColorRscID("sys_section_bg_color");
		((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");
		this.bottomLayout.setBackgroundColorRscID("sys_section_bg_color");
		this.clearButton.setTextColorRscID("sys_font_color");

		// The disabled state matters because confirm stays disabled until at least one item is
		// checked.
		Drawable states = TextViewUtils.buttonStateBackground(
				TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color").setStrokeColor("bg_step_unselect_color"),
				TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color").setStrokeColor("sys_comment_btn_bg_color"),
				TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color").setStrokeColor("sys_btn_uneable_bg_color"));
		this.confirmButton.setBackground(states);
		this.confirmButton.setTextColorRscID("sys_comment_btn_font_color");

		// Run after all colours are set so the whole layout picks them up.
		layout.onThemeChanged();
		layout.changeLanguage();
	}

	private void populateAdapter(Map<String, List<ClientMSPResp>> resultMap) {
		// A null or empty map returns without touching the adapter, so the rows already shown
		// stay.
		if (Utils.isNullOrEmpty(resultMap)) return;
		List<DataTree<String, ClientMSPResp>> list = new ArrayList<>();
		// Each map entry becomes one group, a header key with its items, in the map's iteration
		// order (key order for a TreeMap).
		for (Map.Entry<String, List<ClientMSPResp>> entry : resultMap.entrySet()) {
			list.add(new DataTree<>(entry.getKey(), entry.getValue()));
		}
		monthAdapter.setMonthData(list);
	}

	private void filterData(String words) {
		// Switches back from any empty or error view before new rows are loaded.
		refreshView.showListView();
		if (!Utils.isNullOrEmpty(words)) {
			TreeMap<String, List<ClientMSPResp>> filterMap = controller.monthStockSearch(monthDataMap, words);
			// A search with no match clears the rows and shows the empty view instead of keeping
			// old results.
			if (Utils.isNullOrEmpty(filterMap)) {
				monthAdapter.clearData();
				refreshView.setEmptyView();
			} else {
				filteredMap = filterMap;
				populateAdapter(filterMap);
			}
		} else {
			// Empty search text restores the full list; for example "" passes monthDataMap
			// straight to populateAdapter.
			populateAdapter(monthDataMap);
		}

		// The sticky header is only updated when there are rows for it to follow.
		if (monthAdapter.getDataCount() > 0) {
			refreshView.updateStickHeaderView();
		}
	}

	@Override
	public void afterSubmit(UIModelBase base) {
		refreshView.complete();
		// The error view is shown only when no rows exist and the status is not success, so a
		// failed refresh keeps the previously loaded list visible.
		if (monthAdapter.getDataCount() < 1 && !WinvestServicesValidatorManager.isSuccessStatus(base)) {
			refreshView.setErrorView(base);
		}
	}

	@Override
	public void beforeSubmit() {
		refreshView.showRefreshing();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("label_add_monthly_order"));
		}

		this.searchView = (SearchView) findViewById(R.id.view_search);
		this.warningView = (ttlTextView) findViewById(R.id.txtWarning);
		this.sortView = (ttlHeaderChangeSortView) findViewById(R.id.headerSortView);
		// Each header label is registered as a sort target; the chosen sort reaches onSortType
		// through the listener set in setListener.
		this.sortView.setViewLayoutID(R.layout.wv_view_month_stock_header_layout, new ttlHeaderChangeSortView.InitView() {
			@Override
			public void init(ttlHeaderChangeSortView ttlHeaderChangeSortView, View view) {
				ttlTextView nameName = (ttlTextView) view.findViewById(R.id.txtNameIDLabel);
				nameName.setTextColorRscID("sys_list_header_font_color");
				ttlTextView marketPrice = (ttlTextView) view.findViewById(R.id.txtCurrentPriceLabel);
				marketPrice.setTextColorRscID("sys_list_header_font_color");
				ttlTextView creditInstruction = (ttlTextView) view.findViewById(R.id.txtRiseFallLabel);
				creditInstruction.setTextColorRscID("sys_list_header_font_color");
				ttlHeaderChangeSortView.registerClick(nameName, true);
				ttlHeaderChangeSortView.registerClick(marketPrice, true);
				ttlHeaderChangeSortView.registerClick(creditInstruction, true);
			}
		});
		this.refreshView = (CustomRefreshView) findViewById(R.id.rlvMonthOrder);
		this.refreshView.addItemDecoration(SkinEngineManager.getInstance()
				.getColorByRscId("sys_separate_bg_color"));
		this.bottomLayout = (ttlLinearLayout) this.findViewById(R.id.layoutBottom);
		this.clearButton = (ttlTextView) findViewById(R.id.txtClear);
		this.confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
		// Load-more is off because the whole list arrives in one request; only pull-to-refresh
		// reloads it.
		this.refreshView.setLoadMoreEnable(false);
		this.refreshView.setHeaderStick(true);

		searchView.setHintText(getLabelString("label_stock_nameCode"), SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
		searchView.setEditTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_font_color"));
		searchView.setSearchBtnDrawable(SkinEngineManager.getInstance().getDrawable("icon_search_red"));
		searchView.hidePicBtn(true);

		clearButton.setText(getLabelString("label_clean"));
		confirmButton.setText(getLabelString("label_edit_next"));

		// Must run last, since it uses the views assigned above.
		this.applyThemeColors();
	}

	@Override
	public void initData() {
		super.initData();
		this.selectedList = new ArrayList();
		this.monthAdapter = new MonthOrderAdapter(activity);
		refreshView.setAdapter(monthAdapter);
		// Re-enabled only through the adapter's check listener set in setListener.
		this.confirmButton.setEnabled(false);

		// A response passed as the launch argument is used directly and no request is sent.
		if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof QueryClientMSPResp) {
			setClientMSPList((QueryClientMSPResp) mvArgumentValue.getArgumentValue());
		} else {
			this.controller.getClientMSP("Y");
		}
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_month_order;
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if (view.getId() == R.id.txtClear) {
			if (monthAdapter != null) monthAdapter.clearAllCheck();
		}

		if (view.getId() == R.id.txtConfirm) {
			if (monthAdapter != null) {
				final List<ClientMSPResp> selected = new ArrayList<>();
				// Walks the sub items of every group the adapter holds and keeps those whose
				// isModifyOrAdd is true.
				for (DataTree<String, ClientMSPResp> tree : monthAdapter.getData()) {
					final Collection<ClientMSPResp> subItems = tree.getSubItems();
					subItems.iterator().forEachRemaining(new Consumer<ClientMSPResp>() {
						@Override
						public void accept(ClientMSPResp resp) {
							if (resp.isModifyOrAdd()) {
								selected.add(resp);
							}
						}
					});
				}
				// The next screen opens only if at least one item was collected, with the list and
				// the ADD action.
				if (!Utils.isNullOrEmpty(selected)) {
					ActivityLaunchArgument argument = new ActivityLaunchArgument();
					argument.setArgumentValue(selected);
					argument.setArgumentValue2(MonthlyActionType.ADD);
					startActivity("600019", argument);
				}
			}
		}
	}

	@Override
	public void onSortType(CombineSortType type) {
		// Null sort types are ignored.
		if (monthAdapter != null && type != null) {
			this.monthAdapter.sort(type);
		}
	}

	@Override
	public void setClientMSPList(QueryClientMSPResp queryClientMSPResp) {
		// A null response is ignored entirely, leaving data and warning state unchanged.
		if (queryClientMSPResp != null) {
			this.lastModifiedDate = queryClientMSPResp.getLastModifiedDate();
			this.overDueInstallment = queryClientMSPResp.getOverDueInstallment();
			this.selectedList.clear();
			if (queryClientMSPResp.getSelectedList() != null)
				this.selectedList.addAll(queryClientMSPResp.getSelectedList());
			TreeMap<String, List<ClientMSPResp>> groupMaps = queryClientMSPResp.getGroupMaps();
			// An empty group map shows the empty view but keeps monthDataMap from any earlier
			// response.
			if (groupMaps == null || groupMaps.isEmpty()) refreshView.setEmptyView();
			else {
				monthDataMap = groupMaps;
				filteredMap = groupMaps;
				monthAdapter.setMarketMap(groupMaps);

				// Reapplies the current search text, so a refresh keeps the user's filter.
				filterData(searchView.getText());
			}

			openForApplication = queryClientMSPResp.isOpenForApplication();
			// NotActivate opens another screen and closes this one; Pending shows the warning with
			// an attention icon and 10 dp padding converted to pixels; any other status hides the
			// warning.
			switch (queryClientMSPResp.isAccountActivate()) {
				case NotActivate:
					ActivityLaunchArgument argument = new ActivityLaunchArgument();
					startActivity("600028", argument);
					finish();
					break;
				case Pending:
					warningView.setVisibility(View.VISIBLE);
					warningView.setCompoundDrawablePadding(Utils.dip2px(this, 10f));
					warningView.setCompoundDrawablesWithIntrinsicBounds(
							SkinEngineManager.getInstance().getDrawable("mocktrade_icon_attention"), null, null, null);
					break;
				default:
					warningView.setVisibility(View.GONE);
					break;
			}
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		this.sortView.setSortListener(this);
		this.monthAdapter.setSubClickListener(new ItemSubClickListener<ClientMSPResp>() {
			@Override
			public void onItemSubClick(ClientMSPResp item, View itemView) {
				// When applications are closed, the tap only shows a notice dialog whose confirm
				// button just dismisses it, and nothing is opened.
				if (item == null) return;
				if (!openForApplication) {
					final CommentDialog dialog = new CommentDialog(MonthOrderActivity.this);
					dialog.setUseIosMode(false);
					dialog.setButtonClose(false);
					dialog.showDialog(getLabelString("label_msp_not_open_tip"),
							getLabelString("label_msp_not_open_noted"),
							SkinEngineManager.getInstance().getDrawable("comment_icon_uploadpicfail"));
					dialog.setConfirmListener(new OnConfirmListener() {
						@Override
						public void onConfirmListener() {
							dialog.dismiss();
						}
					});
					dialog.show();
					return;
				}

				// Items without a contribution flag open a screen carrying that item; flagged
				// items open a different screen with an empty argument.
				if (!item.hasContributionFlag()) {
					ActivityLaunchArgument argument = new ActivityLaunchArgument();
					argument.setArgumentValue(item);
					startActivity("600019", argument);
				} else {
					startActivity("600013", new ActivityLaunchArgument());
				}
			}
		});
		this.monthAdapter.setOnItemCheckListener(new MonthOrderAdapter.OnItemCheckListener() {
			@Override
			public void checked(boolean checked) {
				// The adapter reports whether any item is checked, which drives the confirm
				// button.
				confirmButton.setEnabled(checked);
			}
		});
		// Both the search button and every text change run filterData, so filtering is live and
		// clearing the text brings back the full list.
		this.searchView.setSearchImp(new SearchView.SearchImp() {
			@Override
			public void searchContent(View v, String text) {
				filterData(text);
			}
		});
		this.searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					filterData(s.toString());
				}
			}
		});
		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onRefresh() {
				// Sends the same request as initData when no launch argument is present.
				controller.getClientMSP("Y");
			}

			@Override
			public void onLoadMore() {
			}
		});
		// Both buttons are handled in onClickEvent through this activity as the click listener.
		this.clearButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}


}
