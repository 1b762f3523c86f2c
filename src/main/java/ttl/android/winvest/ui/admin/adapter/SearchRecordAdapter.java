/*
 * Binds instrument search results into recycler rows, each showing a formatted symbol code with a
 * market icon, a localized short name and up to three action icons. The constructor reads company
 * properties once to choose the row layout, how watchlist membership is checked, whether the trade
 * icon may show, and an optional market order that sort applies to a result list. onBindData tags
 * every action icon with the row's InstrumentInfoResp. The trade and MSP icons share this adapter
 * as their listener, so onClick reads that tag back to open a trade page or launch a screen by ID.
 * The add icon instead forwards to the item click callback.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.event.TradePageManager;

public class SearchRecordAdapter extends AbsSimpleRecyclerAdapter<InstrumentInfoResp> {

    private String keyword=null;
    private SimpleQuoteStyleType quoteStyle;
    /**
     * When true, membership comes from isExist2 regardless of login; when false, isExist is used
     * and only while logged in, so a logged-out user always sees the follow icon.
     */
    private boolean watchlistIconChange ;
    /**
     * Market codes in the order sort should place them. It stays null when the sort flag is off or
     * the property is empty, and sort then returns without touching the list.
     */
    private String[] marketSortOrder = null;

    /**
     * The trade icon shows only when this flag and the per-row trade support check are both true.
     */
    private boolean supportTradeBtn=true;

    @Override public boolean isPosition(int position) {
        return false;
    }

    /**
     * Only the MultipleS quote style gets the alternate row layout; any other style, including
     * null, gets the default search row. viewType is not consulted, so all rows share one layout.
     */
    @Override public int getLayoutId(ViewGroup parent, int viewType) {
        int resourceID=R.layout.wv_stock_search_recycler_item_layout;
        if(quoteStyle== SimpleQuoteStyleType.MultipleS){
            resourceID=R.layout.wv_stock_search_history_item_layout3;
        }
        return resourceID;
    }

    public SearchRecordAdapter(Activity ctx,String keyword) {
        super(ctx);
        this.keyword=keyword;
        // Read once here, so getLayoutId keeps the layout chosen at construction even if the
        // config changes later.
        quoteStyle=WinvestConfig.getInstance().getSimpleListQuoteStyle();
        // These casts unbox the property values, so each property must exist and hold a Boolean or
        // construction throws.
        watchlistIconChange = (boolean)WinvestConfig.getInstance().getCompanyProperty("WatchlistIconChangeEnable");
        supportTradeBtn = (boolean)WinvestConfig.getInstance().getCompanyProperty("SupportSearchStockToTradeBtn");
        // The enable key is the sort key plus "Enable". Only when it is set is the market list
        // read: "A,B" splits into {A,B} and a single value "A" becomes {A}.
        if((boolean)WinvestConfig.getInstance().getCompanyProperty("SearchResultMarketSort"+"Enable")){
            String markets = (String)WinvestConfig.getInstance().getCompanyProperty("SearchResultMarketSort");
            if (!Utils.isNullOrEmpty(markets)) {
                if (markets.contains(","))
                    marketSortOrder = markets.split(",");
                else
                    marketSortOrder = new String[] {markets};
            }
        }
    }


    /**
     * Views are looked up and styled first, then filled only for non-null data. For null data the
     * text, tags and listeners are left as they were, while the trade icon image, content
     * descriptions and row theme are still set at the end.
     */
    @Override public void onBindData(AbsRecyclerViewHolder<InstrumentInfoResp> holder, final int position, final InstrumentInfoResp data) {
        final ttlRelativeLayout rlytListItem = (ttlRelativeLayout) holder.get(R.id.rlyt_content);
        /********* code **************/
        //txtSymbolCode
        ttlLinearLayout llyt_symbolcode=(ttlLinearLayout)holder.get(R.id.layoutSymbolCode);
        llyt_symbolcode.setVisibility(View.VISIBLE);
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        // Colors come from the skin engine on every bind, so a rebind picks up the current theme.
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        /********* name **************/
        ttlTextView txtName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        /********* exchange **************/
        ttlTextView txtExchangeID = (ttlTextView) holder.get(R.id.txtExchangeID);
        txtExchangeID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        // The exchange text is always hidden; the market is shown through the drawable set on the
        // symbol code instead.
        txtExchangeID.setVisibility(View.GONE);
        // action icons
        ttlImageView ivw_pic_mouth = (ttlImageView)holder.get(R.id.iv_pic_mouth);
        ttlImageView ivw_pic_change = (ttlImageView)holder.get(R.id.iv_pic_change);
        ttlImageView ivw_pic_add = (ttlImageView)holder.get(R.id.iv_pic_add);

        // bind data
        if (data != null) {
            final MarketID marketID = data.getMarketID();
            final String instrumentCode = data.getInstrumentCode();
            String instrumentName = data.getShortNameBy(WinvestPreferenceManager.getInstance().getLanguage());
            // code
            SymbolType symboltype = AppUtils.getSymbolType(marketID, instrumentCode);
            // Stock options use the shared formatter. Other symbols show code-series when
            // getMonthBySeriesID returns a value that is neither empty nor "-". For example, code
            // "100" with series "X" shows "100-X"; otherwise they fall back to the formatter.
            if(symboltype!=null && symboltype == SymbolType.SOption){
                txtSymbolCode.setText(AppUtils.formatSymbolCode(marketID, instrumentCode, false));
            }else {
                String series = AppUtils.getMonthBySeriesID(marketID, instrumentCode, true, "");
                if (!Utils.isNullOrEmpty(series)&&!"-".equals(series)) {
                    txtSymbolCode.setText(String.format("%s-%s", instrumentCode, series));
                }
                else
                    txtSymbolCode.setText(AppUtils.formatSymbolCode(marketID, instrumentCode, false));
            }
            // The market drawable goes on the start side of the code text, which follows layout
            // direction.
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID),null, null, null);
            // The talkback label is a format string filled with the market's exchange; the raw
            // instrument code is appended after it.
            txtSymbolCode.setContentDescription(String.format(LanguageManager.getInstance().getLabel("talkback_market"),MarketIDExchange.getMarketExchangeBy(marketID))+instrumentCode);
            // name
            txtName.setText(instrumentName);
            txtName.setContentDescription(String.format(LanguageManager.getInstance().getLabel("talkback_stockname_tip"),instrumentName));

            // check if the symbol type can be added

            boolean isAllowAdd = checkAddWatchlist(marketID,instrumentCode);
            // Visibility is set on both branches because recycled rows keep their previous
            // visibility.
            if (isAllowAdd) {
                ivw_pic_add.setVisibility(View.VISIBLE);
            } else {
                ivw_pic_add.setVisibility(View.GONE);
            }
            // Clearing the image before the check means a recycled row never keeps the previous
            // item's follow state when adding is not allowed.
            ivw_pic_add.setImageDrawable(null);
            ivw_pic_add.setTag(data);
                // set watchlist icon
            if(isAllowAdd) {

                boolean isExist;

                // Only the non-change mode consults the login state of the default channel before
                // asking the watchlist.
                if (!watchlistIconChange) {
                    isExist = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()
                            ? WatchListRuntimeData.getInstance().isExist(data.getMarketID(), instrumentCode) : false;
                } else {
                    isExist = WatchListRuntimeData.getInstance().isExist2(data.getMarketID(), instrumentCode);
                }
                // An instrument already in the watchlist shows the unfollow icon; any other shows
                // the follow icon.
                ivw_pic_add.setImageDrawable(SkinEngineManager.getInstance().getDrawable(isExist ? "stockdetail_icon_unfollow" : "stockdetail_icon_follow"));
            }
            // Trade button
            AccountCategory categoryType = AppUtils.getAccountCategoryBy(marketID,instrumentCode);
            // Trade support depends on the account category derived from market and code, and on
            // the market itself.
            boolean supported = WinvestConfig.getInstance().isTradeSupported(categoryType,marketID);
            ivw_pic_change.setVisibility(supported&&supportTradeBtn ? View.VISIBLE : View.GONE);
            // The listener is attached whenever trading is supported, even when supportTradeBtn
            // hides the icon; onClick checks support again before acting.
            if(supported) ivw_pic_change.setOnClickListener(this);
            // add button
            ivw_pic_add.setOnClickListener(new OnMultiClickListener() {
                // Add clicks bypass onClick and reach whoever registered the item click callback,
                // with the bound position and data.
                @Override protected void onMulticlick(View v) {
                    SearchRecordAdapter.this.notifyItemClickCallback(position,data,v);
                }
            });
            // MSP button
            ivw_pic_mouth.setOnClickListener(this);
            // onClick is shared by all rows, so these tags are how it recovers the row's
            // instrument.
            ivw_pic_change.setTag(data);
            ivw_pic_mouth.setTag(data);
        }
        // These lines run even for null data, so every row gets the trade icon image and the
        // talkback labels.
        ivw_pic_change.setImageDrawable(SkinEngineManager.getInstance().getDrawable("search_icon_order"));
        ivw_pic_change.setContentDescLabelID("talkback_tade_button");
        ivw_pic_add.setContentDescLabelID("talkback_add_watchlist");
        rlytListItem.setBackgroundDrawableResID("bg_btn_default_theme");
        // Refreshes the row after its background resource ID is set, so the theme and language in
        // force take effect.
        rlytListItem.onThemeChanged();
        rlytListItem.changeLanguage();
    }

    /**
     * Derives the symbol type's enum name and allows adding unless that name occurs in the
     * DisableAddWatchlistSymbolType property string. getSymbolType must return non-null and the
     * property must be set, or this throws.
     */
    public boolean checkAddWatchlist(MarketID marketID, String code) {
        SymbolType symbolType=AppUtils.getSymbolType(marketID, code);
        String stypeName = Utils.trim(symbolType.name());
        String disableTypes=(String)WinvestConfig.getInstance().getCompanyProperty("DisableAddWatchlistSymbolType");
        boolean isAllowAdd=!disableTypes.contains(stypeName);
        return isAllowAdd;
    }

    /**
     * Acts only on views tagged with an InstrumentInfoResp, which onBindData sets for non-null
     * rows, and dispatches by view ID to the trade or MSP path.
     */
    @Override public void onClick(View outerView) {
        Object tag = outerView.getTag();
        if(tag!=null&&tag instanceof InstrumentInfoResp) {
            InstrumentInfoResp info=(InstrumentInfoResp)tag;
            if(outerView.getId() == R.id.iv_pic_change) {
                // The trade path proceeds only when FastClickUtil.isFastClick() returns true.
                if (!FastClickUtil.isFastClick()) return;
                MarketID marketID = info.getMarketID();
                AccountCategory categoryType = AppUtils.getAccountCategoryBy(marketID, info.getInstrumentCode());
                // Re-checks support for the tagged item; an unsupported market only logs its code
                // and stops.
                if (!WinvestConfig.getInstance().isTradeSupported(categoryType, marketID)) {
                    Logr.d("####search function do not support market trade:" + info.getMarketID().getCode());
                    return;
                }

                // Both launch paths need a BaseNewActivity host; any other host makes the click do
                // nothing.
                Activity actv = super.getActivity();
                if(actv instanceof BaseNewActivity) {
                    BaseNewActivity baseActiv = (BaseNewActivity) actv;
                    // A false result from checkTradingAccount ends the click before any activity
                    // is closed or opened.
                    if (!baseActiv.checkTradingAccount("400002"))
                        return;
                    // When this function ID is disabled, all activities except the target class
                    // for "000001" are finished before the trade page opens.
                    if (!WinvestConfig.getInstance().isFunctionEnable("200007"))
                        ActivityManager.getInstance().finishAllActivityExcept(WinvestConfig.getInstance().getTargetFunctionClass("000001"));
                    // The trade page is prefilled with only the symbol code and the market code.
                    OrderInfoResp defaultTrade=new OrderInfoResp();
                    defaultTrade.setSymbolCode(info.getInstrumentCode());
                    defaultTrade.setMarketID(info.getMarketID().getCode());
                    TradePageManager.bringToTrade(baseActiv, categoryType, defaultTrade,false);
                }
            } else if(outerView.getId() == R.id.iv_pic_mouth) {
                if(!FastClickUtil.isFastClick()) return;
                Activity actv = super.getActivity();
                if(actv instanceof BaseNewActivity){
                    BaseNewActivity baseActiv = (BaseNewActivity)actv;
                    // The MSP parameter is built from the tagged instrument, but it is passed on
                    // only when getSuportMSP() is 0. A value of 1 launches "600013" with an empty
                    // argument, and any other value launches nothing.
                    ClientMSPResp param=new ClientMSPResp();
                    param.setInstrumentID(info.getInstrumentCode());
                    param.setMarketID(info.getMarketID().getCode());
                    param.setInstrumentShortName(info.getShortName());
                    param.setInstrumentChineseShortName(info.getChineseShortName());
                    param.setSteppingAmount(Utils.trim(info.getStepAmount()));
                    if(info.getSuportMSP() == 1){
                        baseActiv.startActivity("600013", new ActivityLaunchArgument());
                    }else if(info.getSuportMSP() == 0){
                        ActivityLaunchArgument aliarg=new ActivityLaunchArgument();
                        aliarg.setArgumentValue(param);
                        baseActiv.startActivity("600019", aliarg);
                    }
                }
            }
        }
    }

    /**
     * Sort stocks with customized market sequence
     */
    public void sort(List<InstrumentInfoResp> data) {
        // Sorts in place. Collections.sort is stable, so items whose markets compare equal keep
        // their input order, and markets not in the list end up after listed ones.
        if (data == null || Utils.isNullOrEmpty(marketSortOrder))
            return;

        Collections.sort(data,
                new Comparator<InstrumentInfoResp>() {

                    // Scans marketSortOrder for the first entry matching either side. It returns
                    // 0 if that entry is both markets, -1 if it is only lhs's and 1 if only rhs's. With order {A,B}: A
                    // vs B gives -1, C vs B gives 1, C vs D gives 0. Null items compare as 0.
                    private int compareByMarketOrder(final InstrumentInfoResp lhs, final InstrumentInfoResp rhs) {
                        if (lhs == null || rhs == null)
                            return 0;

                        // Both items need a non-null market ID. Their codes are trimmed before
                        // they are matched against the configured entries.
                        String lmid = Utils.trim(lhs.getMarketID().getCode());
                        String rmid = Utils.trim(rhs.getMarketID().getCode());
                        for (String marketid : marketSortOrder) {
                            if (marketid.equals(lmid) || marketid.equals(rmid)) {
                                if (marketid.equals(lmid) && marketid.equals(rmid))
                                    return 0;
                                if (marketid.equals(lmid))
                                    return -1;
                                if (marketid.equals(rmid))
                                    return 1;
                                break;
                            }
                        }
                        return 0;
                    }

                    @Override public int compare(InstrumentInfoResp o1, InstrumentInfoResp o2) {
                        return compareByMarketOrder(o1, o2);
                    }
                });
    }
}
