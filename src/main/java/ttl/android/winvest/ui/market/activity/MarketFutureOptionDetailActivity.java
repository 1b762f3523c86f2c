/*
 * Shows the detail screen for one futures or options series. initData reads the launch arguments
 * (market, series id, symbol type, commodity key) and builds the tab fragments that the enabled
 * function codes allow. It links those tabs to the ViewPager and then asks the controller for the
 * series info. The controller's callbacks fill the header: setSeriesInfo sets the name and
 * requests the market status, setMarketStatus and notifyQuoteInfo rebuild the trade-state and
 * price lines, and each quote is also passed to every fragment. The screen registers itself as the
 * search listener in onStart and unregisters in finish and onDestroy; a search result closes this
 * screen and opens another one.
 */
package ttl.android.winvest.ui.market.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.controller.market.MarketWFSeriesDetailController;
import ttl.android.winvest.controller.view.market.MarketWFSeriesDetailView;
import ttl.android.winvest.listener.IAfterSearchStockListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MdsQuoteType;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.SeriesInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteChartResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

public class MarketFutureOptionDetailActivity extends BaseNewActivity implements MarketWFSeriesDetailView, IAfterSearchStockListener
{
    private ttlLinearLayout tabContainer;
    private ttlLinearLayout searchLayout;
    private ttlLinearLayout quoteInfoLayout;
    private ttlTextView symbolNameText;
    private ttlTextView tradeStateText;
    private ttlTextView quoteInfoText;
    private ttlImageView refreshImage;
    private ttlImageView backImage;
    private ttlImageView searchImage;
    private ttlImageView shareImage;

    // Tab部分
    private ttlLinearLayout tabLayout;
    private ttlTextView quoteButton;
    private ttlTextView commentButton;
    private ttlLinearLayout newInfoLayout;
    private ttlTextView infoButton;
    private ttlTextView optionsButton;
    
    private ttlViewPager viewPager;

    private BaseFragmentPagerAdapter pagerAdapter;
    private String seriesId;
    private CommodityInfo commodityInfo;
    private Date lastUpdateDate;
    /**
     * The pages of the ViewPager, in the order they were added; initTabListeners tags visible tabs
     * 0, 1, 2... so that tab tag N selects page N.
     */
    private final List fragments = new ArrayList();
    private final int defaultTab = 0;
    private MarketID marketId = MarketID.HKEX;
    private SymbolType symbolType = SymbolType.FNOOption;
    /**
     * Only snapshot quotes change this flag; while it is true the trade-state line shows the
     * suspended label instead of the market status.
     */
    private boolean suspended = false;
    /**
     * Stays UNKNOW until setMarketStatus receives a non-null response.
     */
    private InternalMarketStatus marketStatus = InternalMarketStatus.UNKNOW;
    /**
     * Left empty when no commodity key was passed in; initTabs uses that emptiness to decide
     * whether a stock option must be looked up by series id or can be read from argument 5.
     */
    private String commodityKey = "";
    /**
     * For stock options these hold the underlying stock code and its market; the info tab is built
     * with them instead of the option's own market and series.
     */
    private String underlying = "";
    private MarketID underlyingMarketId = MarketID.HKEX;// 正股市场
    /**
     * Read from the company properties when the activity object is created; used in
     * notifyQuoteInfo for the percentage-change text.
     */
    private int precision = (Integer) mvAppInstance.getCompanyProperty("Precision");
    private boolean percentPlus = (Boolean) mvAppInstance.getCompanyProperty("PercentPlus");

    private MarketWFSeriesDetailController seriesController;

    public MarketFutureOptionDetailActivity()
    {
        super(false);

        // The controller gets this activity as its view, so its results come back through the view
        // callbacks further down.
        this.seriesController = new MarketWFSeriesDetailController(this);
    }
    
    /**
     * 根据tab的宽度调整tab容器的布局
     */
    private void adjustTabContainerLayout(){
        // Posted so that it runs after layout, when measured widths and the left/right edges of
        // the header views are known.
        tabContainer.post(new Runnable() {
			@Override
			public void run() {
				// The free space for the tabs is the gap between the back icon's right edge and
				// the search area's left edge.
				int availableW = searchLayout.getLeft() - backImage.getRight();
				// Example: a 300px gap, tabs measuring 299px and 2dp equal to 4px at density 2
				// give 303 > 300. The container is then stretched between back and search;
				// otherwise it is simply centred.
				if(tabContainer.getMeasuredWidth() + Utils.dip2px(context, 2.0f) > availableW){//不一行显示
					//设置为填满父布局
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, R.id.imgBack);
					params.addRule(RelativeLayout.LEFT_OF, R.id.layoutSearch);
					tabContainer.setLayoutParams(params);
				}else{//正常显示
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					tabContainer.setLayoutParams(params);
				}
			}
		});
        
    }
    
    /**
     * 设置是否显示各Tab菜单，并添加各界面
     */
    private void initTabs(){
        // Optional tabs start hidden, and each one is made visible only where its fragment is
        // added below. Visibility must be settled before initTabListeners assigns tags and before
        // the width check.
        commentButton.setVisibility(View.GONE);
        newInfoLayout.setVisibility(View.GONE);
        optionsButton.setVisibility(View.GONE);
        // Futures get the 400039 quote page; stock and index options get the 400038 page.
        if (symbolType == SymbolType.FNOFuture) {
            if(mvAppInstance.isFunctionEnable("400039")){
                fragments.add(WinvestConfig.getInstance().createFragmentFunction("400039", mvArgumentValue));
            }
        } else if (symbolType == SymbolType.SOption || symbolType == SymbolType.FNOOption) {
            if(mvAppInstance.isFunctionEnable("400038")){
                fragments.add(WinvestConfig.getInstance().createFragmentFunction("400038", mvArgumentValue));
            }
            // A stock option opened without a commodity key is resolved from the series id. The
            // shared argument object is then filled in (type OOP, symbol type, commodity values,
            // and "code|market" in value 5), so fragments created after this point receive those
            // values.
            if(symbolType == SymbolType.SOption){
                if(Utils.isNullOrEmpty(commodityKey)){
                    commodityInfo = RuntimeData.getInstance().getCommodityInfoBySeriesID(marketId, seriesId, symbolType);
                    mvArgumentValue.setArgumentType(SeriesType.OOP.getCode());
                    mvArgumentValue.setArgumentValue3(SymbolType.SOption);
                    if(commodityInfo != null){
                        underlying = commodityInfo.getUnderlying();
                        underlyingMarketId = MarketID.getMarketIDbyName(commodityInfo.getUnderlyingMarketCode());
                        mvArgumentValue.setArgumentValue4(commodityInfo.getValues());
                        // Builds value 5 in the same "underlying|market" form that the else branch
                        // below parses.
                        mvArgumentValue.setArgumentValue5(underlying.concat("|").concat(underlyingMarketId.getCode()));
                    }
                }else{
                    // 格式: 正股代码|正股市场
                    if(mvArgumentValue.getArgumentValue5() != null && mvArgumentValue.getArgumentValue5() instanceof String){
                        String underlyingValue = (String)mvArgumentValue.getArgumentValue5();
                        if(!Utils.isNullOrEmpty(underlyingValue)){
                            String[] splitUnderlyingValue = underlyingValue.split("\\|");
                            underlying = splitUnderlyingValue[0];
                            if(splitUnderlyingValue.length > 1){
                                underlyingMarketId = MarketID.getMarketIDbyName(splitUnderlyingValue[1]);
                            }
                        }
                    }
                }
            }
        }
        // The comment page is added for every symbol type when its function code is enabled.
        if(mvAppInstance.isFunctionEnable("180002")){
            BaseFragment tempFragment = WinvestConfig.getInstance().createFragmentFunction("180002", mvArgumentValue);
            commentButton.setVisibility(View.VISIBLE);
            fragments.add(tempFragment);
        }
        // The info page is skipped for futures. It gets its own argument copying market and series
        // id; for stock options these are replaced by the underlying market and code.
        if(mvAppInstance.isFunctionEnable("140003") && symbolType != SymbolType.FNOFuture){
            ActivityLaunchArgument tempDetailArg = new ActivityLaunchArgument();
            tempDetailArg.setArgumentValue(mvArgumentValue.getArgumentValue());
            tempDetailArg.setArgumentValue2(mvArgumentValue.getArgumentValue2());
            if(symbolType == SymbolType.SOption){
                tempDetailArg.setArgumentValue(underlyingMarketId);
                tempDetailArg.setArgumentValue2(underlying);
            }
            BaseFragment tempFragment = WinvestConfig.getInstance().createFragmentFunction("140003", tempDetailArg);
            newInfoLayout.setVisibility(View.VISIBLE);
            fragments.add(tempFragment);
        }
        
       // Options types always qualify for the options page. A future qualifies only when its
       // commodity is known and RuntimeData reports options for that commodity code; with a null
       // commodityInfo it stays false.
       if(mvAppInstance.isFunctionEnable("400037")){
            boolean containOptions = (symbolType == SymbolType.SOption || symbolType == SymbolType.FNOOption);
            if(symbolType == SymbolType.FNOFuture && commodityInfo != null){
                containOptions = RuntimeData.getInstance().hasFnoOptions(marketId, commodityInfo.getCode());
            }
            if(containOptions){
                BaseFragment tempFragment = WinvestConfig.getInstance().createFragmentFunction("400037", mvArgumentValue);
                optionsButton.setVisibility(View.VISIBLE);
                fragments.add(tempFragment);
            }
        }
        // Run after all visibility changes: tags and margins depend on which tabs are visible, and
        // the width check depends on the final tab width.
        initTabListeners();
        adjustTabContainerLayout();
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setUserFragmentHasCode(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Highlights the tab tagged 0 so it matches page 0 set just above.
        selectTab(defaultTab);
    }
    
    /**
     * 各文字颜色和图片的设置
     */
    private void initViewStyle(){
    	// Also assigns tabContainer, searchLayout and quoteInfoLayout, which are needed later by
    	// adjustTabContainerLayout and the share action. The icon views used here must already be
    	// looked up, which is why this runs at the end of findViewById.
    	ttlLinearLayout root = (ttlLinearLayout)findViewById(R.id.layoutRoot);
    	root.setBackgroundColorRscID("sys_section_bg_color");
    	ttlRelativeLayout header = (ttlRelativeLayout)findViewById(R.id.rlyt_header);
    	header.setBackgroundColorRscID("sys_header_bg");
    	tabContainer = (ttlLinearLayout)findViewById(R.id.layoutTabContainer);
    	searchLayout = (ttlLinearLayout)findViewById(R.id.layoutSearch);
    	quoteInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutQuoteInfo);
    	quoteInfoLayout.setBackgroundColorRscID("sys_section_bg_color");
    	// back
    	backImage.setDrawableRscID("icon_back");
    	// share
    	shareImage.setDrawableRscID("icon_share");
    	shareImage.setContentDescLabelID("label_share_title");
    	// search
    	searchImage.setDrawableRscID("nav_icon_search_white");
    	searchImage.setContentDescLabelID("label_search");
    	// refresh
    	refreshImage.setDrawableRscID("trading_icon_refresh_red");
    	// Each tab gets its own ColorStateList, so its text colour follows its selected state as
    	// set by setViewSelected.
    	quoteButton.setTextColor(createTabTextColor());
    	commentButton.setTextColor(createTabTextColor());
    	infoButton.setTextColor(createTabTextColor());
    	optionsButton.setTextColor(createTabTextColor());
    	tradeStateText.setTextColorRscID("sys_font_sub_color");
    	symbolNameText.setTextColorRscID("sys_font_color");
    	//分隔线的颜色
    	ttlTextView separateLine = (ttlTextView)findViewById(R.id.marketdetail_header_divider);
    	separateLine.setBackgroundColorRscID("sys_top_header_separate_color");
    	root.onThemeChanged();
    	root.changeLanguage();
    }
    
    /**
     * 根据tab位置设置显示的内容
     * @param position 点击的tab位置
     */
    private void selectTab(int position){
        View tabView;
        // Matches tabs by their tag (their index among visible tabs), not by child index; hidden
        // tabs and untagged views are skipped.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabView = tabLayout.getChildAt(i);
            if(tabView.getVisibility() == View.VISIBLE && tabView.getTag() != null && tabView.getTag() instanceof Integer){
                setViewSelected(tabView, position == (Integer)tabView.getTag());
            }
        }
        // When the quote tab is chosen the trade-state line is shown; any other tab shows the
        // price summary instead.
        View tabView1 = tabLayout.getChildAt(position);
        if(tabView1 != null){
            if(tabView1.getId() == R.id.txtBtnQuote){
                tradeStateText.setVisibility(View.VISIBLE);
                quoteInfoText.setVisibility(View.GONE);
            }else{
                tradeStateText.setVisibility(View.GONE);
                quoteInfoText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called from both notifyQuoteInfo and setMarketStatus, so whichever arrives later rebuilds
     * the line from the latest suspended flag, status and update time.
     */
    private void updateTradeState()
    {
        if(tradeStateText != null){
            if(suspended){
                tradeStateText.setText(getLabelString("label_trade_status_suspended"));
            }else{
                // Example: the status label, a full-width colon, then the time, as in
                // "<status>：2024-01-02 09:30:00"; suspension overrides all of this.
                String text = this.getLabelString(marketStatus.getMarketStatus().getDisplayNameLabelID()).concat("：")
                        .concat(DateUtility.formatDate(lastUpdateDate, "yyyy-MM-dd HH:mm:ss"));
                tradeStateText.setText(text);
            }
        }
    }

    /**
     * A realtime value of 0 means delayed data and picks a delay icon, with a separate icon for
     * the en_US language; any other value leaves no icon.
     */
    private void updateDelayIcon(int realtime){
        Drawable delayDrawable = null;// 实时
        if(realtime == 0){// delay
            String languageId = mvLanguageManager.getCurrentLanguageID();
            if(languageId.equals("en_US")){
                delayDrawable = SkinEngineManager.getInstance().getDrawable("icon_delay_en");
            }else{
                delayDrawable = SkinEngineManager.getInstance().getDrawable("icon_delay");
            }
        }
        // The current name is trimmed first, so the trailing space added by an earlier call is
        // removed and icons don't pile up across repeated quotes.
        String text = Utils.trim(symbolNameText.getText());
        if(delayDrawable != null){
            text = Utils.trim(text).concat(" ");
            SpannableString stringSpan = new SpannableString(text);
            // ImageSpan draws nothing useful without bounds, so the drawable is given its
            // intrinsic size.
            delayDrawable.setBounds(0, 0, delayDrawable.getIntrinsicWidth() , delayDrawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(delayDrawable, ImageSpan.ALIGN_CENTER);
            // The icon replaces the appended space. Example: "ABC\nDesc" becomes "ABC\nDesc " and
            // the span covers index 8 to 9.
            stringSpan.setSpan(span, text.length() -1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            symbolNameText.setText(stringSpan);
        }else{
            // Without the delay icon the plain trimmed text is set again, which also drops an icon
            // left by an earlier delayed quote.
            symbolNameText.setText(Utils.trim(text));
        }
    }
    
    private ColorStateList createTabTextColor() {
    	// ColorStateList uses the first state set that matches: the first entry covers
    	// not-selected, the second covers selected.
    	int[][] states= new int[][]{
				new int[]{ -android.R.attr.state_selected}, // unchecked
				new int[]{ android.R.attr.state_selected}  // checked
		};

		int[] colors= new int[]{
				SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_unselect_font_color"),
				SkinEngineManager.getInstance().getColorByRscId("sys_header_tab_select_font_color")};

		return new ColorStateList(states, colors);
    }
    
    /**
     * Text views get the selected flag directly. Groups such as the info tab's layout pass it down
     * to their children, and other view types are left unchanged.
     */
    private void setViewSelected(View view, boolean selected){
        if(view instanceof ttlTextView){
            view.setSelected(selected);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) view);
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewSelected(vg.getChildAt(i), selected);
            }
        }
    }
    
    /**
     * 为每个tab各布局设置监听事件及其他处理
     */
    private void initTabListeners()
    {
        // 为每个tab设置监听事件
        int position = -1;
        View child;
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = tabLayout.getChildAt(i);
            child.setOnClickListener(null);
            if(child.getVisibility() == View.VISIBLE){
                position++;
                child.setTag(position);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // A dp12 right margin separates the tabs; the final child in the layout gets none.
                // dp4 padding is applied on both sides of each visible tab.
                params.setMargins(0, 0, i == childCount - 1 ? 0 : (int)getResources().getDimension(R.dimen.dp12), 0);
                child.setPadding((int)getResources().getDimension(R.dimen.dp4),0,(int)getResources().getDimension(R.dimen.dp4),0);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// The share icon is shown only while the quote tab is tapped; other tabs
                    	// hide it.
                    	if(v.getId() == R.id.txtBtnQuote){
                    		shareImage.setVisibility(View.VISIBLE);
                    	}else{
                    		shareImage.setVisibility(View.GONE);
                    	}
                        if(v.getTag() != null && v.getTag() instanceof Integer){
                            int position = (Integer) v.getTag();
                            // The bounds check ignores a tag that has no matching page in the
                            // adapter.
                            if (position < viewPager.getAdapter().getCount()) {
                                viewPager.setCurrentItem(position);
                            }
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Required by the view interface; this screen doesn't use watchlist, chart, instrument or
     * preclose callbacks, so these bodies stay empty.
     */
    @Override
    public void createCustomGroup(WatchlistGroupInfo customGroupInfo)
    {
    }

    @Override
    public void deleteCustomGroup(boolean success)
    {
    }
    
    @Override
    public void findViewById() {
    	super.findViewById();
    	// These lookups must happen before initViewStyle, setListener and initTabs, which all use
    	// these fields.
    	backImage = (ttlImageView) findViewById(R.id.imgBack);
        tabLayout = (ttlLinearLayout)findViewById(R.id.layoutTab);
        quoteButton = (ttlTextView) findViewById(R.id.txtBtnQuote);
        commentButton = (ttlTextView) findViewById(R.id.txtBtnComment);
        newInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutNewInfo);
        infoButton = (ttlTextView) findViewById(R.id.txtBtnInfo);
        optionsButton = (ttlTextView) findViewById(R.id.txtBtnOptions);
        
        shareImage = (ttlImageView) findViewById(R.id.imgShare);
        searchImage = (ttlImageView) findViewById(R.id.imgSearch);
        
        symbolNameText = (ttlTextView) findViewById(R.id.txtSymbolName);
        tradeStateText = (ttlTextView) findViewById(R.id.txtTradeState);
        quoteInfoText = (ttlTextView) findViewById(R.id.txtQuoteInfo);
        
        refreshImage = (ttlImageView) findViewById(R.id.imgRefreshQuote);
        // The refresh icon starts hidden, so its click branch only runs if it is shown.
        refreshImage.setVisibility(View.GONE);
        
        viewPager = (ttlViewPager) findViewById(R.id.vpMarketFNOQuote);
        
        initViewStyle();
    }
    
    @Override
    public void finish()
    {
        super.finish();
        // The search listener is removed here and again in onDestroy; whichever runs first stops
        // further search callbacks reaching a closing screen.
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
    }
    
	@Override
	public int getListenerID() {
		return OpenQuoteDetailManager.LISTENER_ID_FNO;
	}

    @Override
    public void getQuoteChartData(MdsQuoteChartResp resp)
    {
    }

    @Override
    public void initData() {
    	super.initData();
    	// FUT is the default. The argument type is matched by enum constant name; an unknown name
    	// throws IllegalArgumentException, which is caught, and FUT is kept.
    	SeriesType seriesType = SeriesType.FUT;
        if(mvArgumentValue != null){
        	if(mvArgumentValue.getArgumentType() != null && mvArgumentValue.getArgumentType() != null){
        		try {
                	String argumentType = mvArgumentValue.getArgumentType();
        			if(!Utils.isNullOrEmpty(argumentType)){
        				seriesType = SeriesType.valueOf(argumentType);
        			}
        		} catch (IllegalArgumentException e) {
        			e.printStackTrace();
        		}
        	}
        	// Each argument is used only when it has the expected type; otherwise the HKEX, null
        	// series id and FNOOption defaults stay.
        	if(mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof MarketID){
        		marketId = (MarketID)mvArgumentValue.getArgumentValue();
        	}
        	if(mvArgumentValue.getArgumentValue2() != null && mvArgumentValue.getArgumentValue2() instanceof String){
        		seriesId = (String)mvArgumentValue.getArgumentValue2();
        	}
        	
        	if(mvArgumentValue.getArgumentValue3() != null && mvArgumentValue.getArgumentValue3() instanceof SymbolType){
        		symbolType = (SymbolType)mvArgumentValue.getArgumentValue3();
        	}
            if(mvArgumentValue.getArgumentValue4() != null && mvArgumentValue.getArgumentValue4() instanceof String){
                commodityKey = (String)mvArgumentValue.getArgumentValue4();
                // A commodity key looks up the commodity using the series type parsed above, and
                // it also marks the stock option as already resolved for initTabs.
                commodityInfo = RuntimeData.getInstance().getCommodityInfoBy(commodityKey, seriesType);
            }
        }
        // Stock options use the securities-options account category and every other type uses
        // index futures. This value feeds every controller request and the price-change
        // calculations.
        mvCurrentAccCategory = symbolType == SymbolType.SOption ? AccountCategory.SecuritiesOptions : AccountCategory.IndexFutures;
        initTabs();
        // The tabs are built first, so the quotes that follow this request can be passed to
        // existing fragments.
        seriesController.getSeriesInfo(mvCurrentAccCategory, marketId, seriesId);
    }
    
    @Override
    public int layout() {
    	return R.layout.wv_activity_market_future_options_detail;
    }

    @Override
    public void notifyQuoteInfo(MdsQuoteResp quoteResp)
    {
        if(quoteResp != null && quoteResp.getQuote() != null){
            MdsQuoteInfoResp mdsQuoteInfoResp = quoteResp.getQuote();
            // Only snapshot quotes carry the suspended state; other quote types leave the flag
            // unchanged.
            if(mdsQuoteInfoResp.getQuoteType() == MdsQuoteType.Snapshot){
                suspended = mdsQuoteInfoResp.getIsTradeSuspend();
            }
            updateDelayIcon(mdsQuoteInfoResp.getReal());
            BigDecimal priceChange = mdsQuoteInfoResp.getPriceChange();
            // The update time is replaced only when the quote says so, so other quotes keep the
            // last shown time.
            if(mdsQuoteInfoResp.isRefreshLastUpdate()){
                lastUpdateDate = mdsQuoteInfoResp.getLastUpdate();
            }
            String pctChange = mvAppInstance.getCalcuFractionalPricePctChange(mvCurrentAccCategory, mdsQuoteInfoResp,percentPlus,precision);
            String priceChangeFormat = FormatManager.PriceQtyFormatter.formatPrice(Utils.trim( mvAppInstance.getCalcuFractionalPriceChange(mvCurrentAccCategory, mdsQuoteInfoResp)), mvPriceFormat,false,false,percentPlus);
            // The text colour follows the sign of the raw price change, from the rise/fall colour
            // preference.
            quoteInfoText.setTextColor(WinvestPreferenceManager.getInstance().getRiseFallColor(priceChange));
            // Last price, change and percentage change are joined by the ideographic space U+3000.
            quoteInfoText.setText(FormatManager.PriceQtyFormatter.formatPrice(mdsQuoteInfoResp.getLastPrice(), mvPriceFormat)
                    + "\u3000" + priceChangeFormat
                    + "\u3000" + pctChange);// 最新价、涨跌、涨跌幅百分比
            updateTradeState();
            // Every page fragment gets the same quote response.
            for(Object fragment: fragments){
                if(fragment instanceof BaseFragment){
                    ((BaseFragment)fragment).setQuoteInfo(quoteResp);
                }
            }
        }
    }

    @Override
    public boolean onAfterSearchStock(ActivityLaunchArgument args) {
        // The isFinishing guard keeps a second search result from opening another detail screen
        // while this one is closing. The result always reports true.
        if(!isFinishing()){
            this.finish();
            this.startActivity("140015", args);
        }
        return true;
    }

    @Override
    public void onClickEvent(View v)
    {
    	super.onClickEvent(v);
        if(v.getId() == R.id.imgBack){
            this.finish();
        }else if(v.getId() == R.id.imgShare){
        	// Sharing combines two images: the quote header and the current page's target view. It
        	// runs only when the current page is a BaseFragment.
        	if(pagerAdapter != null && pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof BaseFragment){
        		BaseFragment currentFragment = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        		if(currentFragment != null){
        			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        			bitmaps.add(ViewUtils.getBitmapByCanvas(quoteInfoLayout));
        			bitmaps.add(currentFragment.getTargetViewBitmap());
        			this.shareScreen(bitmaps);
        		}
        	}
        }else if(v.getId() == R.id.imgSearch){
            // Opens the search screen with the stock listener id and type "STOCK"; its result
            // comes back through onAfterSearchStock.
            ActivityLaunchArgument dialogSearchStockArg = new ActivityLaunchArgument(Boolean.TRUE, Integer.valueOf(OpenQuoteDetailManager.LISTENER_ID_STOCK));
            dialogSearchStockArg.setArgumentType("STOCK");
            this.startActivity("400009", dialogSearchStockArg);
        } else if (v.getId() == R.id.imgRefreshQuote){
            // Requests the series info again, which leads on to a new market-status query through
            // setSeriesInfo.
            seriesController.getSeriesInfo(mvCurrentAccCategory, marketId, seriesId);
            // One 500ms turn of the icon around its centre; fillAfter keeps it at its end
            // position.
            Animation refreshRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            refreshRotateAnimation.setFillAfter(true);
            refreshRotateAnimation.setDuration(500);
            refreshRotateAnimation.setInterpolator(new AccelerateInterpolator());
            refreshImage.startAnimation(refreshRotateAnimation);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        RuntimeData.getInstance().removeAfterSearchStockListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start, and cleared again in finish and onDestroy.
        RuntimeData.getInstance().setAfterSearchStockListener(this); // 来自搜索界面的点击事件
    }
    
    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> mdsQuoteInfoList){
	}

	@Override
    public void setChangeWatchlistState(MarketID marketId, String seriesId, boolean Watchlisted)
    {
    	
    }

    @Override
    public void setInstrumentInfos(List<MdsQuoteInfoResp> infos)
    {
    }
    
    @Override
    public void setListener() {
        super.setListener();
        shareImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	// Keeps the tab highlight and header line in step when the user swipes between
            	// pages.
            	selectTab(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
				
			}
            
            @Override
            public void onPageScrolled(int position, float positionOffset,
            		int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp)
    {
        // A null status response leaves the previous status and text unchanged.
        if(marketStatusInfoResp != null){
            marketStatus = marketStatusInfoResp.getStatus();
            updateTradeState();
        }
    }

    @Override
    public void setMdsQuoteInfo(MdsQuoteResp mdsQuoteResp)
    {
		
	}

    @Override
    public void setPreClosePrice(BigDecimal preClosePrice)
    {
    }

    @Override
    public void setSeriesInfo(SeriesInfo seriesInfo)
    {
        // A null series leaves the header unchanged and requests no market status.
        if (seriesInfo == null) {
            return;
        }
        // Sets the header to two lines, the formatted symbol and then the commodity description.
        // This drops any delay icon until the next quote calls updateDelayIcon.
        symbolNameText.setText(String.format("%s\n%s", AppUtils.formatSymbolCode(MarketID.getMarketIDbyName(seriesInfo.getMarketID()),
                seriesInfo.getSymbol(), false), seriesInfo.getCommodityDesc()));
        // Chains the next request: series info leads to the market-status query, whose answer
        // arrives in setMarketStatus.
        seriesController.queryMarketStatus(mvCurrentAccCategory, marketId, seriesInfo.getSymbol());
    }

    @Override
    public void updateWatchlist()
    {
    }
}
