/*
 * Adds option series results, keyed by an option string, to the symbol search callbacks.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.List;

import ttl.android.winvest.model.ui.market.OptionStrikeItemModel;

public interface SearchOOPView extends SearchSymbolView {
    void setSearchSeriesOptions(String option, List<OptionStrikeItemModel> models);
}
