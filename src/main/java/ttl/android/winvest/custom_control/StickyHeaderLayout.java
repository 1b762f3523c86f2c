/*
 * Pins a copy of the current group's header row above a single RecyclerView child whose adapter is
 * an AbsSecondaryListViewAdapter. Adding the RecyclerView also creates a header container stacked
 * over it and a scroll listener. Each scroll, and each forced refresh after a theme, language or
 * sticky change, runs updateHeader. It finds the group of the first visible item, binds a header
 * holder from the adapter, and slides the container up as the next group's header approaches.
 * Holders are reused while attached, parked in holderCache by view type when swapped out, and
 * created only when neither holds one.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welnerix.android.view.ttlFrameLayout;

import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class StickyHeaderLayout extends ttlFrameLayout {

    private RecyclerView recyclerView;
    private ttlFrameLayout headerContainer;
    /**
     * Detached header holders keyed by adapter view type, one per type; a later put for the same
     * type replaces the earlier holder.
     */
    private final SparseArray holderCache = new SparseArray();

    /**
     * View tag keys on the header's itemView: positionTagKey holds its adapter view type and
     * holderTagKey its holder, so the attached header can be matched and parked without other
     * bookkeeping.
     */
    private final int positionTagKey = -101;
    private final int holderTagKey = -102;

    /**
     * Group and status last bound into the header; updateHeader compares against them to skip
     * rebinding while the first visible item stays in the same group and state.
     */
    private int groupPosition = -1;
    private boolean groupStatus = false;
    private boolean sticky = true;
    private Context context;

    public StickyHeaderLayout(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public StickyHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StickyHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (sticky) {
                    updateHeader(false);
                    // Hidden while the list cannot scroll up, that is at its very top, and shown
                    // otherwise.
                    headerContainer.setVisibility(!recyclerView.canScrollVertically(-1) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void addHeaderContainer() {
        headerContainer = new ttlFrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(layoutParams);
        // Goes through super.addView because the overridden addView rejects any child once the
        // RecyclerView is present; index 1 places the container above the list so it draws on top.
        super.addView(headerContainer, 1, layoutParams);
    }

    /**
     * Returns a negative Y shift that pushes the header up as the next group's header row reaches
     * it, otherwise 0. The next header's child index is taken as its distance in adapter positions
     * from the first visible item. Example: with a header height of 48 and the next header at y
     * 30, the shift is 30 - 48 = -18; at y 60 the result of +12 gives 0.
     */
    private float computeHeaderOffset(AbsSecondaryListViewAdapter adapter, int firstVisibleChildPosition) {
        float translationX = 0;
        int nextHeaderPosition = adapter.getSubItemWithGroupIndexNext(firstVisibleChildPosition);
        if (nextHeaderPosition != -1) {
            int diff = nextHeaderPosition - firstVisibleChildPosition;
            if (recyclerView.getChildCount() > diff) {
                View next = recyclerView.getChildAt(diff);
                translationX = next.getY() - headerContainer.getHeight();
                if (translationX < 0) {
                    return translationX;
                }
            }
        }
        return 0;
    }

    /**
     * Adapter position of the first visible item, or -1 without a layout manager or with an
     * unlisted type; a staggered grid takes the smallest first position across its spans.
     */
    private int findFirstVisiblePosition() {
        int firstPosition = -1;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager != null) {
            if (manager instanceof GridLayoutManager) {
                firstPosition = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
            } else if (manager instanceof LinearLayoutManager) {
                firstPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager sManager = (StaggeredGridLayoutManager) manager;
                int positions[] = new int[sManager.getSpanCount()];
                sManager.findFirstVisibleItemPositions(positions);
                firstPosition = findMinPosition(positions);
            }
        }
        return firstPosition;
    }

    /**
     * Reads positions[0] before looping, so the array must not be empty; [5, 3, 4] gives 3.
     */
    private int findMinPosition(int[] positions) {
        int min = positions[0];
        for (int i=1; i<positions.length; i++) {
            int next = positions[i];
            if (next < min) {
                min = next;
            }
        }
        return min;
    }

    private AbsRecyclerViewHolder getCachedHolder(int holderViewType) {
        return (AbsRecyclerViewHolder)holderCache.get(holderViewType);
    }

    /**
     * Detaches the attached header, first parking its holder in holderCache under its view type
     * tag so a later header of that type can reuse it.
     */
    private void cacheHeaderView() {
        if (headerContainer.getChildCount() > 0) {
            View header = headerContainer.getChildAt(0);
            if (header.getTag(holderTagKey) instanceof AbsRecyclerViewHolder) {
                holderCache.put((Integer) header.getTag(positionTagKey), (AbsRecyclerViewHolder)header.getTag(holderTagKey));
            }
            headerContainer.removeAllViews();
        }
    }

    /**
     * Returns the attached holder when its view type matches, so it is rebound in place; otherwise
     * parks and detaches it and returns null, and the caller must add the holder it binds.
     */
    private RecyclerView.ViewHolder takeHeaderHolder(int holderViewType) {
        if (headerContainer.getChildCount() > 0) {
            View header = headerContainer.getChildAt(0);
            int headerViewType = (int)header.getTag(positionTagKey);
            if (headerViewType == holderViewType) {
                return (RecyclerView.ViewHolder)header.getTag(holderTagKey);
            } else {
                cacheHeaderView();
            }
        }
        return null;
    }

    private void updateHeader(boolean force) {
        RecyclerView.Adapter rAdapter = recyclerView.getAdapter();
        if (rAdapter instanceof AbsSecondaryListViewAdapter) {
            AbsSecondaryListViewAdapter adapter = (AbsSecondaryListViewAdapter)rAdapter;
            int childPosition = findFirstVisiblePosition();
            int groupPosition = adapter.getGroupPositionForPosition(childPosition);
            boolean groupStatus = adapter.checkGroupStatus(groupPosition);
            boolean updateNeeded = this.groupPosition != groupPosition || this.groupStatus != groupStatus;
            if (force || updateNeeded) {
                this.groupPosition = groupPosition;
                this.groupStatus = groupStatus;

                // -1 means no header applies to the first visible item, so the current one is
                // parked and the container left empty.
                int adapterPosition = adapter.getSubItemWithGroupIndex(childPosition);
                if (adapterPosition != -1) {
                    int holderViewType = adapter.getItemViewType(adapterPosition);
                    boolean reuse = true;
                    RecyclerView.ViewHolder holder = takeHeaderHolder(holderViewType);
                    if (holder == null) {
                        // header is not currently attached, so it must be added again
                        reuse = false;
                        holder = getCachedHolder(holderViewType);
                    }
                    if (holder == null) {
                        holder = adapter.onCreateViewHolder(headerContainer, holderViewType);
                        holder.itemView.setTag(positionTagKey, holderViewType);
                        holder.itemView.setTag(holderTagKey, holder);
                    }
                    adapter.onBindViewHolder((AbsRecyclerViewHolder)holder, adapterPosition);
                    if (!reuse) {
                        headerContainer.addView(holder.itemView);
                    }

                } else {
                    cacheHeaderView();
                }
            }
            // A header added while the container still has zero height requests layout, so the
            // offset below can use a real height.
            if (headerContainer.getChildCount() > 0) {
                if (headerContainer.getHeight() == 0) {
                    headerContainer.requestLayout();
                }
            }
            headerContainer.setTranslationY(computeHeaderOffset(adapter, childPosition));
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Accepts one RecyclerView and only as the first child; the header container is added
        // through super and bypasses this check.
        if (getChildCount() > 0 || !(child instanceof RecyclerView)) {
            throw new IllegalArgumentException("StickyHeaderLayout can host only one direct child --> RecyclerView");
        }
        super.addView(child, index, params);
        recyclerView = (RecyclerView)child;
        addHeaderContainer();
        attachScrollListener();
    }

    @Override
    public void changeLanguage() {
        super.changeLanguage();
        // Forced so the header is rebound in the new language even when the group is unchanged.
        updateHeader(true);
    }

    /**
     * Drops every cached holder and the attached header, then builds a fresh one from the adapter;
     * skipped when not sticky or before the RecyclerView is added.
     */
    public void clearAndUpdate() {
        if (sticky && headerContainer != null) {
            holderCache.clear();
            headerContainer.removeAllViews();
            updateHeader(true);
        }
    }

    public boolean isSticky() {
        return sticky;
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        // Forced so the header is rebound with the new theme.
        updateHeader(true);
    }

    /**
     * No-op when unchanged. Disabling parks the header and hides the container, and enabling shows
     * it and forces a rebuild; before the RecyclerView is added only the flag is stored.
     */
    public void setSticky(boolean sticky) {
        if (this.sticky != sticky) {
            this.sticky = sticky;
            if (headerContainer != null) {
                if (sticky) {
                    headerContainer.setVisibility(View.VISIBLE);
                    updateHeader(true);
                } else {
                    cacheHeaderView();
                    headerContainer.setVisibility(View.GONE);
                }
            }
        }
    }
}
