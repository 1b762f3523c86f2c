/*
 * Shows CommSelectType moneyness choices as themed ttlTextView cells and keeps the chosen ones in
 * a selection list that starts empty. Clicks toggle items in and out, setMultiSelectedList copies
 * a given selection, and reset empties it, each followed by notifyDataSetChanged so onBindData
 * restyles every cell. There is no all-entry here: an empty list means nothing is selected.
 */
package ttl.android.winvest.ui.dialog.warrantFilter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.ThemeMode;

/**
 * Desc: MoneynessItemAdapter
 */
public class MoneynessItemAdapter extends AbsSimpleRecyclerAdapter<CommSelectType> {

	/**
	 * Starts empty, and unlike the other filter adapters nothing is added when it becomes empty.
	 */
	private List multiSelectedList = new ArrayList();
	private ThemeMode themeMode = ThemeMode.Mode1;
	/**
	 * When true, a click replaces the selection with the clicked item, and a click on the chosen
	 * item changes nothing.
	 */
	private boolean singleSelect = false;

	public MoneynessItemAdapter(Activity activity) {
		super(activity);
		themeMode = WinvestConfig.getInstance().getThemeMode();
	}

	@Override
	public int getLayoutId(ViewGroup parent, int viewType) {
		return R.layout.wv_comment_index_select_recycler_item_layout;
	}

	@Override
	public boolean isPosition(int position) {
		return false;
	}

	/**
	 * A null item is treated as unselected.
	 */
	private boolean isSelected(CommSelectType item) {
		if (item == null) return false;
		return multiSelectedList.contains(item);
	}

	@Override
	public void onBindData(AbsRecyclerViewHolder<CommSelectType> holder, int position, CommSelectType itemData) {
		ttlTextView label = (ttlTextView) holder.get(R.id.tv_pointer);
		// Mode2 renders a radio-style row whose icon and font colour follow selection; other modes
		// swap between a plain and a stroked button background.
		if (this.themeMode == ThemeMode.Mode2) {
			String imgStrID = "radio_icon_diable";
			String colorStrID = "sys_font_sub_color";
			if (isSelected(itemData)) {
				colorStrID = "sys_font_color";
				imgStrID = "radio_icon_select";
			}

			ViewGroup.MarginLayoutParams lp = (GridLayoutManager.LayoutParams) label.getLayoutParams();
			if (lp == null) {
				lp = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
			}
			// The bottom margin comes from the dp16 dimension, truncated to whole pixels.
			lp.setMargins(0, 0, 0, (int) getActivity().getResources().getDimension(R.dimen.dp16));

			label.setPadding(0, 0, 0, 0);
			label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			// getDimension gives pixels, hence COMPLEX_UNIT_PX.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.sp_16));
			label.setCompoundDrawablePadding((int) getActivity().getResources().getDimension(R.dimen.dp8));
			label.setTypefaceStyle("Medium");

			//set background correctly
			label.setBackgroundColorRscID("sys_section_bg_color");
			label.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable(imgStrID), null, null, null);

			label.setTextColorRscID(colorStrID);
			label.onThemeChanged();
		} else {
			String strID = "bg_btn_back_theme";
			String colorStrID = "sys_font_color";
			boolean isSelected = false;
			if (isSelected(itemData)) {
				isSelected = true;
				strID = "bg_btn_stroke_theme";
				colorStrID = "sys_font_light_color";
			}
			label.setBackgroundDrawableResID(strID);
			label.setTextColorRscID(colorStrID);
			label.onThemeChanged();

			label.setSelected(isSelected);
		}
		// Rows with a null item get no new label and keep their recycled text.
		if (itemData != null) {
			label.setLabelID(itemData.getLabelID());
			label.changeLanguage();
		}
	}

	/**
	 * Multi-select is a plain toggle, for example from []: click A gives [A], click B gives [A,
	 * B], click A gives [B], click B gives [].
	 */
	public void clickItem(CommSelectType itemData) {
		if (this.singleSelect) {
			if (!multiSelectedList.contains(itemData)) {
				this.multiSelectedList.clear();
				this.multiSelectedList.add(itemData);
				this.notifyDataSetChanged();
			}
		} else {
			if (multiSelectedList.contains(itemData)) {
				multiSelectedList.remove(itemData);
			} else {
				multiSelectedList.add(itemData);
			}
			// All rows are rebound, not just the clicked one.
			this.notifyDataSetChanged();
		}

	}

	/**
	 * Returns the adapter's own list rather than a copy.
	 */
	public List<CommSelectType> getMultiSelectedList() {
		return multiSelectedList;
	}

	/**
	 * Null or empty input leaves the selection empty; otherwise the items are copied into the
	 * existing list.
	 */
	public void setMultiSelectedList(List<CommSelectType> multiSelectedList) {
		if (this.multiSelectedList == null) {
			this.multiSelectedList = new ArrayList();
		}
		this.multiSelectedList.clear();
		if (!Utils.isNullOrEmpty(multiSelectedList)) {
			this.multiSelectedList.addAll(multiSelectedList);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Clears to the initial empty selection and rebinds.
	 */
	public void reset() {
		if (multiSelectedList != null) {
			this.multiSelectedList.clear();
			this.notifyDataSetChanged();
		}
	}
}
