/*
 * Hosts one header row view and turns taps on its registered text views into sort changes. Each
 * sortable header cycles through three states (one direction, the other, none), tracked by
 * sortIndex and icon names whose order depends on invert. The sort key comes from the tapped
 * view's tag, and tapping a different key restarts the cycle. Results go to the self-sort listener
 * if one is set; otherwise they are mapped to a CombineSortType for the sort listener. setView
 * clears registered sort views, so registerClick belongs after it, typically inside the InitView
 * callback.
 */
package ttl.android.winvest.custom_control.listHeaderSort;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import java.util.HashSet;
import java.util.Iterator;

import ttl.android.winvest.model.enums.CombineSortType;

public class ttlHeaderChangeSortView extends ttlLinearLayout {
    private View headerView;
    private Context context;
    private HeaderSortClickListener clickListener;
    private HeaderSortListener sortListener;
    private HeaderSelfSortListener selfSortListener;
    private boolean invert;
    /**
     * Index into the icon array, kept in 0..2; 0 means unsorted.
     */
    private volatile int sortIndex = 0;
    /**
     * Tag of the header currently sorted on, or "" when none is.
     */
    private String sortKey = "";
    /**
     * Headers registered as sortable; membership decides at click time whether a tap toggles
     * sorting or goes to the click listener.
     */
    private HashSet sortViews;
    public ttlHeaderChangeSortView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ttlHeaderChangeSortView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Steps backwards with wrap-around, so from a reset index of 0 the taps give 2, then 1, then 0
     * (unsorted).
     */
    private String nextSortIcon() {
        if (sortIndex > 0) {
            sortIndex--;
        } else {
            sortIndex = 2;
        }
        return currentSortIcon();
    }

    private String currentSortIcon() {
        // With invert false, index 2 is "icon_sort_stb" (reported as ascending) and index 1
        // "icon_sort_bts", so the first tap sorts ascending; invert swaps these, so the first tap
        // sorts descending.
        String[] sortArr = invert ? new String[]{"icon_sort_nor", "icon_sort_stb", "icon_sort_bts"} : new String[]{"icon_sort_nor", "icon_sort_bts", "icon_sort_stb"};
        return sortArr[sortIndex];
    }

    private void notifySortType(CombineSortType type) {
        if (sortListener != null) {
            sortListener.onSortType(type);
        }
    }

    private void toggleSort(final ttlTextView sortTextView) {
        // Resets every sortable header to unselected with the neutral icon, so only the tapped one
        // shows a sort state afterwards.
        Iterator it = sortViews.iterator();
        while (it.hasNext()) {
            ttlTextView tv = (ttlTextView) it.next();
            tv.setSelected(false);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_sort_nor"), null);
        }
        sortTextView.setSelected(true);
        String _sortKey = Utils.trim(sortTextView.getTag());
        // A different column restarts at 0, so its first tap lands on index 2.
        if (!sortKey.equals(_sortKey)) {
            sortIndex = 0;
            sortKey = _sortKey;
        }
        String sortIcon = nextSortIcon();
        // For the unsorted state the neutral icon set in the loop above is kept, though the view
        // stays selected.
        if ("icon_sort_nor".equals(sortIcon)) {
            if (selfSortListener != null) {
                selfSortListener.onSortType(sortTextView, SortStatus.NONE);
            } else {
                notifySortType(CombineSortType.NONE);
            }
        } else {
            sortTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable(sortIcon), null);

            // Only "icon_sort_stb" counts as ascending; the other non-neutral icon is descending.
            boolean isAscend = "icon_sort_stb".equals(sortIcon);
            if (selfSortListener != null) {
                selfSortListener.onSortType(sortTextView, isAscend ? SortStatus.ASCEND : SortStatus.DESCEND);
            } else {

                // Keys not listed here send no notification when there is no self-sort listener;
                // "PriceChange" maps to the plain ASCEND/DESCEND values.
                if ("Symbol".equals(sortKey)) {
                    notifySortType(isAscend ? CombineSortType.SYMBOL_ASCEND : CombineSortType.SYMBOL_DESCEND);
                } else if ("Price".equals(sortKey)) {
                    notifySortType(isAscend ? CombineSortType.PRICE_ASCEND : CombineSortType.PRICE_DESCEND);
                } else if ("PriceChange".equals(sortKey)) {
                    notifySortType(isAscend ? CombineSortType.ASCEND : CombineSortType.DESCEND);
                } else if ("Volume".equals(sortKey)) {
                    notifySortType(isAscend ? CombineSortType.VOLUME_ASCEND : CombineSortType.VOLUME_DESCEND);
                } else if ("Turnover".equals(sortKey)) {
                    notifySortType(isAscend ? CombineSortType.TURNOVER_ASCEND : CombineSortType.TURNOVER_DESCEND);
                } else if ("Mortgage".equals(sortKey)) {
                    notifySortType(isAscend ? CombineSortType.MORTGAGE_ASCEND : CombineSortType.MORTGAGE_DESCEND);
                }
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        this.sortViews = new HashSet();
    }

    @Override
    public void onThemeChanged() {
        // Reloads drawables from the skin engine so they match the new theme; only the header
        // whose tag equals sortKey gets the current sort icon.
        Iterator it = this.sortViews.iterator();
        while (it.hasNext()) {
            ttlTextView sortTextView = (ttlTextView) it.next();
            boolean isSorted = !Utils.isNullOrEmpty(sortKey) && sortKey.equals(Utils.trim(sortTextView.getTag()));
            sortTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, isSorted ? SkinEngineManager.getInstance().getDrawable(currentSortIcon()) : SkinEngineManager.getInstance().getDrawable("icon_sort_nor"), null);
        }
        super.onThemeChanged();
    }

    public void registerClick(final ttlTextView header, boolean isSort) {
        // Null or disabled headers get no click listener at all.
        if (header == null) {
            return;
        }
        if (!(header.isEnabled())) {
            return;
        }
        // Non-sort headers still get the listener below, which forwards their taps to
        // clickListener.
        if (isSort) {
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_sort_nor"), null);
            this.sortViews.add(header);
        }

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored whenever FastClickUtil.isFastClick() returns false.
                if (!FastClickUtil.isFastClick()) {
                    return;
                }
                // Because this is checked per tap, a header registered twice is still stored once
                // in the set, and only the latest listener stays attached.
                if (sortViews.contains(header)) {
                    toggleSort(header);
                } else {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            }
        });
    }

    public void setClickListener(HeaderSortClickListener clickListener2) {
        this.clickListener = clickListener2;
    }

    public void setInvert(boolean invert2) {
        this.invert = invert2;
    }

    public void setSelfSortListener(HeaderSelfSortListener selfSortListener2) {
        this.selfSortListener = selfSortListener2;
    }

    public void setSortListener(HeaderSortListener sortListener2) {
        this.sortListener = sortListener2;
    }

    public ColorStateList setTextViewColorsStateLists(int buyColor, int sellColor) {
        // The negative attribute matches the unselected state, so unselected text gets buyColor
        // and selected text gets sellColor; the list is only returned, not applied.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}};
        int[] colors = new int[]{buyColor, sellColor};
        return new ColorStateList(states, colors);
    }

    public void setView(View headerView2, InitView initView) {
        // A null view is ignored and the current header stays.
        if (headerView2 == null) {
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        this.headerView = headerView2;
        // Sort state is reset so the new header starts unsorted.
        this.sortIndex = 0;
        this.sortKey = "";
        this.sortViews.clear();
        addView(this.headerView);
        // Runs after addView, so the callback can find child views and call registerClick on them.
        if (initView != null) {
            initView.init(this, headerView2);
        }
    }

    public void setViewLayoutID(@LayoutRes int layoutID, InitView initView) {
        // Inflates with this view as parent for layout params but unattached, because setView adds
        // it.
        View header = LayoutInflater.from(context).inflate(layoutID, this, false);
        setView(header, initView);
    }

    public interface InitView {
        public void init(ttlHeaderChangeSortView parent, View view);
    }
}
