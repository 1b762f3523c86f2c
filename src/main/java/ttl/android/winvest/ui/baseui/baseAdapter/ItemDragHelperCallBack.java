/*
 * ItemTouchHelper callback that enables long-press drag reordering only after setAllowDrag(true)
 * and reports drag progress to an OnItemDragListener. onSelectedChanged records the start position
 * when an item is picked up. onMove records the latest target and forwards each step. When the
 * action returns to idle, onMoveChangedEnd receives the start and final positions once, provided a
 * move happened. Swiping is turned off by passing zero swipe flags.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ttl.android.winvest.ui.baseui.imp.OnItemDragListener;

/**
 * Setters are the only way to fill the fields; every getter returns null until its setter has run.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    private OnItemDragListener dragListener;
    private int dragStartPosition = 0;//拖动开始的位置
    private int dragEndPosition = 0; //拖动释放位置
    private boolean moved = false;
    private boolean allowDrag = false;

    public ItemDragHelperCallBack(OnItemDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * 当Item被长按的时候是否可以拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // allowDrag starts false, so long-press dragging is off until setAllowDrag(true) is
        // called.
        return isAllowDrag();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //拖拽标志
        int dragFlags;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid layouts let items move in all four directions; any other layout manager allows only
        // up and down.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        //滑动方向标准(这里因为是拖拽不是滑动所以传0)
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 当拖动的时候触发的方法
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {

        // Returning false for targets of another view type leaves the dragged item where it is.
        if (srcViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            return false;
        }

        //记录拖拽释放的位置
        dragEndPosition = targetViewHolder.getAdapterPosition();
        // The flag makes the end callback fire only when at least one move occurred, e.g. dragging
        // from 2 over 3 then 4 sends onItemMove(2,3) and (3,4), then onMoveChangedEnd(2,4).
        moved = true;
        if (dragListener != null) {
            dragListener.onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        return true;
    }

    /**
     * 当被滑动的时候触发的方法
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * 选中Item的操作
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // The start position is captured when an item is picked up, before any onMove call.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            dragStartPosition = viewHolder.getAdapterPosition();

            if (dragListener != null) {
                dragListener.onItemSelected(viewHolder);
            }
        }

        //操作释放后
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (dragListener != null && moved) {
                dragListener.onMoveChangedEnd(dragStartPosition, dragEndPosition);
                // Resetting the flag keeps a later pick-up without movement from repeating the end
                // report.
                moved = false;
            }
        }
    }

    /**
     * 当操作完成后恢复
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The super call restores the view's default appearance before the listener is told the
        // item was released.
        super.clearView(recyclerView, viewHolder);
        if (dragListener != null) {
            dragListener.onItemClear(viewHolder);
        }
    }

    public boolean isAllowDrag() {
        return allowDrag;
    }

    public void setAllowDrag(boolean allowDrag) {
        this.allowDrag = allowDrag;
    }
}
