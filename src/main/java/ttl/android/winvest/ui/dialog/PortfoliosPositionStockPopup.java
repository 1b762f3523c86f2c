/*
 * Shows a bottom popup listing the stock positions of the logged-in trading account for one
 * account category and market, and lets the user pick one. The constructor loads the layout,
 * creates a PortfolioOOPController with this popup as its view, reads the client ID and account
 * sequence from LoginManager, builds the list and then issues the position request. Of the view
 * callbacks, only setPortfolioPositionInfos and afterSubmit act here; they fill the adapter or
 * show its empty or error state. Tapping a row passes that instrument to the popup's listener as
 * INSTRUMENT_READ_DIALOG and closes the popup. The nested adapter draws each instrument's market
 * icon, code, localized name and formatted tradable quantity.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.List;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.portfolio.PortfolioOOPController;
import ttl.android.winvest.controller.view.portfolio.PortfoliosOOPView;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlRefreshRecyclerViewDecoration;
import ttl.android.winvest.listener.IReLoadListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.balance.AccountBalanceInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.fno.PositionSummaryInfo;
import ttl.android.winvest.model.ui.fno.StockBalance;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class PortfoliosPositionStockPopup extends BasePopupWindow implements PortfoliosOOPView{

    private PositionStockAdapter adapter;
    private ttlRecyclerView symbolList;
    private Activity activity;
    // Trading info
    private String tradingClientId = "";
    private String tradingAccSeq = "";
    private AccountCategory accountCategory = AccountCategory.Securities;
    /**
     * This preference default is overwritten in the constructor before the controller or adapter
     * reads it.
     */
    private MarketID marketId = WinvestPreferenceManager.getInstance().getMarketID();
    private PortfolioOOPController controller;

    public PortfoliosPositionStockPopup(Activity context, AccountCategory accountCategory, MarketID marketId) {
        super(context);
        this.activity = context;
        this.accountCategory = accountCategory;
        this.marketId = marketId;
        this.setContentView(R.layout.wv_popup_portfolios_position_stock);
        this.setAnimationStyle(R.style.botton_anim_style);
        //controller
        controller = new PortfolioOOPController(this);
        // Both identifiers are read once and reused by the first request and by every reload, so
        // an open popup keeps querying the account that was current when it was built.
        tradingClientId = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingClientID(false);
        tradingAccSeq = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getCurrentTradingAccSeq();
        // The list and adapter must exist before the request is sent, because the result callbacks
        // write straight into the adapter.
        initListView();
        controller.getPortfolioPosition(accountCategory,marketId,tradingClientId,tradingAccSeq);
    }

    /**
     * Binds the recycler view to a linear layout with themed separators, applies the popup
     * background, and wires the adapter's reload and row-click callbacks back to the controller
     * and the listener.
     */
    private void initListView() {
        View contentView = getContentView();
        symbolList = (ttlRecyclerView) contentView.findViewById(R.id.rlvSymbolList);
        symbolList.setLayoutManager(new CustomLinearLayoutManager(activity));
        symbolList.addItemDecoration(new ttlRefreshRecyclerViewDecoration(activity,
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));

        applyDialogTheme(contentView);

        adapter = new PositionStockAdapter(activity,marketId,accountCategory);
        adapter.setShowStatusView(true);

        symbolList.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        symbolList.setAdapter(adapter);
        // A reload re-sends the same request with the category, market and account values captured
        // at construction.
        adapter.setReloadListener(new IReLoadListener() {
            @Override
            public void onReLoad() {
                controller.getPortfolioPosition(accountCategory,marketId,tradingClientId,tradingAccSeq);
            }
        });
        adapter.setItemClickCallback(new ItemClickCallback<PortfolioInstrumentInfoResp>() {
            @Override
            public void onItemClick(int position, PortfolioInstrumentInfoResp data, View view) {
                // The listener gets the chosen row before dismiss() runs, so it can act on the
                // data while the popup is still open.
                mvListener.onAfterDismiss(DialogType.INSTRUMENT_READ_DIALOG,data);
                dismiss();
            }
        });
    }

    /**
     * Sets the themed popup background on the root layout and has the layout re-apply its theme at
     * once.
     */
    private void applyDialogTheme(View view){
        ttlLinearLayout dialogLayout = (ttlLinearLayout) view.findViewById(R.id.layoutDialog);
        dialogLayout.setBackgroundDrawableResID("bg_pop_theme");
        dialogLayout.onThemeChanged();
    }
    /**
     * Row taps come through the adapter's item callback, so this click hook has nothing to handle.
     */
    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void setPortfolioPositionInfos(List<PortfolioInstrumentInfoResp> lstPositionInst) {
        // A non-empty result replaces the rows. A null or empty result shows the
        // "label_no_holding" empty view only if the adapter has no rows yet, so a reload that
        // returns nothing leaves earlier rows on screen. For example, 3 rows loaded followed by an
        // empty reload keeps the 3 rows.
        if (!Utils.isNullOrEmpty(lstPositionInst)) {
            adapter.updateData(lstPositionInst);
        }else  if(adapter.getDataCount() < 1){
            adapter.setEmptyView("label_no_holding");
        }
    }

    /**
     * The summary, balance, stock balance and message callbacks of the view interface have no use
     * in this popup.
     */
    @Override
    public void setPositionSummaryInfos(List<PositionSummaryInfo> positionSummaryInfos) {

    }

    @Override
    public void setAccountBalanceInfos(TreeMap<String, AccountBalanceInfo> AccountBalanceInfos) {

    }

    @Override
    public void setStockBalance(List<StockBalance> arrStockBalance) {

    }

    @Override
    public void setReturnMessage(UIModelBase uiModel) {

    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase respData) {
        // The raw response goes to the adapter's error view; this popup does no status check of
        // its own.
        adapter.setErrorView(respData);
    }


    /**
     * Renders each PortfolioInstrumentInfoResp as one row. The quantity format and the quantity
     * label depend on the market and category it was built with.
     */
    static class PositionStockAdapter extends AbsRefreshRecyclerAdapter<PortfolioInstrumentInfoResp>{
        private PortfoliosInfo portfoliosInfo;
        private MarketID marketId;
        private String qtyFormatOverride="";
        private AccountCategory accountCategory = AccountCategory.Securities;
        public PositionStockAdapter(Activity context, MarketID marketId,AccountCategory accountCategory) {
            super(context);
            this.marketId = marketId;
            this.accountCategory = accountCategory;
            portfoliosInfo = (PortfoliosInfo) WinvestConfig.getInstance().getCompanyProperty("PortfoliosInfo");
        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.wv_popup_portfolios_position_list_item;
        }

        @Override
        public void onBindData(AbsRecyclerViewHolder holder, int position, PortfolioInstrumentInfoResp item) {
            // Colours are set again on every bind because holders are recycled and must pick up
            // the current skin.
            TextView tvInstrumentID = (ttlTextView) holder.get(R.id.txtSymbolCode);
            tvInstrumentID.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
            ((ttlTextView)tvInstrumentID).setNumSpaceEnable(true);
            TextView tvInstrumentName = (ttlTextView) holder.get(R.id.txtSymbolName);
            tvInstrumentName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            TextView tvTradableQty = (ttlTextView) holder.get(R.id.txtQty);
            tvTradableQty.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

            // Data fields are filled only for a non-null item; the two labels below are set in
            // every case.
            if (item != null) {
                // The icon comes from the item's own market ID string, not from the market the
                // popup was opened for.
                Drawable marketDrawable = MarketIDExchange.getMarketDrawable4List(MarketID.getMarketIDbyName(item.getMarketID()));
                tvInstrumentID.setCompoundDrawablesRelativeWithIntrinsicBounds(marketDrawable, null, null, null);
                tvInstrumentID.setText(item.getInstrumentID());
                tvInstrumentName.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
                // The configured format for this market and category applies unless
                // qtyFormatOverride holds a non-empty value.
                String qtyFormat = WinvestConfig.getInstance().getQtyFormat(marketId,accountCategory);
                if(!Utils.isNullOrEmpty(qtyFormatOverride)){
                    qtyFormat = qtyFormatOverride;
                }
                tvTradableQty.setText(FormatManager.PriceQtyFormatter.formatQty(item.getTradableQty(),qtyFormat));
            }
            ttlTextView tvSymbolLabel = (ttlTextView) holder.get(R.id.txtSymbolLabel);
            tvSymbolLabel.setTextColorRscID("sys_font_sub_color");
            tvSymbolLabel.setText(LanguageManager.getInstance().getLabel("label_stock_symbol"));

            ttlTextView tvQtyLabel = (ttlTextView) holder.get(R.id.txtQtyLabel);
            tvQtyLabel.setTextColorRscID("sys_font_sub_color");
            // Securities rows get the "quantity" label and SecuritiesOptions rows the "net" label;
            // any other category leaves the label text as it already was.
            if(accountCategory == AccountCategory.Securities){
                tvQtyLabel.setText(LanguageManager.getInstance().getLabel("label_quantity"));
            }else if(accountCategory == AccountCategory.SecuritiesOptions){
                tvQtyLabel.setText(LanguageManager.getInstance().getLabel("label_net"));
            }
        }
    }

}
