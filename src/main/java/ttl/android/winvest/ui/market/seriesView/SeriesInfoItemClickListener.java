package ttl.android.winvest.ui.market.seriesView;

import android.view.View;

import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;

/**
 * An interface to define the behaviour of SeriesInfoItem
 * clicking event from series selection lists.
 * <p/>
 */
public interface SeriesInfoItemClickListener {

    /**
     * Called when a series info item is clicked
     * @param optionStrikeItemModel Object contain the option strike item information
     * @param tmpView the clicked view
     */
    void onSeriesInfoItemClick(OptionStrikeItemModel optionStrikeItemModel, View tmpView);
}
