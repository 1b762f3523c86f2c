/*
 * Shows a refreshable list of fund instruments, with one tab per fund asset type, a header button
 * that opens the stock quote search and a filter popup that narrows the listed funds.
 * MarketFundController is built with this activity as its MarketFundView. It reports each request
 * back through beforeSubmit, setMasterInstruments and afterSubmit. Those callbacks feed the
 * adapter through showFunds. The chosen asset type and the last filter result are kept in fields,
 * so tab changes, pull-to-refresh and filter changes all work from the same state. findViewById
 * must run before initData, and initData before setListener, because each uses views or the
 * adapter that the earlier step creates.
 */
package ttl.android.winvest.ui.market.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFundController;
import ttl.android.winvest.controller.view.market.MarketFundView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.FundAssetType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.fund.QueryFundHoseInfo;
import ttl.android.winvest.model.ui.market.MarketFundsFilterResultModel;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.FundsFilterPopup;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.adapter.MarketFundsAdapter;

/**
 * Implements MarketFundView so the controller can report request start, loaded instruments and
 * request result back to this screen.
 */
public class MarketFundsSearchActivity extends BaseNewActivity implements MarketFundView {

    private MarketFundsAdapter adapter;
    private FundsFilterPopup filterPopup;
    private ttlLinearLayout rootLayout;
    private ttlSimpleTabLayout fundsTypeTabLayout;
    
    private CustomRefreshView refreshView;
    
    /**
     * Stays null until the filter popup is dismissed with a fund filter result; after that every
     * instrument load is passed through it in setMasterInstruments.
     */
    private MarketFundsFilterResultModel filterResult;
    private MarketFundController controller;
    /**
     * Starts as All, so picking the All tab first does not trigger a reload, because the tab
     * listener only fetches when the type changes.
     */
    private FundAssetType selectedAssetType = FundAssetType.All;

    public MarketFundsSearchActivity() {
        super(true);
        // The controller exists before any view is found, which is why the submit callbacks check
        // refreshView and adapter for null.
        controller = new MarketFundController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_market_fund_search;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("label_fund_search"));

            // The filter icon starts unselected and hidden; its selected state later shows whether
            // the current filter has any criteria.
            ttlImageView imageRightV2 = mvHeaderControl.getImageRightV2();
            imageRightV2.setImageDrawable(SkinEngineManager.getInstance().getDrawable("bg_filter"));
            imageRightV2.setSelected(false);
            imageRightV2.setVisibility(View.GONE);
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_search_white"));

            // Opens the quote search screen with the stock listener id and the "STOCK" argument
            // type.
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    // to search quotes
                    ActivityLaunchArgument launchArgument = new ActivityLaunchArgument(false, OpenQuoteDetailManager.LISTENER_ID_STOCK);
                    launchArgument.setArgumentType("STOCK");
                    startActivity("400009", launchArgument);
                }
            });
            mvHeaderControl.setRightV2Imp(new PageHeaderControl.RightV2Imp() {
                @Override
                public void rightV2() {
                    // The popup and its dismiss listener are built once and reused on later taps.
                    if (filterPopup == null) {
                        filterPopup = new FundsFilterPopup(MarketFundsSearchActivity.this);
                        filterPopup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        filterPopup.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType type, Object model) {
                                // Only a fund filter dismissal that carries a
                                // MarketFundsFilterResultModel changes the list; any other
                                // dismissal leaves it as it is.
                                if (type == DialogType.FUND_FILTER_DIALOG && model != null && model instanceof MarketFundsFilterResultModel) {
                                    filterResult = (MarketFundsFilterResultModel) model;
                                    mvHeaderControl.getImageRightV2().setSelected(filterResult.checkNotEmpty());
                                    // Filters the rows the adapter already holds instead of
                                    // fetching from the server again.
                                    List data = adapter.getData();
//                                    get preload funds
                                    List<InstrumentMasterInfoResp> filteredFunds = controller.filterFunds(data, filterResult);
                                    showFunds(filteredFunds);
                                }
                            }
                        });
                    }
                    // Anchored to rootLayout, which is only assigned in applyTheme.
                    filterPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                }
            });
        }
        fundsTypeTabLayout = findViewById(R.id.layoutFundsType);
        //List
        refreshView = findViewById(R.id.rvFundsList);
        refreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        // Only pull-to-refresh is used, so the onLoadMore callback below is left empty.
        refreshView.setLoadMoreEnable(false);
        refreshView.setRefreshEnable(true);

        // Must run after fundsTypeTabLayout is found, since applyTheme colours it, and it assigns
        // rootLayout for the filter popup.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        //List
        adapter = new MarketFundsAdapter(this);
        refreshView.setAdapter(adapter);

        List<TabLayoutInfo> fundAssetTypes = new ArrayList<>();
        // Adds one tab per FundAssetType in enum order, skipping UnKnow, using the type's label id
        // and code.
        for (FundAssetType assetType : FundAssetType.values()) {
            if (assetType != null && assetType != FundAssetType.UnKnow) {
                fundAssetTypes.add(new TabLayoutInfo(assetType.getLabelID(), assetType.getCode()));
            }
        }
        fundsTypeTabLayout.setTabLayouts(fundAssetTypes);
        fundsTypeTabLayout.addTabs();
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setItemClickCallback(new ItemClickCallback<InstrumentMasterInfoResp>() {
            @Override
            public void onItemClick(int position, InstrumentMasterInfoResp model, View itemView) {
                openQuoteDetail(position, model, itemView);
            }

            private void openQuoteDetail(int position, InstrumentMasterInfoResp model, View view) {
                if (model != null) {
                    OpenQuoteDetailManager.openQuoteDetailPage(MarketFundsSearchActivity.this, model.getMarketID(), model.getInstrumentID());
                }
            }
        });
        fundsTypeTabLayout.addTabListener(new ttlSimpleTabLayout.PageSelectedListener() {
            @Override
            public void onPageSelected(TabLayout.Tab tab) {
                // The tab listener maps a tab's String tag back through
                // FundAssetType.getFundAssetType; tabs without a text custom view or a String tag
                // are ignored.
                View view = tab.getCustomView();

                if (view != null && view instanceof ttlTextView) {
                    if (view.getTag() != null && view.getTag() instanceof String) {
                        FundAssetType type = FundAssetType.getFundAssetType((String)view.getTag());
                        if (type != null) {
                            // Reselecting the current type does nothing. Clearing the adapter
                            // before the fetch means a failed load shows the error view in
                            // afterSubmit, because the data count is then 0.
                            if(type != selectedAssetType) {
                                selectedAssetType = type;
                                adapter.clearData();
                                controller.getInstrumentsByFilter(selectedAssetType, MarketID.FUND);
                            }
                        }
                    }
                }
            }
        });
        refreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the currently selected asset type.
                controller.getInstrumentsByMarket(selectedAssetType, MarketID.FUND);
            }
        });

        // Set only after the load listener above is attached.
        refreshView.setRefreshing(true);
    }

    /**
     * Colours are given as resource ids resolved by SkinEngineManager, so they follow the active
     * skin.
     */
    private void applyTheme() {
        //tab
        fundsTypeTabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        fundsTypeTabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        //header
        ((ttlTextView) findViewById(R.id.txtSymbolLabel)).setTextColorRscID("sys_list_header_font_color");
        ((ttlTextView) findViewById(R.id.txtNavLabel)).setTextColorRscID("sys_list_header_font_color");
        //divier
        rootLayout = findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.divier1)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divier2)).setBackgroundColorRscID("sys_separate_bg_color");

        // Run last, once every resource id above has been set on the views.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    /**
     * Replaces the list contents. For example, if a filter leaves no funds, the empty view is
     * shown instead of a blank list.
     */
    private void showFunds(List data) {
        refreshView.showListView();
        adapter.updateData(data);
        if (Utils.isNullOrEmpty(data)) {
            refreshView.setEmptyView();
        }
    }

    @Override
    public void setFundsHouse(List<QueryFundHoseInfo> data) {

    }

    @Override
    public void setMasterInstruments(List<InstrumentMasterInfoResp> data) {
        // Every fresh instrument list goes through the last chosen filter, so a refresh or tab
        // change keeps the user's filter in force.
        List<InstrumentMasterInfoResp> filteredFunds = controller.filterFunds(data, filterResult);
        showFunds(filteredFunds);
    }

    @Override
    public void beforeSubmit() {
        if (refreshView != null) {
            // Shows the refreshing indicator when the controller starts a request.
            refreshView.showRefreshing();
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        if (refreshView != null) {
            // Stops the refresh indicator whether the request succeeded or failed.
            refreshView.complete();
        }
        // The error view appears only for a failed instrument master enquiry when the list is
        // empty. If earlier rows are still shown, they stay and no error view replaces them.
        if(!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
            if (uiModelBase != null && uiModelBase instanceof InstrumentMasterEnquiryResp) {
                if (adapter != null && adapter.getDataCount() < 1) {
                    if (refreshView != null) {
                        refreshView.setErrorView(uiModelBase);
                    }
                }
            }
        }
    }
}
