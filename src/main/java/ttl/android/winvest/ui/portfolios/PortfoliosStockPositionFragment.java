/*
 * Shows the account's holdings as one tab per instrument type, with a pager page for each type
 * present in the latest portfolio enquiry. Each enquiry's instrument list is reduced to a sorted,
 * deduplicated list of Stock, Fund, Bond and Token types. When that list changes, the child tab
 * fragments are rebuilt through WinvestConfig's fragment factory and loaded into the pager.
 * Enquiry data, account balance, errors and settings changes are then passed on to the children.
 * Pager and request work that comes in while the fragment is not added is deferred and replayed in
 * onResume.
 */
package ttl.android.winvest.ui.portfolios;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welnerix.android.view.NoScrollViewPager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.ttlSimpleNavTabViewControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;

/**
 * Description: Stock Position Fragment
 */

public class PortfoliosStockPositionFragment extends AbsPortfoliosTabFragment {

    /**
     * Swiping is turned off in findViewById, so the page changes only when a nav tab is selected.
     */
    private NoScrollViewPager viewPager;

    private ttlSimpleNavTabViewControl navTabControl;

    /**
     * Child tab fragments in tab order; index i here matches nav tab i and pager page i. The list
     * is cleared and refilled on each rebuild, never replaced.
     */
    private List fragments = new ArrayList();

    private ttlStateView stateView;

    /**
     * Deduplicated, priority-sorted types from the last non-null enquiry; stays null until the
     * first one arrives.
     */
    private List symbolTypes; //Stock, Fund, Bond and Token

    private BaseFragmentPagerAdapter pagerAdapter;

    /**
     * Set when a manual refresh arrives while the fragment is not added, so onResume can send the
     * request instead.
     */
    private boolean refreshPending = false;

    /**
     * Starts true; refreshPagerItems sets it false when it runs while the fragment is not added,
     * and onResume then runs the pager update again.
     */
    private volatile boolean attached = true;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------
    public PortfoliosStockPositionFragment() {
        super();
        mvRootLayoutID = R.id.rootLayoutPortfoliosSP;
    }

    // ------------------------------------------------------------------------
    // FUNCTIONS
    // ------------------------------------------------------------------------
    @Override
    public int layout() {
        return R.layout.wv_fragement_portfolios_stock_position;
    }

    @Override
    public void setListener() {
        super.setListener();

        // The load view is shown before the parent re-sends the enquiry. The state view stays
        // visible until afterSubmit shows an error or refreshPagerItems hides it or shows the
        // empty view.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                    stateView.showSimpleTextLoadView();
                    ((AbsPortfoliosFragment) mvParentFragment).sendRequest(false);
                }
            }
        });

        navTabControl.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener(){

            public void selectNav(String selData, int position) {
                if (viewPager != null && fragments != null) {
                    // Ignores positions with no matching fragment, for example if the nav list and
                    // fragment list ever differ in length.
                    if (position < fragments.size()) {
                        viewPager.setCurrentItem(position, true);
                    }
                }
            }

            @Override
            public void onSelectedNav(Object o, int position) {
                selectNav((String)o, position);
            }
        });
    }

    @Override
    public void findViewById() {
        super.findViewById();
        stateView = (ttlStateView)findViewById(R.id.stateView);
        navTabControl = (ttlSimpleNavTabViewControl)findViewById(R.id.navTabControl);
        navTabControl.setCanScroll(true);
        // getDimension returns pixels as a float; the cast drops the fraction.
        navTabControl.setTextSize((int)getResources().getDimension(R.dimen.sp_12));
        viewPager = (NoScrollViewPager)findViewById(R.id.vpPosition);
        viewPager.setNoScroll(true);
        // Must run after navTabControl is assigned, because applyTheme styles it.
        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();
        stateView.showSimpleTextLoadView();

        // Registration for the Stock channel; onDestroy removes this same subscriber.
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);
    }

    @Override
    public void afterSubmit(UIModelBase base) {
        super.afterSubmit(base);

        // Only failed responses get extra handling here; a successful one does nothing beyond the
        // superclass.
        if (!WinvestServicesValidatorManager.isSuccessStatus(base)) {
            // The error replaces the state view only while it is showing (still loading or empty),
            // so a failure does not hide tabs already on screen.
            if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
                stateView.showErrorView(base);
            }

            //response result
            if (fragments != null) {
                for (Object obj : fragments) {
                    if (obj != null && obj instanceof AbsPortfoliosTabFragment) {
                        AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment)obj;
                        // Children not yet attached are skipped, so they get no error.
                        if (frag.isAdded()) {
                            frag.afterSubmit(base);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshSettings(MessageType refreshType) {
        super.onRefreshSettings(refreshType);

        // Every child gets every refresh type first; then this fragment restyles its own nav bar.
        if (fragments != null) {
            for (Object obj : fragments) {
                if (obj != null && obj instanceof BaseFragment) {
                    BaseFragment frag = (BaseFragment)obj;
                    frag.onRefreshSettings(refreshType);
                }
            }
        }

        if (refreshType != null) {
            boolean needLanguage = false;
            // A theme change takes the same path because setItemStateRscID re-applies the tab
            // resource IDs and changeLanguage rebinds the labels.
            if (refreshType == MessageType.CHANGE_LANGUAGE || refreshType == MessageType.CHANGE_THEME) {
                needLanguage = true;
            }

            if (needLanguage) {
                if (navTabControl != null) {
                    navTabControl.changeLanguage();
                    navTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");
                    navTabControl.updateLayout();
                }
            }
        }
    }

    @Override
    public void manualRefreshOrders(CommSelectType commSelectType) {
        super.manualRefreshOrders(commSelectType);
        // The flag is set first and cleared only if the request can be sent now. If the fragment
        // is not added, the request waits for onResume.
        refreshPending = true;
        if (isAdded()) {
            refreshPending = false;
            if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                ((AbsPortfoliosFragment) mvParentFragment).sendRequest(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshPending) {
            refreshPending = false;
            if (mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                ((AbsPortfoliosFragment) mvParentFragment).sendRequest(true);
            }
        }
        // Catches up on a pager update that refreshPagerItems skipped while detached.
        if (!attached) {
            refreshPagerItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp portfolioInstrument) {
        super.setPortfolioInstrument(portfolioInstrument);
        // May rebuild the tabs before handing the same enquiry to every child.
        handlePortfolioEnquiry(portfolioInstrument);
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp accBalance) {
        super.setAccountBalance(accBalance);

        if (fragments != null) {
            for (Object obj : fragments) {
                if (obj != null && obj instanceof AbsPortfoliosTabFragment) {
                    AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment)obj;
                    //fragment may not be attached yet
                    if (frag.isAdded()) {
                        // Children skipped here get mvAccountBalance later, when refreshPagerItems
                        // sets up the pager.
                        frag.setAccountBalance(accBalance);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the tabs must be rebuilt. It stores the new type list in the field only
     * when the list differs in size or order from the stored one. For example, stored [Stock] and
     * new [Stock, Fund] gives true and replaces the field, while the same [Stock] again gives
     * false.
     */
    private boolean updateSymbolTypes(PortfolioEnquiryResp portfolioInstrument) {
        if (portfolioInstrument != null) {
            // This local shadows the field. The field is reached as this.symbolTypes, and the
            // final check after the if block reads the field.
            List symbolTypes = new ArrayList();
            List<PortfolioInstrumentInfoResp> resps = portfolioInstrument.getInstrumentInfoList();
            if (resps != null) {
                for (PortfolioInstrumentInfoResp resp : resps) {
                    if (resp == null) {
                        continue;
                    }
                    String instrumentID = resp.getInstrumentID();
                    String marketID = resp.getMarketID();
                    MarketID  marketID1 = MarketID.getMarketIDbyName(marketID);
                    SymbolType symbolType = AppUtils.getSymbolType(marketID1, instrumentID);
                    if (symbolType != null) {
                        // Any type outside the four tab types is counted as Stock, so those
                        // holdings go to the stock tab.
                        if (symbolType != SymbolType.Stock && symbolType != SymbolType.Bond  &&
                                symbolType != SymbolType.Fund && symbolType != SymbolType.Token) {
                            symbolType = SymbolType.Stock;
                        }
                        // Keeps one entry per type, however many instruments share it.
                        if (!symbolTypes.contains(symbolType)) {
                            symbolTypes.add(symbolType);
                        }
                    }
                }
            }

            // Sets the tab order. The first priority entry that matches either argument decides
            // the result: comparing Bond with Fund, Stock matches neither, then Fund matches e2,
            // so the result is 1 and Bond sorts after Fund.
            final SymbolType priorityOrder [] = {SymbolType.Stock, SymbolType.Fund, SymbolType.Bond, SymbolType.Token};
            // types earlier in priorityOrder are sorted toward the top
            Collections.sort(symbolTypes, new Comparator<SymbolType>(){
                public int compareSymbolTypes(SymbolType e1, SymbolType e2) {
                    for(SymbolType et: priorityOrder)
                    {
                        if(et == e1 || et == e2)
                        {
                            if(et == e1)
                                return (-1);
                            if (et == e2) {
                                return (1);
                            }
                            break;
                        }
                    }
                    return (0);
                }

                @Override
                public int compare(SymbolType e1, SymbolType e2) {
                    return compareSymbolTypes(e1, e2);
                }
            });
            // A changed size, or no list stored yet, always means a rebuild.
            if (this.symbolTypes == null || this.symbolTypes.size() != symbolTypes.size()) {
                this.symbolTypes = symbolTypes;
                return true;
            }
            // Both lists are sorted the same way, so comparing position by position finds any
            // change of membership.
            for (int i = 0; i < symbolTypes.size(); i ++) {
                SymbolType newType = (SymbolType)symbolTypes.get(i);
                SymbolType myType = (SymbolType)this.symbolTypes.get(i);
                if (myType != newType) {
                    this.symbolTypes = symbolTypes;
                    return true;
                }
            }
        }
        // Reached with a null input or an unchanged list; returns true when the stored list is
        // null or empty. Two empty enquiries in a row still rebuild, so the empty view is shown
        // again. A null first enquiry returns true, but the caller then skips the rebuild because
        // the field is still null.
        if (Utils.isNullOrEmpty(symbolTypes)) {
            return true;
        }
        return false;
    }

    private void handlePortfolioEnquiry(PortfolioEnquiryResp portfolioInstrument) {
        boolean rebuild = updateSymbolTypes(portfolioInstrument);
        if (rebuild && symbolTypes != null) {
            // rebuildTabs is only ever called with true in this class.
            rebuildTabs(true);
        }
        // Unlike the balance, the enquiry goes to every child, added or not, including ones just
        // created by the rebuild.
        if (fragments != null) {
            for (Object obj : fragments) {
                if (obj != null && obj instanceof AbsPortfoliosTabFragment) {
                    AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment)obj;
                    frag.setPortfolioInstrument(portfolioInstrument);
                }
            }
        }
    }

    /**
     * With splitTabs false a single stock fragment is made with no nav labels, so the tab bar is
     * hidden. With true, one tab is made per stored type.
     */
    private void rebuildTabs(boolean splitTabs) {
        if (fragments != null) {
            for(Object obj : fragments) {
                if (obj instanceof BaseFragment) {
                    BaseFragment frag = (BaseFragment)obj;
                    // Old children are unregistered before being dropped, so the replaced
                    // fragments do not keep listening.
                    frag.doUnRegister();
                }
            }
            fragments.clear();
        }
        // Filled in step with fragments so label i names page i.
        List<String> labelIDList = new ArrayList<>();
        //Stock
        ActivityLaunchArgument argument = new ActivityLaunchArgument();

        if (!splitTabs) {
            if(WinvestConfig.getInstance().isFunctionEnable("300011")) {
                // Add Stock Portfolios Fragment
                argument.setArgumentType(mvCurrentAccCategory.getCode());
                argument.setArgumentValue(mvCurrentClientID);
                argument.setArgumentValue2(mvCurrentTradingAcc);

                BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("300011", argument);
                if(baseFragment != null) {
                    fragments.add(baseFragment);
                    if (baseFragment instanceof AbsPortfoliosTabFragment) {
                        AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment)baseFragment;
                        frag.setParentFragment(mvParentFragment);
                    }
                }
            }
        } else {
            // No types leaves fragments empty; refreshPagerItems then shows the empty view.
            if (Utils.isNullOrEmpty(symbolTypes)) {
            } else {
                // The loop follows the sorted list, so tabs appear as Stock, Fund, Bond, Token,
                // whatever the order of the if blocks below.
                for (Object obj : symbolTypes) {
                    SymbolType symbolType = (SymbolType)obj;
                    if (symbolType == SymbolType.Stock) {
                        // A type gets a tab only if its function code is enabled and the factory
                        // returns a fragment. A label is added only with its fragment, which keeps
                        // the indexes aligned.
                        if(WinvestConfig.getInstance().isFunctionEnable("300011")) {
                            // Add Stock Portfolios Fragment
                            argument.setArgumentType(mvCurrentAccCategory.getCode());
                            argument.setArgumentValue(mvCurrentClientID);
                            argument.setArgumentValue2(mvCurrentTradingAcc);

                            BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("300011", argument);
                            if(baseFragment != null) {
                                labelIDList.add(baseFragment.getTitleLabelID());
                                fragments.add(baseFragment);
                                if (baseFragment instanceof AbsPortfoliosTabFragment) {
                                    AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment)baseFragment;
                                    frag.setParentFragment(mvParentFragment);
                                }
                            }
                        }
                    }
                    if (symbolType == SymbolType.Fund) {
                        //Fund
                        if (WinvestConfig.getInstance().isFunctionEnable("300014")) {
                            // A new argument object for each tab, so setting the third value for
                            // Fund does not carry over to tabs made later.
                            argument = new ActivityLaunchArgument();
                            // Add Fund Portfolios Fragment
                            argument.setArgumentType(mvCurrentAccCategory.getCode());
                            argument.setArgumentValue(mvCurrentClientID);
                            argument.setArgumentValue2(mvCurrentTradingAcc);
                            argument.setArgumentValue3(MarketID.FUND);

                            BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("300014", argument);
                            if (baseFragment != null) {
                                labelIDList.add(baseFragment.getTitleLabelID());
                                fragments.add(baseFragment);
                                if (baseFragment instanceof AbsPortfoliosTabFragment) {
                                    AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment) baseFragment;
                                    frag.setParentFragment(mvParentFragment);
                                }
                            }
                        }
                    }
                    if (symbolType == SymbolType.Token) {
                        if (WinvestConfig.getInstance().isFunctionEnable("300012")) {
                            argument = new ActivityLaunchArgument();
                            // Add Token Portfolios Fragment
                            argument.setArgumentType(mvCurrentAccCategory.getCode());
                            argument.setArgumentValue(mvCurrentClientID);
                            argument.setArgumentValue2(mvCurrentTradingAcc);

                            BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("300012", argument);
                            if (baseFragment != null) {
                                labelIDList.add(baseFragment.getTitleLabelID());
                                fragments.add(baseFragment);
                                if (baseFragment instanceof AbsPortfoliosTabFragment) {
                                    AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment) baseFragment;
                                    frag.setParentFragment(mvParentFragment);
                                }
                            }
                        }
                    }

                    if (symbolType == SymbolType.Bond) {
                        //Bond
                        if (WinvestConfig.getInstance().isFunctionEnable("300020")) {
                            argument = new ActivityLaunchArgument();
                            // Add Bond Portfolios Fragment
                            argument.setArgumentType(mvCurrentAccCategory.getCode());
                            argument.setArgumentValue(mvCurrentClientID);
                            argument.setArgumentValue2(mvCurrentTradingAcc);
                            argument.setArgumentValue3(MarketID.BOND);

                            BaseFragment baseFragment = WinvestConfig.getInstance().createFragmentFunction("300020", argument);
                            if (baseFragment != null) {
                                labelIDList.add(baseFragment.getTitleLabelID());
                                fragments.add(baseFragment);
                                if (baseFragment instanceof AbsPortfoliosTabFragment) {
                                    AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment) baseFragment;
                                    frag.setParentFragment(mvParentFragment);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (navTabControl != null) {
            navTabControl.setVisibility(View.GONE);
            // The tab bar is shown only when at least one labelled tab exists.
            if(labelIDList.size() > 0)
                navTabControl.setVisibility(View.VISIBLE);

            // Each item is a label resource ID; changeLanguage resolves it to text in the current
            // language.
            navTabControl.setNavList(labelIDList, new ttlSimpleNavTabViewControl.IOnBindItemViewData() {
                public void bindItemLabel(ttlTextView label, String item) {
                    label.setLabelID(item);
                    label.changeLanguage();
                }

                @Override
                public void onBind(ttlTextView ttlTextView, Object o) {
                    bindItemLabel(ttlTextView, (String)o);
                }
            });
        }
        // Pushes the new fragment list into the pager, or defers it if the fragment is not added.
        refreshPagerItems();
    }

    private void refreshPagerItems() {
        // Recording the result lets onResume know whether this update was skipped.
        attached = isAdded();
        if (!attached) {
            return;
        }
        // An existing adapter gets the empty list and is set again so old pages are removed. If no
        // adapter exists yet, there are no pages to clear.
        if (Utils.isNullOrEmpty(fragments)) {
            if (pagerAdapter != null) {
                pagerAdapter.setPagerItems(fragments);
                viewPager.setAdapter(pagerAdapter);
            }
            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
        } else {
            stateView.setVisibility(View.GONE);
            if (pagerAdapter == null) {
                // The pages are nested fragments, so they need the child fragment manager. The
                // adapter is created once and reused on later rebuilds.
                pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
                pagerAdapter.setUserFragmentHasCode(true);
            } else {
                pagerAdapter.setPagerItems(fragments);
            }
            // Setting the adapter again makes the pager reload pages from the updated list.
            viewPager.setAdapter(pagerAdapter);

            // Each child gets the stored balance and starts its quote subscription once it is in
            // the pager.
            for(Object obj : fragments) {
                if (obj == null) {
                    continue;
                }
                if (obj instanceof AbsPortfoliosTabFragment) {
                    AbsPortfoliosTabFragment frag = (AbsPortfoliosTabFragment)obj;
                    frag.setAccountBalance(mvAccountBalance);
                    frag.subscribeStreamQuotes();
                }
            }
        }
    }
    /**
     * Apply current theme settings on control
     */
    private void applyTheme() {
        // Casts the root view to ttlLinearLayout, so the layout's root must be of that type.
        ttlLinearLayout rootLayout = (ttlLinearLayout) this.getRootView();
        rootLayout.setBackgroundColorRscID("sys_bg_color");

        navTabControl.setBackgroundColorRscID("sys_section_bg_color");
        navTabControl.setItemStateRscID("bg_btn_tab_theme", "text_font_color_light_theme");

        // Applies the resource IDs just set and refreshes texts for the current language.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public List<PortfolioInstrumentInfoResp> getPortfoliosList() {
        // Merges each child's holdings, in tab order, into a new list; children whose list is null
        // add nothing.
        if (fragments != null) {
            List<PortfolioInstrumentInfoResp> portfolioInstrumentInfoRespList = new ArrayList<>();

            for(int i = 0; i < fragments.size(); i++){
                Fragment fragment = (Fragment) fragments.get(i);
                if(fragment != null && fragment instanceof AbsPortfoliosTabFragment){
                    List<PortfolioInstrumentInfoResp> portfoliosList = ((AbsPortfoliosTabFragment)fragment).getPortfoliosList();
                    if(portfoliosList != null)
                        portfolioInstrumentInfoRespList.addAll(portfoliosList);
                }
            }
            return portfolioInstrumentInfoRespList;
        }

        return null;
    }
}
