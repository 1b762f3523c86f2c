/*
 * Renders one row per option strike, applying theme colors to the row and writing the strike with
 * a number pattern. The pattern defaults to "#,###" and can be replaced through
 * setStrikeFormatter. The Call or Put side is fixed at construction in a protected field.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;

/**
 * 选择期权标的行情 Adapter
 */
public class MarketOptionsStrikeAdapter extends AbsSimpleRecyclerAdapter<OptionStrikeItemModel> {

    protected SeriesType mvSeriesType; // Call 或者 Put

    /**
     * Pattern passed to formatPrice for every row; a new pattern set through setStrikeFormatter
     * only shows on rows bound afterwards, and rows already on screen keep their old text until
     * rebound.
     */
    private String strikeFormatter = "#,###";

    public MarketOptionsStrikeAdapter(Activity activity, SeriesType seriesType) {
        super(activity);
        mvSeriesType = seriesType;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_options_strike;
    }

    @Override
    public boolean isPosition(int position) {
		return false;
	}

    @Override
    public void onBindData(AbsRecyclerViewHolder<OptionStrikeItemModel> holder,
                           final int position, final OptionStrikeItemModel entity) {
        ttlLinearLayout lltRoot = (ttlLinearLayout) holder.get(R.id.layoutContent);
        lltRoot.setBackgroundColorRscID("sys_bg_color");
        ttlTextView tvName = (ttlTextView) holder.get(R.id.txtStrike);
        tvName.setBackgroundColorRscID("sys_section_bg_color");
        tvName.setTextColorRscID("sys_font_color");
        // The theme and language refresh run on the root only after the color resource IDs above
        // have been assigned to the root and the strike text.
        lltRoot.onThemeChanged();
        lltRoot.changeLanguage();
        // A null entity keeps the styling but leaves the strike text untouched, so a recycled row
        // can still show an earlier strike.
        if (entity != null) {
            tvName.setText(FormatManager.PriceQtyFormatter.formatPrice(entity.getStrike(), strikeFormatter));
        }
    }

    /**
     * Takes effect on the next bind, not on rows already drawn.
     */
    public void setStrikeFormatter(String strikeFormatter) {
        this.strikeFormatter = strikeFormatter;
    }
}
