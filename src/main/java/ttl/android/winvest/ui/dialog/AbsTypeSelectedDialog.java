/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists values of type T in a
 * recycler view and reports the one the user taps. The constructor wires the list and themes its
 * container. setItems builds a single adapter on its first call and refreshes the adapter's data
 * on every call. Each row is skinned and its check icon hidden, then the row's views go to the
 * subclass's onBindItemData.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public abstract class AbsTypeSelectedDialog<T> extends BaseDialog {

	private Activity activity;
	private ttlRecyclerView recyclerView;
	private AbsSimpleRecyclerAdapter adapter;

	public AbsTypeSelectedDialog(Activity activity) {
		super(activity, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		// Must be assigned before initView, which builds the layout manager from this activity.
		this.activity = activity;
		initView();
	}

	private void initView() {
		recyclerView = (ttlRecyclerView) findViewById(R.id.rlvList);
		CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		ttlLinearLayout ttlViewGroup = (ttlLinearLayout) findViewById(R.id.layoutCommon);
		// The background is set by skin resource name and then applied through onThemeChanged.
		ttlViewGroup.setBackgroundColorRscID("sys_section_bg_color");
		ttlViewGroup.onThemeChanged();
	}

	@Override protected int getLayoutId() {
		return R.layout.wv_comm_dialog_layout;
	}

	@Override public void onClickEvent(View view) {
	}

	public void setItems(List<T> list, final T selected) {
		// The adapter is created only once, and the selected value is captured from this first
		// call. Later calls replace the list but keep that first selection.
		if (adapter == null) {
			adapter = new AbsSimpleRecyclerAdapter(activity) {

				@Override public boolean isPosition(int position) {
					return false;
				}

				@Override public int getLayoutId(ViewGroup parent, int viewType) {
					return R.layout.wv_comm_dialog_item_layout;
				}

				@Override public void onBindData(AbsRecyclerViewHolder holder, int viewType, Object data) {
					ttlTextView txtDisplay = (ttlTextView) holder.findViewById(R.id.txtDisplay);
					ttlTextView txtDesc = (ttlTextView) holder.findViewById(R.id.txtDesc);
					ttlImageView ivSelected = (ttlImageView) holder.findViewById(R.id.ivSelected);

					txtDisplay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
					txtDesc.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
					ivSelected.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_switchacc_select"));

					// Reset on every bind because rows are recycled, so the icon shows only if
					// onBindItemData makes it visible again.
					ivSelected.setVisibility(View.INVISIBLE);
					// Subclasses read the views by index: 0 is the title, 1 the description, 2 the
					// selection icon.
					onBindItemData(new View[] { txtDisplay, txtDesc, ivSelected }, (T) data, selected);
				}
			};
			recyclerView.setAdapter(adapter);
			adapter.setItemClickCallback(new ItemClickCallback() {
				@Override public void onItemClick(int position, Object data, View v) {
					// With no listener the tap is ignored and the dialog stays open. Otherwise the
					// tapped item and the dialog type are reported before closing.
					if (mvListener != null) {
						mvListener.onAfterDismiss(mvDialogType, data);
						dismiss();
					}
				}
			});

		}
		adapter.updateData(list);
	}

	/**
	 * Fills one row. views holds the title, description and icon in that order, and selected is
	 * the value fixed by the first setItems call.
	 */
	public abstract void onBindItemData(View[] views, T t, T selected);

}
