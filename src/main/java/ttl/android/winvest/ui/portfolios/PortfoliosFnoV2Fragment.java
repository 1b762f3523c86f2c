/*
 * Shows the index-futures portfolio: one account balance per currency, a pie chart of each
 * position's share of positive floating P/L, and a list of held positions. initData and
 * putUploadData ask the controller for the futures cash balance and the OOP portfolios. The
 * balance map and the position summaries come back through setAccountBalanceInfos and
 * setPositionSummaryInfos. The selectedCurrency field decides which balance fills the header, and
 * the currency popup changes it through onAfterDismiss. Pull-to-refresh is allowed only while the
 * app bar is fully expanded.
 */
package ttl.android.winvest.ui.portfolios;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.NBigDecimal;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.PortfolioOOPController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.balance.BalanceDetailsInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.FnoPortfoliosResp;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.dialog.AbsHorizontalPageDialog;
import ttl.android.winvest.ui.dialog.AbsTypeSelectedPopup;
import ttl.android.winvest.ui.dialog.CurrencyConversionDialog;
import ttl.android.winvest.ui.dialog.FutureMarginDetailsDialog;
import ttl.android.winvest.ui.portfolios.adapter.HorizontalFutAccBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosFnoAccountBalanceAdapter;
import ttl.android.winvest.ui.portfolios.adapter.PortfoliosHoldFnoV2Adapter;

/**
 * 持仓
 */
public class PortfoliosFnoV2Fragment extends AbsPortfoliosFragment implements PortfoliosOOPView {
    private ttlRecyclerView currencyRecycler;
    private ttlRecyclerView holdPortfolioRecycler;
    private PieChartView pieChart;//饼状图
    private ttlTextView marginPercentTip;

    /**
     * Keyed by currency code, since it is looked up with selectedCurrency; null until the first
     * setAccountBalanceInfos call, and the raw type means values are cast to AccountBalanceInfo.
     */
    private TreeMap accountBalanceMap;//账户余额

    private ttlLinearLayout positionInfoLayout;//简易持仓信息布局
    private ttlLinearLayout tabHeaderLayout;//持仓详情信息布局
    private ttlTextView accountBalanceLabel;//账户余额
    private ttlTextView accountBalanceValue;//账户余额值
    private ttlTextView percentTipLabel;//饼状图百分比备注
    private ttlTextView floatingPLView;
    private ttlTextView tradingPLView;
    /**
     * Kept after updateBalanceDetails so a theme change can recolour the P/L texts without
     * reloading data.
     */
    private NBigDecimal floatingPL;
    private NBigDecimal tradingPL;

    private ttlSimpleTabLayout tabLayout;

    private ttlLinearLayout totalMarginLayout;//总额
    private ttlTextView totalMarginAmtLabel;//总额
    private ttlTextView totalMarginAmt;//总额的值
    private ttlImageView rateNoteImage;//汇率说明图标

    private AppBarLayout appBarLayout;

    private PortfoliosHoldFnoV2Adapter holdAdapter;
    private PortfoliosFnoAccountBalanceAdapter accountBalanceAdapter;
    private PortfolioOOPController controller;
    private ttlTextView bottomMessageView;//底部消息
    /**
     * Trimmed currency codes, in the same order as balanceInfoList after it is sorted; the
     * currency popup and the exchange-rate dialog read from it.
     */
    private List currencyList = new ArrayList();//账户的货币列表
    /**
     * Non-null balances sorted by their natural order; the same list goes to accountBalanceAdapter
     * and to the balance pager, so an adapter index is also a valid pager position.
     */
    private List balanceInfoList = new ArrayList();//账户的余额信息
    /**
     * Null until balances arrive; setAccountBalanceInfos resets it to the first currency when it
     * is empty or no longer present.
     */
    private String selectedCurrency;

    private ttlLinearLayout rootLayout;

    /**
     * Every request this fragment sends uses the index-futures category set here, and the
     * controller gets this fragment as its view.
     */
    public PortfoliosFnoV2Fragment() {
        mvCurrentAccCategory = AccountCategory.IndexFutures;
        controller = new PortfolioOOPController(this);
        mvRootLayoutID = R.id.rootLayoutPortfoliosFno;
    }

    /**
     * Called at the end of findViewById, so every field it touches must already be looked up; the
     * rootLayout captured here is reused by onRefreshSettings.
     */
    private void applyTheme() {
        rootLayout = (ttlLinearLayout) getRootView();
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        rootLayout.onThemeChanged();

        positionInfoLayout.setBackgroundColorRscID("sys_section_bg_color");
        // selectedCurrency is normally still null at this point, so the label starts blank until
        // balances arrive.
        updateCurrencyLabel();
        accountBalanceLabel.setTextColorRscID("sys_label_text_font_color");
        accountBalanceLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
        accountBalanceValue.setTextColorRscID("sys_value_text_font_color");
        rateNoteImage.setDrawableRscID("trading_icon_check");

        ttlTextView floatingPLLabel = (ttlTextView) findViewById(R.id.txtFloatingPLLabel);
        floatingPLLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView tradingPLLabel = (ttlTextView) findViewById(R.id.txtTradingPLLabel);
        tradingPLLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView totalEquityAssetLabel = (ttlTextView) findViewById(R.id.labelTotalEquityAsset);
        totalEquityAssetLabel.setTextColorRscID("sys_label_text_font_color");
        marginPercentTip.setTextColorRscID("margin_percentage_color");
        marginPercentTip.setBackgroundDrawableResID("bg_radius2_orange_theme");

        positionInfoLayout.changeLanguage();
        positionInfoLayout.onThemeChanged();

        tabHeaderLayout.setBackgroundColorRscID("sys_section_bg_color");
        tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_bg_color");

        totalMarginAmtLabel.setTextColorRscID("sys_font_color");
        totalMarginAmt.setTextColorRscID("sys_font_color");
        tabHeaderLayout.changeLanguage();
        tabHeaderLayout.onThemeChanged();
    }

    /**
     * A null or empty selection gives an empty label; otherwise the code is shown as the currency
     * name from MarketIDExchange.
     */
    private void updateCurrencyLabel() {
        accountBalanceLabel.setText(Utils.isNullOrEmpty(selectedCurrency) ? "" : MarketIDExchange.getCurrencyBy(selectedCurrency));
    }

    @Override
    public void afterSubmit(UIModelBase response) {
        // The refresh spinner stops for every response, success or not.
        finishSwipeRefresh();
        // Only a failed portfolio response puts the error view into the holdings list; a failed
        // balance response only stops the spinner.
        if (!WinvestServicesValidatorManager.isSuccessStatus(response)) {
            if (response instanceof FnoPortfoliosResp) {
                if (holdAdapter != null) {
                    holdAdapter.setErrorView(response);
                }
            }
        }

    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        positionInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutPositionInfo);

        accountBalanceLabel = (ttlTextView) findViewById(R.id.txtAcountBalanceLabel);
        accountBalanceValue = (ttlTextView) findViewById(R.id.txtAcountBalance);
        floatingPLView = (ttlTextView) findViewById(R.id.txtFloatingPL);
        tradingPLView = (ttlTextView) findViewById(R.id.txtTradingPL);
        marginPercentTip = (ttlTextView) findViewById(R.id.tv_margin_percent_tip);

        currencyRecycler = (ttlRecyclerView) findViewById(R.id.prv_currency_hor_list);
        // Currency balances scroll horizontally, while the holdings list below uses the default
        // vertical layout.
        currencyRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        pieChart = (PieChartView) findViewById(R.id.pcvPortfolios);
        percentTipLabel = (ttlTextView) findViewById(R.id.tv_label_percent_tip);

        tabHeaderLayout = (ttlLinearLayout) findViewById(R.id.layoutTabHeader);

        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutTab);

        holdPortfolioRecycler = (ttlRecyclerView) findViewById(R.id.rvHoldPortfolioList);
        holdPortfolioRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        totalMarginLayout = (ttlLinearLayout) findViewById(R.id.layoutTotalMarginAmt);
        // Hidden from the start, and no code in this class makes it visible again.
        totalMarginLayout.setVisibility(View.GONE);
        totalMarginAmtLabel = (ttlTextView) findViewById(R.id.txtTotalMarginAmtLabel);
        totalMarginAmt = (ttlTextView) findViewById(R.id.txtTotalMarginAmt);
        rateNoteImage = (ttlImageView) findViewById(R.id.imgRateNote);

        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);

        applyTheme();

        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();
        // The exchange-rate icon appears only when the company's PortfoliosInfo enables currency
        // conversion.
        PortfoliosInfo portfoliosInfo = (PortfoliosInfo) mvAppInstance.getCompanyProperty("PortfoliosInfo");
        boolean enable = portfoliosInfo.checkCurrencyConversionEnable();
        rateNoteImage.setVisibility(enable ? View.VISIBLE : View.GONE);
        // The tab strip has just one tab, for holdings.
        List<TabLayoutInfo> tabList = new ArrayList<>();
        TabLayoutInfo tabInfo = new TabLayoutInfo();
        tabInfo.setTitle("label_hold_fno_oop");//持仓
        tabInfo.setTabName("label_hold_fno_oop");//持仓
        tabList.add(tabInfo);
        tabLayout.setTabLayouts(tabList);
        tabLayout.addTabs();

        // Both adapters are created in this method, and setListener and the view callbacks use
        // them directly, so those must run after initData.
        holdAdapter = new PortfoliosHoldFnoV2Adapter(mActivity, mvCurrentAccCategory);
        holdAdapter.setShowStatusView(true);
        holdPortfolioRecycler.setAdapter(holdAdapter);

        // The footer is built in code and added to the holdings adapter, so the message scrolls
        // with the list; getBottomMessage fills it with message 638.
        bottomMessageView = new ttlTextView(mContext);//显示底部消息的view
        bottomMessageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomMessageView.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5)
                , (int) mContext.getResources().getDimension(R.dimen.dp5)
                , (int) mContext.getResources().getDimension(R.dimen.dp5)
                , (int) mContext.getResources().getDimension(R.dimen.dp5));
        bottomMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        bottomMessageView.setTextColorRscID("sys_font_sub_color");
        bottomMessageView.onThemeChanged();
        holdAdapter.addFootView(bottomMessageView);
        accountBalanceAdapter = new PortfoliosFnoAccountBalanceAdapter(mActivity, "lvAccBalanceType");
        // The recycler's left and right padding is passed to the adapter as its horizontal margin.
        accountBalanceAdapter.setHorMargin(currencyRecycler.getPaddingLeft(), currencyRecycler.getPaddingRight());
        currencyRecycler.setAdapter(accountBalanceAdapter);
        getBottomMessage(bottomMessageView, MessageNo.Msg638);

        // Balances and positions are requested separately, and either result may arrive first.
        controller.getFnoCashBalance(mvCurrentAccCategory);
        controller.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_portfolios_fno2;
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void onAfterDismiss(DialogType type, Object value) {
        super.onAfterDismiss(type, value);
        // Only a String result from the currency popup is handled; other dialog types go only to
        // the base class.
        if(DialogType.CURRENCYPOPUP == type && value !=null && value instanceof String){
            String currency = (String) value;
            selectedCurrency = currency;
            refreshSelectedBalance();
        }
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if(v.getId() == R.id.txtAcountBalanceLabel){
            // With no balances loaded there is nothing to choose from, so the tap is ignored.
            if(Utils.isNullOrEmpty(currencyList)){
                return;
            }
            AbsTypeSelectedPopup typePopup = new AbsTypeSelectedPopup<String>(mContext) {
                @Override
                public void onBindItemData(ttlTextView itemView, String data, String selectedData) {
                    // The row matching the current selection gets the selected colour, and each
                    // row shows the currency name, not the raw code.
                    updateItemView(itemView , data , selectedData);
                }
                public void updateItemView(ttlTextView itemView , String item , String value){
                    itemView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(value.equals(item) ? "sys_item_select_text_color" : "sys_item_normal_text_color"));
                    itemView.setText(MarketIDExchange.getCurrencyBy(item));
                }
            };
            typePopup.setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            typePopup.setDialogType(DialogType.CURRENCYPOPUP);
            typePopup.setDismissListener(this);
            typePopup.setItems(currencyList, selectedCurrency);
            // Shifts the drop-down right by the label width less 50dp, so it opens near the
            // label's right end.
            typePopup.showAsDropDown(accountBalanceLabel, (accountBalanceLabel.getMeasuredWidth() - Utils.dip2px(mContext , 50.0F)) , 0, 8388615);
        }
        if(v.getId() == R.id.tv_margin_percent_tip){
            // Ignored until a balance map and a selected currency exist.
            if(accountBalanceMap == null || selectedCurrency == null){
                return;
            }
            FutureMarginDetailsDialog dialog = new FutureMarginDetailsDialog(mContext, (AccountBalanceInfo) accountBalanceMap.get(selectedCurrency));
            dialog.show();
        }else if(v.getId() == R.id.imgRateNote){
            // Builds one "code->target" line per currency, where the target is the currency code
            // of MarketID.USEX; for example, HKD gives "HKD->" followed by that code, and null
            // entries are skipped.
            List<String> currencyExchangeRateList = new ArrayList<>();
            if(!Utils.isNullOrEmpty(currencyList)){
                Iterator iterator = currencyList.iterator();
                while (iterator.hasNext()){
                    String object = (String) iterator.next();
                    if(object == null){
                        continue;
                    }
                    currencyExchangeRateList.add(String.format("%s->%s", object, MarketID.USEX.getCurrencyCode()));
                }
            }
            CurrencyConversionDialog crcyExgDlg = new CurrencyConversionDialog(mActivity);
            crcyExgDlg.setCurrencyExchangeRate(currencyExchangeRateList);
            crcyExgDlg.show();
        }
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);
        // Settings messages can arrive after the fragment is detached, when its views must not be
        // touched.
        if (!isAdded()){
            return;
        }
        if (msgType == MessageType.CHANGE_LANGUAGE){
            updateCurrencyLabel();
            if(rootLayout != null){
                rootLayout.changeLanguage();
            }
            if(positionInfoLayout != null){
                positionInfoLayout.changeLanguage();
            }
            if(tabHeaderLayout != null){
                tabHeaderLayout.changeLanguage();
            }
            if(pieChart != null){
                // The chart is redrawn so its text uses the new language.
                pieChart.invalidate();
            }

            percentTipLabel.setText(getLabelString("label_holder_pl_percent"));
            if(tabLayout != null){
                tabLayout.changeLanguage(false);
            }
            if(bottomMessageView != null){
                bottomMessageView.changeLanguage();
            }

            if(accountBalanceAdapter != null){
                accountBalanceAdapter.notifyDataSetChanged();
            }
            if(holdAdapter != null){
                holdAdapter.refreshStateTheme();
            }

        }else if (msgType == MessageType.CHANGE_THEME) {//change theme
            if(rootLayout != null){
                rootLayout.onThemeChanged();
            }
            if(positionInfoLayout != null){
                positionInfoLayout.onThemeChanged();
            }
            if(tabHeaderLayout != null){
                tabHeaderLayout.onThemeChanged();
            }
            if (pieChart != null) {
                pieChart.onThemeChange();
            }
            if(tabLayout != null){
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"), SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                tabLayout.setTabSelectedIndicatorStyle(false, SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.changeLanguage();
            }
            if(accountBalanceAdapter != null){
                accountBalanceAdapter.notifyDataSetChanged();
            }
            if(holdAdapter != null){
                holdAdapter.refreshStateTheme();
            }
            if(floatingPLView != null){
                // Uses the P/L values saved by updateBalanceDetails, so positive and negative
                // amounts take the new theme's colours.
                floatingPLView.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPL));
            }
            if(tradingPLView != null){
                tradingPLView.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(tradingPL));
            }
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Pull-to-refresh repeats what initData loads: the footer message, the balances and the
        // portfolios.
        getBottomMessage(bottomMessageView, MessageNo.Msg638);

        controller.getFnoCashBalance(mvCurrentAccCategory);
        controller.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> map) {
        accountBalanceMap = map;

        currencyList.clear();
        balanceInfoList.clear();
        // The holdings adapter gets the whole map so each position can use the balance of its own
        // currency.
        holdAdapter.setAccBalanceWithCurrencyMap(map);
        if (!Utils.isNullOrEmpty(accountBalanceMap)) {
            for (String key : map.keySet()) {
                AccountBalanceInfo info = (AccountBalanceInfo) accountBalanceMap.get(key);
                if (info == null) {
                    continue;
                }
                balanceInfoList.add(info);
            }
            // Sorting here sets both the card order and the currency order, since currencyList is
            // built from the sorted list next.
            Collections.sort(balanceInfoList);

            Iterator iterator = balanceInfoList.iterator();
            while (iterator.hasNext()) {
                AccountBalanceInfo info = (AccountBalanceInfo) iterator.next();
                String currency = info.getCurrency();
                currencyList.add(Utils.trim(currency));
            }
            if (currencyList.size() > 0 && (Utils.isNullOrEmpty(selectedCurrency) || !currencyList.contains(selectedCurrency))) {
                selectedCurrency = (String) currencyList.get(0);
            }

        }
        // Runs even for an empty map; refreshSelectedBalance then only updates the label, leaving
        // the previous figures on screen.
        refreshSelectedBalance();
        accountBalanceAdapter.updateData(balanceInfoList);
    }

    @Override
    public void setListener() {
        super.setListener();
        // All three views send their clicks to onClickEvent, which tells them apart by view id.
        accountBalanceLabel.setOnClickListener(this);
        marginPercentTip.setOnClickListener(this);
        rateNoteImage.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // An offset of 0 means the app bar is fully expanded; while it is collapsed, a
                // downward drag scrolls the app bar back instead of starting a refresh.
                if (offset >= 0) {//AppBar完全展开时才允许下拉刷新
                    getSwipeRefreshLayout().setEnabled(true);
                } else {
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        });
        holdAdapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                // Retrying from the holdings error view reloads only the portfolios, not the
                // balances.
                controller.getOOPPortfolios(mvCurrentAccCategory, null, "", mvCurrentClientID, mvCurrentTradingAcc);
            }
        });

        accountBalanceAdapter.setItemClickCallback(new ItemClickCallback<AccountBalanceInfo>() {
            @Override
            public void onItemClick(int index, AccountBalanceInfo data, View v) {
                showBalanceDialog(index);
            }
        });
    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> datas) {

    }

    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> datas) {
        // The same list feeds the holdings rows and the pie chart.
        holdAdapter.setPositionSummaryInfoList(datas);
        updatePieChart(datas);

    }

    @Override
    public void setStockBalance(List<StockBalance> datas) {

    }

    private void updatePieChart(List<PositionSummaryInfo> list) {
        // The percentage label stays hidden unless at least one non-null position is charted.
        percentTipLabel.setVisibility(View.GONE);
        if(Utils.isNullOrEmpty(list)){
            return;
        }
        //计算占比
        PositionSummaryInfo datas;
        // Only non-negative floating P/L counts toward the total, so losing positions do not
        // shrink the other slices.
        BigDecimal totalPL = BigDecimal.ZERO;
        BigDecimal temp;
        for (int i = 0; i < list.size(); i++) {
            datas = list.get(i);
            if(datas == null){
                continue;
            }
            temp = Utils.parseBigDecimal(datas.getFloatingPL());
            if(temp.compareTo(BigDecimal.ZERO) >= 0){
                totalPL = totalPL.add(temp);
            }
        }

        List<PieChartBean> displayData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            datas = list.get(i);
            if(datas == null){
                continue;
            }
            String marketAndSymbol = Utils.trim(datas.getMarketId()).concat(Utils.trim(datas.getSymbol()));
            BigDecimal current = Utils.parseBigDecimal(datas.getFloatingPL());
            BigDecimal percent = BigDecimal.ZERO;

            if (totalPL.compareTo(BigDecimal.ZERO) != 0 && current.compareTo(BigDecimal.ZERO) >= 0) {
                // Percent is current / total, rounded half-up to 4 decimals, times 100. With P/L
                // 300, 100 and -50 the total is 400, giving 75.00, 25.00 and 0. When the total is
                // zero, every slice stays 0.
                percent = current.divide(totalPL, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
            }
            // The colour comes from a hash of market id plus symbol, so an instrument keeps the
            // same colour across refreshes.
            int color = Utils.getColorByHash(marketAndSymbol);
            String broadName = Utils.trim(datas.getBroadName());
            PieChartBean bean = new PieChartBean(percent.floatValue(), color, broadName);
            displayData.add(bean);
        }
        // Any non-null position produces a bean, even one at zero percent, so the label shows
        // whenever such a position exists.
        if(!Utils.isNullOrEmpty(displayData)){
            percentTipLabel.setVisibility(View.VISIBLE);
            percentTipLabel.setTextColorRscID("sys_font_color");
            percentTipLabel.onThemeChanged();
            percentTipLabel.setText(getLabelString("label_holder_pl_percent"));
        }
        pieChart.setData(displayData);
    }
    private void showBalanceDialog(int index){
        // A swipeable pager of balance cards; updateDatas returns the dialog unchanged, so the
        // pager shows only the list given by setNewDatas.
        AbsHorizontalPageDialog horizontalPageDialog = new AbsHorizontalPageDialog<AccountBalanceInfo, String>(mActivity) {
            @Override
            protected AbsHorizontalPageDialog.AbsHorizontalAdapter setAdapter() {
                return new HorizontalFutAccBalanceAdapter((Activity) mvContext);
            }

            @Override
            public AbsHorizontalPageDialog updateDatas(String key) {
                return this;
            }
        };
        horizontalPageDialog.setNewDatas(balanceInfoList);
        // The index comes from the tapped card in accountBalanceAdapter, and that adapter holds
        // the same list, so the pager opens on the same currency.
        horizontalPageDialog.setScrollToPosition(index);
        horizontalPageDialog.show();
    }

    /**
     * The label is updated first; with no balances loaded, the previous figures stay as they are.
     */
    private void refreshSelectedBalance() {
        updateCurrencyLabel();//更新货币类型
        if (!Utils.isNullOrEmpty(accountBalanceMap)){
            // A selection with no entry in the map yields null, and updateBalanceDetails then
            // leaves the views unchanged.
            AccountBalanceInfo info = (AccountBalanceInfo) accountBalanceMap.get(selectedCurrency);
            updateBalanceDetails(info);
        }
    }

    private void updateBalanceDetails(AccountBalanceInfo accountBalanceInfo) {
        // A missing balance, or one without details, leaves every header value as it was.
        if (accountBalanceInfo == null) {
            return;
        }
        BalanceDetailsInfo info = accountBalanceInfo.getBalanceDetailnfo();
        if (info != null) {
            String totalEquity = FormatManager.PriceQtyFormatter.formatPrice(
                    info.getTotalEquity(), mvAmountFormat);
            accountBalanceValue.setText(totalEquity);

            String orangeTip = getLabelString("label_margin_percents");
            // The margin percentage uses the company's PriceQuotePrecision, not the amount format
            // used for money values.
            String value = FormatManager.PriceQtyFormatter.formatPercentage(
                    info.getMarginPercent(), (Integer) WinvestConfig.getInstance().getCompanyProperty("PriceQuotePrecision"));

            // The orange tip reads the label, two spaces, then the percentage; tapping it opens
            // the margin details for this same currency.
            marginPercentTip.setText(orangeTip + "  " +value);

            // Saved in fields so onRefreshSettings can recolour the text after a theme change.
            floatingPL = Utils.parseBigDecimal(info.getFloatingPL());
            floatingPLView.setText(FormatManager.PriceQtyFormatter.formatPrice(floatingPL, mvAmountFormat));
            floatingPLView.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(floatingPL));

            tradingPL = Utils.parseBigDecimal(info.getTradingPL());
            tradingPLView.setText(FormatManager.PriceQtyFormatter.formatPrice(tradingPL, mvAmountFormat));
            tradingPLView.setTextColor(WinvestPreferenceManager.getInstance().getProfitLossColor(tradingPL));

        }
    }
}
