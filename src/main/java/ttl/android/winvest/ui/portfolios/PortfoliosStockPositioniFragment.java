/*
 * Shows a portfolio's holdings as a row of tabs over a non-swiping pager, with one child tab for
 * all holdings followed by one tab for each instrument type that is held. When a portfolio
 * response arrives, setPortfolioInstrument calls dispatchPortfolio, which calls updateSymbolTypes
 * to work out the sorted set of held types. If that set changed, rebuildFragments makes new child
 * tabs and titles, and refreshPager attaches them to the pager and passes on the account balance.
 * Failed responses, settings changes, balances and portfolio data are forwarded to the child tabs
 * kept in the shared fragments list. A refresh asked for while the fragment is detached is held in
 * a flag and carried out in onResume.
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

public class PortfoliosStockPositioniFragment extends AbsPortfoliosTabFragment {

    /**
     * Child tabs in pager order; in the tabbed layout, index i matches the i-th nav title, and the
     * nav listener relies on this.
     */
    private List fragments = new ArrayList<>();

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Set when a manual refresh arrives while the fragment is not added, so onResume can send the
     * request later.
     */
    private boolean needRefresh = false;
    /**
     * Result of the last isAdded check in refreshPager; false means that pager update was skipped
     * and onResume must run it again.
     */
    private volatile boolean fragmentAdded = true;

    //===============View===============
    private ttlStateView stateView;

    //分类
    private ttlSimpleNavTabViewControl navTabControl;

    private NoScrollViewPager viewPager;

    //分类
    private List symbolTypes;

    public PortfoliosStockPositioniFragment() {
        // Records which root layout ID belongs to this tab's layout.
        mvRootLayoutID = R.id.rootLayoutPortfoliosSP;
    }

    private void refreshPager() {
        // getChildFragmentManager and the views need an attached fragment, so a detached call only
        // records the state and returns.
        fragmentAdded = isAdded();
        if (!fragmentAdded) return;

        // With no tabs, the adapter, if it exists, still gets the empty list so old pages are
        // dropped, and the state view shows its empty page.
        if(Utils.isNullOrEmpty(fragments)) {
            if(pagerAdapter != null) {
                pagerAdapter.setPagerItems(fragments);
                viewPager.setAdapter(pagerAdapter);
            }

            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
        } else {
            stateView.setVisibility(View.GONE);

            // The adapter is made once on the child fragment manager and then reused, with
            // setPagerItems swapping its pages.
            if(pagerAdapter == null) {
                pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
                pagerAdapter.setUserFragmentHasCode(true);
            } else {
                pagerAdapter.setPagerItems(fragments);
            }
            // The adapter is set again on every refresh, not only when it is created, so the pager
            // picks up the new page list.
            viewPager.setAdapter(pagerAdapter);

            // Tabs built after a balance has already arrived would miss setAccountBalance, so the
            // stored balance is passed on here and quote streaming is started for each tab.
            if(mvAccountBalance != null) {
                for (Fragment fragment : (List<Fragment>) fragments) {
                    if(fragment == null) continue;
                    if(!(fragment instanceof AbsPortfoliosTabFragment)) continue;

                    AbsPortfoliosTabFragment tabFragment = (AbsPortfoliosTabFragment) fragment;
                    tabFragment.setAccountBalance(mvAccountBalance);
                    tabFragment.subscribeStreamQuotes();
                }
            }

        }
    }

    /**
     * Returns true when the tabs should be rebuilt. Any instrument whose type is not Stock, Bond,
     * Fund or Token is counted as Stock. For example, holdings of Token, Bond and Stock sort to
     * [Stock, Bond, Token].
     */
    private boolean updateSymbolTypes(PortfolioEnquiryResp portfolioEnquiryResp) {
        if(portfolioEnquiryResp != null) {
            List<SymbolType> symbolTypes = new ArrayList<>();
            List<PortfolioInstrumentInfoResp> portfolioInstrumentInfoRespList = portfolioEnquiryResp.getInstrumentInfoList();
            if(portfolioInstrumentInfoRespList != null) {
                for (PortfolioInstrumentInfoResp portfolioListInfoRespV2 : portfolioInstrumentInfoRespList) {
                    if(portfolioListInfoRespV2 == null) continue;

                    String marketID = portfolioListInfoRespV2.getMarketID();
                    String sSymbolID = portfolioListInfoRespV2.getInstrumentID();
                    SymbolType symbolType = AppUtils.getSymbolType(MarketID.getMarketIDbyName(marketID), sSymbolID);

                    // Instruments whose market and ID give no type are left out, so they add no
                    // tab.
                    if(symbolType == null) continue;

                    if(symbolType != SymbolType.Stock
                            && symbolType != SymbolType.Bond
                            && symbolType != SymbolType.Fund
                            && symbolType != SymbolType.Token) {
                        symbolType = SymbolType.Stock;
                    }

                    if(!symbolTypes.contains(symbolType)) {
                        symbolTypes.add(symbolType);
                    }
                }
            }

            // Rank used by the sort: the earlier a type appears here, the further left its tab
            // goes.
            final SymbolType[] orderedTypes = new SymbolType[]{SymbolType.Stock,
                                                                SymbolType.Fund,
                                                                SymbolType.Bond,
                                                                SymbolType.Token};
            Collections.sort(symbolTypes, new Comparator() {
                // Walks the rank array until it meets either argument and ranks that argument
                // first. For compare(Bond, Stock), Stock is met first and it is st2, so the method
                // returns 1 and Bond is placed after Stock.
                public int compareByOrder(SymbolType st1, SymbolType st2) {
                    for (SymbolType st : orderedTypes) {
                        if(st != st1 && st != st2) continue;
                        if(st == st1) return -1;
                        if(st == st2) return 1;
                        break;
                    }
                    return 0;
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareByOrder((SymbolType) o1, (SymbolType) o2);
                }
            });

            // A new list or a different length counts as a change. Otherwise the lists are
            // compared one position at a time, so [Stock, Fund] followed by [Stock, Bond] differs
            // at index 1 and also counts as a change.
            if(this.symbolTypes == null || this.symbolTypes.size() != symbolTypes.size()) {
                this.symbolTypes = symbolTypes;
                return true;
            }

            for (int i = 0; i < symbolTypes.size(); i++) {
                if(this.symbolTypes.get(i) != symbolTypes.get(i)) {
                    this.symbolTypes = symbolTypes;
                    return true;
                }
            }
        }

        // Reached for a null response or an unchanged list; it still asks for a rebuild while the
        // stored list is null or empty.
        return Utils.isNullOrEmpty(this.symbolTypes);
    }

    private void dispatchPortfolio(PortfolioEnquiryResp portfolioEnquiryResp) {
        if(updateSymbolTypes(portfolioEnquiryResp)) {
            // After a null response the stored list can still be null, and then no rebuild is
            // done.
            if(this.symbolTypes != null) {
                rebuildFragments(true);
            }
        }

        // Every current tab gets the whole response, including tabs that were just rebuilt, so new
        // tabs are filled straight away.
        if(fragments != null) {
            for (Fragment fragment : (List<Fragment>) fragments) {
                if(fragment == null) continue;
                if(!(fragment instanceof AbsPortfoliosTabFragment)) continue;

                AbsPortfoliosTabFragment tabFragment = (AbsPortfoliosTabFragment) fragment;
                tabFragment.setPortfolioInstrument(portfolioEnquiryResp);
            }
        }
    }

    /**
     * When isNave is false, at most one untitled tab is built and the nav bar stays hidden. When
     * it is true, a combined tab is built and then one tab per stored type, with titles kept in
     * the same order as the tabs.
     */
    private void rebuildFragments(boolean isNave) {
        // Each old tab has doUnRegister called on it before the list is cleared, because it can no
        // longer be reached once it is removed.
        if(fragments != null) {
            for (Fragment fragment : (List<Fragment>) fragments) {
                if(fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).doUnRegister();
                }
            }

            fragments.clear();
        }

        List<String> titleList = new ArrayList<>();
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        if(!isNave) {
            // Tabs are created only when this function code is turned on in the config. If it is
            // off, the list stays empty and refreshPager shows the empty view.
            if(WinvestConfig.getInstance().isFunctionEnable("300011")) {
                argument.setArgumentType(mvCurrentAccCategory.getCode());
                argument.setArgumentValue(mvCurrentClientID);
                argument.setArgumentValue2(mvCurrentTradingAcc);

                BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("300011", argument);
                if(fragment != null) {
                    fragments.add(fragment);
                    if(fragment instanceof AbsPortfoliosTabFragment) {
                        ((AbsPortfoliosTabFragment) fragment).setParentFragment(mvParentFragment);
                    }
                }
            }
        } else if(!Utils.isNullOrEmpty(symbolTypes) && WinvestConfig.getInstance().isFunctionEnable("300011")) {
            //显示全部
            argument = new ActivityLaunchArgument();
            argument.setArgumentType(mvCurrentAccCategory.getCode());
            argument.setArgumentValue(mvCurrentClientID);
            argument.setArgumentValue2(mvCurrentTradingAcc);
            // SymbolType.NONE marks the tab at index 0 as the combined one that covers all types;
            // getPortfoliosList skips this index.
            argument.setArgumentValue3(SymbolType.NONE);

            BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("300011", argument);
            // Titles are label keys, not display text; the nav binder resolves them through
            // setLabelID and changeLanguage.
            titleList.add("all_title");

            fragments.add(fragment);
            if(fragment instanceof AbsPortfoliosTabFragment) {
                ((AbsPortfoliosTabFragment) fragment).setParentFragment(mvParentFragment);
            }

            for (SymbolType symbolType : (List<SymbolType>) symbolTypes) {
                // The empty default is never shown for stored types, because updateSymbolTypes
                // only keeps these four.
                String title = "";
                if(symbolType == SymbolType.Stock) {
                    title = "position_stock_title";
                } else if(symbolType == SymbolType.Token) {
                    title = "position_token_title";
                } else if(symbolType == SymbolType.Fund) {
                    title = "label_stock_funds";
                }else if(symbolType == SymbolType.Bond) {
                    title = "label_stock_bonds";
                }

                argument = new ActivityLaunchArgument();
                argument.setArgumentType(mvCurrentAccCategory.getCode());
                argument.setArgumentValue(mvCurrentClientID);
                argument.setArgumentValue2(mvCurrentTradingAcc);
                argument.setArgumentValue3(symbolType);

                fragment = WinvestConfig.getInstance().createFragmentFunction("300011", argument);
                titleList.add(title);

                fragments.add(fragment);
                if(fragment instanceof AbsPortfoliosTabFragment) {
                    ((AbsPortfoliosTabFragment) fragment).setParentFragment(mvParentFragment);
                }
            }
        }

        // The nav bar is hidden first and shown again only when there are titles, which covers the
        // single-tab layout.
        if(navTabControl != null) {
            navTabControl.setVisibility(View.GONE);
            if(titleList.size() > 0) {
                navTabControl.setVisibility(View.VISIBLE);
            }

            navTabControl.setNavList(titleList, new ttlSimpleNavTabViewControl.IOnBindItemViewData() {
                @Override
                public void onBind(ttlTextView itemView, Object item) {
                    itemView.setLabelID((String) item);
                    itemView.changeLanguage();
                }
            });
        }

        // The pager is refreshed only after the list and titles are ready, so the pages and the
        // nav bar agree.
        refreshPager();
    }

    /**
     * The root view is cast to ttlLinearLayout, and navTabControl must already be looked up, so
     * this method may only run at the end of findViewById.
     */
    private void applyTheme() {
        ((ttlLinearLayout) getRootView()).setBackgroundColorRscID("sys_section_bg_color");
        navTabControl.setBackgroundColorRscID("sys_section_bg_color");
        navTabControl.setItemStateRscID("bg_btn_tab_theme","text_font_color_light_theme");
        navTabControl.setItemViewPadding((int) getResources().getDimension(R.dimen.dp12),(int)getResources().getDimension(R.dimen.dp8),(int) getResources().getDimension(R.dimen.dp12),(int)getResources().getDimension(R.dimen.dp8));
        navTabControl.setTypefaceStyle("Medium");
        ((ttlLinearLayout) getRootView()).onThemeChanged();
        ((ttlLinearLayout) getRootView()).changeLanguage();
    }

    @Override
    public void afterSubmit(UIModelBase msg) {
        super.afterSubmit(msg);

        // Only failures are handled here. The error page shows only if the state view is visible,
        // so existing tabs are never covered by it.
        if (!WinvestServicesValidatorManager.isSuccessStatus(msg)) {
            if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
                stateView.showErrorView(msg);
            }

            if(fragments != null) {
                for (Fragment fragment : (List<Fragment>) fragments) {
                    if(fragment == null) continue;
                    if(!(fragment instanceof AbsPortfoliosTabFragment)) continue;
                    // Tabs that are not attached are skipped, because they have no views that
                    // could show the error.
                    if(!fragment.isAdded()) continue;

                    AbsPortfoliosTabFragment tabFragment = (AbsPortfoliosTabFragment) fragment;
                    tabFragment.afterSubmit(msg);
                }
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        stateView = (ttlStateView) findViewById(R.id.stateView);

        navTabControl = (ttlSimpleNavTabViewControl) findViewById(R.id.navTabControl);
        // The nav bar scrolls so that up to five tabs fit, while the pager itself cannot be
        // swiped, so pages change only through the nav bar.
        navTabControl.setCanScroll(true);
        navTabControl.setTextSize((int) getResources().getDimension(R.dimen.sp_14));

        viewPager = (NoScrollViewPager) findViewById(R.id.vpPosition);
        viewPager.setNoScroll(true);

        // Styling needs the nav control found above, so it runs last.
        applyTheme();
    }

    @Override
    public List<PortfolioInstrumentInfoResp> getPortfoliosList() {
        // Collects holdings from each tab except index 0. In the tabbed layout, index 0 is the
        // combined NONE tab, so only the per-type lists are merged. With a single tab the result
        // is an empty list, and it is null only when fragments is null.
        if(fragments != null) {
            List<PortfolioInstrumentInfoResp> portfolioInstrumentInfoRespList = new ArrayList<>();
            for (int i = 0; i < fragments.size(); i++) {
                if(i == 0) continue;
                Fragment fragment = (Fragment) fragments.get(i);
                if(fragment == null) continue;
                if(!(fragment instanceof AbsPortfoliosTabFragment)) continue;

                AbsPortfoliosTabFragment tabFragment = (AbsPortfoliosTabFragment) fragment;
                List<PortfolioInstrumentInfoResp> list = tabFragment.getPortfoliosList();
                if(list != null) {
                    portfolioInstrumentInfoRespList.addAll(list);
                }

            }
            return portfolioInstrumentInfoRespList;
        } else return null;
    }

    @Override
    public void initData() {
        super.initData();

        // The loading view stays until refreshPager or afterSubmit replaces it.
        stateView.showSimpleTextLoadView();
        // Paired with removeOrderSubscriber in onDestroy, so this instance stays subscribed to the
        // Stock channel for exactly its lifetime.
        RuntimeData.getInstance().addOrderSubscriber(ServerChannel.Stock, this);

    }

    @Override
    public int layout() {
        return R.layout.wv_fragement_portfolios_stock_position;
    }

    @Override
    public void manualRefreshOrders(CommSelectType commSelectType) {
        super.manualRefreshOrders(commSelectType);

        // The flag is set first and cleared only when the fragment is added. A detached fragment
        // therefore keeps the request until onResume.
        needRefresh = true;
        if(isAdded()) {
            needRefresh = false;
            if(mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                ((AbsPortfoliosFragment)mvParentFragment).sendRequest(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RuntimeData.getInstance().removeOrderSubscriber(ServerChannel.Stock, this);
    }

    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);

        // Children get the settings change before the nav bar restyles itself.
        if(fragments != null) {
            for (Fragment fragment : (List<Fragment>) fragments) {
                if(fragment == null) continue;
                if(!(fragment instanceof BaseFragment)) continue;
                ((BaseFragment)fragment).onRefreshSettings(msgType);
            }
        }

        if (msgType != null) {
            if (msgType == MessageType.CHANGE_LANGUAGE || msgType == MessageType.CHANGE_THEME) {
                if(navTabControl != null) {
                    navTabControl.changeLanguage();
                    // After a language or theme change, the item state resources are applied again
                    // and the layout is updated, so the tab labels and colours follow the new
                    // settings.
                    navTabControl.setItemStateRscID("bg_btn_tab_theme","text_font_color_light_theme");
                    navTabControl.updateLayout();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends the refresh that manualRefreshOrders deferred while the fragment was detached.
        if(needRefresh) {
            needRefresh = false;

            if(mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                ((AbsPortfoliosFragment)mvParentFragment).sendRequest(true);
            }
        }

        // Runs a pager update again if the last one was skipped because the fragment was not
        // added.
        if(!fragmentAdded) {
            refreshPager();
        }
    }

    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp accountBalanceEnquiryResp) {
        // The balance is stored through super for tabs built later; tabs that already exist get it
        // straight away here.
        super.setAccountBalance(accountBalanceEnquiryResp);
        if(fragments != null) {
            for (Fragment fragment : (List<Fragment>) fragments) {
                if(fragment == null) continue;
                if(!(fragment instanceof AbsPortfoliosTabFragment)) continue;

                AbsPortfoliosTabFragment tabFragment = (AbsPortfoliosTabFragment) fragment;
                tabFragment.setAccountBalance(accountBalanceEnquiryResp);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                // Retry shows the loading view and asks the parent portfolio fragment to request
                // again; it only works when the parent is an AbsPortfoliosFragment.
                if(mvParentFragment != null && mvParentFragment instanceof AbsPortfoliosFragment) {
                    stateView.showSimpleTextLoadView();

                    ((AbsPortfoliosFragment) mvParentFragment).sendRequest(false);
                }
            }
        });

        //分类选择
        navTabControl.setSelectedNavListener(new ttlSimpleNavTabViewControl.SelectedNavListener() {
            @Override
            public void onSelectedNav(Object o, int pos) {
                //pos: 选择的分类,对应fragments.size()从0开始
                if(viewPager == null || fragments == null || pos >= fragments.size()) {
                    return;
                }

                viewPager.setCurrentItem(pos, true);
            }
        });
    }

    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp portfolioEnquiryResp) {
        // The base class handles the response first, then the held types and child tabs are
        // updated from it.
        super.setPortfolioInstrument(portfolioEnquiryResp);
        dispatchPortfolio(portfolioEnquiryResp);
    }
}
