/*
 * Shows CommSelectType choices as themed ttlTextView cells and tracks the chosen ones in one
 * selection list. clickItem, setMultiSelectedList and reset change that list and then call
 * notifyDataSetChanged, so onBindData restyles every cell from isSelected. In multi-select mode
 * All is the default: it is present after construction, comes back whenever the list would become
 * empty, and is dropped once a concrete choice is added. The theme mode, read once, decides
 * whether cells look like radio rows or like buttons.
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
 * Desc: ExpDateItemAdapter
 */
public class ExpDateItemAdapter extends AbsSimpleRecyclerAdapter<CommSelectType> {

	/**
	 * Holds the selected items, only CommSelectType in the shown code; every path here that clears
	 * it adds an element straight after, so it is never left empty.
	 */
	private List multiSelectedList;
	private ThemeMode themeMode = ThemeMode.Mode1;
	/**
	 * When true, a click replaces the whole selection with the clicked item, and clicking the item
	 * already chosen does nothing.
	 */
	private boolean singleSelect = false;

	public ExpDateItemAdapter(Activity activity) {
		super(activity);
		this.multiSelectedList = new ArrayList();
		multiSelectedList.add(CommSelectType.All);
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

	private boolean isSelected(CommSelectType item) {
		if (item == null) return false;
		return multiSelectedList.contains(item);
	}

	@Override
	public void onBindData(AbsRecyclerViewHolder<CommSelectType> holder, int position, CommSelectType itemData) {
		ttlTextView label = (ttlTextView) holder.get(R.id.tv_pointer);
		// Mode2 draws a left-aligned label with a radio icon at its start; other modes swap a
		// button background for a stroked one when selected.
		if (this.themeMode == ThemeMode.Mode2) {
			String imgStrID = "radio_icon_diable";
			String colorStrID = "sys_font_sub_color";
			if (isSelected(itemData)) {
				colorStrID = "sys_font_color";
				imgStrID = "radio_icon_select";
			}

			// The existing params are cast to the grid type, or replaced by MATCH_PARENT by
			// WRAP_CONTENT params, then set back so the 16dp bottom gap applies.
			ViewGroup.MarginLayoutParams lp = (GridLayoutManager.LayoutParams) label.getLayoutParams();
			if (lp == null) {
				lp = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
			}
			lp.setMargins(0, 0, 0, (int) getActivity().getResources().getDimension(R.dimen.dp16));
			label.setLayoutParams(lp);

			label.setPadding(0, 0, 0, 0);
			label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			// getDimension already returns pixels, so the size is given in COMPLEX_UNIT_PX to
			// avoid scaling it a second time.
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
		// A null item sets no label, so a recycled view keeps its previous text.
		if (itemData != null) {
			label.setLabelID(itemData.getLabelID());
			label.changeLanguage();
		}
	}

	/**
	 * Multi-select example from [All]: click A gives [A], then B gives [A, B], A gives [B], and B
	 * empties the list so it becomes [All]; clicking All always gives [All].
	 */
	public void clickItem(CommSelectType itemData) {
		if (this.singleSelect) {
			if (!multiSelectedList.contains(itemData)) {
				this.multiSelectedList.clear();
				this.multiSelectedList.add(itemData);
				this.notifyDataSetChanged();
			}
		} else {
			if (itemData == CommSelectType.All) {
				this.multiSelectedList.clear();
				this.multiSelectedList.add(itemData);
			} else {
				if (multiSelectedList.contains(itemData)) {
					multiSelectedList.remove(itemData);
					if (multiSelectedList.isEmpty()) {
						multiSelectedList.add(CommSelectType.All);
					}
				} else {
					if (multiSelectedList.contains(CommSelectType.All)) {
						multiSelectedList.remove(CommSelectType.All);
					}
					multiSelectedList.add(itemData);
				}
			}
			// Every row is rebound, because toggling one item can also add or remove All on
			// another row.
			this.notifyDataSetChanged();
		}

	}

	/**
	 * Returns the live list, not a copy, so a caller that edits it changes the selection without a
	 * rebind.
	 */
	public List<CommSelectType> getMultiSelectedList() {
		return multiSelectedList;
	}

	public void setMultiSelectedList(List<CommSelectType> multiSelectedList) {
		if (this.multiSelectedList == null) {
			this.multiSelectedList = new ArrayList();
		}
		this.multiSelectedList.clear();
		if (Utils.isNullOrEmpty(multiSelectedList)) {
			this.multiSelectedList.add(CommSelectType.All);
		} else {
			this.multiSelectedList.addAll(multiSelectedList);
		}
		this.notifyDataSetChanged();
	}

	public void reset() {
		if (multiSelectedList != null) {
			this.multiSelectedList.clear();
			this.multiSelectedList.add(CommSelectType.All);
			this.notifyDataSetChanged();
		}
	}
}
