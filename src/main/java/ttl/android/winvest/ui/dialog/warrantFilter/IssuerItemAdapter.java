/*
 * Shows IssuerType choices as themed ttlTextView cells and keeps the chosen issuers in one
 * selection list. Clicks and setters edit that list, then notifyDataSetChanged makes onBindData
 * restyle each cell from isSelected. IssuerType.ALL is the fallback selection: it is there after
 * construction, after reset, after an empty set, and whenever deselecting removes the last
 * concrete issuer. Picking any concrete issuer drops ALL.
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
import ttl.android.winvest.model.enums.IssuerType;
import ttl.android.winvest.model.enums.ThemeMode;

/**
 * Desc: IssuerItemAdapter
 */
public class IssuerItemAdapter extends AbsSimpleRecyclerAdapter<IssuerType> {

	/**
	 * The selected issuers; a clear in this class is always followed by an add, so the list always
	 * has at least one entry.
	 */
	private List multiSelectedList;
	/**
	 * Read once in the constructor, so a later theme change does not alter how rows are bound.
	 */
	private ThemeMode themeMode = ThemeMode.Mode1;
	private boolean singleSelect = false;

	public IssuerItemAdapter(Activity activity) {
		super(activity);
		this.multiSelectedList = new ArrayList();
		multiSelectedList.add(IssuerType.ALL);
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

	private boolean isSelected(IssuerType item) {
		if (item == null) return false;
		return multiSelectedList.contains(item);
	}

	@Override
	public void onBindData(AbsRecyclerViewHolder<IssuerType> holder, int position, IssuerType itemData) {
		ttlTextView label = (ttlTextView) holder.get(R.id.tv_pointer);
		// Mode2 shows a radio icon and a text colour that change with selection; the other branch
		// swaps button backgrounds and sets the view's selected state.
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
			// The bottom margin is the dp16 dimension converted to pixels, truncated to an int.
			lp.setMargins(0, 0, 0, (int) getActivity().getResources().getDimension(R.dimen.dp16));

			label.setPadding(0, 0, 0, 0);
			label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			// Pixel units are used because getDimension has already applied the display density.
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
		// The label key comes from getLabel; a null item leaves the recycled text as it was.
		if (itemData != null) {
			label.setLabelID(itemData.getLabel());
			label.changeLanguage();
		}
	}

	/**
	 * Multi-select example from [ALL]: click X gives [X], click Y gives [X, Y], click X gives [Y],
	 * click Y gives [ALL]; clicking ALL collapses any selection to [ALL].
	 */
	public void clickItem(IssuerType itemData) {
		if (this.singleSelect) {
			// Single-select ignores a click on the item already chosen, so it can never be
			// deselected that way.
			if (!multiSelectedList.contains(itemData)) {
				this.multiSelectedList.clear();
				this.multiSelectedList.add(itemData);
				this.notifyDataSetChanged();
			}
		} else {
			if (itemData == IssuerType.ALL) {
				this.multiSelectedList.clear();
				this.multiSelectedList.add(itemData);
			} else {
				if (multiSelectedList.contains(itemData)) {
					multiSelectedList.remove(itemData);
					if (multiSelectedList.isEmpty()) {
						multiSelectedList.add(IssuerType.ALL);
					}
				} else {
					if (multiSelectedList.contains(IssuerType.ALL)) {
						multiSelectedList.remove(IssuerType.ALL);
					}
					multiSelectedList.add(itemData);
				}
			}
			this.notifyDataSetChanged();
		}

	}

	/**
	 * Hands out the adapter's own list, so edits by the caller become the selection directly.
	 */
	public List<IssuerType> getMultiSelectedList() {
		return multiSelectedList;
	}

	/**
	 * Null or empty input falls back to ALL; otherwise the given issuers are copied into the
	 * existing list.
	 */
	public void setMultiSelectedList(List<IssuerType> multiSelectedList) {
		if (this.multiSelectedList == null) {
			this.multiSelectedList = new ArrayList();
		}
		this.multiSelectedList.clear();
		if (Utils.isNullOrEmpty(multiSelectedList)) {
			this.multiSelectedList.add(IssuerType.ALL);
		} else {
			this.multiSelectedList.addAll(multiSelectedList);
		}
		this.notifyDataSetChanged();
	}

	public void reset() {
		if (multiSelectedList != null) {
			this.multiSelectedList.clear();
			this.multiSelectedList.add(IssuerType.ALL);
			this.notifyDataSetChanged();
		}
	}
}
