/*
 * Keeps the selected bond types behind a recycler list of choice buttons, with All standing in for
 * no specific type. clickItem edits the selected list and requests a rebind, and onBindData styles
 * each row by checking its item against that list. The popup reads the selection through
 * getMultiSelectedList and restores or clears it through setMultiSelectedList and reset. Each path
 * puts All back whenever nothing else would be selected.
 */
package ttl.android.winvest.ui.dialog.bondFilter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.BondType;

public class InterestCategoryItemAdapter extends AbsSimpleRecyclerAdapter<BondType> {
    /**
     * Selected bond types; after any shown method it holds at least one entry because each path
     * falls back to All.
     */
    private List multiSelectedList;
    /**
     * True makes clickItem replace the selection per click; false makes it toggle. Set to true in
     * the constructor.
     */
    private boolean singleSelect;

    public InterestCategoryItemAdapter(Activity aActivity) {
        super(aActivity);
        multiSelectedList = new ArrayList();
        singleSelect = true;

        multiSelectedList.add(BondType.All);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_comment_index_select_recycler_item_layout;
    }

    private boolean isSelected(BondType item) {
        if (item == null) {
            return false;
        }
        return multiSelectedList.contains(item);
    }

    public void clickItem(BondType item) {
        if (singleSelect) {
            // Clicking the type already chosen does nothing; any other type replaces the
            // selection, e.g. {All} clicking T gives {T}.
            if (!multiSelectedList.contains(item)) {
                multiSelectedList.clear();
                multiSelectedList.add(item);
                notifyDataSetChanged();
            }
        } else {
            // All replaces every specific type, e.g. {T, U} clicking All gives {All}.
            if (item == BondType.All) {
                multiSelectedList.clear();
                multiSelectedList.add(item);

            } else {
                if (multiSelectedList.contains(item)) {
                    multiSelectedList.remove(item);

                    // Deselecting the last type restores All, e.g. {T} clicking T gives {} and
                    // then {All}.
                    if (multiSelectedList.isEmpty()) {
                        multiSelectedList.add(BondType.All);
                    }
                } else {
                    // Choosing a specific type drops All, e.g. {All} clicking T gives {T}.
                    if (multiSelectedList.contains(BondType.All)) {
                        multiSelectedList.remove(BondType.All);
                    }

                    multiSelectedList.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<BondType> holder, int position, BondType item) {
        ttlTextView mTvPointer = (ttlTextView) holder.get(R.id.tv_pointer);

        if (item != null) {
            mTvPointer.setLabelID(item.getLabelID());
            mTvPointer.changeLanguage();
        }

        boolean isSeleted = false;
        String sysFontColor = "sys_font_color";
        String bgdrawable = "bg_btn_back2_theme";

        if (isSelected(item)) {
            bgdrawable = "bg_btn_stroke2_theme";
            sysFontColor = "sys_font_light_color";
            isSeleted = true;
        }
        mTvPointer.setBackgroundDrawableResID(bgdrawable);
        mTvPointer.setTextColorRscID(sysFontColor);
        mTvPointer.onThemeChanged();
        mTvPointer.setSelected(isSeleted);
    }

    /**
     * Returns the live list, not a copy; the popup copies it before passing it on.
     */
    public List<BondType> getMultiSelectedList() {
        return this.multiSelectedList;
    }

    /**
     * A null or empty list selects All, and a rebind is then requested so the rows show the
     * restored selection.
     */
    public void setMultiSelectedList(List<BondType> list) {
        if (multiSelectedList == null) {
            multiSelectedList = new ArrayList();
        }
        multiSelectedList.clear();

        if (Utils.isNullOrEmpty(list)) {
            multiSelectedList.add(BondType.All);
        } else {
            multiSelectedList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns to the starting state of just All and redraws the rows.
     */
    public void reset() {
        if (multiSelectedList != null) {
            multiSelectedList.clear();
            multiSelectedList.add(BondType.All);
            notifyDataSetChanged();
        }
    }
}
