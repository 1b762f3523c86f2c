package ttl.android.winvest.ui.baseui.imp;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for the onStartDrag method.
 */
public interface StartDragListener {
    /**
     * isLongPress tells the receiver how the drag was started.
     */
    void onStartDrag(RecyclerView.ViewHolder holder, boolean isLongPress);
}
