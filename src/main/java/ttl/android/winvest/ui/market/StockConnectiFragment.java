/*
 * Shows a Stock Connect market screen with two pagers, each switched by its own radio group. The
 * upper pager shows index quotes for two markets through StockConnectVpAdapter. The lower pager
 * hosts two turnover-ranking child fragments, one per market. A third radio group picks southbound
 * or northbound, and that choice is pushed to whichever turnover fragment is current. findViewById
 * must run before setListener, and initPagers must run before any bound or turnover page change,
 * because notifyTabNavigation dereferences currentFragment. Theme and language changes arrive
 * through setMessage, once doRegister has subscribed the fragment, or through onRefreshSettings,
 * and both restyle the views.
 */
package ttl.android.winvest.ui.market;

import android.content.res.ColorStateList;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRadioButton;
import com.welnerix.android.view.ttlRadioGroup;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.view.market.MarketDataView;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlAppBarLayout;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MarketIndexType;
import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.market.adapter.StockConnectVpAdapter;

public class StockConnectiFragment extends BaseLazyInitFragment implements MarketDataView, INotifiable {

    /**
     * Starts at MAMK to match page 0, which initPagers selects; the upper pager's page listener
     * flips it on every page change.
     */
    private MarketID marketId = MarketID.MAMK;

    /**
     * Southbound by default, matching the rbSouthbound check in setListener; it is stamped into
     * both child fragments' arguments in initPagers and resent on every bound or turnover page
     * change.
     */
    private ProductType productType= ProductType.SouthStockConnect;
    /**
     * Raw list of BaseFragment, indexed like turnoverViewPager pages: 0 is the MAMK turnover
     * fragment and 1 is the SZMK one.
     */
    private ArrayList fragments;
    /**
     * The turnover fragment now on screen, which receives notifyTabNavigation; it is null until
     * initPagers runs.
     */
    private BaseFragment currentFragment;

    private ttlAppBarLayout appBarLayout;
    private ttlViewPager stockConnectPager;
    private ttlRadioGroup topRadioGroup;
    private ttlRadioGroup bottomRadioGroup;
    private ttlRadioGroup boundRadioGroup;
    private ttlRadioButton mamkTopButton;
    private ttlRadioButton mamkBottomButton;
    private ttlRadioButton szmkTopButton;
    private ttlRadioButton szmkBottomButton;
    private ttlRadioButton southboundButton;
    private ttlRadioButton northboundButton;
    private ttlViewPager turnoverViewPager;
    private ttlTextView turnoverTitle;

    private StockConnectVpAdapter vpAdapter;
    private ttlLinearLayout stockInfoLayout;

    @Override
    public void setMessage(IMessage message) {
        if (message.getMessageType() == MessageType.CHANGE_THEME) {
            doThemeChange();
        } else if (message.getMessageType() == MessageType.CHANGE_LANGUAGE) {
            applyLanguage();
        }
    }

    /**
     * Looks up stockInfoLayout here because this runs at the end of findViewById, after the other
     * view fields are bound.
     */
    private void applyViewStyles() {
        stockInfoLayout = (ttlLinearLayout) findViewById(R.id.layoutStockInfo);
        stockInfoLayout.setBackgroundColorRscID("sys_section_bg_color");

        // Each ColorStateList maps the unchecked state to one theme color and the checked state to
        // another.
        mamkTopButton.setTextColor(buildTextColorList("sys_radio_button_uncheck_font_color", "sys_radio_button_check_font_color"));
        szmkTopButton.setTextColor(buildTextColorList("sys_radio_button_uncheck_font_color", "sys_radio_button_check_font_color"));
        mamkBottomButton.setTextColor(buildTextColorList("sys_radio_button_uncheck_font_color", "sys_radio_button_check_font_color"));
        szmkBottomButton.setTextColor(buildTextColorList("sys_radio_button_uncheck_font_color", "sys_radio_button_check_font_color"));
        applyButtonBackground(mamkTopButton, szmkTopButton, mamkBottomButton, szmkBottomButton);

        mamkTopButton.setLabelID("label_connect_SHHK");
        szmkTopButton.setLabelID("label_connect_SZHK");
        mamkBottomButton.setLabelID("label_connect_SHHK");
        szmkBottomButton.setLabelID("label_connect_SZHK");

        southboundButton.setLabelID("connect_SouthboundTitle");
        northboundButton.setLabelID("connect_NorthboundTitle");
        turnoverTitle.setLabelID("label_TopTurnoverRanking");

        southboundButton.mvTypefaceStyle = "Medium";
        northboundButton.mvTypefaceStyle = "Medium";
        turnoverTitle.setTypefaceStyle("Medium");
        turnoverTitle.setTextColorRscID("sys_value_text_font_color");
        southboundButton.setTextColor(buildTextColorList("sys_value_text_font_color", "sys_radio_item_select_text_color"));
        northboundButton.setTextColor(buildTextColorList("sys_value_text_font_color", "sys_radio_item_select_text_color"));

        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlLinearLayout bottomLayout = (ttlLinearLayout) findViewById(R.id.bottomLayout);
        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        ttlTextView divider2 = (ttlTextView) findViewById(R.id.divider2);

        rootLayout.setBackgroundColorRscID("sys_bg_color");
        bottomLayout.setBackgroundColorRscID("sys_section_bg_color");
        divider.setBackgroundColorRscID("sys_separate_bg_deep_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");

        // Applies all theme-key and label-ID settings above to the whole view tree in a single
        // pass.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    protected void doThemeChange() {
        // Text-color lists are rebuilt below, not reused, because buildTextColorList resolves the
        // colors from the skin engine when it builds them, so an old list would keep the previous
        // theme's colors.
        applyButtonBackground(mamkTopButton, szmkTopButton, mamkBottomButton, szmkBottomButton);
        if (vpAdapter != null) vpAdapter.onThemeChanged();
        if (topRadioGroup != null) topRadioGroup.onThemeChanged();
        if (bottomRadioGroup != null) bottomRadioGroup.onThemeChanged();
        if (southboundButton != null) {
            southboundButton.setTextColor(buildTextColorList("sys_value_text_font_color", "sys_radio_item_select_text_color"));
        }
        if (northboundButton != null) {
            northboundButton.setTextColor(buildTextColorList("sys_value_text_font_color", "sys_radio_item_select_text_color"));
        }
        if (mamkTopButton != null) {
            mamkTopButton.setTextColor(buildTextColorList("sys_radio_button_uncheck_font_color", "sys_radio_button_check_font_color"));
        }
        if (szmkTopButton != null) {
            szmkTopButton.setTextColor(buildTextColorList("sys_radio_button_uncheck_font_color", "sys_radio_button_check_font_color"));
        }
        if (mamkBottomButton != null) {
            mamkBottomButton.setTextColor(buildTextColorList("sys_radio_button_uncheck_font_color", "sys_radio_button_check_font_color"));
        }
        if (szmkBottomButton != null) {
            szmkBottomButton.setTextColor(buildTextColorList("sys_radio_button_uncheck_font_color", "sys_radio_button_check_font_color"));
        }
        if (boundRadioGroup != null) {
            boundRadioGroup.onThemeChanged();
        }
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);

        if (MessageType.CHANGE_THEME == messageType) {
            doThemeChange();
        }

        if (MessageType.CHANGE_LANGUAGE == messageType) {
            applyLanguage();
        }

    }

    @Override
    public void beforeSubmit() {
        // Shows the refresh indicator while a request runs; afterSubmit hides it when the result
        // arrives.
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase result) {
        finishSwipeRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh only while the app bar is fully expanded
                getSwipeRefreshLayout().setEnabled(verticalOffset == 0);
            }
        });

        // These defaults are checked before any checked-change listener is attached below, so they
        // do not move a pager or call notifyTabNavigation.
        topRadioGroup.check(R.id.rbMAMKConnectTop);
        boundRadioGroup.check(R.id.rbSouthbound);
        bottomRadioGroup.check(R.id.rbMAMKConnectBottom);

        topRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int index = 0;
                // Maps the MAMK button to page 0 and any other checked id to page 1.
                if (mamkTopButton.getId() == i) {
                    index = 0;
                } else {
                    index = 1;
                }
                stockConnectPager.setCurrentItem(index, true);
            }
        });
        stockConnectPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Assumes the group's child order matches the pages. Calling check for the button
                // that is already checked fires no change, so the two listeners do not bounce back
                // and forth.
                topRadioGroup.check(topRadioGroup.getChildAt(position).getId());

                marketId = (marketId == MarketID.MAMK) ? MarketID.SZMK : MarketID.MAMK;
                if (vpAdapter == null) {
                    return;
                }
                // Loads quotes for the newly shown page only if the adapter has none yet;
                // getCurrentItem equals position at this point.
                if (!vpAdapter.hasQuoteData(position)) {
                    vpAdapter.notifyData(stockConnectPager.getCurrentItem());
                }
            }
        });

        boundRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ids other than these two buttons leave productType unchanged, but the current
                // fragment is still notified.
                if (southboundButton.getId() == i) {
                    productType = ProductType.SouthStockConnect;
                }
                if (northboundButton.getId() == i) {
                    productType = ProductType.NorthStockConnect;
                }

                notifyTabNavigation();
            }
        });

        bottomRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Page 1 is SZMK, and any other id falls back to page 0 (MAMK).
                int index = szmkBottomButton.getId() == i ? 1 : 0;
                turnoverViewPager.setCurrentItem(index, true);
            }
        });


        turnoverViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomRadioGroup.check(bottomRadioGroup.getChildAt(position).getId());
                turnoverViewPager.setCurrentItem(position, true);
                // Tracks the visible turnover fragment, so later bound changes go to it.
                // notifyTabNavigation then gives it the current productType, which may have
                // changed while it was off screen.
                currentFragment = (BaseFragment) fragments.get(position);
                notifyTabNavigation();
            }
        });
    }

    private void notifyTabNavigation() {
        // Reuses the fragment's own argument so that its market (argumentValue2 from initPagers)
        // is kept. If no argument exists, a new one carries only the product type.
        ActivityLaunchArgument argument = currentFragment.getArgument();
        if (argument == null) {
            argument = new ActivityLaunchArgument();
        }
        argument.setArgumentValue(productType);
        currentFragment.onTabNavigationChanged(argument);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        appBarLayout = (ttlAppBarLayout) findViewById(R.id.appBarLayout);
        topRadioGroup = (ttlRadioGroup) findViewById(R.id.stockConnectTop);
        mamkTopButton = (ttlRadioButton) findViewById(R.id.rbMAMKConnectTop);
        szmkTopButton = (ttlRadioButton) findViewById(R.id.rbSZMKConnectTop);

        boundRadioGroup = (ttlRadioGroup) findViewById(R.id.rgBound);
        southboundButton = (ttlRadioButton) findViewById(R.id.rbSouthbound);
        northboundButton = (ttlRadioButton) findViewById(R.id.rbNorthbound);

        bottomRadioGroup = (ttlRadioGroup) findViewById(R.id.stockConnectBottom);
        mamkBottomButton = (ttlRadioButton) findViewById(R.id.rbMAMKConnectBottom);
        szmkBottomButton = (ttlRadioButton) findViewById(R.id.rbSZMKConnectBottom);

        stockConnectPager = (ttlViewPager) findViewById(R.id.vpStockConnect);
        turnoverViewPager = (ttlViewPager) findViewById(R.id.vpStockConnectTurnover);
        turnoverTitle = (ttlTextView) findViewById(R.id.txtTurnoverTabTitle);

        // applyViewStyles must come after every lookup above because it styles those fields
        // directly.
        initSwipeRefreshLayout();

        applyViewStyles();
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void initData() {
        super.initData();
        initPagers();
    }

    private void initPagers() {
        // Each page gets a one-entry map from market to its two index codes; list order sets the
        // page order, so 0 is MAMK and 1 is SZMK, matching the top buttons.
        List<Map<MarketID, List<String>>> list = new ArrayList<>();

        Map<MarketID, List<String>> map1 = new LinkedHashMap<>();
        List<String> shhk1 = new ArrayList<>();
        shhk1.add(MarketIndexType.CSCSHQ.getIndexCode());
        shhk1.add(MarketIndexType.HKCSHQ.getIndexCode());
        map1.put(MarketID.MAMK, shhk1);
        list.add(map1);

        Map<MarketID, List<String>> map2 = new LinkedHashMap<>();
        List<String> szhk2 = new ArrayList<>();
        szhk2.add(MarketIndexType.CSCSZQ.getIndexCode());
        szhk2.add(MarketIndexType.HKCSZQ.getIndexCode());
        map2.put(MarketID.SZMK, szhk2);
        list.add(map2);
        vpAdapter = new StockConnectVpAdapter(mContext, list);
        stockConnectPager.setAdapter(vpAdapter);

        List<TabLayoutInfo> indicators = new ArrayList<>();
        TabLayoutInfo shhk = new TabLayoutInfo("label_connect_SHHK", "label_connect_SHHK");
        TabLayoutInfo szhk = new TabLayoutInfo("label_connect_SZHK", "label_connect_SZHK");

        indicators.add(shhk);
        indicators.add(szhk);

        // Both turnover fragments come from the same function id and differ only in the market in
        // argumentValue2. Their product type is whatever productType holds at this moment.
        fragments = new ArrayList();
        ActivityLaunchArgument mamkArgument = new ActivityLaunchArgument();
        mamkArgument.setArgumentValue(productType);
        mamkArgument.setArgumentValue2(MarketID.MAMK);
        // The MAMK fragment starts as current because turnover page 0 and rbMAMKConnectBottom are
        // selected first.
        currentFragment = WinvestConfig.getInstance().createFragmentFunction("400069", mamkArgument);
        fragments.add(currentFragment);

        ActivityLaunchArgument szmkArgument = new ActivityLaunchArgument();
        szmkArgument.setArgumentValue(productType);
        szmkArgument.setArgumentValue2(MarketID.SZMK);
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("400069", szmkArgument));

        BaseFragmentPagerAdapter turnoverBaseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        turnoverViewPager.setAdapter(turnoverBaseFragmentPagerAdapter);
        stockConnectPager.setCurrentItem(0);
    }

    private void applyButtonBackground(ttlRadioButton... buttons) {
        for (ttlRadioButton button : buttons) {
            // Checked and unchecked states each use one theme key for both fill and stroke, with a
            // 30dp corner radius converted to pixels.
            button.setBackground(
                    TextViewUtils.buttonStateBackground(
                            TextViewUtils.ButtonState.StateCheck.setBackGroundColor("bg_radio_button_check").setStrokeColor("bg_radio_button_check").setRadius(Utils.dip2px(requireContext(), 30.0F)),
                            TextViewUtils.ButtonState.StateNormal.setBackGroundColor("bg_radio_button_uncheck").setStrokeColor("bg_radio_button_uncheck").setRadius(Utils.dip2px(requireContext(), 30.0F))));
        }
    }

    private ColorStateList buildTextColorList(String uncheckedThemeKey, String checkedThemeKey) {
        // Order matters because a ColorStateList returns the first spec that matches. A checked
        // button fails the first spec, which needs not-checked, so it gets the second color; an
        // unchecked one matches the first.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                SkinEngineManager.getInstance().getColorByRscId(uncheckedThemeKey),
                SkinEngineManager.getInstance().getColorByRscId(checkedThemeKey)
        };
        return new ColorStateList(states, colors);
    }

    private void applyLanguage() {
        if (vpAdapter != null) vpAdapter.changeLanguage();
        // Relabels the quote pages, then refreshes the adapter so pages already built redraw with
        // the new text.
        if (vpAdapter != null) vpAdapter.notifyDataSetChanged();
        if (topRadioGroup != null) topRadioGroup.changeLanguage();
        if (bottomRadioGroup != null) bottomRadioGroup.changeLanguage();
        if (boundRadioGroup != null) boundRadioGroup.changeLanguage();
    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Subscribes to setting changes that come back through setMessage; doUnRegister removes
        // the subscription again.
        RuntimeData.getInstance().addSettingSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeSettingSubscriber(this);
    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Ignores messages while detached, because the pagers and adapter belong to a view that
        // may not exist.
        if (!isAdded()) return;
        if (message != null) {
            if (message.getMessageType() == MessageType.TOPIC_LOGIN_MDS) {
                // After market-data login, reloads quotes for the page now shown.
                if (vpAdapter != null) vpAdapter.notifyData(stockConnectPager.getCurrentItem());
            } else if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
                message.getMessageObject().booleanValue();
            }
        }
    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        if (vpAdapter != null) {
            // Refreshes only the visible quote page, then asks each turnover child fragment to
            // refresh too, including the one off screen.
            vpAdapter.notifyData(stockConnectPager.getCurrentItem());
        }
        if (!Utils.isNullOrEmpty(fragments)) {
            for (Object o : fragments) {
                ((BaseFragment) o).putUploadData();
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_stock_i_connect_layout;
    }
}
