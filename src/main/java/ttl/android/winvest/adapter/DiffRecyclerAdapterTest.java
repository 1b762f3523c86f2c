/*
 * Minimal String adapter over the diff-based recycler base: most hooks return a fixed value or do
 * nothing, while the diff callback compares old and new strings with equals.
 */
package ttl.android.winvest.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DiffRecyclerAdapterTest extends AbsDiffRecyclerAdapter<String> {

    public DiffRecyclerAdapterTest(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return 0;
    }

    @Override
    public AbsRecyclerViewHolder<String> onCreateVHolder(View itemView) {
        return new AbsRecyclerViewHolder<String>(itemView) {
            @Override
            public void onBindData(int position, String item) {

            }
        };
    }

    @Override
    public AdapterItemDiffCallback<String> onCreateDiffCallback(List<String> oldData, List<String> newData) {
        // Both item identity and contents are judged by String equals, and the payload comes from
        // DiffUtil's default, which is null.
        return new AdapterItemDiffCallback<String>(oldData,  newData) {
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return super.getChangePayload(oldItemPosition, newItemPosition);
            }
        } ;

    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<String> holder, int position, String item) {

    }

    @Override
    public boolean isPosition(int position) {
        // No position is treated as a match here.
        return false;
    }
}
