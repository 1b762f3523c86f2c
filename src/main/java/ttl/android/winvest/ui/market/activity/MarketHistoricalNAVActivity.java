/*
 * Shows the historical NAV screen: it sets the page title, disables pull-to-refresh and load-more,
 * recolors the column labels and divider, then attaches a list adapter and shows the empty view
 * right away. findViewById prepares the views and applyThemeColors, and initData then relies on
 * refreshView being set.
 */
package ttl.android.winvest.ui.market.activity;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketHistoricalNavAdapter;

public class MarketHistoricalNAVActivity extends BaseNewActivity {

    private MarketHistoricalNavAdapter navAdapter;
    private CustomRefreshView refreshView;

    public MarketHistoricalNAVActivity() {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();

        PageHeaderControl headerControl = this.mvHeaderControl;
        if (headerControl != null) {
            headerControl.setTitle(getLabelString("label_historical_nav"));
        }

        refreshView = findViewById(R.id.rlvHistoricalNav);
        // Both refresh and load-more are turned off, so the list changes only through its adapter.
        refreshView.setLoadMoreEnable(false);
        refreshView.setRefreshEnable(false);

        applyThemeColors();
    }

    private void applyThemeColors() {
        ttlLinearLayout rootLayout = findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlTextView) findViewById(R.id.txtDateLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtNavLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtDateChangeLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_search_bg_color");

        // Applies the language and the color resource IDs set above to the root and the views it
        // contains.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_historical_nav;
    }

    @Override
    public void initData() {
        super.initData();

        navAdapter = new MarketHistoricalNavAdapter(this);
        refreshView.setAdapter(navAdapter);

        // Shows the empty view as soon as the adapter is attached, before any rows exist.
        refreshView.setEmptyView();

    }
}
