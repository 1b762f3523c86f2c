/*
 * Adapter for a plain list of strings, one per row, each shown in a single text field with a gray
 * background. The list passed to the constructor is held by reference rather than copied. Recycled
 * rows keep a holder in their tag to skip a repeated findViewById. The position field is stored
 * and read only through its setter and getter.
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

public class TOfferListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private ArrayList items;

    private int position;

    public TOfferListAdapter(Context context, ArrayList<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // With no list, the count is zero.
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

        TOfferListViewHolder helper = null;
        // The row is inflated without a parent only when there is nothing to recycle.
        if (view == null) {
            helper = new TOfferListViewHolder();
            view = inflater.inflate(R.layout.wv_tlist_offer_listitem_layout, null);
            helper.textView = (TextView) view.findViewById(R.id.txtValue1);
            view.setTag(helper);
        } else {
            helper = (TOfferListViewHolder) view.getTag();
        }

        // Rows are filled only for positions inside the list; any other position returns the view
        // as it was.
        if (position >= 0 && position < items.size()) {
            view.setBackgroundResource(R.color.gray);  /*default color setting*/

            // The item is cast to CharSequence, so the list must hold text values.
            helper.textView.setText((CharSequence) items.get(position));
        }
        return view;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    private class TOfferListViewHolder {
        TextView textView;
    }
}
