/*
 * A RecyclerView DiffUtil callback that compares two snapshots of order rows so the adapter can
 * apply only the changed positions. A null list counts as size zero, and an order is matched only
 * when OrderInfoResp.equals says so.
 */
package ttl.android.winvest.controller.order;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ttl.android.winvest.model.ui.order.OrderInfoResp;

public class OrderDiffCallback extends DiffUtil.Callback {
    private final List oldList;
    private final List newList;

    public OrderDiffCallback(List<OrderInfoResp> oldList, List<OrderInfoResp> newList) {
        this.oldList = oldList;
        this.newList = newList;

    }

    @Override
    public int getOldListSize() {
        return oldList==null?0:oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList==null?0:newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if(oldList != null && newList != null) {
            OrderInfoResp oldItem = (OrderInfoResp) (oldList.get(oldItemPosition)) ;
            OrderInfoResp newItem = (OrderInfoResp) (newList.get(newItemPosition));
            // Identity uses the same equals test as areContentsTheSame. So an order whose equals
            // result changes shows up as a removal plus an insertion, never as an in-place change.
            return oldItem.equals(newItem);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if(oldList != null && newList != null) {
            OrderInfoResp oldItem = (OrderInfoResp) (oldList.get(oldItemPosition)) ;
            OrderInfoResp newItem = (OrderInfoResp) (newList.get(newItemPosition));
            return oldItem.equals(newItem);
        }
        return false;
    }
}
