package ttl.android.winvest.ui.baseui.imp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnItemDragListener  {

	/**
	 * Called when the item at {@code srcPosition} is being dragged to the
	 * position of {@code destPosition}.
	 *
	 * @param srcPosition
	 *            the start position of the dragged item
	 * @param destPosition
	 *            the destination position
	 */
	public abstract void onItemMove(int srcPosition, int destPosition);

	/**
	 * Called when dragging has ended.
	 */
	public abstract void onMoveChangedEnd(int startPosition, int endPosition);

	/**
	 * Called when an item is selected by dragging; raises the dragged view.
	 */
	public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
		View mDragView = viewHolder.itemView;
		if (mDragView != null) {
			// Lifts the dragged row above its neighbours while it is held. onItemClear resets both
			// values to 0.
			mDragView.setElevation(25);
			mDragView.setTranslationZ(15);
		}
	}

	/**
	 * Call when the drag ends. Otherwise the row keeps the raised elevation from onItemSelected.
	 */
	public void onItemClear(RecyclerView.ViewHolder viewHolder) {
		View mDragView = viewHolder.itemView;
		if (mDragView != null) {
			mDragView.setElevation(0);
			mDragView.setTranslationZ(0);
		}
	}

}
