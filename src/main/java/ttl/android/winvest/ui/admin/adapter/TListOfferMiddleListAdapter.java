/*
 * List adapter that shows each string from the supplied list in one text view of a row with a gray
 * background. It keeps the caller's list reference, so edits to that list show after a data-set
 * change notification. Each recycled row reuses a holder kept in the view's tag. The position
 * field is only stored and returned through its setter and getter; getView uses its own parameter.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ttl.android.winvest.R;

public class TListOfferMiddleListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private ArrayList items;

    private int position;

    public TListOfferMiddleListAdapter(Context context, ArrayList<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any row.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        if (items == null) return null;
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        TListOfferMiddleListViewHolder helper = null;
        // A new row is inflated without a parent and its holder is stored in the tag; a recycled
        // row reads the holder back.
        if (view == null) {
            helper = new TListOfferMiddleListViewHolder();
            view = inflater.inflate(R.layout.wv_tlist_middle_layout, null);
            helper.textView = (TextView) view.findViewById(R.id.leftTv1);
            view.setTag(helper);
        } else {
            helper = (TListOfferMiddleListViewHolder) view.getTag();
        }

        // An out-of-range position returns the view without changing its background or text.
        if (position >= 0 && position < items.size()) {
            view.setBackgroundResource(R.color.gray);  /*default color setting*/

            // The cast requires each element to be a CharSequence, such as the String elements the
            // constructor accepts.
            helper.textView.setText((CharSequence) items.get(position));
        }
        return view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private class TListOfferMiddleListViewHolder {
        TextView textView;
    }
}
