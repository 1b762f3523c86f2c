/*
 * Shows the bond market as a pull-to-refresh list that can be filtered and sorted. The fragment
 * sets up its views in findViewById, creates the adapter in initData, and then setListener wires
 * the clicks and starts the first refresh. A refresh asks MarketBondController for every BOND
 * instrument, and the controller passes the full list back through setMasterInstruments. That
 * method stores the list, rebuilds the visible rows from the current filter and sort, and collects
 * the distinct issuers, bond types and currencies the filter popup offers. The sort dialog and the
 * filter popup report the user's choice back through onAfterDismiss.
 */
package ttl.android.winvest.ui.market;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketBondController;
import ttl.android.winvest.controller.view.market.MarketBondView;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.BondType;
import ttl.android.winvest.model.enums.CombineSortType;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.market.MarketBondFilterResultInfo;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.MarketBondsSortDialog;
import ttl.android.winvest.ui.dialog.bondFilter.MarketBondFilterPopup;
import ttl.android.winvest.ui.market.adapter.MarketBondItemAdapter;

public class MarketBondsFragment extends BaseLazyInitFragment implements MarketBondView {
    private CustomRefreshView bondsRefreshView;
    private ttlTextView sortTextView;
    private ttlTextView filterTextView;
    // sort by type
    private CombineSortType sortType = CombineSortType.NONE;
    /**
     * Sort choices offered by the sort dialog, filled in initData in the order the dialog lists
     * them.
     */
    private List sortTypes;
    // the all instruments info
    private List masterInstruments;
    private MarketBondController bondController;
    private MarketBondItemAdapter bondItemAdapter;
    /**
     * Null until the filter popup returns a result. It is passed to the controller for filtering
     * and back to the popup so the popup opens with the previous choices.
     */
    private MarketBondFilterResultInfo filterResultInfo;

    /**
     * Market requested on every refresh; it is never reassigned.
     */
    private MarketID marketId = MarketID.BOND;
    /**
     * Distinct filter options in first-seen order. They are cleared and rebuilt on each
     * setMasterInstruments call; bondTypes and currencies always start with their All entry.
     */
    private List issuerIds = new ArrayList();
    private List issuerNames = new ArrayList();
    private List bondTypes = new ArrayList();
    private List currencies = new ArrayList();
    /**
     * Created on the first filter click and reused afterwards, with fresh option lists set before
     * each show.
     */
    private MarketBondFilterPopup filterPopup;


    public MarketBondsFragment() {
        // Tells the base fragment which layout ID is the root; the controller keeps this fragment
        // as the view it reports to.
        mvRootLayoutID = R.id.rootLayoutMarketBond;
        bondController = new MarketBondController(this);
    }

    /**
     * set the filter options
     */
    private void collectFilterOptions(List instruments) {
        if (!Utils.isNullOrEmpty(instruments)) {
            filterTextView.setVisibility(View.VISIBLE);
            InstrumentMasterInfoResp info;
            for (Object object : instruments) {
                if (object == null) {
                    continue;
                }
                info = (InstrumentMasterInfoResp) object;

                String issuerID = info.getBondIssuerID();
                if (!Utils.isNullOrEmpty(issuerID)) {
                    if (!issuerIds.contains(issuerID)) {
                        issuerIds.add(issuerID);
                    }
                }

                String issuerName = info.getBondIssuerName();
                if (!Utils.isNullOrEmpty(issuerName)) {
                    if (!issuerNames.contains(issuerName)) {
                        issuerNames.add(issuerName);
                    }
                }

                BondType bondType = BondType.getBondTypeBy(info.getBondType());
                if (bondType != null && bondType != BondType.Unkown) {
                    if (!bondTypes.contains(bondType)) {
                        bondTypes.add(bondType);
                    }
                }

                CurrencyCategory currencyCategory = CurrencyCategory.getCurrency(info.getTradingCurrency());
                if (currencyCategory != null && currencyCategory != CurrencyCategory.Unkown) {
                    if (!currencies.contains(currencyCategory)) {
                        currencies.add(currencyCategory);
                    }
                }
            }
        }
    }

    /**
     * Needs a ttlLinearLayout root, because of the cast. Colours and icons are set first, and
     * changeLanguage and onThemeChanged run last.
     */
    private void applyTheme() {
        ttlLinearLayout linearLayout = (ttlLinearLayout) getRootView();
        linearLayout.setBackgroundColorRscID("sys_bg_color");

        sortTextView.setTextColorRscID("sys_font_color");
        sortTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);

        filterTextView.setTextColorRscID("sys_font_color");
        filterTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("warrant_filter"), null, null, null);
        // Hidden until collectFilterOptions finds at least one instrument, so the filter cannot
        // open with empty option lists.
        filterTextView.setVisibility(View.GONE);
        // language change
        linearLayout.changeLanguage();
        // theme change
        linearLayout.onThemeChanged();
    }

    // refresh list
    private void refreshBondList() {
        if (bondItemAdapter != null) {
            bondsRefreshView.showListView();
            List list = bondController.filterBondsInfo(masterInstruments, filterResultInfo);
            bondItemAdapter.updateData(list);
            // Sorting after updateData puts the newly filtered rows in the chosen order.
            bondItemAdapter.sort(sortType);
            if (bondItemAdapter.getDataCount() < 1) {
                bondsRefreshView.setEmptyView();
            }
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiInstance) {
        if (bondsRefreshView != null) {
            bondsRefreshView.complete();
        }
        if (!WinvestServicesValidatorManager.isSuccessStatus(uiInstance)) {
            if (uiInstance != null) {
                if (uiInstance instanceof InstrumentMasterEnquiryResp && bondItemAdapter != null) {
                    if (bondItemAdapter.getDataCount() < 1) {
                        bondsRefreshView.setErrorView(uiInstance);
                    }
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        if (bondsRefreshView != null)
            bondsRefreshView.showRefreshing();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        sortTextView = (ttlTextView) findViewById(R.id.txtSort);
        filterTextView = (ttlTextView) findViewById(R.id.txtFilter);

        bondsRefreshView = (CustomRefreshView) findViewById(R.id.rlvBonds);
        bondsRefreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        bondsRefreshView.setRefreshEnable(true);
        bondsRefreshView.setLoadMoreEnable(false);

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        sortTextView.setLabelID(sortType.getLabelID());
        sortTextView.changeLanguage();

        sortTypes = new ArrayList();
        sortTypes.add(CombineSortType.NONE);
        sortTypes.add(CombineSortType.DEBT_ISSUER_DESCEND);
        sortTypes.add(CombineSortType.COUPON_RATE_DESCEND);
        sortTypes.add(CombineSortType.MATURITY_DATE_DESCEND);
        sortTypes.add(CombineSortType.BUY_PRICE_DESCEND);
        sortTypes.add(CombineSortType.SELL_PRICE_DESCEND);

        bondItemAdapter = new MarketBondItemAdapter(mActivity);
        bondsRefreshView.setAdapter(bondItemAdapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_bonds;
    }

    @Override
    protected void lazyData() {
    }

    @Override
    public void onAfterDismiss(DialogType target, Object tag) {
        super.onAfterDismiss(target, tag);
        if (!isAdded() || (target == null)) {
            return;
        }
        // sort by dialog
        if (target == DialogType.SORT_BY_DIALOG && (tag instanceof CombineSortType)) {
            sortType = (CombineSortType) tag;

            sortTextView.setLabelID(sortType.getLabelID());
            sortTextView.changeLanguage();
            bondItemAdapter.sort(sortType);
        } else if (target == DialogType.Bond_Filter_DIALOG && (tag instanceof MarketBondFilterResultInfo)) {
            filterResultInfo = (MarketBondFilterResultInfo) tag;
            refreshBondList();
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.txtSort) {
            MarketBondsSortDialog aDialog = new MarketBondsSortDialog(mActivity);
            aDialog.setDismissListener(this);
            aDialog.setSortBy(sortTypes, sortType);
            aDialog.show();
        } else if (view.getId() == R.id.txtFilter) {
            View rootView = mActivity.getWindow().getDecorView();

            if (rootView != null) {
                if (filterPopup == null) {
                    filterPopup = new MarketBondFilterPopup(mActivity);
                    filterPopup.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    filterPopup.setDismissListener(this);
                }

                filterPopup.setBondTypeList(bondTypes);
                filterPopup.setCurrencyList(currencies);
                filterPopup.setIssuerIDWheelList(issuerIds);
                filterPopup.setIssuerNameWheelList(issuerNames);
                filterPopup.setMarketBondFilterResultInfo(filterResultInfo);

                filterPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

                // Theme is applied to the popup after it is shown.
                filterPopup.changeTheme();
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);
        if (!isAdded() || (messageType == null)) {
            return;
        }

        if (messageType == MessageType.CHANGE_LANGUAGE
                || messageType == MessageType.CHANGE_THEME) {
            // theme change
            this.changeTheme();
            // notify data change
            if (bondItemAdapter != null) {
                bondItemAdapter.notifyDataSetChanged();
            }
            if (messageType == MessageType.CHANGE_THEME) {
                if (sortTextView != null) {
                    sortTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_downarr"), null);
                }
                if (filterTextView != null) {
                    filterTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinEngineManager.getInstance().getDrawable("warrant_filter"), null, null, null);
                }
                if (bondsRefreshView != null) {
                    bondsRefreshView.notifyItemDecorationTheme(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
                }
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        sortTextView.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        bondItemAdapter.setItemClickCallback(new ItemClickCallback<InstrumentMasterInfoResp>() {
            @Override
            public void onItemClick(int position, InstrumentMasterInfoResp item, View extView) {
                openQuoteDetail(position, item, extView);
            }

            private void openQuoteDetail(int position, InstrumentMasterInfoResp item, View extView) {
                OpenQuoteDetailManager.openQuoteDetailPage((BaseNewActivity) mActivity, item.getMarketID(), item.getInstrumentID());
            }
        });

        bondsRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                bondController.getInstrumentsByMarket(marketId);
            }

            @Override
            public void onLoadMore() {

            }
        });


        // Starts the refresh state on the list view so the first request runs as soon as listeners
        // are set.
        bondsRefreshView.setRefreshing(true, true);
    }

    @Override
    public void setMasterInstruments(List<InstrumentMasterInfoResp> masterInstruments) {
        this.masterInstruments = masterInstruments;

        issuerIds.clear();
        issuerNames.clear();
        bondTypes.clear();
        bondTypes.add(BondType.All);

        currencies.clear();
        currencies.add(CurrencyCategory.All);

        refreshBondList();

        this.collectFilterOptions(masterInstruments);
    }
}
