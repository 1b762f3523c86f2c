/*
 * Shows a list of T values in a popup window with a filled background, a 1 dp outline and row
 * separators, and reports the value the user taps. The constructor inflates the layout and applies
 * skin colours. setItems creates one adapter on its first call and replaces the adapter's data on
 * each call. Each row's text view goes to the subclass's onBindItemData along with the selection.
 * A tap sends the item and the popup's type to the inherited listener, then dismisses the popup.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public abstract class AbsTypeSelectedPopup<T> extends BasePopupWindow {

	private ttlRecyclerView recyclerView;
	private AbsSimpleRecyclerAdapter adapter;
	private Context context2;

	public AbsTypeSelectedPopup(Context context) {
		super(context);
		context2 = context;
		setContentView(R.layout.wv_comm_popup_layout);
		View view = getContentView();
		ttlLinearLayout ttlViewGroup = (ttlLinearLayout) view.findViewById(R.id.llyt_pop_state);
		recyclerView = (ttlRecyclerView) view.findViewById(R.id.rlv_pup);
		CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		// The separator colour is read from the skin at construction, so it follows the theme
		// active at that moment.
		recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		// The stroke width is converted from 1 dp to pixels for the current screen density.
		gradientDrawable.setStroke(Utils.dip2px(context, 1), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
		ttlViewGroup.setBackground(gradientDrawable);
	}

	public void setItems(List<T> list, final T selected) {
		if (adapter == null) {
			// The stored context must be an Activity, or this cast fails on the first call. The
			// selection is fixed inside the adapter here, so later calls only swap the list.
			adapter = new SelectedItemPopupAdapter((Activity) context2, selected);
			recyclerView.setAdapter(adapter);
			adapter.setItemClickCallback(new ItemClickCallback() {
				@Override public void onItemClick(int position, Object data, View view) {
					// Without a listener a tap does nothing and the popup stays shown.
					if (mvListener != null) {
						mvListener.onAfterDismiss(mvDialogType, data);
						dismiss();
					}
				}
			});

		}
		adapter.updateData(list);
	}

	public abstract void onBindItemData(ttlTextView txtDisplay, T data, T selected);

	@Override public void onClickEvent(View v) {

	}

	private class SelectedItemPopupAdapter extends AbsSimpleRecyclerAdapter {

		/**
		 * Kept for the adapter's lifetime and passed unchanged to every row bind.
		 */
		private final T selected;

		public SelectedItemPopupAdapter(Activity activity, T selected) {
			super(activity);
			this.selected = selected;
		}

		@Override public boolean isPosition(int position) {
			return false;
		}

		@Override public int getLayoutId(ViewGroup parent, int viewType) {
			return R.layout.wv_comm_popup_item_layout;
		}

		@Override public void onBindData(AbsRecyclerViewHolder holder, int viewType, Object data) {
			// Only the display text view goes to the subclass, which fills it for this item.
			ttlTextView ttlTextView = (ttlTextView) holder.findViewById(R.id.txtDisplay);
			onBindItemData(ttlTextView, (T) data, selected);
		}
	}
}
