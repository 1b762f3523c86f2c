/*
 * Shows how a client's holdings split across markets. It draws a pie chart, a per-market
 * percentage list, the total holding value and the total floating profit/loss, plus an optional
 * fund promotion banner. findViewById binds and styles the views and hides the holding section
 * according to the portfolio settings. initData picks the client and account, sets up the list
 * adapter, and sends two requests: account balance and portfolio enquiry. The balance reply fills
 * the value, the currency labels and the chart. The portfolio reply fills the P/L total.
 * putUploadData sends both requests again and then ends the swipe refresh.
 */
package ttl.android.winvest.ui.portfolios.activity;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.MarketValueLoopResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioMarketRateModel;
import ttl.android.winvest.ui.order.adapter.MarkHoldItemAdapter;

public class PortfolioPositionChartActivity extends AbsPortfoliosActivity {

    private PieChartView pieChart;
    private ttlRecyclerView marketRateList;
    private ttlTextView holdValue;
    private ttlTextView holdProfitLoss;
    private ttlTextView holdValueLabel;
    private ttlTextView holdProfitLossLabel;
    private ttlLinearLayout recommendLayout;
    private ttlTextView recommendContent;
    private ttlImageView closeImage;
    private ttlTextView divider;
    /**
     * Created on first use, then cleared and refilled on each chart update. The previous entries
     * stay when an update returns early.
     */
    private List<PieChartBean> pieChartBeans;
    /**
     * Stays null until initData. updatePieChart calls it, so balance replies must arrive after
     * initData has run.
     */
    private MarkHoldItemAdapter holdItemAdapter = null;
    /**
     * Overwritten by every balance reply, possibly with an empty value. An empty value selects the
     * fixed HKD label texts.
     */
    private String currencyId = "HKD";

    public PortfolioPositionChartActivity() {
        super(true);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        recommendLayout = (ttlLinearLayout) findViewById(R.id.layoutRecommend);
        divider = (ttlTextView) findViewById(R.id.divider);
        closeImage = (ttlImageView) findViewById(R.id.imgClose);
        recommendContent = (ttlTextView) findViewById(R.id.txtRecommendContent);
        holdValue = (ttlTextView) findViewById(R.id.txtHoldValue);
        holdProfitLoss = (ttlTextView) findViewById(R.id.txtHoldProfitLoss);
        holdValueLabel = (ttlTextView) findViewById(R.id.txtHoldValueLabel);
        holdProfitLossLabel = (ttlTextView) findViewById(R.id.txtHoldProfitLossLabel);
        pieChart = (PieChartView) findViewById(R.id.pcvChart);
        marketRateList = (ttlRecyclerView) findViewById(R.id.rlvMarketRate);
        marketRateList.setHasFixedSize(true);
        marketRateList.setNestedScrollingEnabled(false);
        marketRateList.setLayoutManager(new CustomLinearLayoutManager(context));

        applyLayoutStyle();
        initSwipeRefreshLayout();
    }

    /**
     * Sums each market's total value. It returns without touching the chart when the list is empty
     * or the sum is zero or negative. Otherwise each market's share is value divided by sum,
     * rounded to 4 decimals half-up, then multiplied by 100. For example, values 100 and 200 give
     * a sum of 300. 100/300 is 0.3333, so the share is 33.33; 200/300 is 0.6667, so the share is
     * 66.67.
     */
    private void updatePieChart(List<MarketValueLoopResp> marketValueLoopRespList) {
        if (Utils.isNullOrEmpty(marketValueLoopRespList)) {
            return;
        }
        BigDecimal sum = new BigDecimal(0);
        for (MarketValueLoopResp marketValueLoopResp : marketValueLoopRespList) {
            sum = sum.add(marketValueLoopResp.getTotalMarketValueBigDecimal());
        }

        if (sum.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        if (pieChartBeans == null) {
            pieChartBeans = new ArrayList<>();
        }
        pieChartBeans.clear();
        List<PortfolioMarketRateModel> rateModels = new ArrayList<>();
        for (int i = 0; i < marketValueLoopRespList.size(); i++) {
            try {
                MarketValueLoopResp marketValueLoopResp = marketValueLoopRespList.get(i);
                MarketID marketID = MarketID.getMarketIDbyName(marketValueLoopResp.getMarketID());
                BigDecimal marketValue = marketValueLoopResp.getTotalMarketValueBigDecimal();
                BigDecimal percent = BigDecimal.ZERO;
                // Always true at this point, because a sum of zero or less has already returned
                // above.
                if (sum.compareTo(BigDecimal.ZERO) != 0) {
                    percent = marketValue.divide(sum, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                }
                PieChartBean pieChartBean = new PieChartBean(percent.floatValue(),
                        MarketIDExchange.getColorBy(marketID), MarketIDExchange.getMarketExchangeBy(marketID));
                pieChartBeans.add(pieChartBean);

                PortfolioMarketRateModel rateModel = new PortfolioMarketRateModel();
                rateModel.setMarketID(marketID);
                rateModel.setColor(MarketIDExchange.getColorBy(marketID));
                rateModel.setPercent(percent);
                rateModels.add(rateModel);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        pieChart.setData(pieChartBeans);
        // The list rows are replaced with the new per-market percentages, using the same colours
        // as the chart slices.
        holdItemAdapter.updateDataBySort(rateModels, null, "MARKET");
    }

    @Override
    protected void putUploadData() {
        super.putUploadData();
        requestPortfolioData();
        // Called straight after the requests are sent, so the refresh indicator closes before the
        // replies arrive.
        finishSwipeRefresh();
    }

    private void applyLayoutStyle() {
        ttlLinearLayout mainLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");

        recommendContent.setTextColorRscID("sys_font_color");
        recommendLayout.setBackgroundColorRscID("sys_section_bg_color");
        closeImage.setDrawableRscID("icon_close");

        // The initial HKD labels remain until a balance reply sets labels for its own currency.
        holdValueLabel.setText(getLabelString("label_refer_total_holdValue_HKD"));
        holdValueLabel.setTextColorRscID("sys_font_color");
        holdValue.setTextColorRscID("sys_font_color");

        holdProfitLossLabel.setTextColorRscID("sys_font_color");
        holdProfitLossLabel.setText(getLabelString("label_refer_total_holdProfitLoss_HKD"));

        ttlTextView txtHoldRatio = (ttlTextView) findViewById(R.id.txtHoldRatioLabel);
        txtHoldRatio.setTextColorRscID("sys_font_color");
        txtHoldRatio.setBackgroundColorRscID("sys_bg_color");
        divider.setBackgroundColorRscID("sys_bg_color");

        ttlTextView vLine = (ttlTextView) findViewById(R.id.divider1);
        vLine.setBackgroundColorRscID("sys_separate_bg_color");

        ttlTextView hLine = (ttlTextView) findViewById(R.id.divider2);
        hLine.setBackgroundColorRscID("sys_separate_bg_color");

        mainLayout.onThemeChanged();
        mainLayout.changeLanguage();

        // If both flags are off, the whole holding section and its horizontal line are hidden.
        // Otherwise each half follows its own flag, and the vertical line between them shows only
        // when both are on. For example, value on and P/L off shows only the value block, with no
        // vertical line.
        boolean isHoldValueEnable = mvPortfoliosInfo.isPortfoliosTotalValueEnable();
        boolean isHoldProfitLossEnable = mvPortfoliosInfo.isPositionPLEnable();

        ttlLinearLayout holdLayout = (ttlLinearLayout) findViewById(R.id.layoutHold);
        if (!(isHoldValueEnable || isHoldProfitLossEnable)) {
            holdLayout.setVisibility(View.GONE);
            hLine.setVisibility(View.GONE);
        } else {
            holdLayout.setVisibility(View.VISIBLE);
            hLine.setVisibility(View.VISIBLE);

            ttlLinearLayout holdValueLayout = (ttlLinearLayout) findViewById(R.id.layoutHoldValue);
            ttlLinearLayout holdProfitLossLayout = (ttlLinearLayout) findViewById(R.id.layoutHoldPL);
            holdValueLayout.setVisibility(isHoldValueEnable ? View.VISIBLE : View.GONE);
            holdProfitLossLayout.setVisibility(isHoldProfitLossEnable ? View.VISIBLE : View.GONE);
            vLine.setVisibility(isHoldValueEnable && isHoldProfitLossEnable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_portfolio_position_chart;
    }

    @Override
    public void initData() {
        super.initData();
        /* get current client and trading account no ID */
        if (mvArgumentValue != null) {
            // Unlike the client and account values, the argument type is checked only for null
            // here, not for emptiness.
            if (mvArgumentValue.getArgumentType() != null) {
                this.mvCurrentAccCategory = AccountCategory.getAccountCategory(mvArgumentValue
                        .getArgumentType());
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue())
                    && mvArgumentValue.getArgumentValue() instanceof String) {
                this.mvCurrentClientID = (String) mvArgumentValue.getArgumentValue();
            }
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2())
                    && mvArgumentValue.getArgumentValue2() instanceof String) {
                this.mvCurrentTradingAcc = (String) mvArgumentValue.getArgumentValue2();
            }
        }
        // The banner and its divider follow the setting. Tapping imgClose hides both until the
        // screen is built again.
        boolean fundPromotionEnable = mvPortfoliosInfo.getFundPromotionEnable();
        recommendLayout.setVisibility(fundPromotionEnable ? View.VISIBLE : View.GONE);
        divider.setVisibility(fundPromotionEnable ? View.VISIBLE : View.GONE);

        mvHeaderControl.setTitle(getLabelString("market_hold_percent_title"));
        // The adapter must exist before requestPortfolioData, because the balance reply feeds it
        // through updatePieChart.
        holdItemAdapter = new MarkHoldItemAdapter(activity);
        marketRateList.setAdapter(holdItemAdapter);

        //Get account balance and portfolio
        requestPortfolioData();
    }

    private void requestPortfolioData() {
        // Two independent requests. Their replies come back separately through setAccountBalance
        // and setPortfolioInstrument, in no fixed order.
        mvController.getAccountBalance(mvCurrentClientID, mvCurrentTradingAcc);
        mvController.getPortfolioEnquiry(null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void setListener() {
        super.setListener();
        recommendContent.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View pvView) {
        super.onClickEvent(pvView);
        int id = pvView.getId();
        if(id == R.id.imgClose) {
            recommendLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else if( id == R.id.txtRecommendContent){
            // Tapping the banner text hands over to the scheme connector's fund entry.
            mvSchemeConnector.onAppSchemeFund();
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        // A loading dialog is shown for each submission, and afterSubmit hides it whatever the
        // result status.
        showLoadingDialog();
    }

    @Override
    public void afterSubmit(UIModelBase modelBase) {
        super.afterSubmit(modelBase);
        hideDialog();
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp pvModelResp) {
        if (pvModelResp == null) {
            return;
        }
        // Stored so the labels below can name the reply's currency.
        currencyId = pvModelResp.getCurrencyId();
        BigDecimal pvHoldValue = pvModelResp.getMarketValue();
        holdValue.setText(FormatManager.PriceQtyFormatter.formatPrice(pvHoldValue, mvAmountFormat));
        updatePieChart(pvModelResp.getMarketValueLoopList());

        // An empty currency keeps the fixed HKD label. Otherwise the generic label is joined with
        // the currency text, which is formatted into the currency pattern label.
        holdValueLabel.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_refer_total_holdValue_HKD"):
                getLabelString("label_refer_total_holdValue")
                        .concat(String.format(getLabelString("label_equal_currency"),
                                MarketIDExchange.getCurrencyBy(currencyId))));

        holdProfitLossLabel.setText(Utils.isNullOrEmpty(currencyId) ? getLabelString("label_refer_total_holdProfitLoss_HKD"):
                getLabelString("label_refer_total_holdProfitLoss")
                        .concat(String.format(getLabelString("label_equal_currency"),
                                MarketIDExchange.getCurrencyBy(currencyId))));
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp pvModelResp) {
        if (pvModelResp == null || pvModelResp.getInstrumentInfoList() == null) {
            return;
        }

        // Adds up the floating P/L of every instrument. An empty list gives zero, and the text
        // colour comes from the preference for that total.
        BigDecimal holdPL = new BigDecimal(0);
        for (PortfolioInstrumentInfoResp portfolioItem : pvModelResp.getInstrumentInfoList()) {
            holdPL = holdPL.add(portfolioItem.getFloatingPL());
        }
        holdProfitLoss.setText(FormatManager.PriceQtyFormatter.formatPrice(holdPL, mvAmountFormat));
        holdProfitLoss.setTextColor(mvPreferenceInstance.getProfitLossColor(holdPL));
    }

}
