/*
 * Shows a popup that searches instruments as the user types and returns the picked one to
 * mvListener. Each text change trims the input and either clears the list (when the input is
 * empty) or asks SearchController for matches in the current market. Answers arrive in
 * setSearchStocks, which drops any result whose query no longer equals the box's text. Tapping a
 * result hides the keyboard and reports it with INSTRUMENT_READ_DIALOG, either as the instrument
 * object or as the code written into the box, depending on setReadETValue, and then dismisses the
 * popup.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.KeyboardUtils;
import com.welnerix.utility.Utils;

import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.SearchController;
import ttl.android.winvest.controller.view.admin.SearchSymbolView;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;
import ttl.android.winvest.ui.market.adapter.SearchPupItemAdapter;

/**
 * Serves as the SearchSymbolView for its own SearchController; only setSearchStocks,
 * getViewContext and onClickEvent do work, and the other callbacks are left empty.
 */
public class SearchStockListPopup extends BasePopupWindow implements SearchSymbolView {
    private ttlTextView titleText, marketText;
    private Activity activity;
    private ttlRelativeLayout titleLayout;
    private ttlLinearLayout searchLayout;
    private SearchPupItemAdapter adapter;
    private ttlEditText stockCodeEdit;
    private ttlImageView closeImage;
    private ttlRecyclerView resultList;
    private ttlTextView divider;
    /**
     * Market passed with every search request; null also hides the market label and divider.
     */
    private MarketID marketId;
    private SearchController searchController;
    /**
     * When true (the default), the chosen code is sent as trimmed box text; when false, the
     * InstrumentInfoResp itself is sent.
     */
    private boolean readEditText = true;

    /**
     * The content view must be set before initView looks up views, and initView must create the
     * adapter and close button before bindListeners attaches listeners to them.
     */
    public SearchStockListPopup(Activity context) {
        super(context);
        this.activity = context;
        searchController = new SearchController(this);
        setContentView(R.layout.wv_search_pup_layout);
        setAnimationStyle(R.style.botton_anim_style);
        initView();
        bindListeners();
    }

    /**
     * Returns the trimmed box text, or an empty string if the edit box has not been found.
     */
    private String getInputText() {
        return (stockCodeEdit != null) ? Utils.trim(stockCodeEdit.getText()) : "";
    }

    /**
     * Also looks up searchLayout and divider, which setLayoutSearchvisibility and setMarketID
     * depend on; it needs titleText, marketText and stockCodeEdit already found, so initView calls
     * it after those lookups.
     */
    private void applyTheme() {
        searchLayout = getContentView().findViewById(R.id.layoutInput);
        // Input background drawn in code: a 1 dp border in the separator color, 5 dp rounded
        // corners and the section fill color.
        GradientDrawable gdw = new GradientDrawable();
        gdw.setStroke(Utils.dip2px(activity, 1.0F), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        gdw.setCornerRadius(Utils.dip2px(activity, 5.0F));
        gdw.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        searchLayout.setBackground(gdw);

        ttlLinearLayout layoutDialog = getContentView().findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");

        ttlLinearLayout llLinearLayout = getContentView().findViewById(R.id.layoutSearch);
        llLinearLayout.setBackgroundColorRscID("sys_bg_color");

        titleText.setTextColorRscID("sys_font_color");

        marketText.setTextColorRscID("sys_font_light_color");

        divider = getContentView().findViewById(R.id.divider1);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        closeImage = getContentView().findViewById(R.id.imgClose);
        stockCodeEdit.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
        stockCodeEdit.setTextColorRscID("sys_inputbox_font_color");
        stockCodeEdit.setHint(LanguageManager.getInstance().getLabel("label_stock_nameCode"));
        layoutDialog.onThemeChanged();
    }

    /**
     * Finds the views, themes them and starts the list in its empty state with the status view
     * enabled.
     */
    private void initView() {
        titleLayout = getContentView().findViewById(R.id.layoutTitle);
        closeImage = (ttlImageView) getContentView().findViewById(R.id.imgClose);
        titleText = (ttlTextView) getContentView().findViewById(R.id.txtTitle);
        stockCodeEdit = (ttlEditText) getContentView().findViewById(R.id.etStockCode);
        marketText = (ttlTextView) getContentView().findViewById(R.id.txtMarket);
        resultList = (ttlRecyclerView) getContentView().findViewById(R.id.rlvSearchList);
        resultList.setLayoutManager(new CustomLinearLayoutManager(activity));

        ttlRefreshRecyclerViewDecoration decoration =
                new ttlRefreshRecyclerViewDecoration(activity, SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        resultList.addItemDecoration(decoration);

        applyTheme();
        adapter = new SearchPupItemAdapter(activity);
        adapter.setShowStatusView(true);
        resultList.setAdapter(adapter);
        adapter.setEmptyView();
    }

    /**
     * Empty input never reaches the controller; it clears any old results and shows the empty view
     * instead.
     */
    private void search(String keywords) {
        if (Utils.isNullOrEmpty(keywords)) {
            adapter.clearData();
            adapter.setEmptyView();
            return;
        }
        searchController.searchByKeywords(keywords, marketId);
    }

    private void bindListeners() {
        closeImage.setOnClickListener(this);
        adapter.setItemClickCallback(new ItemClickCallback<InstrumentInfoResp>() {
            @Override
            public void onItemClick(int position, InstrumentInfoResp info, View view) {
                Utils.hideSoftInput(activity, stockCodeEdit);
                // With readEditText true, writing the code into the box also fires the text
                // watcher and starts another search before the popup dismisses.
                if (!readEditText) {
                    mvListener.onAfterDismiss(DialogType.INSTRUMENT_READ_DIALOG, info);
                } else {
                    stockCodeEdit.setText(info.getInstrumentCode());
                    mvListener.onAfterDismiss(DialogType.INSTRUMENT_READ_DIALOG, getInputText());
                }
                dismiss();
            }
        });
        // Enter, on key release, only hides the keyboard and is consumed; searching is driven by
        // text changes, not by Enter.
        stockCodeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    KeyboardUtils.hideKeyboard(view);
                    return true;
                }
                return false;
            }
        });
        stockCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            // Runs a search on every edit, including programmatic setText calls.
            @Override
            public void afterTextChanged(Editable s) {
                search(Utils.trim(s));

            }
        });
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Stores the market for later searches without re-running the current one; a non-null market
     * shows its exchange label and the divider, and null hides both.
     */
    public void setMarketID(MarketID marketID) {
        marketId = marketID;
        if (marketID != null) {
            marketText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (marketText != null) {
                marketText.setText(MarketIDExchange.getMarketExchangeBy(marketId));
            }
        } else {
            marketText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the box and runs the search for that text.
     */
    public void setETText(String str) {
        if (stockCodeEdit != null) {
            stockCodeEdit.setText(str);
            this.search(str);
        }
    }

    /**
     * Decides what an item click sends to mvListener, as described on readEditText.
     */
    public void setReadETValue(boolean readValue) {
        readEditText = readValue;
    }

    public void setLayoutTitlevisibility(int Visibility) {
        titleLayout.setVisibility(Visibility);
    }

    public void setLayoutSearchvisibility(int Visibility) {
        searchLayout.setVisibility(Visibility);
    }

    /**
     * Empties the result list and shows the empty view without changing the box text.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.clearData();
            adapter.setEmptyView();
        }
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> mdsWatchListQuoteInfoRespList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String action, boolean result) {

    }

    @Override
    public void setHistoryInstruments(List<InstrumentInfoResp> result) {

    }

    @Override
    public void setHotInstruments(List<InstrumentInfoResp> result) {

    }

    /**
     * A reply whose param differs from the current trimmed text is ignored; for example, a reply
     * for "AB" that arrives after the box reads "ABC" is dropped. Without an edit box, nothing is
     * shown.
     */
    @Override
    public void setSearchStocks(String param, List<InstrumentInfoResp> result) {
        if(stockCodeEdit != null) {
            if (!param.equals(Utils.trim(stockCodeEdit.getText()))) {
                return;
            }
        }else{
            return;
        }
        
        // A null or empty result clears the list and shows the empty view; otherwise the result is
        // passed to the adapter's updateData.
        if (Utils.isNullOrEmpty(result)) {
            adapter.clearData();
            adapter.setEmptyView();
        } else {
            adapter.updateData(result);
        }
    }

    @Override
    public void setSearchStocksMap(String aSearchInput, HashMap<SymbolType, List<InstrumentInfoResp>> aResult) {

    }

    @Override
    public void updateWatchlist() {

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfo) {

    }

    @Override
    public void setReturnMessage(UIModelBase result) {

    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase result) {

    }

    @Override
    public void deleteCustomGroup(boolean result) {

    }

    @Override
    public Context getViewContext() {
        return this.getContext();
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo result) {

    }

    /**
     * Only the close icon is handled; it dismisses the popup without notifying mvListener.
     */
    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.imgClose) {
            this.dismiss();
        }

    }
}
