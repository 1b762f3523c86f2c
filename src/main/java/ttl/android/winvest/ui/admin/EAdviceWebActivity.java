/*
 * Lists e-advice statements for a chosen look-back period and opens one when it is tapped. The
 * period starts at 3 days and is picked from a popup built from six fixed options. Picking a
 * period, or pulling to refresh, asks EStatementController for the list again. setEStmtFileList
 * either fills the adapter or shows the empty view, and afterSubmit stops the refresh and shows an
 * error only while the list is empty. findViewById must run before initData and setListener, and
 * initData before setListener, because each uses views or the adapter set up by the one before.
 */
package ttl.android.winvest.ui.admin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.EStatementController;
import ttl.android.winvest.controller.view.admin.EStatementView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;
import ttl.android.winvest.model.ui.config.TypeSelectedFling;
import ttl.android.winvest.ui.admin.adapter.EAdviceItemAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.TypeSelectedPopup;

public class EAdviceWebActivity extends BaseNewActivity implements EStatementView {

	public EAdviceWebActivity() {
		super(true);
	}

	private CustomRefreshView refreshView;
	private EAdviceItemAdapter adapter;
	private ttlLinearLayout filterLayout;
	private ttlTextView periodTypeText;

	/**
	 * The current filter; it is sent with every list request and marked as selected when the popup
	 * opens.
	 */
	private CommSelectType selectedPeriod = CommSelectType.Day3;

	/**
	 * Options for the popup, filled by buildPeriodItems during initData.
	 */
	private List<TypeSelectedFling> periodItems = new ArrayList<>();
	private EStatementController statementController = new EStatementController(this);

	private void buildPeriodItems() {
		// Cleared first so that a repeated call does not add the options twice.
		periodItems.clear();

		// Each option carries a label ID and a code for display, plus the enum itself, which
		// onAfterDismiss reads back to learn the choice.
		TypeSelectedFling f3 = new TypeSelectedFling(CommSelectType.Day3.getLabelID(), CommSelectType.Day3.getCode());
		f3.setValueType(CommSelectType.Day3);
		periodItems.add(f3);

		TypeSelectedFling f7 = new TypeSelectedFling(CommSelectType.Day7.getLabelID(), CommSelectType.Day7.getCode());
		f7.setValueType(CommSelectType.Day7);
		periodItems.add(f7);

		TypeSelectedFling f14 = new TypeSelectedFling(CommSelectType.Day14.getLabelID(), CommSelectType.Day14.getCode());
		f14.setValueType(CommSelectType.Day14);
		periodItems.add(f14);

		TypeSelectedFling f30 = new TypeSelectedFling(CommSelectType.Day30.getLabelID(), CommSelectType.Day30.getCode());
		f30.setValueType(CommSelectType.Day30);
		periodItems.add(f30);

		TypeSelectedFling f60 = new TypeSelectedFling(CommSelectType.Day60.getLabelID(), CommSelectType.Day60.getCode());
		f60.setValueType(CommSelectType.Day60);
		periodItems.add(f60);

		TypeSelectedFling f90 = new TypeSelectedFling(CommSelectType.Day90.getLabelID(), CommSelectType.Day90.getCode());
		f90.setValueType(CommSelectType.Day90);
		periodItems.add(f90);
	}

	private void applyTheme() {
		ttlLinearLayout lp = findViewById(R.id.layoutRoot);
		lp.setBackgroundColorRscID("sys_bg_color");

		// filterLayout and periodTypeText are dereferenced here, so findViewById must set them
		// before calling applyTheme.
		filterLayout.setBackgroundColorRscID("sys_section_bg_color");

		periodTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(
				"icon_downarr"), null);

		ttlTextView divider = findViewById(R.id.divider2);
		divider.setBackgroundColorRscID("sys_separate_bg_color");

		periodTypeText.setTextColorRscID("sys_font_color");

		lp.onThemeChanged();
		lp.changeLanguage();
	}

	@Override
	public void afterSubmit(UIModelBase obj) {
		// The refresh indicator stops after every request, whatever its result.
		refreshView.complete();

		// An error replaces the list only when no rows are shown; if rows are already loaded, a
		// failed refresh leaves them in place.
		if (adapter.getDataCount() < 1) {
			if (!WinvestServicesValidatorManager.isSuccessStatus(obj)) {
				refreshView.setErrorView(obj);
			}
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
			mvHeaderControl.setTitle(getLabelString("e_advice_title"));
			mvHeaderControl.getTitleTv().setContentDescription(getLabelString("e_advice_title") + getLabelString(
					"talkback_heading"));
		}

		filterLayout = findViewById(R.id.layoutFillter);
		periodTypeText = findViewById(R.id.txtPeriodType);

		refreshView = findViewById(R.id.rlvEStmtFileList);
		refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
		// Load-more is off, so the list is loaded in a single request per period.
		refreshView.setLoadMoreEnable(false);

		applyTheme();
	}

	@Override
	public void initData() {
		super.initData();

		// Set before any request, so the label shows the 3-day default until the user picks
		// another period.
		periodTypeText.setText(getLabelString(selectedPeriod.getLabelID()));
		buildPeriodItems();

		adapter = new EAdviceItemAdapter(this);
		refreshView.setAdapter(adapter);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_e_advice;
	}

	@Override
	public void onAfterDismiss(DialogType dialogType, Object params) {
		super.onAfterDismiss(dialogType, params);
		// Acts only on the type selector, and only when the dismissed value is a TypeSelectedFling
		// wrapping a CommSelectType; other dialogs and other values leave the filter unchanged.
		if (dialogType == DialogType.TYPE_SELECTOR_DIALOG) {
			if (params instanceof TypeSelectedFling) {
				TypeSelectedFling fling = (TypeSelectedFling) params;
				if (fling.getValueType() instanceof CommSelectType) {
					selectedPeriod = (CommSelectType) fling.getValueType();
					periodTypeText.setText(getLabelString(selectedPeriod.getLabelID()));

					// Picking the period that is already selected still sends a new request.
					statementController.getEStmtFileList(selectedPeriod);
				}
			}
		}
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if (view.getId() == R.id.txtPeriodType) {
			TypeSelectedPopup popup = new TypeSelectedPopup(this);
			popup.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setDismissListener(this);
			// A new item for the current period tells the popup which option to mark.
			TypeSelectedFling selectedFling = new TypeSelectedFling(selectedPeriod.getLabelID(), selectedPeriod.getCode());
			selectedFling.setValueType(selectedPeriod);
			popup.setItems(periodItems, selectedFling);
			// The popup drops below the filter row, shifted by the first coordinate that ViewUtils
			// reports for the period label.
			popup.showAsDropDown(filterLayout, ViewUtils.getViewLocation(periodTypeText)[0], 0, Gravity.START);
		}
	}

	@Override
	public void setEStmtFileList(List<EStmtFileListInfoResp> data) {
		refreshView.showListView();

		// A null or empty result shows the empty view; otherwise the rows go to the adapter.
		if (!Utils.isNullOrEmpty(data)) {
			adapter.setUpdate(data);
		} else {
			refreshView.setEmptyView();
		}
	}

	@Override
	public void setListener() {
		super.setListener();
		periodTypeText.setOnClickListener(this);

		adapter.setItemClickCallback(new ItemClickCallback() {
			@Override
			public void onItemClick(int paramInt, Object paramT, View paramView) {
				// The tapped item must be an EStmtFileListInfoResp, or this cast throws.
				openStatement(paramInt, (EStmtFileListInfoResp) paramT, paramView);
			}

			protected void openStatement(int paramInt, EStmtFileListInfoResp item, View view) {
				// The item itself is the launch argument for the screen registered as 110048.
				startActivity("110048", new ActivityLaunchArgument(item));
			}
		});

		refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
			@Override
			public void onLoadMore() {
			}

			@Override
			public void onRefresh() {
				statementController.getEStmtFileList(selectedPeriod);
			}
		});

		// Called after setOnLoadListener, so the listener that requests the list is already in
		// place when refreshing is switched on.
		refreshView.setRefreshing(true);
	}

	@Override
	public void setMonthDailyStmtPdf(byte[] pdfByte) {

	}
}
