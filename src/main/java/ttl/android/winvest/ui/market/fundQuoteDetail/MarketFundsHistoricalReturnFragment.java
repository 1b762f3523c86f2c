/*
 * Shows a fund's cumulative returns over fixed periods, together with a list of recent daily NAV
 * records. Return figures arrive through getHistoricalReturn, which fills two label/value
 * containers and a separate since-value field. lazyData asks the controller for NAV history
 * (daily, count 7), and setHistoricalNAV passes it to the adapter or shows an empty view. A failed
 * chart response in afterSubmit puts the adapter into its error view, and that view's reload
 * repeats the request. Both results are cached in fields so they can be drawn again later;
 * findViewById must run before initData, which creates the adapter that setListener registers on.
 */
package ttl.android.winvest.ui.market.fundQuoteDetail;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.enums.ChartType;
import ttl.android.winvest.model.ui.mds.MdsFundDataResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsStockHistoryInfoResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.adapter.MarketFundHistoricalNavAdapter;

public class MarketFundsHistoricalReturnFragment extends AbsFundsQuoteDetailFragment {
    private ttlLinearLayout historicalLayout;
    private ttlTextView historicalLabel, historicalNavLabel, cumSinceLabel, cumSinceValue, historicalNavMore,
            historicalNavDateLabel, navLabel, navDayChangeLabel;
    private ttlLabelValueContainerControl leftContainer, rightContainer;
    private ttlTextView divider;
    private ttlRecyclerView historicalNavRecycler;
    private ttlLinearLayout navHeadLayout;

    /**
     * NAV records from the last setHistoricalNAV call; while this is null, lazyData asks the
     * controller instead of redrawing.
     */
    private List navHistoryList;
    private MarketFundHistoricalNavAdapter historicalNavAdapter;
    /**
     * Last return figures received, kept so that initData can draw them even if they arrived
     * before the views were ready.
     */
    private MdsFundDataResp fundDataResp;

    private final int precision;
    private final boolean percentPlus;

    /**
     * Precision and percentPlus are read once here, so every percentage this fragment formats uses
     * the values current when it was created.
     */
    public MarketFundsHistoricalReturnFragment() {
        mvRootLayoutID = R.id.rootLayoutMarketFundq;
        precision = (Integer) mvAppInstance.getCompanyProperty("Precision");
        percentPlus = (Boolean) mvAppInstance.getCompanyProperty("PercentPlus");
    }

    /**
     * Applies the same skin colour resource id to each label passed, in order.
     */
    private void setLabelsTextColor(String colorHex, ttlTextView ...labels) {
        for (ttlTextView label : labels) {
            label.setTextColorRscID(colorHex);
        }
    }

    private void initViewStyles() {
        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        leftContainer.setBackgroundColorRscID("sys_bg_color");
        rightContainer.setBackgroundColorRscID("sys_bg_color");

        // One drawable instance serves as the leading bar on both section titles, so they share
        // its colour and size.
        GradientDrawable indicatorDrawable = new GradientDrawable();
        indicatorDrawable.setShape(GradientDrawable.RECTANGLE);
        indicatorDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("analyse_title_section_bg_color"));
        //drawableHeight 取 TextView 的高，是最为合人的
        int drawableW = Utils.dip2px(requireContext(), 3);
        // Width 3dp and gap 5dp are converted to pixels for the device density; the height comes
        // from the label's measured text, so the bar matches one line of text.
        int drawableH = TextViewUtils.measureTextHeight(historicalNavLabel);
        int drawablePadding = Utils.dip2px(requireContext(), 5);
        indicatorDrawable.setSize(drawableW, drawableH);
        //使用 TextView 的 setCompoundDrawables 显示小图标
        historicalNavLabel.setCompoundDrawablesWithIntrinsicBounds(indicatorDrawable, null, null, null);
        historicalNavLabel.setCompoundDrawablePadding(drawablePadding);
        // The same bar is reused on the returns title so both headings look alike.
        historicalLabel.setCompoundDrawablesWithIntrinsicBounds(indicatorDrawable, null, null, null);
        historicalLabel.setCompoundDrawablePadding(drawablePadding);
        historicalLabel.setLabelID("label_fund_QuoteDetail_HistoricalReturn");
        historicalNavLabel.setLabelID("label_fund_QuoteDetail_HistoricalNAV");
        historicalNavMore.setLabelID("label_fund_QuoteDetail_HistoricalNAV_More");
        historicalNavMore.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more"), null);
        historicalNavDateLabel.setLabelID("label_fund_QuoteDetail_HistoricalNAV_Date");
        navLabel.setLabelID("label_nav");
        navDayChangeLabel.setLabelID("label_fund_QuoteDetail_HistoricalNAV_DayChange");
        cumSinceLabel.setLabelID("label_fund_QuoteDetail_Since");
        divider.setBackgroundColorRscID("sys_bg_color");

        setLabelsTextColor("sys_label_text_font_color", cumSinceLabel, historicalNavDateLabel, navLabel, navDayChangeLabel);
        setLabelsTextColor("sys_value_text_font_color", historicalLabel, historicalNavLabel, cumSinceValue,
                historicalNavMore, cumSinceValue);

        //support RTL,必須調用
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_funds_quote_his_return;
    }

    @Override
    public void findViewById() {
        // The base bindings run first, and then this page's views are looked up.
        super.findViewById();

        historicalLayout = (ttlLinearLayout) findViewById(R.id.layoutHistorical);
        navHeadLayout = (ttlLinearLayout) findViewById(R.id.layoutHistoricalNavHead);
        historicalNavLabel = (ttlTextView) findViewById(R.id.txtLabelHistoricalNav);
        historicalLabel = (ttlTextView) findViewById(R.id.txtLabelHistorical);
        historicalNavMore = (ttlTextView) findViewById(R.id.txtHistoricalNavMore);
        historicalNavDateLabel = (ttlTextView) findViewById(R.id.txtLabelHisNavDate);
        navLabel = (ttlTextView) findViewById(R.id.txtLabelNav);
        navDayChangeLabel = (ttlTextView) findViewById(R.id.txtLabelNavDayChg);

        // The left container takes 15dp at the start and 5dp at the end, and the right container
        // the reverse, so the two columns mirror each other around the middle gap.
        leftContainer = (ttlLabelValueContainerControl) findViewById(R.id.layoutLVLeft);
        leftContainer.setLabelPosWeight(0.5f);
        leftContainer.setItemMarginStart(Utils.dip2px(requireContext(), 15));
        leftContainer.setItemMarginEnd(Utils.dip2px(requireContext(), 5));//标签–数值与右边的距离
        leftContainer.setItemMarginBottom(Utils.dip2px(requireContext(), 0.5f));
        // The row keys given here are the same ids getHistoricalReturn later passes to
        // getTargetView: 1D, 1M and 6M on the left, and 1Y, 3Y and YTD on the right.
        leftContainer.itemNormalInit("label_one_day", "label_one_month", "label_six_month");

        rightContainer = (ttlLabelValueContainerControl) findViewById(R.id.layoutLVRight);
        rightContainer.setLabelPosWeight(0.5f);
        rightContainer.setItemMarginStart(Utils.dip2px(requireContext(), 5));
        rightContainer.setItemMarginEnd(Utils.dip2px(requireContext(), 15));
        rightContainer.setItemMarginBottom(Utils.dip2px(requireContext(), 0.5f));
        rightContainer.itemNormalInit("label_one_year", "label_three_year", "label_ytd");

        cumSinceLabel = (ttlTextView) findViewById(R.id.txtLabelCumSince);
        cumSinceValue = (ttlTextView) findViewById(R.id.txtCumSince);
        divider = (ttlTextView) findViewById(R.id.txtDivider);
        historicalNavRecycler = (ttlRecyclerView) findViewById(R.id.rlvHistoricalNav);

        // Fixed size tells RecyclerView that adapter changes do not resize it, and disabling
        // nested scrolling keeps the list from taking scroll gestures itself.
        historicalNavRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        historicalNavRecycler.setHasFixedSize(true);
        historicalNavRecycler.setNestedScrollingEnabled(false);

        // Styling runs after all the lookups above because initViewStyles measures and recolours
        // these views.
        initViewStyles();
    }

    @Override
    public void getHistoricalReturn(MdsFundDataResp result) {
        // The result is stored before the isAdded check, so one that arrives early is not lost;
        // initData replays it.
        this.fundDataResp = result;

        // A null result, or a fragment that is not added, draws nothing and leaves the previous
        // values on screen.
        if (result != null && isAdded()) {
            WinvestPreferenceManager preferenceManager = WinvestPreferenceManager.getInstance();

            // Each string is parsed to NBigDecimal; getRiseFallColor picks the colour from it and
            // formatPercentage builds the text, so for example cumID fills the row keyed
            // label_one_day.
            NBigDecimal cumID = Utils.parseBigDecimal(result.getCumID());
            NBigDecimal cum1M = Utils.parseBigDecimal(result.getCum1M());
            NBigDecimal cum6M = Utils.parseBigDecimal(result.getCum6M());
            NBigDecimal cum1Y = Utils.parseBigDecimal(result.getCum1Y());
            NBigDecimal cum3Y = Utils.parseBigDecimal(result.getCum3Y());
            NBigDecimal cumYTD = Utils.parseBigDecimal(result.getCumYTD());
            NBigDecimal cumSince = Utils.parseBigDecimal(result.getCumSince());

            leftContainer.getTargetView("label_one_day", preferenceManager.getRiseFallColor(cumID),
                    FormatManager.PriceQtyFormatter.formatPercentage(cumID, precision, percentPlus));
            leftContainer.getTargetView("label_one_month", preferenceManager.getRiseFallColor(cum1M),
                    FormatManager.PriceQtyFormatter.formatPercentage(cum1M, precision, percentPlus));
            leftContainer.getTargetView("label_six_month", preferenceManager.getRiseFallColor(cum6M),
                    FormatManager.PriceQtyFormatter.formatPercentage(cum6M, precision, percentPlus));

            rightContainer.getTargetView("label_one_year", preferenceManager.getRiseFallColor(cum1Y),
                    FormatManager.PriceQtyFormatter.formatPercentage(cum1Y, precision, percentPlus));
            rightContainer.getTargetView("label_three_year", preferenceManager.getRiseFallColor(cum3Y),
                    FormatManager.PriceQtyFormatter.formatPercentage(cum3Y, precision, percentPlus));
            rightContainer.getTargetView("label_ytd", preferenceManager.getRiseFallColor(cumYTD),
                    FormatManager.PriceQtyFormatter.formatPercentage(cumYTD, precision, percentPlus));

            // The since value has its own TextView rather than a container row, so its colour and
            // text are set directly.
            cumSinceValue.setTextColor(preferenceManager.getRiseFallColor(cumSince));
            cumSinceValue.setText(FormatManager.PriceQtyFormatter.formatPercentage(cumSince, precision, percentPlus));
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Only failed chart responses reach the adapter here; successful NAV data comes through
        // setHistoricalNAV instead.
        if (uiModelBase != null && uiModelBase.getResponseStatus() != ResponseStatus.Success) {
            if (uiModelBase instanceof MdsQuoteChartResp) {
                // The adapter is null until initData has run.
                if (historicalNavAdapter != null) {
                    historicalNavAdapter.setErrorView(uiModelBase);
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter is created after findViewById has bound the recycler and before setListener
        // registers the reload listener on it.
        historicalNavAdapter = new MarketFundHistoricalNavAdapter(requireActivity());
        // Status views let the adapter show error and empty states in place of rows.
        historicalNavAdapter.setShowStatusView(true);
        historicalNavRecycler.setAdapter(historicalNavAdapter);

        // Replays any cached return figures; on a first run the field is null and nothing is
        // drawn.
        getHistoricalReturn(fundDataResp);
    }

    @Override
    public void setListener() {
        super.setListener();

        // Reload repeats exactly the request lazyData makes: daily chart type, count 7, for the
        // current market and symbol.
        historicalNavAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                mvController.getHistoricalNAV(mvMarketID, mvSymbolCode, ChartType.Daily, 7);
            }
        });

        // More opens screen "400057" with the same launch argument, so that screen gets the same
        // market and symbol.
        historicalNavMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseNewActivity)mActivity).startActivity("400057", mvArgumentValue);
            }
        });
    }

    @Override
    public void beforeSubmit() {
    }

    @Override
    protected void lazyData() {
        // The controller is asked only while nothing is cached; later calls redraw the cached list
        // without a new request.
        if (navHistoryList == null) {
            mvController.getHistoricalNAV(mvMarketID, mvSymbolCode, ChartType.Daily, 7);
        } else {
            setHistoricalNAV(navHistoryList);
        }
    }

    @Override
    public void setHistoricalNAV(List<MdsStockHistoryInfoResp> result) {
        // Cached before the isAdded check, so lazyData can redraw it once the fragment is
        // attached.
        this.navHistoryList = result;

        // the result may arrive while the fragment's views are not available
        if (!this.isAdded())
            return;

        // A null or empty list hides the column header and shows the adapter's empty view;
        // otherwise the header is shown and the rows are replaced.
        if (!Utils.isNullOrEmpty(result)) {
            navHeadLayout.setVisibility(View.VISIBLE);
            historicalNavAdapter.updateData(result);
        } else {
            navHeadLayout.setVisibility(View.GONE);
            historicalNavAdapter.setEmptyView();
        }
    }
}
