/*
 * Divider decoration that counts only data rows when the RecyclerView's adapter is an
 * AbsRefreshRecyclerAdapter, and hands that adapter's header and footer counts to the base
 * decoration. For any other adapter it falls back to the base class's counting.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.RecyclerViewDecoration;

import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;

public class ttlRefreshRecyclerViewDecoration extends RecyclerViewDecoration {

    public ttlRefreshRecyclerViewDecoration(Context context) {
        super(context);
    }

    public ttlRefreshRecyclerViewDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public ttlRefreshRecyclerViewDecoration(Context context, int orientation, int dividerThickness) {
        super(context, orientation, dividerThickness);
    }

    public ttlRefreshRecyclerViewDecoration(Context context, int orientation, Drawable divider) {
        super(context, orientation, divider);
    }

    @Override
    public int getRealItemCount(RecyclerView parent) {
        // The header and footer counts are pushed into the base class before the data count is
        // returned, so they are refreshed on every call. With no adapter, or an adapter of another
        // type, the base class decides the count.
        if (parent.getAdapter() != null && parent.getAdapter() instanceof AbsRefreshRecyclerAdapter) {
            AbsRefreshRecyclerAdapter adapter = (AbsRefreshRecyclerAdapter) parent.getAdapter();
            setHeaderViewCount(adapter.getHeadersCount());
            setFooterViewCount(adapter.getFootersCount());
            return adapter.getDataCount();
        }
        return super.getRealItemCount(parent);
    }
}
