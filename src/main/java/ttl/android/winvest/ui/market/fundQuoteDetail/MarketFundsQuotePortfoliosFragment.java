/*
 * Shows a fund's portfolio breakdown: asset types, sectors and regions each as a pie chart with a
 * matching list, plus a top-holdings list and the fund's net asset size. findViewById binds the
 * views and applies the theme, initData creates the adapters, shows "-" update labels and renders
 * the cached definition, and lazyData or putUploadData fire four controller requests. Each
 * successful result reaches its own setter, which stamps the update date from the first item and
 * binds the list (and chart). afterSubmit routes a failed holding response by its hold type to the
 * matching adapter's error view and hides that section's chart. Each adapter's reload listener
 * re-requests only its own section.
 */
package ttl.android.winvest.ui.market.fundQuoteDetail;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.MdsShareHoldingType;
import ttl.android.winvest.model.ui.mds.MdsDefinitionFundResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingInfoResp;
import ttl.android.winvest.model.ui.mds.MdsShareHoldingResp;
import ttl.android.winvest.ui.market.adapter.MarkFundHoldItemAdapter;
import ttl.android.winvest.ui.market.adapter.MarketFundShareHoldingAdapter;

/**
 * Each holding section is independent, so one failed or empty section never hides the others.
 */
public class MarketFundsQuotePortfoliosFragment extends AbsFundsQuoteDetailFragment {

    //region===================Define==========================
    private ttlTextView assetTypeLabel;//资产类型
    private ttlTextView assetTypeUpdateTime;
    private ttlTextView sectorsLabel;//Sectors
    private ttlTextView sectorsUpdateTime;
    private ttlTextView regionsLabel;//Regions
    private ttlTextView regionsUpdateTime;
    private ttlTextView holdingsDetailLabel;//持仓明细
    private ttlTextView holdingsDetailUpdateTime;
    private ttlTextView netAssetSizeLabel;//资产净规模
    private ttlTextView netAssetSizeUpdateTime;
    private ttlTextView currentAssetSize;//资产规模
    private ttlTextView assetCurrency;//资产币种

    /**
     * Each chart pairs with the recycler of the same section; bindHoldings gives a chart slice and
     * its list row the same color.
     */
    private PieChartView assetTypeChart;
    private PieChartView sectorsChart;
    private PieChartView regionsChart;

    private ttlRecyclerView assetTypeRecycler;
    private ttlRecyclerView sectorsRecycler;
    private ttlRecyclerView regionsRecycler;
    private ttlRecyclerView rankListRecycler;

    /**
     * Every adapter has its status view enabled, so it can show the error, empty and reload states
     * used by afterSubmit, the setters and setListener.
     */
    private MarkFundHoldItemAdapter assetTypeAdapter;
    private MarkFundHoldItemAdapter sectorsAdapter;
    private MarkFundHoldItemAdapter regionsAdapter;
    private MarketFundShareHoldingAdapter topHoldingsAdapter;

    //endregion

    public MarketFundsQuotePortfoliosFragment() {
        // Set in the constructor so the root layout id is in place before any lifecycle method of
        // the base class runs.
        mvRootLayoutID = R.id.rootLayoutMarketFundqp;
    }

    //region===================LifeCycle==========================
    @Override
    public int layout() {
        return R.layout.wv_fragment_market_funds_quote_portfolios;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        assetTypeLabel = (ttlTextView) findViewById(R.id.txtLabelAssetType);
        assetTypeUpdateTime = (ttlTextView) findViewById(R.id.txtAssetTypeUpdateTime);
        sectorsLabel = (ttlTextView) findViewById(R.id.txtLabelSectors);
        sectorsUpdateTime = (ttlTextView) findViewById(R.id.txtSectorsUpdateTime);
        regionsLabel = (ttlTextView) findViewById(R.id.txtLabelRegions);
        regionsUpdateTime = (ttlTextView) findViewById(R.id.txtRegionsUpdateTime);
        holdingsDetailLabel = (ttlTextView) findViewById(R.id.txtHoldingsDetail);
        holdingsDetailUpdateTime = (ttlTextView) findViewById(R.id.txtHoldingsDetailUpdateTime);
        netAssetSizeLabel = (ttlTextView) findViewById(R.id.txtLabelNetAssetSize);
        netAssetSizeUpdateTime = (ttlTextView) findViewById(R.id.txtNetAssetSizeUpdateTime);
        currentAssetSize = (ttlTextView) findViewById(R.id.txtCurrentAssetSize);
        assetCurrency = (ttlTextView) findViewById(R.id.txtAssetCurrency);

        assetTypeChart = (PieChartView) findViewById(R.id.assetTypeChart);
        sectorsChart = (PieChartView) findViewById(R.id.sectorsChart);
        regionsChart = (PieChartView) findViewById(R.id.regionsChart);

        assetTypeRecycler = (ttlRecyclerView) findViewById(R.id.rvAssetType);
        sectorsRecycler = (ttlRecyclerView) findViewById(R.id.rvSectors);
        regionsRecycler = (ttlRecyclerView) findViewById(R.id.rvRegions);
        rankListRecycler = (ttlRecyclerView) findViewById(R.id.rvRankList);

        // The rank list uses CustomLinearLayoutManager built from mContext, while the other three
        // use the stock LinearLayoutManager; nested scrolling is off for all four so they move
        // with the outer page instead of scrolling on their own.
        rankListRecycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        rankListRecycler.setHasFixedSize(true);
        rankListRecycler.setNestedScrollingEnabled(false);

        assetTypeRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        assetTypeRecycler.setHasFixedSize(true);
        assetTypeRecycler.setNestedScrollingEnabled(false);
        sectorsRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        sectorsRecycler.setHasFixedSize(true);
        sectorsRecycler.setNestedScrollingEnabled(false);
        regionsRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        regionsRecycler.setHasFixedSize(true);
        regionsRecycler.setNestedScrollingEnabled(false);

        // Must follow the lookups above, because applyTheme uses the label views and measures the
        // text height of assetTypeLabel.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        // Adapters are created here, so initData must run before setListener, which uses them
        // without a null check; afterSubmit checks for null because a response may come back
        // earlier.
        assetTypeAdapter = new MarkFundHoldItemAdapter(requireActivity());
        assetTypeAdapter.setShowStatusView(true);
        sectorsAdapter = new MarkFundHoldItemAdapter(requireActivity());
        sectorsAdapter.setShowStatusView(true);
        regionsAdapter = new MarkFundHoldItemAdapter(requireActivity());
        regionsAdapter.setShowStatusView(true);
        topHoldingsAdapter = new MarketFundShareHoldingAdapter(mActivity);
        topHoldingsAdapter.setShowStatusView(true);

        assetTypeRecycler.setAdapter(assetTypeAdapter);
        sectorsRecycler.setAdapter(sectorsAdapter);
        regionsRecycler.setAdapter(regionsAdapter);
        rankListRecycler.setAdapter(topHoldingsAdapter);

        // "-" is a placeholder until each section's data arrives; the net-asset line may be
        // replaced at once by setSecurityDefinition below when the definition carries fund data.
        assetTypeUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), "-"));
        sectorsUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), "-"));
        regionsUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), "-"));
        holdingsDetailUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), "-"));
        netAssetSizeUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), "-"));

        // Re-renders the definition the base class already holds, now that the views exist.
        setSecurityDefinition(mvDefinitionInfoResp);
    }

    @Override
    protected void lazyData() {
        // The first lazy load requests all four sections at once.
        requestShareData();
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // After the base upload handling, all four sections are fetched again.
        requestShareData();
    }

    @Override
    public void setListener() {
        super.setListener();

        // Each reload re-requests only the section whose error view was tapped; the result comes
        // back through that section's setter or through afterSubmit.
        assetTypeAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                mvController.getShareTypes(mvMarketID, mvSymbolCode);
            }
        });
        sectorsAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                mvController.getShareSectors(mvMarketID, mvSymbolCode);
            }
        });
        regionsAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                mvController.getShareRegions(mvMarketID, mvSymbolCode);
            }
        });
        topHoldingsAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                mvController.getShareTopHoldings(mvMarketID, mvSymbolCode);
            }
        });
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase responseBase) {
        // Only non-success responses are handled here; a null response is ignored, and successful
        // data arrives through the setters instead.
        if (responseBase != null && responseBase.getResponseStatus() != ResponseStatus.Success) {
            // Failures of any other response type are left to the base class.
            if (responseBase instanceof MdsShareHoldingResp) {
                MdsShareHoldingResp shareHolding = (MdsShareHoldingResp) responseBase;
                // The checks are separate ifs, but a response has one hold type, so at most one
                // section gets the error view.
                if (shareHolding.getHoldType() == MdsShareHoldingType.AssetClass) {
                    if (assetTypeAdapter != null) {
                        assetTypeAdapter.setErrorView(responseBase);
                    }
                    if (assetTypeChart != null) {
                        assetTypeChart.setVisibility(View.GONE);
                    }
                }
                if (shareHolding.getHoldType() == MdsShareHoldingType.Sector) {
                    if (sectorsAdapter != null) {
                        sectorsAdapter.setErrorView(responseBase);
                    }
                    if (sectorsChart != null) {
                        sectorsChart.setVisibility(View.GONE);
                    }
                }
                if (shareHolding.getHoldType() == MdsShareHoldingType.Region) {
                    if (regionsAdapter != null) {
                        regionsAdapter.setErrorView(responseBase);
                    }
                    if (regionsChart != null) {
                        regionsChart.setVisibility(View.GONE);
                    }
                }
                // Top holdings has no chart, so only the error view is shown.
                if (shareHolding.getHoldType() == MdsShareHoldingType.TopHoldings) {
                    if (topHoldingsAdapter != null) {
                        topHoldingsAdapter.setErrorView(responseBase);
                    }
                }
            }
        }
    }
    //endregion

    //region===================Fuctions==========================
    private void applyTextColor(String rscId, ttlTextView... view) {
        // Colors are set by skin resource key, so they follow later theme changes instead of being
        // fixed values.
        for (ttlTextView textView : view) {
            textView.setTextColorRscID(rscId);
        }
    }

    private void applyTheme() {
        // The cast needs the root view to be a ttlLinearLayout; any other type throws
        // ClassCastException.
        ttlLinearLayout root = (ttlLinearLayout) getRootView();
        root.setBackgroundColorRscID("sys_section_bg_color");

        // One drawable is shared by all five section labels: a bar 3dp wide and as tall as
        // assetTypeLabel's text, filled with the skin color. At density 2.0 the bar is 6px wide
        // with 10px padding before the text.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("analyse_title_section_bg_color"));
        int width = Utils.dip2px(requireContext(), 3.0F);
        int height = TextViewUtils.measureTextHeight(assetTypeLabel);
        drawable.setSize(width, height);
        int padding = Utils.dip2px(requireContext(), 5.0F);
        assetTypeLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        assetTypeLabel.setCompoundDrawablePadding(padding);
        sectorsLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        sectorsLabel.setCompoundDrawablePadding(padding);
        regionsLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        regionsLabel.setCompoundDrawablePadding(padding);
        holdingsDetailLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holdingsDetailLabel.setCompoundDrawablePadding(padding);
        netAssetSizeLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        netAssetSizeLabel.setCompoundDrawablePadding(padding);

        // Only label keys are set here; the visible text is resolved when changeLanguage runs
        // below.
        assetTypeLabel.setLabelID("label_asset_type");
        sectorsLabel.setLabelID("label_sectors");
        regionsLabel.setLabelID("label_regions");
        holdingsDetailLabel.setLabelID("label_holdings_details");
        netAssetSizeLabel.setLabelID("label_fund_QuoteDetail_NetAssetSize");

        applyTextColor("sys_value_text_font_color", assetTypeLabel, sectorsLabel, regionsLabel, holdingsDetailLabel,
                netAssetSizeLabel, currentAssetSize);
        applyTextColor("sys_label_text_font_color", assetTypeUpdateTime, sectorsUpdateTime, regionsUpdateTime,
                holdingsDetailUpdateTime, netAssetSizeUpdateTime, assetCurrency);

        // Applies the background, text colors and label texts set above to the whole view tree.
        root.onThemeChanged();
        root.changeLanguage();
    }

    private void requestShareData() {
        // The four requests are independent; each answer is handled by its own setter or, on
        // failure, by afterSubmit.
        mvController.getShareTypes(mvMarketID, mvSymbolCode);
        mvController.getShareSectors(mvMarketID, mvSymbolCode);
        mvController.getShareRegions(mvMarketID, mvSymbolCode);
        mvController.getShareTopHoldings(mvMarketID, mvSymbolCode);
    }

    /**
     * Builds one slice per holding, in list order, so chart slices and list rows line up.
     */
    private void bindHoldings(List<MdsShareHoldingInfoResp> holdings, MarkFundHoldItemAdapter adapter, PieChartView pieChartView) {
        List<PieChartBean> pieChartBeans = new ArrayList<>();
        for (int index = 0; index < holdings.size(); index++) {
            MdsShareHoldingInfoResp infoResp = holdings.get(index);
            String name = infoResp.getName();
            // The color is derived from the holding's name, or from its index when the name is
            // null or empty, so a name keeps its color across refreshes. For example, an unnamed
            // third item uses "2". setColor stores it on the item so the adapter row can use the
            // same color.
            int color = MarketIDExchange.rgb(Utils.isNullOrEmpty(name) ? String.valueOf(index) : name);
            infoResp.setColor(color);
            // A null or non-numeric getPercentToMarket gives an empty slice.
            pieChartBeans.add(new PieChartBean(Utils.parseBigDecimal(infoResp.getPercentToMarket()).floatValue(), color, name));
        }
        // The adapter gets the same list, now carrying colors, and the chart gets the slices built
        // from it.
        adapter.updateData(holdings);
        pieChartView.setData(pieChartBeans);
    }
    //endregion

    //region ==============Remote Data================
    @Override
    public void setSecurityDefinition(MdsQuoteInfoResp securityDefinition) {
        // The base class handles the definition first; the isAdded check stops the work below when
        // the fragment is not attached, since it uses views and label strings.
        super.setSecurityDefinition(securityDefinition);

        if (!isAdded()) {
            return;
        }

        if (securityDefinition != null) {
            // The trimmed currency is placed into the unit label's format string.
            assetCurrency.setText(String.format(getLabelString("label_fund_QuoteDetail_CurrentAssetSize_Unit"),
                    Utils.trim(securityDefinition.getCurrency())));
            MdsDefinitionFundResp fund = securityDefinition.getDefinitionFundResp();
            if (fund != null) {
                // The fund size is parsed to NBigDecimal and formatted with the PATTERN_PRICE3
                // pattern for long numbers.
                NBigDecimal decimal = Utils.parseBigDecimal(fund.getFundSize());
                currentAssetSize.setText(String.format(getLabelString("label_fund_QuoteDetail_CurrentAssetSize"),
                        FormatterUtils.formatLongBigDecimal(decimal, FormatterUtils.PATTERN_PRICE3)));

                // The date comes from the definition's last update, not from the fund part, and is
                // shown only when fund data is present; otherwise the "-" placeholder stays.
                String updateTime = FormatManager.DateFormatter.DateToStringFormat(securityDefinition.getLastUpdate(),
                        "yyyy-MM-dd");
                netAssetSizeUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), updateTime));
            }
        }
    }

    @Override
    public void setShareAssetTypes(List<MdsShareHoldingInfoResp> responses) {
        // A null or empty list hides the chart and shows the empty view, leaving the update label
        // at its last value.
        if (!Utils.isNullOrEmpty(responses)) {
            // The update date is taken from the first item only; the other items' dates are not
            // read.
            String updateTime = FormatManager.DateFormatter.DateToStringFormat(responses.get(0).getDate(),
                    "yyyy-MM-dd");
            assetTypeUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), updateTime));
            assetTypeChart.setVisibility(View.VISIBLE);
            bindHoldings(responses, assetTypeAdapter, assetTypeChart);
        } else {
            assetTypeChart.setVisibility(View.GONE);
            assetTypeAdapter.setEmptyView();
        }
    }

    @Override
    public void setShareSectors(List<MdsShareHoldingInfoResp> responses) {
        // Same flow as asset types: a non-empty list stamps the date, shows the chart and binds;
        // an empty one hides the chart.
        if (!Utils.isNullOrEmpty(responses)) {
            String updateTime = FormatManager.DateFormatter.DateToStringFormat(responses.get(0).getDate(),
                    "yyyy-MM-dd");
            sectorsUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), updateTime));
            sectorsChart.setVisibility(View.VISIBLE);
            bindHoldings(responses, sectorsAdapter, sectorsChart);
        } else {
            sectorsChart.setVisibility(View.GONE);
            sectorsAdapter.setEmptyView();
        }
    }

    @Override
    public void setShareRegions(List<MdsShareHoldingInfoResp> responses) {
        // Same flow as asset types, for the regions chart and list.
        if (!Utils.isNullOrEmpty(responses)) {
            String updateTime = FormatManager.DateFormatter.DateToStringFormat(responses.get(0).getDate(),
                    "yyyy-MM-dd");
            regionsUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), updateTime));
            regionsChart.setVisibility(View.VISIBLE);
            bindHoldings(responses, regionsAdapter, regionsChart);
        } else {
            regionsChart.setVisibility(View.GONE);
            regionsAdapter.setEmptyView();
        }
    }

    @Override
    public void setShareTopHoldings(List<MdsShareHoldingInfoResp> responses) {
        // Top holdings has no chart and skips bindHoldings, so no colors are assigned to these
        // items.
        if (!Utils.isNullOrEmpty(responses)) {
            String updateTime = FormatManager.DateFormatter.DateToStringFormat(responses.get(0).getDate(),
                    "yyyy-MM-dd");
            holdingsDetailUpdateTime.setText(String.format("%s: %s", getLabelString("label_update"), updateTime));
            // The response list goes straight to the rank list adapter.
            topHoldingsAdapter.updateData(responses);
        } else {
            topHoldingsAdapter.setEmptyView();
        }
    }
    //endregion
}
