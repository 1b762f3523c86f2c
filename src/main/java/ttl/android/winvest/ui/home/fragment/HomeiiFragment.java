/*
 * Builds a logged-in home screen from several independent sections: an account header, a portfolio
 * summary with a pie chart and a P/L line, a quick-action grid, a search entry, a scrolling
 * bulletin ticker, an advert banner carousel, market index tabs and an embedded watchlist
 * fragment. findViewById looks up and themes the views, initData builds the adapters and the
 * market tabs, and setListener wires the clicks. Data is requested through HomeController and
 * CustomerPortfolioController, which are built with this fragment as their view, so their results
 * come back through the overridden set* callbacks. Login, settings and message notifications
 * refresh the affected section and are passed on to the market tab fragments in tabFragments and
 * to watchlistFragment. messageHandler moves MessageManager messages onto the main thread before
 * any view is touched.
 */
package ttl.android.winvest.ui.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ttl.android.utility.AccessibilityUtils;
import ttl.android.utility.AppUtils;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.RxBus;
import ttl.android.view.advertview.AdvertView;
import ttl.android.view.pageRecyclerView.PageIndicatorView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.home.HomeController;
import ttl.android.winvest.controller.market.MarketSynWatchlistController;
import ttl.android.winvest.controller.portfolio.CustomerPortfolioController;
import ttl.android.winvest.controller.view.home.HomeView;
import ttl.android.winvest.controller.view.portfolio.CustomerPortfolioView;
import ttl.android.winvest.custom_control.BeaHeaderStatusControl;
import ttl.android.winvest.custom_control.HomeNestedScrollView;
import ttl.android.winvest.custom_control.PieChartView;
import ttl.android.winvest.custom_control.SearchView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.custom_control.ttlVerticalAdvertView;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.listener.PriceQuoteChangedListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.PieChartBean;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.InvestorClassIDType;
import ttl.android.winvest.model.enums.MarketActiveStepStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.TabType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.admin.BcanConsentResp;
import ttl.android.winvest.model.ui.admin.CreateTradingAccResp;
import ttl.android.winvest.model.ui.admin.EnableMarketLoopResp;
import ttl.android.winvest.model.ui.admin.EnableMarketResp;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.QueryCreateClientOptionItemResp;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.PortfoliosInfo;
import ttl.android.winvest.model.ui.db.MessageInfo;
import ttl.android.winvest.model.ui.home.MoreFunctionControl;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.message.PortfoliosPushStatusResp;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.TransactionHistoryItemResp;
import ttl.android.winvest.model.ui.portfolios.AccountBalanceEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.ManualCostPerShareResp;
import ttl.android.winvest.model.ui.portfolios.MarketValueLoopResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioEnquiryResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.runtime.WatchListRuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.baseAdapter.BaseRecyclerViewAdapter;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;
import ttl.android.winvest.ui.dialog.BeaWatchlistEditDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;
import ttl.android.winvest.ui.dialog.WatchlistSelfGroupEditDialog;
import ttl.android.winvest.ui.home.adapter.BannerListAdapter;
import ttl.android.winvest.ui.home.adapter.GridMenusAdapter;
import ttl.android.winvest.ui.home.adapter.NoticeItemAdapter;
import ttl.android.winvest.ui.market.AbsMarketWatchListFragment;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;
import ttl.android.winvest.ui.market.imp.HideTabImp;
import ttl.android.winvest.ui.portfolios.adapter.PortfolioPercentItemAdapter;

/**
 * One instance serves as the view for three controllers, as a market listener of RuntimeData and
 * as a subscriber of MessageManager. doRegister and doUnRegister add and remove the last two as a
 * pair. Callbacks with empty bodies ignore the data they receive.
 */
@SuppressLint("ValidFragment")
public class HomeiiFragment extends BaseLazyInitFragment implements HomeView, HideTabImp, CustomerPortfolioView, PriceQuoteChangedListener, INotifiable {
    private ttlRecyclerView radioRecyclerView;
    private BeaHeaderStatusControl headerStatusControl;
    private ttlImageView quickActionMoreIcon;
    private ttlRecyclerView  menuGridView;
    private GridMenusAdapter gridMenusAdapter;
    private ttlRelativeLayout quickActionLayout;
    private SearchView searchView;
    private ttlTextView skipSearchLabel;
    private ttlVerticalAdvertView noticeAdvertView;
    private ttlImageView pauseIcon;
    private ttlRecyclerView bannerRecyclerView;
    private BannerListAdapter bannerAdapter;
    private PageIndicatorView bannerIndicator;
    private HomeNestedScrollView scrollView;
    private ttlSimpleTabLayout marketTabLayout;
    private ttlRelativeLayout watchlistLayout;
    private ttlImageView addWatchlistIcon, editWatchlistIcon;
    private ttlLinearLayout rootView;
    private LinearLayoutManager bannerLayoutManager;
    private ttlViewPager marketViewPager;
    private ttlLinearLayout  mobileEmailChangeLayout;
    private ttlImageView mobileEmailTipIcon;
    private ttlTextView mobileEmailChangeLabel;
    private ttlImageView mobileEmailCloseIcon;
    private ttlLinearLayout lastLoginLayout;
    private ttlTextView portfoliosTitleLabel;
    private ttlTextView lastLogonValueLabel;
    private ttlLinearLayout myPortfoliosLayout;
    private ttlConstraintLayout portfoliosCardLayout;
    private ttlImageView explainIcon;
    /**
     * Read from company config while field initializers run, so mvAppInstance must already be
     * usable once the superclass constructor has finished. Its position chart type decides whether
     * setAccountBalance redraws the pie chart.
     */
    private PortfoliosInfo portfoliosInfo = (PortfoliosInfo)mvAppInstance.getCompanyProperty("PortfoliosInfo");
    private ttlTextView totalPortfoliosLabel, plPercentLabel;
    private ttlTextView accountLabel, accountTypeLabel;
    private ttlImageView accountDisplayIcon;
    /**
     * Replaced in the constructor by the index markets the watchlist supports. Its order fixes the
     * order of the market tabs and of tabFragments, and its elements are cast to MarketID wherever
     * they are read.
     */
    private List   marketIds = new ArrayList<MarketID>();
    /**
     * Entry i is the page shown under market tab i, and onPageSelected and onTabNavigationChanged
     * index into it by tab position. An entry can be null when createFragmentFunction returns
     * null; the instanceof checks skip such entries.
     */
    private List<Fragment> tabFragments = new ArrayList<Fragment>();
    /**
     * Stays null until the first updateBulletins call, which caches the company "Bulletins" map;
     * the keys read are Enable, PollNumberLimitEnable and PollNumberLimit.
     */
    private Map bulletinConfig;
    /**
     * Overwritten once, when bulletinConfig is first loaded: Bulletin if Enable parses true,
     * otherwise Important. It selects which messages a forced bulletin refresh reads from
     * MessageManager.
     */
    private EDDSMessageType bulletinType = EDDSMessageType.Bulletin;
    private HomeController homeController = new HomeController(this);
    private CustomerPortfolioController portfolioController = new CustomerPortfolioController(this);
    private BaseFragment watchlistFragment;
    private MarketSynWatchlistController watchlistController = new MarketSynWatchlistController(this);
    private PortfolioPercentItemAdapter portfolioPercentAdapter;
    private PieChartView pieChartView;
    private String manualCostStatus = "";
    /**
     * Set when the language changes while tabs are rebuilt, and cleared on the next onResume after
     * the tab layout and root view have been re-localized.
     */
    private boolean tabLanguageChanged = false;
    /**
     * Holds only the language part of the current language ID. It is passed to AccessibilityUtils
     * when building spoken descriptions of amounts and percentages.
     */
    private Locale locale;
    private ttlTextView equivalentLabel, viewAllLabel, marketIndicesLabel;
    /**
     * Stays null until a portfolio enquiry result arrives. Taps on the pie chart and on the legend
     * rows open the portfolio detail only when this list holds at least one instrument.
     */
    private List<PortfolioInstrumentInfoResp> instrumentInfoList = null;

    // the system reminder is only shown on the first resume after login
    private boolean sysReminderShown = false;

    /**
     * mvRootLayoutID is set before the base class can use it. The locale takes the text before the
     * first underscore, so "en_US" gives "en". The language ID must contain an underscore, because
     * indexOf would return -1 and substring(0, -1) would throw.
     */
    public HomeiiFragment()
    {
        mvRootLayoutID = R.id.rootLayoutHomebea;
        marketIds = mvAppInstance.getWatchListSupportIndexMarket();
        String languageId = LanguageManager.getInstance().getCurrentLanguageID();
        locale = new Locale(languageId.substring(0, languageId.indexOf("_")));
    }

    /**
     * Requests the advert banner every time, with an empty argument. The account balance is
     * requested only when logged in, for the current trading client ID and account sequence of the
     * default channel. lazyData, putUploadData and a TOPIC_LOGIN notification all reuse this
     * method.
     */
    private void requestHomeData()
    {
        homeController.getAdvertBanner("");
        if(isLogin()){
            portfolioController.getAccountBalance(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
        }
    }

    /**
     * Checks login on the CMS channel, not the default channel. The add icon is shown only when
     * logged in and checkCustomGroupSizeLimit returns false. Otherwise it is INVISIBLE, so the
     * header keeps its layout space. The edit icon is only null-checked and is never changed here.
     */
    private void updateAddWatchlistVisibility() {
        if(Utils.isNullOrEmpty(addWatchlistIcon) || Utils.isNullOrEmpty(editWatchlistIcon))
            return;
        boolean isLogin = LoginManager.Instance(ServerChannel.CMS).isLogin();
        addWatchlistIcon.setVisibility(isLogin && !WatchListRuntimeData.getInstance().checkCustomGroupSizeLimit() ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Passes true to the header when the unread count is zero or negative, and false when at least
     * one message is unread.
     */
    private void refreshMessageBadge(int unReadCount)
    {
        if(headerStatusControl != null)
            headerStatusControl.refreshMsgDrawable(unReadCount > 0 ? false : true);
    }

    /**
     * Called from initData, from onResume and on a CHANGE_ACCOUNTID_DISPLAY setting change. The
     * eye icon and its spoken hint both follow the display-account-ID preference. The account
     * label text is whatever LoginManager returns for getCurrentSubTradingAccID(true).
     */
    private void refreshAccountDisplay()
    {
        if( (accountDisplayIcon == null) || (accountLabel == null) )
            return;
        accountDisplayIcon.setImageDrawable(SkinEngineManager.getInstance().getDrawable(!WinvestPreferenceManager.getInstance().getDisplayAccID() ? "me_eye_close" : "me_eye_open"));
        boolean isDisplayAccID = WinvestPreferenceManager.getInstance().getDisplayAccID();
        accountDisplayIcon.setContentDescLabelID(isDisplayAccID ? "label_VoiceOver_Hint_Account_number_display" : "label_VoiceOver_Hint_Account_number_hidden");
        accountLabel.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true));
        // Hyphens are stripped before the number is formatted for accessibility, so "12-345" is
        // passed on as "12345".
        String sAccNo = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentSubTradingAccID(true).replace("-","");
        accountLabel.setContentDescription(AccessibilityUtils.formatAccountNoDesc(sAccNo));
        accountDisplayIcon.changeLanguage();
    }

    /**
     * The "AccountTypeEnable" property is cast to boolean and unboxed, so it must be present in
     * company config. When it is on, the label comes from the investor class of the logged-in
     * user; when it is off, a fixed generic label is used.
     */
    private void refreshAccountType()
    {
        if(accountTypeLabel == null)
            return;
        boolean isSwitchEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("AccountTypeEnable");
        if (isSwitchEnable) {
            InvestorClassIDType accType = InvestorClassIDType.getAccountCategory(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getInvestClassID());
            accountTypeLabel.setLabelID(accType.getLabelID());
        } else {
            accountTypeLabel.setLabelID("label_invest_account");
        }
        accountTypeLabel.onThemeChanged();
    }

    /**
     * Shows or hides the last-login row, the portfolio card and the portfolio title together,
     * based on isLogin. The header's login view is refreshed first, so it also changes on logout.
     */
    private void refreshLoginStatus()
    {
        if(headerStatusControl != null){
            headerStatusControl.refreshLoginStatusView();
            headerStatusControl.getLayoutLoginStatus().sendAccessibilityEvent(8);
        }
        if(isLogin()){
            Date lastLoginDate =LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).getLastLoginTime();
            // The visible text includes the time-zone suffix, while the spoken description uses
            // the same date without it. An invalid date shows "-" in both.
            lastLogonValueLabel.setText(formatLastLogin(lastLoginDate,"yyyy-MM-dd HH:mm:ss zzz"));
            lastLogonValueLabel.setContentDescription(formatLastLogin(lastLoginDate,"yyyy-MM-dd HH:mm:ss"));
            lastLoginLayout.setVisibility(View.VISIBLE);
            portfoliosCardLayout.setVisibility(View.VISIBLE);
            portfoliosTitleLabel.setVisibility(View.VISIBLE);
            portfoliosCardLayout.onThemeChanged();
            portfoliosCardLayout.changeLanguage();
        } else {
            // On logout the mobile/email reminder banner is hidden as well. The logged-in branch
            // never shows that banner; only setQuerySysReminder does.
            lastLoginLayout.setVisibility(View.GONE);
            portfoliosCardLayout.setVisibility(View.GONE);
            portfoliosTitleLabel.setVisibility(View.GONE);
            mobileEmailChangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns per-market values into percentage slices for the pie chart and for the legend list in
     * radioRecyclerView. Only the share of non-negative values is computed, and markets listed in
     * config but missing from the response are padded in.
     */
    private void updatePortfolioChart(List<MarketValueLoopResp> marketValueLoopRespList)
    {
        // Negative market values are left out of the total, so for values 100, 200 and -50 the
        // total is 300, and the negative market later gets a 0 percent slice.
        BigDecimal total = new BigDecimal(0);
        for(MarketValueLoopResp obj : marketValueLoopRespList)
        {
            BigDecimal marketValue = obj.getTotalMarketValueBigDecimal();
            if(marketValue.compareTo(BigDecimal.ZERO) >= 0)
                total = total.add(marketValue);
        }

        List<MarketValueLoopResp> respList = new ArrayList<MarketValueLoopResp>();
        List<String> tempRespList = new ArrayList<String>();
        for (MarketValueLoopResp resp : marketValueLoopRespList)
        {
            tempRespList.add(resp.getMarketID());
        }
        // "PortfoliosMarketSort" is a comma-separated list of market IDs. With config "A,B,C" and
        // a response holding only A, empty entries for B and C are added. With an empty response,
        // every configured market gets an empty entry.
        String  pieChartMarketList = (String) WinvestConfig.getInstance().getCompanyProperty("PortfoliosMarketSort");
        for (String  marketID:pieChartMarketList.split(","))
        {
            if(marketValueLoopRespList.size() > 0) {
                if (!tempRespList.contains(marketID)){
                    MarketValueLoopResp temp = new MarketValueLoopResp();
                    temp.setMarketID(marketID);
                    respList.add(temp);
                }
            }else {
                MarketValueLoopResp temp = new MarketValueLoopResp();
                temp.setMarketID(marketID);
                respList.add(temp);
            }
        }
        // The placeholders are appended to the caller's list itself, so the list passed in from
        // the account balance response grows by those entries.
        marketValueLoopRespList.addAll(respList);

        // The copy is ordered by the natural ordering of MarketValueLoopResp. pieChartBeans keeps
        // that order for the legend, while data is sorted again by percent for the chart.
        List<MarketValueLoopResp> sortDescList = new ArrayList<MarketValueLoopResp>(marketValueLoopRespList);
        Collections.sort(sortDescList);//升序排列
        List<PieChartBean> pieChartBeans = new ArrayList<PieChartBean>();
        List<PieChartBean> data = new ArrayList<PieChartBean>();
        for(int i = 0; i < sortDescList.size(); i++)
        {
            try {
                MarketValueLoopResp resp = sortDescList.get(i);
                MarketID marketID = MarketID.getMarketIDbyName(resp.getMarketID());
                BigDecimal marketValue = resp.getTotalMarketValueBigDecimal();
                BigDecimal percent =  BigDecimal.ZERO;
                // A zero total leaves every percent at 0, which avoids dividing by zero. Otherwise
                // the value is divided to four decimals and scaled to a percentage: 100 of 300
                // gives 0.3333, then 33.3300.
                if(total.compareTo(BigDecimal.ZERO) != 0) {
                    if(marketValue.compareTo(BigDecimal.ZERO) >= 0)
                        percent = marketValue.divide(total, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                }
                pieChartBeans.add(new PieChartBean(percent.floatValue(), MarketIDExchange.getColorBy(marketID),MarketIDExchange.getMarketExchangeBy(marketID)));
                data.add(new PieChartBean(percent.floatValue(), MarketIDExchange.getColorBy(marketID), MarketIDExchange.getMarketExchangeBy(marketID)));
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Sorts the chart slices by ascending percent; the legend list is not affected.
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Float e1 = ((PieChartBean)o1).getPercent();
                Float e2 = ((PieChartBean)o2).getPercent();
                return e1.compareTo(e2);
            }
        });

        // When every slice is zero, or there are no slices, the chart keeps its previous data. The
        // legend adapter is still updated with the zero rows.
        boolean isAllZero = true;
        for(int i=0;i<data.size();i++) {
            if (data.get(i).getPercent() != 0)
                isAllZero = false;
        }
        if (data!=null &&data.size()>0 &&!isAllZero)
            pieChartView.setData(data);
        portfolioPercentAdapter.notifyDataSetChanged(pieChartBeans);
    }

    /**
     * Fills the vertical bulletin ticker from the message list passed in, or from MessageManager
     * when forceRefresh is set. initData calls it with a forced refresh; messageHandler calls it
     * with the pushed list.
     */
    private void updateBulletins(List<MessageInfo> msgInfoList, boolean forceRefresh)
    {
        if(bulletinConfig == null)
        {
            bulletinConfig = (Map) mvAppInstance.getCompanyProperty("Bulletins");
            boolean isSupportBulletin = Utils.parseBoolean(bulletinConfig.get("Enable"));
            bulletinType =  (isSupportBulletin) ? EDDSMessageType.Bulletin : EDDSMessageType.Important;
        }
        boolean isNeedLimitPollNumber = Utils.parseBoolean(bulletinConfig.get("PollNumberLimitEnable"));
        // Read on every call, so a config change to the limit is picked up without reloading the
        // map.
        int maxPollNumber = Utils.parseInt((String) bulletinConfig.get("PollNumberLimit"));

        if(forceRefresh)
            msgInfoList = MessageManager.getInstance().getMessages(bulletinType);

        List<MessageInfo> newMsgList = new ArrayList<MessageInfo>();

        if(!Utils.isNullOrEmpty(msgInfoList)){
            // Messages are sorted by their natural ordering before the limit is applied. With the
            // limit enabled at 5 and 8 messages, only the first 5 after sorting are kept.
            Collections.sort(msgInfoList);
            if(isNeedLimitPollNumber && msgInfoList.size() > maxPollNumber)
                newMsgList.addAll(msgInfoList.subList(0, maxPollNumber));
            else
                newMsgList.addAll(msgInfoList);
        }

        List<String> top5TitleList = new ArrayList<String>();
        // Only the first line of each title is shown, and messages without a title are skipped.
        // The ticker can therefore get fewer lines than newMsgList holds.
        for(MessageInfo msg : newMsgList)
        {
            if(Utils.isNullOrEmpty(msg.getTitle())){
                continue;
            }
            String[] strArr = msg.getTitle().split("\n");
            top5TitleList.add(strArr[0]);
        }
        if(noticeAdvertView != null) {
            // Visibility depends on newMsgList, not on the title list. A set of messages that all
            // lack titles still shows the ticker and the pause icon.
            noticeAdvertView.setVisibility(Utils.isNullOrEmpty(newMsgList) ? View.GONE : View.VISIBLE);
            pauseIcon.setVisibility(Utils.isNullOrEmpty(newMsgList) ? View.GONE : View.VISIBLE);
            noticeAdvertView.update(top5TitleList);
        }
    }

    /**
     * The dialog mode number depends on isAdd. The original name and group ID are passed only for
     * a rename, so originName is ignored when adding. This fragment is the dismiss listener, and
     * onAfterDismiss acts only on an add result.
     */
    private void showWatchlistGroupDialog(boolean isAdd, String originName, String groupNameId)
    {
        WatchlistSelfGroupEditDialog dialog = new WatchlistSelfGroupEditDialog(mContext, isAdd ? 329 : 336);
        dialog.setDismissListener(this);
        if(!isAdd){
            dialog.setOriginName(originName);
            dialog.setGroupNameId(groupNameId);
        }
        dialog.show();
    }

    /**
     * The quick-action title row and the menu grid are shown or hidden by two separate company
     * flags. Both properties are unboxed and must be present.
     */
    private void updateQuickActionVisibility()
    {
        boolean isTitleSupported = (boolean) WinvestConfig.getInstance().getCompanyProperty("QuickActionsEnablesupportTitle");
        boolean isQuickActionsEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("QuickActionsEnable");
        quickActionLayout.setVisibility(isTitleSupported ? View.VISIBLE : View.GONE);
        menuGridView.setVisibility(isQuickActionsEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * gridMenusAdapter is created in initData, so a call that comes earlier does nothing. The home
     * function list is re-read on every resume.
     */
    private void updateHomeFunctions()
    {
        if(gridMenusAdapter != null){
            List<FunctionInfo> homeFunctions = MoreFunctionControl.getInstance().getHomeFun(false);
            gridMenusAdapter.update(homeFunctions);
        }
    }

    /**
     * Returns "-" when DateUtility rejects the date, so a missing last-login time never reaches
     * the formatter.
     */
    private String formatLastLogin(Date date, String formatPattern) {
        boolean isVaild = DateUtility.valDate(date);
        return isVaild ? DateUtility.formatDate(date, formatPattern) : "-";
    }

    /**
     * Applies skin colours, drawables and spoken labels to every section. It must run after the
     * view fields are looked up. It also assigns rootView, equivalentLabel and bannerIndicator,
     * which onResume, setManualCostStatus and setBanner later rely on.
     */
    private void applyThemeColors()
    {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        // GradientDrawable takes eight radii, an x and a y for each of the four corners, so all
        // corners are rounded by 10dp.
        float[] radii = {Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10)};
        bgDrawable.setCornerRadii(radii);
        mobileEmailChangeLayout.setBackground(bgDrawable);
        mobileEmailTipIcon.setDrawableRscID("icon_alert");
        mobileEmailChangeLabel.setTextColorRscID("sys_font_color");
        mobileEmailCloseIcon.setDrawableRscID("icon_close");
        mobileEmailCloseIcon.setBackground(BtnClickStateChange.btnClickColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color")));
        mobileEmailCloseIcon.setContentDescLabelID("talkback_close_button");
        //MobileEmailChangeLayout end

        rootView = (ttlLinearLayout)getRootView();
        rootView.setBackgroundColorRscID("sys_section_bg_color");
        //My portfolio
        ((ttlTextView)findViewById(R.id.txtLastLogon1)).setTextColorRscID("sys_label_text_font_color");
        lastLogonValueLabel.setTextColorRscID("sys_label_text_font_color");
        portfoliosTitleLabel.setTextColorRscID("sys_font_color");
        portfoliosTitleLabel.setContentDescLabelID("label_VoiceOver_my_portfolio_header");
        explainIcon.setDrawableRscID("icon_explain");
        explainIcon.setContentDescLabelID("talkback_tooltip_button");
        accountLabel.setTextColorRscID("sys_font_color");

        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        float[] fla = {Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10),Utils.dip2px(getActivity(),10)};
        drawable.setCornerRadii(fla);
        portfoliosCardLayout.setBackground(drawable);
        // The P/L line starts hidden. setManualCostStatus shows it when the status is "Y".
        plPercentLabel.setVisibility(View.GONE);

        ((ttlTextView)findViewById(R.id.txtLabelTotalPortfolios)).setTextColorRscID("sys_font_color");
        equivalentLabel  = ((ttlTextView)findViewById(R.id.txtLabelEquivalent));
        equivalentLabel.setTextColorRscID("sys_label_text_font_color");
        totalPortfoliosLabel.setTextColorRscID("sys_font_color");
        //Market Indieces
        marketIndicesLabel.setTextColorRscID("sys_font_color");
        marketIndicesLabel.setContentDescLabelID("label_VoiceOver_market_indices_header");

        viewAllLabel.setTextColorRscID("sys_font_color");
        viewAllLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, SkinEngineManager.getInstance().getDrawable("icon_view_all"),null);

        ((ttlTextView)findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        //QuickAcion
        quickActionMoreIcon.setDrawableRscID("quick_actions_icon_more");
        ttlTextView quickActionLabel = ((ttlTextView)findViewById(R.id.txtQuickAcion));
        quickActionLabel.setTextColorRscID("sys_font_color");
        quickActionLabel.setContentDescLabelID("talkback_header_quick_links");
        quickActionMoreIcon.setContentDescLabelID("talkback_view_more");
        searchView.setHintText(getLabelString("label_stock_nameCode"), SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        searchView.setBackgroundDrawableResID("bg_big_search_theme");
        searchView.onThemeChanged();
        searchView.showRighDrawableRscID("icon_search");
        // Typing into the search box is turned off. Tapping the view or the skip label opens a
        // separate search screen through onClickEvent instead.
        searchView.hideSearchBtn(true);
        searchView.setEtContentEnable(false);
        searchView.setImgRightClickable(false);
        searchView.getEdiText().setTextSize(18f);

        skipSearchLabel.setContentDescLabelID("talkback_input_stock_name_code");

        //Notification
        noticeAdvertView.setBackgroundColorRscID("sys_section_bg_color");
        noticeAdvertView.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_notice"));
        pauseIcon.setDrawableRscID("home_icon_noti_pause");
        pauseIcon.setContentDescLabelID("talkback_pause_button");
        // Assigned here rather than in findViewById, so setBanner and the banner scroll listener
        // depend on this method having run.
        bannerIndicator = (PageIndicatorView)findViewById(R.id.piv_indicator);

        //watchList start
        addWatchlistIcon.setDrawableRscID("watchlist_icon_add");
        addWatchlistIcon.setContentDescLabelID("talkback_add");
        editWatchlistIcon.setDrawableRscID("watchlist_icon_edit");
        editWatchlistIcon.setContentDescLabelID("talkback_edit");
        accountTypeLabel.setTextColorRscID("sys_font_color");
        ttlTextView watchlistLabel = (ttlTextView)findViewById(R.id.txtWatchList);
        watchlistLabel.setTextColorRscID("sys_font_color");
        watchlistLabel.setContentDescLabelID("talkback_header_watchlist");
        // Re-applies theme and language to the whole view tree after the individual resource IDs
        // above are set.
        rootView.onThemeChanged();
        rootView.changeLanguage();
    }

    /**
     * Each controller submission is bracketed by beforeSubmit and afterSubmit, so the
     * swipe-refresh spinner runs while a request is in flight.
     */
    @Override
    public void afterSubmit(UIModelBase result) {
         finishSwipeRefresh();
    }

    @Override
    public void beforeSubmit() {
        startSwipeRefresh();
    }


    @Override
    public void createCustomGroup(WatchlistGroupInfo newGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean result)
    {

    }

    /**
     * Adds this fragment as a market listener and as a message subscriber; doUnRegister removes
     * both again, so the two must stay paired.
     */
    @Override
    public void doRegister() {
        super.doRegister();
        RuntimeData.getInstance().addMarketListener(this);
        MessageManager.getInstance().addMessageSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeMarketListener(this);
        MessageManager.getInstance().removeMessageSubscriber(this);
        // Also drops the RxBus registration kept under the HomeNestedScrollView class.
        RxBus.getInstance().unRegister(HomeNestedScrollView.class);
    }


    /**
     * Looks up every section's views, configures the recycler views and the pie chart, and only
     * then calls the helpers below, because they read the fields assigned here.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        scrollView = (HomeNestedScrollView)findViewById(R.id.layoutScrollView);
        headerStatusControl = (BeaHeaderStatusControl)findViewById(R.id.headerControl);

        lastLogonValueLabel = (ttlTextView)findViewById(R.id.txtValueLastLogon1);
        lastLoginLayout = (ttlLinearLayout)findViewById(R.id.lastLoginLayout1);
        portfoliosTitleLabel = (ttlTextView) findViewById(R.id.txtPortfoliosTitle);
        plPercentLabel = (ttlTextView) findViewById(R.id.txtPLper);
        myPortfoliosLayout = (ttlLinearLayout) findViewById(R.id.llMyPortfoliosLayout);
        portfoliosCardLayout = (ttlConstraintLayout) findViewById(R.id.portfoliosLayout);
        explainIcon = (ttlImageView) findViewById(R.id.imgExplain);
        totalPortfoliosLabel = (ttlTextView)findViewById(R.id.txtTotalPortfolios);
        accountLabel = (ttlTextView) findViewById(R.id.txtAccount);
        accountDisplayIcon = (ttlImageView) findViewById(R.id.imgAccountDisplay);
        accountTypeLabel = (ttlTextView) findViewById(R.id.txtLabelAccount);
        pieChartView = (PieChartView)findViewById(R.id.pcvPortfolios);
        // The chart is made focusable with a content description, so accessibility services can
        // reach it; it is also a click target in onClickEvent.
        pieChartView.setFocusable(true);
        pieChartView.setUseCircleStroke(true);
        pieChartView.setUseDrawClockwise(false);
        pieChartView.setUseClockwise(false);
        pieChartView.setCenterCircleColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        pieChartView.setContentDescription(getLabelString("talkback_ref_chart_img"));
        pieChartView.onThemeChange();
        radioRecyclerView = (ttlRecyclerView)findViewById(R.id.rlvRadio);
        radioRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the legend list scrolls with the outer
        // HomeNestedScrollView instead of on its own.
        radioRecyclerView.setNestedScrollingEnabled(false);
        radioRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        marketIndicesLabel = (ttlTextView) findViewById(R.id.txtMarketIndices);
        viewAllLabel = (ttlTextView) findViewById(R.id.txtViewAll);
        viewAllLabel.getPaint().setFakeBoldText(true);

        marketTabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutMarket);
        quickActionLayout = (ttlRelativeLayout)findViewById(R.id.quickActionLayout);
        menuGridView = (ttlRecyclerView) findViewById(R.id.menu_grid_view);
        menuGridView.setLayoutManager(new GridLayoutManager(mContext, 4));
        quickActionMoreIcon = (ttlImageView)findViewById(R.id.imgQucinAction);
        searchView = (SearchView)findViewById(R.id.home_search);
        skipSearchLabel = (ttlTextView)findViewById(R.id.tv_skip_search);
        noticeAdvertView = (ttlVerticalAdvertView)findViewById(R.id.verAdvertView);
        pauseIcon = (ttlImageView)findViewById(R.id.imgPause);
        // The pause icon's tag holds the ticker state as a Boolean, and TRUE means flipping is
        // running. onClickEvent compares this tag and would fail on a null tag, so it is set
        // before any click can arrive.
        pauseIcon.setTag(Boolean.TRUE);
        marketViewPager = (ttlViewPager)findViewById(R.id.quote_marketViewPagers);
        bannerRecyclerView = (ttlRecyclerView)findViewById(R.id.rlvBannerList);
        // The same layout manager instance is later passed to getCurrentViewIndex to find the
        // banner page in view.
        bannerLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        bannerRecyclerView.setLayoutManager(bannerLayoutManager);

        watchlistLayout = (ttlRelativeLayout) findViewById(R.id.layoutWatchlist);
        addWatchlistIcon = (ttlImageView) findViewById(R.id.ttlImgAdd);
        editWatchlistIcon = (ttlImageView) findViewById(R.id.ttlImgEdit);

        mobileEmailChangeLayout =  (ttlLinearLayout) findViewById(R.id.mobileEmailChangeLayout);
        mobileEmailTipIcon = (ttlImageView) findViewById(R.id.imgMobileEmailChangeTip);
        mobileEmailChangeLabel = (ttlTextView) findViewById(R.id.txtMobileEmailChange);
        mobileEmailCloseIcon = (ttlImageView) findViewById(R.id.imgMobileEmailChangeClose);

        updateQuickActionVisibility();
        applyThemeColors();
        initSwipeRefreshLayout();
        headerStatusControl.setActivity(mActivity);

        initWatchlistFragment();

    }

    /**
     * Returns the adapter position of the visible item that shows the most width on screen. With
     * items 2 and 3 showing 120px and 600px, it returns 3. When nothing is laid out, RecyclerView
     * reports -1 for the first and last visible position; the loop then finds no wider child and
     * the result is clamped to 0.
     */
    public int getCurrentViewIndex(LinearLayoutManager layoutManager) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        int index = firstPos, maxVisibleWidth = 0;
        for (int i = firstPos; i <= lastPos; i++) {
            View visibleView = layoutManager.getChildAt(i - firstPos);
            if (visibleView != null) {
                int[] location = new int[2];
                visibleView.getLocationOnScreen(location);
                Rect visibleRect = new Rect();
                visibleView.getLocalVisibleRect(visibleRect);
                int width = visibleRect.right - visibleRect.left;
                if (width > maxVisibleWidth) {
                    maxVisibleWidth = width;
                    index = i;
                }
            }
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    /**
     * Embeds the watchlist page inside this screen. The scroll view gets the watchlist header as
     * its title view before the child fragment is added. A launch argument is passed on only when
     * this fragment was opened for the watchlist tab type.
     */
    private void initWatchlistFragment()
    {
        scrollView.registerLayoutListener();
        scrollView.setTitleView(watchlistLayout);
        ActivityLaunchArgument launchArgs = new ActivityLaunchArgument();
        if(mvArgumentValue != null){
            TabType type =  TabType.getTabType(mvArgumentValue.getArgumentType());
            if(type == TabType.TabQuoteWatchList)
            {
                launchArgs.setArgumentType(type.getCode());
                launchArgs.setArgumentValue(mvArgumentValue.getArgumentValue());
            }
        }
        launchArgs.setArgumentValue2(true);
        launchArgs.setArgumentValue4("BeaHomeFragment");
        // The fragment comes from WinvestConfig by function code. When none is created, the
        // watchlist container stays empty and every later call to watchlistFragment is skipped.
        watchlistFragment = WinvestConfig.getInstance().createFragmentFunction("400002",launchArgs);
        if (watchlistFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layoutWatchlistFragment, watchlistFragment,
                            "BeaWatchlistFragment")
                    .commit();
        }
    }

    /**
     * Fixed key under which this fragment is identified as a listener.
     */
    @Override
    public String getListenerKey() {
        return "000003";
    }

    @Override
    public void getQueryAccountDetail(QueryAccountDetailsResp obj) {

    }

    @Override
    public void getQueryClientDetail(QueryClientDetailResp newClientDetailResp) {

    }


    @Override
    public void getQueryOptionItem(QueryCreateClientOptionItemResp queryCreateClientOptionItemResp) {

    }

    @Override
    public void getTaskStatusResult(boolean result) {

    }

    /**
     * Creates the adapters and builds one market tab with its page fragment per entry of
     * marketIds. Before finishing, it fills the bulletin ticker from MessageManager and draws the
     * account label and type.
     */
    @Override
    public void initData() {
        super.initData();
        explainIcon.setVisibility(View.GONE);
        //quick Action
        gridMenusAdapter = new GridMenusAdapter(getActivity());
        menuGridView.setAdapter(gridMenusAdapter);

        noticeAdvertView.setAdapter(new NoticeItemAdapter(mContext));
        updateBulletins(null, true);

        bannerAdapter = new BannerListAdapter(mActivity);
        // The banner adapter is given the recycler view's horizontal padding so items can size
        // themselves within it.
        bannerAdapter.setHorMargin(bannerRecyclerView.getPaddingLeft(), bannerRecyclerView.getPaddingRight());
        bannerRecyclerView.setAdapter(bannerAdapter);

        refreshAccountDisplay();
        refreshAccountType();

        //market
        List<TabLayoutInfo> tabLayoutInfoList =  new ArrayList<TabLayoutInfo>();
        if(!Utils.isNullOrEmpty(marketIds)){
            for (int i = 0; i < marketIds.size(); i++) {
                MarketID marketID = (MarketID) marketIds.get(i);
                ActivityLaunchArgument launchArgs = new ActivityLaunchArgument(marketID);
                BaseFragment fragment = WinvestConfig.getInstance().createFragmentFunction("400052", launchArgs);
                tabFragments.add(fragment);
                TabLayoutInfo info = new TabLayoutInfo();
                info.setTabLeftDrawable(MarketIDExchange.getMarketDrawable((MarketID) marketIds.get(i)));
                // For the MAMK market the tab title uses the SHSZ index display name; every other
                // market uses its own.
                info.setTitle(MarketIDExchange.getIndexDisplayByMarket(marketIds.get(i).equals(MarketID.MAMK) ? MarketID.SHSZ : (MarketID) marketIds.get(i)));
                info.setTabName(((MarketID) marketIds.get(i)).getCode());
                info.setTabTag(marketIds.get(i));
                info.setTypefaceStyle("Medium");
                info.setTabLeftDrawable(MarketIDExchange.getMarketDrawable4List((MarketID) marketIds.get(i)));
                tabLayoutInfoList.add(info);

            }
        }
        // The two colours are passed as the selected-indicator style of the tab layout.
        int[] color = {SkinEngineManager.getInstance().getColorByRscId("activate_pl_end_bg"),SkinEngineManager.getInstance().getColorByRscId("sys_bottom_tab_select_font_color")};
        marketTabLayout.setTabMode(0);
        marketTabLayout.setTabLayouts(tabLayoutInfoList);
        // Keeps up to three pages on each side of the current market page alive, so switching
        // between nearby tabs does not recreate their fragments.
        marketViewPager.setOffscreenPageLimit(3);
        // The pager adapter is built on tabFragments, so tab position and list index stay aligned.
        marketViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(),tabFragments));
        marketTabLayout.setTabSelectedIndicatorStyle(true,color);
        marketTabLayout.setViewPager(marketViewPager);
        marketTabLayout.setUpTabView();

        portfolioPercentAdapter = new PortfolioPercentItemAdapter(mContext);
        portfolioPercentAdapter.setPerView(false);
        radioRecyclerView.setAdapter(portfolioPercentAdapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_bea_home;
    }

    /**
     * Runs the first data request when the lazy-init base class decides it is time to load.
     */
    @Override
    protected void lazyData() {
        requestHomeData();
    }

    /**
     * Marks the watchlist controller to intercept on every login message. Only TOPIC_LOGIN
     * refreshes this screen's login views and data. Both login topics are passed to the market
     * fragments that are attached. watchlistFragment gets every message, even when this fragment
     * is not added.
     */
    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        if(isAdded() && message != null){
            if(watchlistController != null)
                watchlistController.setIsNeedToIntercept();
            if(message.getMessageType() == MessageType.TOPIC_LOGIN || message.getMessageType() == MessageType.TOPIC_LOGIN_MDS){
                if(message.getMessageType() == MessageType.TOPIC_LOGIN)
                {
                    refreshLoginStatus();
                    if(isLogin()){
                        requestHomeData();
                    }
                }
                if(tabFragments != null)
                {
                    for(Fragment fragment : tabFragments){
                        if(fragment instanceof  BaseFragment){
                            if(fragment.isAdded())
                                ((BaseFragment) fragment).loginNotifiable(message);
                        }
                    }
                }
            }
        }
        if(watchlistFragment != null){
            watchlistFragment.loginNotifiable(message);
        }
    }

    /**
     * Only the add path acts: a Bundle with isAdd true creates a custom watchlist under newName. A
     * rename result does nothing here.
     */
    @Override
    public void onAfterDismiss(DialogType type, Object result) {
        super.onAfterDismiss(type, result);
        if (type == DialogType.ADD_RENAME_DIALOG && result instanceof Bundle) {
            Bundle argVal = (Bundle) result;
            boolean isAdd = argVal.getBoolean("isAdd");
            String newName = argVal.getString("newName");
            if (isAdd) {
                watchlistController.addCustomWatchlist(newName);
            }
        }
    }

    /**
     * Dispatches clicks from the views registered in setListener by view ID. Each branch either
     * opens a screen by function code, switches the main tab through RuntimeData's navigation
     * listener, or toggles local state.
     */
    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if(view.getId() == R.id.imgQucinAction){
            startActivity("110011", new ActivityLaunchArgument());
        }else if(view.getId() == R.id.tv_skip_search || view.getId() == R.id.home_search){
            ActivityLaunchArgument argument = new ActivityLaunchArgument(false,OpenQuoteDetailManager.LISTENER_ID_STOCK);
            argument.setArgumentType("STOCK");
            startActivity("400009", argument);
        }else if(view.getId() == R.id.imgPause){
            // Flips the ticker between running and paused and swaps the icon to match. The Boolean
            // tag is the only record of the state.
            if(pauseIcon.getTag().equals(true)){
                noticeAdvertView.changeFlippingStatus(false);
                pauseIcon.setTag(false);
                pauseIcon.setDrawableRscID("home_icon_noti_play");
                pauseIcon.onThemeChanged();
            }else{
                noticeAdvertView.changeFlippingStatus(true);
                pauseIcon.setTag(true);
                pauseIcon.setDrawableRscID("home_icon_noti_pause");
                pauseIcon.onThemeChanged();
            }

        }else if(view.getId() == R.id.imgAccountDisplay) {
            // Only the preference is flipped and saved here. The account label is redrawn when the
            // CHANGE_ACCOUNTID_DISPLAY notification reaches onRefreshSettings, which calls
            // refreshAccountDisplay.
            mvPreferenceInstance.setDisplayAccID(!mvPreferenceInstance.getDisplayAccID());
            mvPreferenceInstance.commit();
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_ACCOUNTID_DISPLAY);
        }else if(view.getId() == R.id.pcvPortfolios){
            // The portfolio detail opens only after an enquiry has returned at least one
            // instrument, for the current account category, client ID and account sequence.
            if(!Utils.isNullOrEmpty(instrumentInfoList)&&instrumentInfoList.size()>0) {
                ActivityLaunchArgument launch = new ActivityLaunchArgument();
                launch.setArgumentType(mvCurrentAccCategory.getCode());
                launch.setArgumentValue(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false));
                launch.setArgumentValue2(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
                startActivity("300005", launch);
            }
        }else if(view.getId() == R.id.portfoliosLayout){
            // Switches to the portfolios main tab only when a navigation listener is set;
            // otherwise the tap does nothing.
            ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if(listener != null){
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                listener.onTabNavigationChanged(TabType.TabMainPortfolios,args);
            }
        }else if(view.getId() == R.id.txtViewAll){
            // Opens the watchlist main tab with the market sub-page selected through the argument
            // type.
            ITabNavigationChangedListener listener = RuntimeData.getInstance().getTabNavigationChangedListener();
            if(listener != null){
                ActivityLaunchArgument args = new ActivityLaunchArgument();
                args.setArgumentType(TabType.TabQuoteWatchListMarket.getCode());
                listener.onTabNavigationChanged(TabType.TabQuoteWatchList,args);
            }
        }else if(view.getId() == R.id.ttlImgAdd){
            showWatchlistGroupDialog(true, "Create Watchlist", "");
        }else if(view.getId() == R.id.ttlImgEdit){
            // The edit dialog reports one of two outcomes. ADD_RENAME_DIALOG opens one screen;
            // EDIT_USERNAME opens another with the watchlist fragment's current position, or 0
            // when that fragment is absent or of another type.
            BaseDialog dialog = new BeaWatchlistEditDialog(getContext());
            dialog.setDismissListener(new IDialogDismissListener() {
                @Override
                public void onAfterDismiss(DialogType type, Object result) {
                    if(type == DialogType.ADD_RENAME_DIALOG)
                    {
                        startActivity("400031",new ActivityLaunchArgument());
                    }
                    if(type == DialogType.EDIT_USERNAME)
                    {
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        argument.setArgumentValue((watchlistFragment != null && watchlistFragment instanceof AbsMarketWatchListFragment) ? ((AbsMarketWatchListFragment)watchlistFragment).getCurrentPosition() : 0);
                        startActivity("400016",argument);
                    }
                }
            });
            dialog.show();
        }else if(view.getId() == R.id.imgExplain){
            // Shows an informational dialog whose confirm handler does nothing; the extra strings
            // give the spoken text for the content and the button.
            CustomDialog.confirm(mActivity, getLabelString("label_title_pl"), getLabelString("label_tip_content"), getLabelString("label_got_it"),
                    null, new OnConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                        }
                    }, null, false, true, true,getLabelString("talkback_tip_content"),null,getLabelString("label_got_it")+getLabelString("talkback_button"));
        }else if(view.getId() == R.id.imgMobileEmailChangeClose){
            // Hides the reminder banner for now; a later setQuerySysReminder call with open
            // reminders shows it again.
            mobileEmailChangeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFall(int infoCount) {

    }

    /**
     * When logged in, requests the manual cost status; the resulting callback then requests the
     * portfolio enquiry.
     */
    @Override
    public void onFragmentSelected() {
        if(isAdded() && isLogin())
        {
            portfolioController.getManualCostStatus("Y", false);
        }
    }

    /**
     * When logged in, the add icon is hidden with INVISIBLE so the header keeps its space. When
     * logged out it is GONE, unlike updateAddWatchlistVisibility, which uses INVISIBLE in that
     * case.
     */
    @Override
    public void onHideTab(boolean isHide) {
        if(addWatchlistIcon != null){
            if(LoginManager.Instance(ServerChannel.CMS).isLogin()){
                addWatchlistIcon.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
            }else{
                addWatchlistIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNoRiseFall(int infoCount) {

    }

    /**
     * Reacts to three setting changes, then passes every setting message to all market fragments
     * and to the watchlist fragment, whatever its type.
     */
    @Override
    public void onRefreshSettings(MessageType msgType) {
        super.onRefreshSettings(msgType);
        if(msgType == MessageType.CHANGE_ACCOUNTID_DISPLAY){
            refreshAccountDisplay();
        }else if(MessageType.CHANGE_LANGUAGE == msgType){
            // Recomputes the locale the same way the constructor does, so the ID must again
            // contain an underscore.
            String languageId = LanguageManager.getInstance()
                    .getCurrentLanguageID();
            locale = new Locale(languageId.substring(0, languageId
                    .indexOf("_")));
            if(!Utils.isNullOrEmpty(searchView)){
                searchView.setHintText(getLabelString("label_stock_nameCode"));
            }
            if(!Utils.isNullOrEmpty(marketTabLayout)) {
                // Only the tab descriptors are rebuilt with new titles; the page fragments and the
                // pager adapter are kept. The flag makes onResume apply changeLanguage once more.
                List<TabLayoutInfo> tabLayoutInfoList = new ArrayList<TabLayoutInfo>();
                if (marketIds.size() > 0) {
                    for (int i = 0; i < marketIds.size(); i++) {
                        TabLayoutInfo info = new TabLayoutInfo();
                        info.setTitle(MarketIDExchange.getIndexDisplayByMarket(marketIds.get(i).equals(MarketID.MAMK) ? MarketID.SHSZ : (MarketID) marketIds.get(i)));
                        info.setTabName(((MarketID) marketIds.get(i)).getCode());
                        info.setTabTag(marketIds.get(i));
                        info.setTypefaceStyle("Medium");
                        info.setTabLeftDrawable(MarketIDExchange.getMarketDrawable4List((MarketID) marketIds.get(i)));
                        tabLayoutInfoList.add(info);
                    }
                }
                marketTabLayout.setTabLayouts(tabLayoutInfoList);
                marketTabLayout.changeLanguage();
                tabLanguageChanged = true;
            }
            if(!Utils.isNullOrEmpty(bannerAdapter)) {
                homeController.getAdvertBanner("");
            }
            // The banner and the account balance are requested again, so their content and the
            // portfolio chart are rebuilt after the language switch.
            if(!Utils.isNullOrEmpty(portfolioPercentAdapter) && isLogin()) {
                portfolioController.getAccountBalance(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false),LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
            }

            if(!Utils.isNullOrEmpty(explainIcon)) {
                explainIcon.setContentDescLabelID("talkback_tooltip_button");
            }
            if(!Utils.isNullOrEmpty(pieChartView)) {
                pieChartView.setContentDescription(getLabelString("talkback_ref_chart_img"));
            }
            if(!Utils.isNullOrEmpty(mobileEmailChangeLabel)&&!Utils.isNullOrEmpty(mobileEmailChangeLayout)) {
                // The reminder banner text is recomputed from LoginManager's stored reminders,
                // without the first-resume guard used in onResume.
                List<SysReminderInfoResp> sysReminderInfoRespList = LoginManager.Instance(ServerChannel.Stock).getSysReminder();
                setQuerySysReminder(sysReminderInfoRespList);
            }
        } else if(MessageType.CHANGE_RISE_FALL_COLOR == msgType){
            // A new portfolio enquiry makes setPortfolioInstrument recolour the P/L line with the
            // new rise/fall colours. plPercentLabel being non-null shows that views exist.
            if(plPercentLabel != null) {
                portfolioController.getPortfolioEnquiry(null,"",LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
            }
        }

        // Forwarded without an isAdded check, unlike the login and upload paths.
        for(Fragment fragment : tabFragments){
            if(fragment instanceof BaseFragment){
                ((BaseFragment) fragment).onRefreshSettings(msgType);
            }
        }

        if(!Utils.isNullOrEmpty(watchlistFragment)) {
            watchlistFragment.onRefreshSettings(msgType);
        }
    }

    /**
     * Refreshes the account label, the quick actions, the add icon and the login views on every
     * resume. When logged in it also requests the manual cost status, and it checks for system
     * reminders once per fragment instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAccountDisplay();
        updateHomeFunctions();
        updateAddWatchlistVisibility();
        if(headerStatusControl != null){
            headerStatusControl.refreshLoginStatusView();
        }
        refreshLoginStatus();
        if(isLogin()){
            portfolioController.getManualCostStatus("Y", false);
            if (!sysReminderShown) {
                sysReminderShown = true;
                List<SysReminderInfoResp> sysReminderInfoRespList =  LoginManager.Instance(ServerChannel.Stock).getSysReminder();
                if(!Utils.isNullOrEmpty(sysReminderInfoRespList)){
                    // Only non-empty reminder lists reach setQuerySysReminder. The flag is set
                    // before this check, so an empty list on the first logged-in resume is not
                    // checked again on later resumes.
                    setQuerySysReminder(LoginManager.Instance(ServerChannel.Stock).getSysReminder());
                }
            }

        }
        // Applies the language change deferred by onRefreshSettings. The flag is cleared only when
        // the tab layout exists, so the change is retried on a later resume otherwise.
        if(tabLanguageChanged) {
            if(!Utils.isNullOrEmpty(marketTabLayout)){
                marketTabLayout.changeLanguage();
                tabLanguageChanged = false;
                rootView.changeLanguage();
            }
        }
    }
    @Override
    public void onRise(int infoCount) {
    }

    /**
     * Selects the market page whose tab view tag, after trimming, equals the String argument
     * value. Tabs without a custom view or tag are skipped. If no tab matches, index stays 0 and
     * the first market page is selected.
     */
    @Override
    public void onTabNavigationChanged(ActivityLaunchArgument launchArguments) {
        super.onTabNavigationChanged(launchArguments);
        if (null != launchArguments && null != launchArguments.getArgumentValue() &&
                launchArguments.getArgumentValue() instanceof String) {
            String tabName = (String) launchArguments.getArgumentValue();
            int index = 0;
            if (null != marketTabLayout) {
                for (int i = 0; i < marketTabLayout.getTabCount(); i++) {
                    View view = marketTabLayout.getTabAt(i).getCustomView();
                    if(view == null)
                        continue;
                    Object obj = view.getTag();
                    if (obj == null) {
                        continue;
                    }
                    if (tabName.equals(Utils.trim(view.getTag()))) {
                        index = i;
                        break;
                    }
                }
            }
            // getAdapter is dereferenced without a check, so this relies on initData having set
            // the pager adapter.
            if (null != marketViewPager && index < marketViewPager.getAdapter().getCount()) {
                marketViewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Reloads the banner and balance and asks each attached market fragment and the watchlist
     * fragment to reload as well.
     */
    @Override
    public void putUploadData() {
        super.putUploadData();
        requestHomeData();
        for(Fragment fragment : tabFragments){
            if(fragment instanceof  BaseFragment){
                if(fragment.isAdded())
                    ((BaseFragment) fragment).putUploadData();
            }
        }

        if(watchlistFragment != null){
            watchlistFragment.putUploadData();
        }
    }

    /**
     * Shows the total market value in the amount format. Its spoken form drops the thousands
     * separators, so "1,234.50" becomes "1234.50". The pie chart is redrawn only when the
     * configured position chart type is "M".
     */
    @Override
    public void setAccountBalance(AccountBalanceEnquiryResp resp)
    {
        if(resp != null){
            String total = FormatManager.PriceQtyFormatter.formatPrice(resp.getMarketValue(), mvAmountFormat);
            totalPortfoliosLabel.setContentDescription(AccessibilityUtils.formatNegativeContentDesc(total.replace(",", ""),locale));
            totalPortfoliosLabel.setText(total);
            if("M".equals(portfoliosInfo.getPositionChartType()))
            {
                updatePortfolioChart(resp.getMarketValueLoopList());
            }
        }
    }

    @Override
    public void setBankBalance(AccountBalanceEnquiryResp resp) {

    }

    /**
     * Shows the carousel and indicator when there are adverts, resetting the indicator to the
     * first page. With no adverts both are hidden. bannerIndicator must already have been assigned
     * by applyThemeColors.
     */
    @Override
    public void setBanner(List<AdvertisementInfo> advertList) {
        if (!Utils.isNullOrEmpty(advertList)) {
            bannerRecyclerView.setVisibility(View.VISIBLE);
            bannerIndicator.setVisibility(View.VISIBLE);
            bannerAdapter.updateData(advertList);
            bannerIndicator.initIndicator(bannerAdapter.getDataCount());
            bannerIndicator.setSelectedPage(0);
        } else {
            bannerRecyclerView.setVisibility(View.GONE);
            bannerIndicator.setVisibility(View.GONE);
        }
    }


    @Override
    public void setBcanConsent(BcanConsentResp bcanConsent) {

    }

    @Override
    public void setCreateTradingAcc(CreateTradingAccResp result) {

    }

    @Override
    public void setEnableMarket(EnableMarketResp resp) {

    }

    @Override
    public void setEnableMarketInfo(MarketID marketID, EnableMarketLoopResp resp) {

    }

    @Override
    public void setLastUpdateTime(MarketID marketID, String sno, int infoCount, java.util.Date serverTime) {

    }

    /**
     * Registers this fragment as click handler and attaches the adapter and pager listeners.
     * bannerAdapter is created in initData, so that must run first.
     */
    @Override
    public void setListener() {
        super.setListener();
        addWatchlistIcon.setOnClickListener(this);
        editWatchlistIcon.setOnClickListener(this);
        portfoliosCardLayout.setOnClickListener(this);
        explainIcon.setOnClickListener(this);
        viewAllLabel.setOnClickListener(this);
        accountDisplayIcon.setOnClickListener(this);
        pieChartView.setOnClickListener(this);
        pauseIcon.setOnClickListener(this);
        mobileEmailCloseIcon.setOnClickListener(this);

        // An advert opens in a web view only when it has a click URL. Its subtitle becomes the
        // title, and sharing plus the advert's certificate settings are passed along.
        bannerAdapter.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(int position, Object obj, View view) {
                AdvertisementInfo advertisementInfo = (AdvertisementInfo) obj;
                if ((advertisementInfo != null) && !Utils.isNullOrEmpty(advertisementInfo.getClickUrl())) {
                    WebViewDataBean webViewDataBean = new WebViewDataBean();
                    webViewDataBean.setTitle(advertisementInfo.getSubTitle());
                    webViewDataBean.setUrl(advertisementInfo.getClickUrl());
                    webViewDataBean.setShare(true);
                    webViewDataBean.setCertBypass(advertisementInfo.getCertBypass());
                    webViewDataBean.setCertPinning(advertisementInfo.isCertPinning());
                    openWebView(webViewDataBean);
                }
            }
        });
        // Once a swipe settles, the indicator is moved to the banner that fills most of the screen
        // width; during a drag it is left alone.
        bannerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int pos = -1;
                    if (layoutManager != null) {
                        if (layoutManager instanceof LinearLayoutManager) {
                            pos = getCurrentViewIndex(bannerLayoutManager);
                        }
                    }
                    if (pos != -1) {
                        bannerIndicator.setSelectedPage(pos);
                    }
                }
            }
        });
        quickActionMoreIcon.setOnClickListener(this);
        skipSearchLabel.setOnClickListener(this);
        searchView.setOnClickListener(this);
        // The ticker and its fixed image both open the same message list. The Bulletins Enable
        // flag is re-read on each click to choose between the bulletin and important-message
        // screens.
        noticeAdvertView.setOnItemClickListener(new AdvertView.OnAdvertItemClickListener() {
            @Override
            public void onAdvertItemClick(Object obj) {
                boolean isSupportBulletin = Utils.parseBoolean(((Map) mvAppInstance.getCompanyProperty("Bulletins")).get("Enable"));
                if(isSupportBulletin){
                    startActivity("150004",new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                }else{
                    startActivity("150003",new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });
        noticeAdvertView.getImgFixAdvert().setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                boolean isSupportBulletin = Utils.parseBoolean(((Map) mvAppInstance.getCompanyProperty("Bulletins")).get("Enable"));
                if(isSupportBulletin){
                    startActivity("150004",new ActivityLaunchArgument(EDDSMessageType.Bulletin));
                }else{
                    startActivity("150003",new ActivityLaunchArgument(EDDSMessageType.Important));
                }
            }
        });
        marketViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            // Tells the newly shown market fragment that it was selected, so it can load its own
            // data.
            @Override
            public void onPageSelected(int position)
            {
                if(Utils.isNullOrEmpty(tabFragments) || tabFragments.size()<position)
                    return;
                Fragment fragment = tabFragments.get(position);
                if(fragment instanceof BaseFragment){
                    ((BaseFragment) fragment).onFragmentSelected();
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Status "Y" shows the P/L line and the explain icon and switches the equivalent label text.
     * Any status then triggers a portfolio enquiry for the current account, so the P/L values
     * refresh even when the line is hidden.
     */
    @Override
    public void setManualCostStatus(String userID, String status) {
        this.manualCostStatus = status;
        boolean isManualCostActive = "Y".equals(status);
        plPercentLabel.setVisibility(isManualCostActive ? View.VISIBLE : View.GONE);
        equivalentLabel.setText(getLabelString(isManualCostActive ? "label_equal_HKD":"label_hkd_equivalent"));
        explainIcon.setVisibility(isManualCostActive ? View.VISIBLE : View.GONE);
        portfolioController.getPortfolioEnquiry(null,"",LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false), LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
    }

    @Override
    public void setManualCostUpdate(ManualCostPerShareResp resp) {

    }

    @Override
    public void setMarginPercent(String response) {

    }

    @Override
    public void setMarketActiveStepStatus(MarketID marketID, MarketActiveStepStatus status) {

    }

    @Override
    public void setMarketActiveStepStatusMap(Map<MarketID, MarketActiveStepStatus> statusMap) {

    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp resp) {

    }

    /**
     * Bound to the main looper, so the view updates below run on the UI thread whatever thread
     * setMessage was called on. Only the two message topics that setMessage forwards are handled,
     * and msg.what is not read.
     */
    Handler messageHandler =  new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if(obj instanceof IMessage){
                IMessage message = (IMessage) obj;
                MessageType messageType =  message.getMessageType();
                if(messageType == MessageType.TOPIC_EDDS_MESSAGE) {
                    refreshMessageBadge(MessageManager.getInstance().getUnReadMessageCount());
                }else if(messageType == MessageType.TOPIC_CMS_BULLETIN_MESSAGE){
                    // The pushed bulletin list is used as given, not re-read from MessageManager,
                    // then the unread badge is refreshed.
                    List<MessageInfo> bulletinList = (List<MessageInfo>)message.getMessageObject();
                    updateBulletins(bulletinList, false);
                    refreshMessageBadge(MessageManager.getInstance().getUnReadMessageCount());
                }
            }
        }
    };

    /**
     * Drops messages while the fragment is detached or when the message is null. Only EDDS and CMS
     * bulletin topics are posted to messageHandler.
     */
    @Override
    public void setMessage(IMessage message) {
        if(!isAdded())
            return;
        if(message == null)
            return;
        MessageType type = message.getMessageType();
        if(type == MessageType.TOPIC_EDDS_MESSAGE || type == MessageType.TOPIC_CMS_BULLETIN_MESSAGE){
            Message msg = new Message();
            msg.obj =  message;
            msg.what = 1;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void setOrderHistory(List<OrderInfoResp> respList) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String watchListCode, boolean isSelected) {
        // Shows the add or remove alert for the watchlist code, then notifies watchlist
        // subscribers so other screens update.
        CustomDialog.alertSectionState(mActivity, isSelected, marketID, watchListCode);
        RuntimeData.getInstance().notifyWatchListSubscribers(marketID, watchListCode);
    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> response) {

    }

    /**
     * Sums floating P/L and base cost over all instruments to show total P/L with its percentage,
     * coloured by sign. Instruments without a base cost add nothing to the cost total. The first
     * non-empty percent formula found decides the division scale.
     */
    @Override
    public void setPortfolioInstrument(PortfolioEnquiryResp resp) {
        if(resp==null)
            return;
        instrumentInfoList = resp.getInstrumentInfoList();
        if(instrumentInfoList != null){
            BigDecimal totalPl = BigDecimal.ZERO;
            BigDecimal totalCost = BigDecimal.ZERO;
            BigDecimal totalPrice = BigDecimal.ZERO;
            String percentFormula = "";
            for(PortfolioInstrumentInfoResp respItem : instrumentInfoList){
                totalPl = totalPl.add(respItem.getFloatingPL());
                totalPrice = totalPrice.add(respItem.getRefPrice());
                BigDecimal instrumentCost = respItem.getTotalCostAmountBase();
                if(instrumentCost != null){
                    totalCost = totalCost.add(instrumentCost);
                }
                if(Utils.isNullOrEmpty(percentFormula)){
                    percentFormula = respItem.getProfitAndLossPercentFormula();
                }
            }
            // Starts from the default divide scale and switches to the scale that AppUtils derives
            // from the formula when one is present.
            int scale = WinvestConfig.getInstance().getDefaultDivideScale();
            if(!Utils.isNullOrEmpty(percentFormula)){
                scale = AppUtils.getScaleByFormula(percentFormula);
            }
            String plPercent;
            // With total P/L 150, total cost 1000 and scale 4, the ratio is 0.1500, which is then
            // formatted as a percentage with two decimals. A zero cost total shows "-" instead of
            // dividing.
            if(totalCost.compareTo(BigDecimal.ZERO) != 0){
                BigDecimal totalPlPercent = totalPl.divide(totalCost, scale, RoundingMode.HALF_UP);
                plPercent =  FormatManager.PriceQtyFormatter.toPercentageString(totalPlPercent, 2, true);
            }else{
                plPercent =  "-";
            }
            String totalPLString = FormatManager.PriceQtyFormatter.formatPrice(totalPl,mvAmountFormat,false,false,true);
            String per =totalPLString + "(" + plPercent + ")";
            plPercentLabel.setText(per);
            // The spoken P/L and percentage drop thousands separators and are built with the
            // locale; when the percentage is "-", the spoken text leaves it out.
            String plStr = String.valueOf(AccessibilityUtils.formatNegativeContentDesc(totalPLString.replace(",", ""),locale));
            String percentStr = String.valueOf(AccessibilityUtils.formatNegativeContentDesc(plPercent.replace(",", ""),locale));
            if(!plPercent.equals("-")) {
                plPercentLabel.setContentDescription(String.format("%s %s (%s %s)", getLabelString("label_profitLoss"), plStr, getLabelString("label_VoiceOver_PLPercent"), percentStr));
            }else {
                plPercentLabel.setContentDescription(String.format("%s %s", getLabelString("label_profitLoss"), plStr));
            }
            // The colour follows the sign of the total P/L through the rise/fall preference, so a
            // colour setting change needs a new enquiry to take effect.
            plPercentLabel.setTextColor(mvPreferenceInstance.getRiseFallColor(totalPl));

        }
        // The legend row click handler is replaced on every enquiry result and opens the portfolio
        // detail only when the latest enquiry returned instruments.
        portfolioPercentAdapter.setOnItemEventClickListener(new BaseRecyclerViewAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, int pos, Object itemData) {
                if(!Utils.isNullOrEmpty(instrumentInfoList)&&instrumentInfoList.size()>0) {
                    ActivityLaunchArgument launch = new ActivityLaunchArgument();
                    launch.setArgumentType(mvCurrentAccCategory.getCode());
                    launch.setArgumentValue(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false));
                    launch.setArgumentValue2(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingAccSeq());
                    startActivity("300005", launch);
                }
            }
        });
    }

    @Override
    public void setPortfolioOverview(PortfolioEnquiryResp resp) {

    }

    @Override
    public void setPortfoliosPush(PortfoliosPushStatusResp obj) {

    }

    /**
     * Shows the mobile/email reminder banner when any reminder that is not fixed has category
     * "062" or "063". Fixed reminders are ignored. When no open reminder is found, the banner is
     * left in its current state rather than hidden.
     */
    public void setQuerySysReminder(List<SysReminderInfoResp> sysReminderInfoRespList) {
        if(!Utils.isNullOrEmpty(sysReminderInfoRespList)){
            String reminderTypeSms = "";
            boolean hasSmsReminder = false;
            boolean hasEmailReminder = false;
            for(SysReminderInfoResp r: sysReminderInfoRespList){
                if("062".equals(r.getWarningCategoryCode()) && !r.isFixed()){
                    hasSmsReminder = true;
                }else if ("063".equals(r.getWarningCategoryCode()) && !r.isFixed()){
                    hasEmailReminder = true;
                }
            }

            // "062" sets the SMS flag and "063" sets the email flag. One open reminder of each
            // gives "A", which uses the combined label. An open "062" with a fixed "063" gives "M"
            // and the SMS-only label.
            if (hasSmsReminder && hasEmailReminder) {
                reminderTypeSms = "A";
            } else if (hasSmsReminder) {
                reminderTypeSms = "M";
            } else if (hasEmailReminder) {
                reminderTypeSms = "E";
            }

            if(!Utils.isNullOrEmpty(reminderTypeSms)){
                String labelReminderType;
                if (reminderTypeSms.equals("A"))
                    labelReminderType = "label_bounce_back_sms_email";
                else if (reminderTypeSms.equals("M"))
                    labelReminderType = "label_bounce_back_sms";
                else
                    labelReminderType = "label_bounce_back_email";
                mobileEmailChangeLabel.setText(getLabelString(labelReminderType));
                mobileEmailChangeLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public strictfp void setTransactionHistory(List<TransactionHistoryItemResp> respList) {

    }

    @Override
    public void setWatchList(List<MdsWatchListQuoteInfoResp> response) {

    }

    @Override
    public void setW8BENFormSuccess(boolean resp) {

    }

    @Override
    public void updateWatchlist() {

    }

}
