/*
 * Lists a fund's daily historical NAV for one market and code, 30 records per request, paging back
 * in time. A refresh resets the cursor date to the market's current trade date and reloads.
 * Load-more reuses the cursor, which setHistoricalNAV moves to the day before the last record of
 * each page. Results replace the list after a refresh and are appended otherwise, with the
 * boundary row updated. afterSubmit turns a failure into a full error view or an inline error,
 * depending on whether rows are shown.
 */
package ttl.android.winvest.ui.market.activity;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFundsDetailController;
import ttl.android.winvest.controller.view.market.MarketFundsDetailView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketFundHistoricalNavAdapter;

/**
 * 市場 - 歷史淨值.
 */
public class MarketFundHistoricalNavActivity extends BaseNewActivity implements MarketFundsDetailView {

    /**
     * Stays HKEX unless the first launch argument is a MarketID.
     */
    private MarketID mkt = MarketID.HKEX;
    private String stkCd;
    private CustomRefreshView rlvFundHistoricalNav;
    private ttlTextView mvLabelHisNavDate;
    private ttlTextView mvLabelNav;
    private ttlTextView mvLabelNavDayChg;
    private MarketFundHistoricalNavAdapter mAdapter;
    /**
     * Paging cursor: the date the next request starts from. Each refresh sets it, and each
     * non-empty page moves it.
     */
    private Date currentLogicalDate;
    private MarketFundsDetailController mController;

    public MarketFundHistoricalNavActivity() {
        super(true);
        mController = new MarketFundsDetailController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_fund_historical_nav;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_fund_QuoteDetail_HistoricalNAV"));
        }

        mvLabelHisNavDate = findViewById(R.id.txtLabelHisNavDate);
        mvLabelNav = findViewById(R.id.txtLabelNav);
        mvLabelNavDayChg = findViewById(R.id.txtLabelNavDayChg);
        rlvFundHistoricalNav = findViewById(R.id.rlvFundHistoricalNav);

        rlvFundHistoricalNav.setLoadMoreEnable(true);
        rlvFundHistoricalNav.setRefreshEnable(true);

        applyThemeAndLabels();

    }

    @Override
    public void initData() {
        super.initData();

        if (mvArgumentValue != null) {
            if (mvArgumentValue.getArgumentValue() != null) {
                if (mvArgumentValue.getArgumentValue() instanceof MarketID) {
                    mkt = (MarketID) mvArgumentValue.getArgumentValue();
                }
            }
            if (mvArgumentValue.getArgumentValue2() != null) {
                if (mvArgumentValue.getArgumentValue2() instanceof String) {
                    stkCd = (String) mvArgumentValue.getArgumentValue2();
                }
            }
        }

        mAdapter = new MarketFundHistoricalNavAdapter(this);
        mAdapter.setItemPadding(20);
        rlvFundHistoricalNav.setAdapter(mAdapter);

    }

    private void applyThemeAndLabels() {
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");

        mvLabelHisNavDate.setLabelID("label_fund_QuoteDetail_HistoricalNAV_Date");
        mvLabelNav.setLabelID("label_nav");
        mvLabelNavDayChg.setLabelID("label_fund_QuoteDetail_HistoricalNAV_DayChange");

        setLabelsTextColor("sys_label_text_font_color", mvLabelHisNavDate, mvLabelNav, mvLabelNavDayChg);
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void setLabelsTextColor(String sysFontGlobalColor,
                                    ttlTextView... mvLabelNavDetails) {
        for(ttlTextView labelView : mvLabelNavDetails){
            labelView.setTextColorRscID(sysFontGlobalColor);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        rlvFundHistoricalNav.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from the market's current trade date.
                currentLogicalDate = MDSManager.getInstance().getCurrentTradeDate(mkt);
                mController.getHistoricalNAV(mkt, stkCd, currentLogicalDate, ChartType.Daily, 30);
            }

            @Override
            public void onLoadMore() {
                // Reuses the cursor that the last page left behind. After an empty page the cursor
                // does not move, so the same request is repeated.
                mController.getHistoricalNAV(mkt, stkCd, currentLogicalDate, ChartType.Daily, 30);
            }
        });

        // Starts the first load through the same refresh path.
        rlvFundHistoricalNav.setRefreshing(true, true);
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
    }

    /**
     * With no rows on screen a failure replaces the list with the error view. With rows present,
     * onError is used and the rows stay.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
        super.afterSubmit(result);
        rlvFundHistoricalNav.complete();
        if (!WinvestServicesValidatorManager.isSuccessStatus(result)) {
            if (mAdapter.getDataCount() < 1) {
                rlvFundHistoricalNav.setErrorView(result);
            } else {
                rlvFundHistoricalNav.onError(result);
            }
        }
    }

    @Override
    public void setHistoricalNAV(List<MdsStockHistoryInfoResp> result) {
        if (!Utils.isNullOrEmpty(result)) {
            // After the natural-order sort, the last record's yyyy-MM-dd time minus one day
            // becomes the cursor. For example, a last record on day D makes the next page start
            // from D minus one.
            Collections.sort(result);
            MdsStockHistoryInfoResp minDate = result.get(result.size() - 1);
            if (minDate != null) {
                currentLogicalDate = DateUtility.strToDate(minDate.getTime(), "yyyy-MM-dd");
                Calendar instance = Calendar.getInstance();
                instance.setTime(currentLogicalDate);
                instance.add(Calendar.DAY_OF_YEAR, -1);
                currentLogicalDate = instance.getTime();
            }

            rlvFundHistoricalNav.showListView();
            // Appending happens only outside a refresh and with rows already shown. The old last
            // row gets the new page's first open as its prevOpen and is redrawn before the page is
            // added; otherwise the page replaces all rows.
            if (!rlvFundHistoricalNav.isRefreshing() && mAdapter.getDataCount() >= 1) {
                int index = mAdapter.getDataCount() - 1;
                MdsStockHistoryInfoResp newItem = result.get(0);
                MdsStockHistoryInfoResp oldItem = mAdapter.getData(index);
                BigDecimal prevOpen = null;
                if (newItem != null) {
                    prevOpen = newItem.getOpen();
                }
                if (oldItem != null) {
                    oldItem.setPrevOpen(prevOpen);
                }
                mAdapter.notifyItemChanged(index);

                mAdapter.appendData(result);
            } else {
                mAdapter.updateData(result);
            }
        }
        // An empty result changes nothing above, so the empty view appears only when no rows exist
        // at all.
        if (mAdapter.getDataCount() < 1) {
            rlvFundHistoricalNav.setEmptyView();
        }
    }
}
