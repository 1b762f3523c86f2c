/*
 * Keeps the selected currency categories behind a recycler list of choice buttons, with All
 * standing in for no specific choice. clickItem changes the selected list and asks for a rebind,
 * and onBindData then styles each row as selected or not by looking the item up in that list. The
 * popup reads the list back through getMultiSelectedList and restores or clears it through
 * setMultiSelectedList and reset. Each of these paths puts All back whenever nothing else would be
 * selected.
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
import ttl.android.winvest.model.enums.CurrencyCategory;

public class CurrencyItemAdapter extends AbsSimpleRecyclerAdapter<CurrencyCategory> {
    /**
     * Selected categories; after any shown method it holds at least one entry, since each path
     * falls back to All.
     */
    private List multiSelectedList;
    /**
     * True makes clickItem replace the selection on each click; false makes it toggle items. The
     * constructor sets it to true.
     */
    private boolean singleSelect;

    public CurrencyItemAdapter(Activity aActivity) {
        super(aActivity);
        multiSelectedList = new ArrayList();
        singleSelect = true;

        multiSelectedList.add(CurrencyCategory.All);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_comment_index_select_recycler_item_layout;
    }

    private boolean isSelected(CurrencyCategory item) {
        if (item == null) {
            return false;
        }
        return multiSelectedList.contains(item);
    }

    public void clickItem(CurrencyCategory item) {
        if (singleSelect) {
            // A click on the category already selected is ignored; any other category replaces the
            // whole selection, e.g. {All} clicking X gives {X}.
            if (!multiSelectedList.contains(item)) {
                multiSelectedList.clear();
                multiSelectedList.add(item);
                notifyDataSetChanged();
            }
        } else {
            // Choosing All wipes every specific category, e.g. {X, Y} clicking All gives {All}.
            if (item == CurrencyCategory.All) {
                multiSelectedList.clear();
                multiSelectedList.add(item);

            } else {
                if (multiSelectedList.contains(item)) {
                    multiSelectedList.remove(item);

                    // Removing the last chosen category brings All back, e.g. {X} clicking X gives
                    // {} and then {All}.
                    if (multiSelectedList.isEmpty()) {
                        multiSelectedList.add(CurrencyCategory.All);
                    }
                } else {
                    // A specific category and All never stay selected together, e.g. {All}
                    // clicking X gives {X}.
                    if (multiSelectedList.contains(CurrencyCategory.All)) {
                        multiSelectedList.remove(CurrencyCategory.All);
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
    public void onBindData(AbsRecyclerViewHolder<CurrencyCategory> holder, int position, CurrencyCategory item) {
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
    public List<CurrencyCategory> getMultiSelectedList() {
        return this.multiSelectedList;
    }

    /**
     * A null or empty list selects All. No rebind is requested here, so rows already on screen
     * keep their look until they are bound again.
     */
    public void setMultiSelectedList(List<CurrencyCategory> list) {
        if (multiSelectedList == null) {
            multiSelectedList = new ArrayList();
        }
        multiSelectedList.clear();

        if (Utils.isNullOrEmpty(list)) {
            multiSelectedList.add(CurrencyCategory.All);
        } else {
            multiSelectedList.addAll(list);
        }

    }

    /**
     * Brings the selection back to the starting state of just All and redraws the rows.
     */
    public void reset() {
        if (multiSelectedList != null) {
            multiSelectedList.clear();
            multiSelectedList.add(CurrencyCategory.All);
            notifyDataSetChanged();
        }
    }
}
