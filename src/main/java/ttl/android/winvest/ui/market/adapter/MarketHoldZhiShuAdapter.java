/*
 * Shows a list of strings as rows, one entry per row, writing each entry into the percent text
 * view of an inflated item layout. onCreateViewHolder inflates the row and the private holder
 * looks up its child views once. onBindViewHolder casts the holder back, sets the entry at the
 * same position, and repaints the code, rank, percent, divider and add icon from the skin engine.
 * The list is stored as given, so the row count follows that same list object.
 */
package ttl.android.winvest.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.winvest.R;

public class MarketHoldZhiShuAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list of row values; each entry is cast to CharSequence when bound.
     */
    private List   items;

    public MarketHoldZhiShuAdapter(final Context context,
            final List<String> itemList) {
        this.context = context;
        this.items = itemList;
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
            final int position) {
        // The cast holds because onCreateViewHolder only ever creates MarketHoldZhiShuViewHolder
        // instances.
        MarketHoldZhiShuViewHolder marketRankViewHolder = (MarketHoldZhiShuViewHolder) holder;
        CharSequence percentVaule = (CharSequence) items.get(position);
        marketRankViewHolder.percentView.setText(percentVaule);
        // Colors and the icon are read from the skin engine on every bind, so a recycled row takes
        // the current theme rather than keeping the one from when it was first bound.
        marketRankViewHolder.sharesCodeView.setTextColor(
                SkinEngineManager.getInstance()
                        .getColorByRscId("sys_font_color"));
        marketRankViewHolder.sharesRankView.setTextColor(
                SkinEngineManager.getInstance()
                        .getColorByRscId("sys_font_sub_color"));
        marketRankViewHolder.percentView.setTextColor(
                SkinEngineManager.getInstance().getColorByRscId(
                        "market_rise_fall_green_color"));
        marketRankViewHolder.dividerView.setBackgroundColor(
                SkinEngineManager.getInstance()
                        .getColorByRscId("sys_separate_bg_color"));
        marketRankViewHolder.addIcon
                .setImageDrawable(SkinEngineManager.getInstance()
                        .getDrawable("icon_follow"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
            final int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView, which
        // requires that.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.wv_market_hold_zhishu_item_layout, parent,
                        false);
        return new MarketHoldZhiShuViewHolder(view);
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById; an id missing from the
     * layout leaves its field null.
     */
    private class MarketHoldZhiShuViewHolder extends RecyclerView.ViewHolder {
        private ttlTextView  percentView, sharesCodeView, sharesRankView,
                dividerView;

        private ttlImageView sharesIcon, addIcon;

        public MarketHoldZhiShuViewHolder(final View itemView) {
            super(itemView);
            percentView = itemView.findViewById(R.id.tv_percent);
            sharesIcon = itemView.findViewById(R.id.shares_icon);
            sharesCodeView = itemView.findViewById(R.id.shares_code);
            sharesRankView = itemView.findViewById(R.id.shares_rank);
            addIcon = itemView.findViewById(R.id.iv_add);
            dividerView = itemView.findViewById(R.id.divider1);
        }
    }
}
