/*
 * Builds the account and settings page: a header, the user's account label, logout buttons and a
 * list of setting functions grouped into sections. findViewById looks up and styles the views,
 * initData loads up to three function groups into the list adapter, and setListener routes item
 * taps to handleFunctionEvent. That method creates the tapped item's event class by reflection
 * and, in a callback, applies results such as a new rise/fall colour, theme or language. It then
 * refreshes labels and notifies other subscribers through RuntimeData. Login messages recompute
 * whether the bottom logout button shows.
 */
package ttl.android.winvest.ui.home.fragment;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.Base32String;
import com.welnerix.utility.FormatterUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.InvestorClassIDType;
import ttl.android.winvest.model.enums.MessageChannel;
import ttl.android.winvest.model.ui.config.AbsFunctionInfo;
import ttl.android.winvest.model.ui.config.BaseFling;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.LanguageFling;
import ttl.android.winvest.model.ui.config.SettingFunctionInfo;
import ttl.android.winvest.model.ui.config.UpDownColorFling;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MessageManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.admin.adapter.UserAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.event.AbsFunctionEvent;
import ttl.android.winvest.ui.event.IFunctionEventCallback;

public class TSInfoFragment extends BaseLazyInitFragment {

    /**
     * Collects every function that loadFunctionGroup keeps, across all three groups.
     */
    private final List functionList = new ArrayList();

    private ttlRecyclerView functionRecyclerView;
    private UserAdapter userAdapter;

    private ttlLinearLayout userLayout;
    private ttlTextView userNameText;
    private ttlTextView accountTextView;
    private ttlTextView logOutTopText;
    private ttlTextView logOutBottomText;
    private PageHeaderControl pageHeader;
    private ttlLinearLayout functionLayout;

    /**
     * Company flags read once in the constructor: whether the bottom logout button may show, and
     * whether the language and version items show their current value as an argument.
     */
    private boolean logOutBottomDisplay;
    private boolean showLanguageContent;
    private boolean showVersionContent;


    /**
     * Each company property is cast straight to Boolean, so each must be stored as a Boolean; a
     * null value throws a NullPointerException when unboxed.
     */
    public TSInfoFragment() {
        mvRootLayoutID = R.id.rootLayoutTSInfo;
        logOutBottomDisplay = (Boolean) mvAppInstance.getCompanyProperty("UserLogOutBottomDisplay");
        showLanguageContent = (Boolean) mvAppInstance.getCompanyProperty("UserShowLanguageContent");
        showVersionContent = (Boolean) mvAppInstance.getCompanyProperty("UserShowVersionContent");
    }


    @Override
    public void initData() {
        super.initData();
        // Uses logOutBottomText and userLayout, so findViewById must have run before this.
        updateLogOutVisibility();
        List<FunctionInfo> basicSettingFunctions = loadFunctionGroup("1");
        List<FunctionInfo> otherSettingFunctions = loadFunctionGroup("2");
        List<FunctionInfo> othersFunctions = loadFunctionGroup("3");
        List<DataTree<String, FunctionInfo>> receivedUserList = new ArrayList<>();
        // Empty groups are left out, so the adapter gets zero to three sections, each under an
        // empty key; e.g. groups of 4, 0 and 2 items give two sections.
        if (!basicSettingFunctions.isEmpty()) {
            receivedUserList.add(new DataTree("", basicSettingFunctions));
        }
        if (!otherSettingFunctions.isEmpty()) {
            receivedUserList.add(new DataTree("", otherSettingFunctions));
        }
        if (!othersFunctions.isEmpty()) {
            receivedUserList.add(new DataTree("", othersFunctions));
        }
        // The adapter is created here, so setListener, which registers on it, needs initData to
        // have run first.
        userAdapter = new UserAdapter(getActivity());
        functionRecyclerView.setAdapter(userAdapter);
        userAdapter.updateData(receivedUserList);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_tsinfor;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        pageHeader = (PageHeaderControl) findViewById(R.id.page_header);
        accountTextView = (ttlTextView) findViewById(R.id.tv_user_account);
        userNameText = (ttlTextView) findViewById(R.id.tv_user_name);
        logOutTopText = (ttlTextView) findViewById(R.id.txtLogOutTop);
        logOutBottomText = (ttlTextView) findViewById(R.id.txtLogOutBottom);
        functionRecyclerView = (ttlRecyclerView) findViewById(R.id.rlv_fun);
        functionRecyclerView.setNestedScrollingEnabled(false);
        functionRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        functionRecyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        userLayout = (ttlLinearLayout) findViewById(R.id.llyt_user);
        functionLayout = (ttlLinearLayout) findViewById(R.id.layoutFunction);
        applyStyles();
        // refreshAccountType runs here and again after a language change.
        refreshAccountType();
    }

    @Override
    public void setListener() {
        super.setListener();
        userAdapter.setOnItemEventClickListener(new UserAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClick(View view, FunctionInfo info) {
                handleFunctionEvent(info);
            }
        });
    }

    /**
     * Turns one group's setting entries into the FunctionInfo list the adapter shows, keeping the
     * group's order. Entries whose code has no active FunctionInfo are dropped, and so is "110023"
     * under the condition noted below. A non-empty tag becomes the function's arguments split on
     * commas, e.g. "a,b" gives ["a","b"]. With no tag, "110020" and "110021" get the current
     * language or app version as their single argument when the matching flag is on.
     */
    private List loadFunctionGroup(String group) {
        List newFunctionInfoList = new ArrayList();

        List<SettingFunctionInfo> settingFunctionInfoList = mvAppInstance.getSettingFunctions(group);

        for (SettingFunctionInfo settingFunctionInfo : settingFunctionInfoList) {
            FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(settingFunctionInfo.getCode());
            if (functionInfo == null) {
                continue;
            }
            // 联名账户登录时隐藏该菜单
            if ("110023".equals(settingFunctionInfo.getCode())) {
                if (LoginManager.Instance(mvAppInstance.getDefaultChannel()).isJoinAccount()) {
                    continue;
                }
            }
            functionList.add(functionInfo);

            String aTag = settingFunctionInfo.getTag();
            if (!Utils.isNullOrEmpty(aTag)) {
                functionInfo.setFunctionArgument(aTag.split(","));

            } else if (!functionInfo.getFunctionCode().equals("110032")) {
                if ("110020".equals(settingFunctionInfo.getCode())) {
                    if (showLanguageContent) {
                        functionInfo.setFunctionArgument(new String[]{WinvestPreferenceManager.getInstance().getLanguage().getValueString()});
                    }
                } else if ("110021".equals(settingFunctionInfo.getCode())) {
                    if (showVersionContent) {
                        functionInfo.setFunctionArgument(new String[]{mvAppInstance.getWinvestVersion()});
                    }
                }
            }


            newFunctionInfoList.add(functionInfo);
        }

        return newFunctionInfoList;
    }


    /**
     * Looks up the tapped function's setting entry and builds its event from the class named
     * there. That class must have a public constructor taking (BaseNewActivity, FunctionInfo), and
     * getActivity() is passed as the first argument. A missing entry returns quietly. The callback
     * acts by function code: "110015", "110022", "110020" and "160005" are handled, and any other
     * code is ignored.
     */
    private void handleFunctionEvent(final FunctionInfo functionInfo) {
        AbsFunctionInfo absFunctionInfo = mvAppInstance.getSettingFunction(functionInfo.getFunctionCode());
        if (absFunctionInfo == null) {
            return;
        }
        try {
            Class<?> eventClass = Class.forName(absFunctionInfo.getEventClass());
            Class[] parameterTypes = new Class[]{BaseNewActivity.class, FunctionInfo.class};
            Object[] argment = new Object[]{getActivity(), functionInfo};
            Constructor<?> eventConstructor = eventClass.getConstructor(parameterTypes);
            AbsFunctionEvent event = (AbsFunctionEvent) eventConstructor.newInstance(argment);
            event.onSubmitEvent(new IFunctionEventCallback() {
                @Override
                public void onFunctionEventCallback(String functionCode, Object extraData) {
                    if (functionInfo.getFunctionCode().equals("110015")) {
                        // Only an UpDownColorFling result is applied. The first argument is
                        // overwritten in place, or a one-element array is made when there is none,
                        // so the row shows the new colour label after the adapter refresh.
                        if (extraData instanceof UpDownColorFling) {
                            BaseFling colorFling = (BaseFling) extraData;
                            String[] aTag = functionInfo.getFunctionArgument();
                            if (aTag != null && aTag.length > 0) {
                                aTag[0] = colorFling.getFlingLabelID();
                            } else {
                                functionInfo.setFunctionArgument(new String[]{colorFling.getFlingLabelID()});
                            }
                            userAdapter.notifyDataSetChanged();
                            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_RISE_FALL_COLOR);
                        }
                    } else if (functionInfo.getFunctionCode().equals("110022")) {

                        // This branch only notifies subscribers of CHANGE_THEME.
                        RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_THEME);
                    } else if (functionInfo.getFunctionCode().equals("110020")) {
                        if (extraData instanceof LanguageFling) {
                            LanguageFling languageFling = (LanguageFling) extraData;

                            // Nothing happens when the chosen language equals the current one.
                            // Otherwise the preference is saved and committed first, so that the
                            // formatter default and the language manager read the new value. This
                            // page's labels are then refreshed one by one before other subscribers
                            // are told.
                            if (mvPreferenceInstance.getLanguage() != languageFling.getLanguage()) {
                                mvPreferenceInstance.setLanaguage(languageFling.getLanguage());
                                mvPreferenceInstance.commit();
                                FormatterUtils.svDefaultLang = mvPreferenceInstance.getLanguage().getValue();
                                mvLanguageManager.changeLanguage(languageFling.getLanguage().getValue());
                                if (showLanguageContent) {
                                    functionInfo.setFunctionArgument(new String[]{languageFling.getLanguage().getValueString()});
                                }
                                userAdapter.notifyDataSetChanged();
                                logOutBottomText.changeLanguage();
                                pageHeader.setTitle(getLabelString("me_title"));
                                functionLayout.changeLanguage();
                                logOutTopText.changeLanguage();
                                accountTextView.changeLanguage();
                                pageHeader.changeLanguage();
                                logOutTopText.changeLanguage();
                                refreshAccountType();
                                RuntimeData.getInstance().notifySettingSubscribers(MessageType.CHANGE_LANGUAGE);
                                // 语言改变 新闻公告重新获取
                                Map cmsSettings = (Map) mvAppInstance.getCompanyProperty("Bulletins");
                                // cmsSettings must be present, since get is called on it directly;
                                // Utils.parseBoolean reads its "Enable" entry.
                                boolean isCMS = Utils.parseBoolean(cmsSettings.get("Enable"));
                                if (isCMS) {
                                    MessageManager.getInstance().refreshMessages(MessageChannel.CMS);
                                }
                            }
                        }
                    } else if (functionInfo.getFunctionCode().equals("160005")) {
                        String currentAif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAIF();
                        if (Utils.isNullOrEmpty(currentAif)) {
                            Logr.d("########AIF is empty");
                            ToastUtils.showToast(getLabelString("SYSTEM002"));
                            return;
                        } else {
                            // The stored value is Base32-decoded and split on ":". Fewer than two
                            // fields, e.g. a decoded text with no colon giving one field, shows
                            // the same SYSTEM002 toast as an empty value.
                            String[] aifFields = new String(Base32String.decode(currentAif)).split(":");
                            if (aifFields.length < 2) {
                                Logr.d("#####Client ID or password is empty!");
                                ToastUtils.showToast(getLabelString("SYSTEM002"));
                                return;
                            }
                        }
                    }
                }
            });


        } catch (Exception e) {
            // Any exception from finding, building or casting the event class, or thrown by
            // onSubmitEvent itself, is printed and logged with the function code.
            e.printStackTrace();
            Logr.d("************user function event:" + functionInfo.getFunctionCode());
        }
    }


    private void applyStyles() {
        pageHeader.setTitle(getLabelString("me_title"));
        pageHeader.setBackgroundColorRscID("sys_status_bar_color");
        ((ttlLinearLayout) getRootView()).setBackgroundColorRscID("sys_bg_color");
        userLayout.setBackgroundColorRscID("sys_section_bg_color");
        logOutTopText.setTextColorRscID("sys_font_sub_light_color");
        logOutTopText.setBackgroundDrawableResID("bg_btn_default_theme");
        logOutBottomText.setTextColorRscID("sys_font_sub_light_color");
        logOutBottomText.setBackgroundDrawableResID("bg_btn_default_theme");
        userNameText.setText(getLabelString("label_invest_account"));
        userNameText.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtPowerbyTips = (ttlTextView) findViewById(R.id.txtPowerbyTips);
        txtPowerbyTips.setTextColorRscID("sys_font_sub_color");
        txtPowerbyTips.setVisibility((Boolean) mvAppInstance.getCompanyProperty("CopyrightDisplayEnable") ? View.VISIBLE : View.GONE);
        pageHeader.changeLanguage();
        pageHeader.onThemeChanged();

    }

    /**
     * The bottom button is hidden first, so a logged-out user never sees it, and userLayout then
     * keeps whatever visibility it had. When logged in with SDKEnable off, the button follows
     * logOutBottomDisplay alone; e.g. SDKEnable true, SDKLogoutEnable false and
     * logOutBottomDisplay true keep it hidden.
     */
    private void updateLogOutVisibility() {
        boolean isLogin = isLogin();
        logOutBottomText.setVisibility(View.GONE);
        if (isLogin) {
            userLayout.setVisibility(View.VISIBLE);
            boolean isSdkEnable = (Boolean) mvAppInstance.getCompanyProperty("SDKEnable");
            boolean isEnableLogout = (Boolean) mvAppInstance.getCompanyProperty("SDKLogoutEnable");
            if (isSdkEnable) {
                // with SDK enabled, the bottom logout also requires logout to be enabled
                logOutBottomText.setVisibility(isEnableLogout && logOutBottomDisplay ? View.VISIBLE : View.GONE);
            } else {
                logOutBottomText.setVisibility(logOutBottomDisplay ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 刷新用户账户显示类型
     */
    private void refreshAccountType() {
        if (userNameText == null) return;
        // With AccountTypeEnable on, the label comes from the account category of the investor
        // class id; otherwise the generic account label is used. The view is then refreshed
        // through onThemeChanged.
        if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("AccountTypeEnable")) {
            InvestorClassIDType investorClassIDType = InvestorClassIDType.getAccountCategory(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getInvestClassID());
            userNameText.setLabelID(investorClassIDType.getLabelID());
        } else {
            userNameText.setLabelID("label_invest_account");
        }
        userNameText.onThemeChanged();
    }

    /**
     * Nothing is loaded lazily; all data is built in initData.
     */
    @Override
    protected void lazyData() {

    }

    @Override
    public void loginNotifiable(IMessage<Boolean> message) {
        super.loginNotifiable(message);
        // Only TOPIC_LOGIN rechecks logout visibility, whether its value is true or false; the
        // account label is not refreshed here.
        if (message.getMessageType() == MessageType.TOPIC_LOGIN) {
            updateLogOutVisibility();
        }
    }
}
