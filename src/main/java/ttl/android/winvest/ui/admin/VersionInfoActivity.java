/*
 * Shows a settings page with the app version, last login and last request times, CMS and MDS
 * connection status and a per-group list of MDS processors, plus optional debug tracing, log
 * report buttons and service fee or FAQ links. The constructor subscribes three listeners to the
 * servlet factory, the CMS login manager and the MDS manager, and `onDestroy` removes the same
 * ones. Each listener posts a tagged message to a main-looper handler, which refreshes the request
 * time or calls `updateConnectionUI`. Views are bound in `findViewById`, themed in `initSkinUI`
 * and filled in `initData`, and `onResume` refreshes the times and statuses.
 */
package ttl.android.winvest.ui.admin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.LoggerManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.mds.MdsCnnChannelGroup;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;
import ttl.android.winvest.model.ui.config.MdsConnectionInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.admin.adapter.MDSConnectionStatusAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Company properties and the active theme mode decide which sections show. In `ThemeMode.Mode2`
 * most dividers stay hidden and rows get larger padding and text.
 */
public class VersionInfoActivity extends BaseNewActivity {
    private ttlTextView versionNoValue;
    private ttlTextView lastLoginTimeValue;
    private ttlTextView lastRequestTimeLabel;
    private ttlTextView lastRequestTimeValue;
    private ttlTextView cmsConnectionValue;
    private ttlTextView mdsConnectionValue;
    private ttlTextView sendReportButton;
    private ttlTextView clearReportButton;
    private ttlTextView serviceFeeButton;
    private ttlTextView serviceFaqButton;
    private ttlLinearLayout debugModelLayout;
    private ttlCheckBox debugCheckBox;
    private ttlLinearLayout reportLayout;
    private ttlLinearLayout cmsStatusLayout;
    private ttlLinearLayout mdsConnLayout;
    /**
     * Raw map read from the `ExtraReportInfo` company property. Only its `Enable` entry is read,
     * and it must be non-null, because `initData` and `onClickEvent` call `get` on it without a
     * check.
     */
    private Map extraReportInfo;
    /**
     * When true, `initData` hides the last request time row, the CMS and MDS connection rows and
     * their dividers as its final step, overriding every earlier visibility choice for them.
     */
    private boolean versionPageOnlyLastLogin = false;
    private ttlLinearLayout lastRequestTimeLayout;
    private ttlRecyclerView mdsConnectionRecyclerView;
    private MDSConnectionStatusAdapter mdsConnectionAdapter;
    /**
     * Divider views that separate the sections. `initSkinUI` colors them, and `initData` and the
     * checkbox listener show or hide most of them by config and theme mode.
     */
    private ttlTextView divider1;
    private ttlTextView divider2;
    private ttlTextView divider3;
    private ttlTextView divider4;
    private ttlTextView divider5;
    private ttlTextView divider6;
    private ttlTextView divider7;
    private ttlTextView divider8;
    private ttlTextView divider9;


    /**
     * Runs before any view exists, so a notification that arrives early reaches
     * `updateConnectionUI` while the view fields are still null, which is why that method checks
     * each one.
     */
    public VersionInfoActivity() {
        // Passes `true` to the base activity and sets `mvRootLayoutID` before the layout is
        // inflated.
        super(true);
        mvRootLayoutID = R.id.llyt_root;
        extraReportInfo = (Map) mvAppInstance.getCompanyProperty(
                "ExtraReportInfo");
        // The cast unboxes the property, so it must be present as a non-null Boolean or
        // construction throws.
        versionPageOnlyLastLogin =(boolean)mvAppInstance.getCompanyProperty("VersionPageOnlyNumLastLogin");
        ServletFactoryManager.getInstance().addSubscriber(requestTimeListener);
        // `loginStatusListener` is registered with both the CMS login manager and the MDS manager.
        // Both feed message code 1, and the handler then picks by message type.
        LoginManager.Instance(ServerChannel.CMS).addSubscriber(loginStatusListener);
        MDSManager.getInstance().addSubscriber(loginStatusListener);
        // Every subscription made here has a matching removal in `onDestroy`. Adding a listener
        // here without removing it there keeps this activity registered after it is gone.
        MDSManager.getInstance().addConnectionSubscriber(mdsConnectionListener);
    }

    // what: 1 = login status, 2 = request time, 3 = MDS connection status
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Always runs on the main thread because the handler is bound to the main looper, so the
        // listeners can post from any thread. Messages that are not an `IMessage` or have another
        // topic are ignored.
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        if (msg.obj instanceof IMessage) {
                            IMessage message = (IMessage) msg.obj;
                            MessageType messageType = message.getMessageType();
                            if (messageType == MessageType.TOPIC_LOGIN_CMS || messageType == MessageType.TOPIC_LOGIN_MDS) {
                                // A CMS or MDS login change refreshes both status texts and the
                                // MDS list together, since `updateConnectionUI` always updates all
                                // three.
                                updateConnectionUI();
                            }
                        }
                        break;
                    case 2:
                        if (msg.obj instanceof IMessage) {
                            IMessage message = (IMessage) msg.obj;
                            MessageType messageType = message.getMessageType();
                            if (messageType == MessageType.TOPIC_REQUEST_TIME) {
                                // Null until `findViewById` binds it. A request-time message can
                                // arrive before that because the subscription is made in the
                                // constructor.
                                if (lastRequestTimeValue != null) {
                                    // Reads the current request time for the default channel from
                                    // the servlet factory rather than from the message, then
                                    // formats it as `yyyy-MM-dd HH:mm:ss`.
                                    lastRequestTimeValue.setText(DateUtility.formatDate(ServletFactoryManager.getInstance()
                                            .getRequestTime(mvAppInstance.getDefaultChannel()), "yyyy-MM-dd HH:mm:ss"));
                                }
                            }
                        }
                        break;
                    case 3:
                        if (msg.obj instanceof IMessage) {
                            IMessage message = (IMessage) msg.obj;
                            MessageType messageType = message.getMessageType();
                            // A connection-status topic causes the same full refresh as a login
                            // change.
                            if (messageType == MessageType.TOPIC_MDS_CONNECTION_STATUS) {
                                updateConnectionUI();
                            }
                        }
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception from a UI update is only logged at debug level, so one failed
                // refresh does not crash the page.
                Logr.d("####version infor exception:" + e.getMessage());
            }
        }
    };

    /**
     * Routes CMS and MDS login notifications to handler code 1. The key and destroy state come
     * from the activity, so the managers can identify it and tell when it is destroyed.
     */
    private INotifiable loginStatusListener = new INotifiable() {

        @Override
        public String getListenerKey() {
            return VersionInfoActivity.this.getListenerKey();
        }

        @Override
        public boolean isViewDestroy() {
            return VersionInfoActivity.this.isViewDestroy();
        }

        @Override
        public void setMessage(IMessage message) {
            // A new `Message` is built with the raw notification in `obj`. The handler does all
            // the type checking, so this method works no matter which thread calls it.
            Message msg = new Message();
            msg.obj = message;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };


    /**
     * Receives request-time notifications from the servlet factory and posts them as code 2.
     */
    private INotifiable requestTimeListener = new INotifiable() {

        @Override
        public String getListenerKey() {
            return VersionInfoActivity.this.getListenerKey();
        }

        @Override
        public boolean isViewDestroy() {
            return VersionInfoActivity.this.isViewDestroy();
        }

        @Override
        public void setMessage(IMessage message) {
            Message msg = new Message();
            msg.obj = message;
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };

    /**
     * Receives MDS connection-status notifications and posts them as code 3. It is kept apart from
     * `loginStatusListener` because the MDS manager keeps login and connection subscribers in
     * separate lists.
     */
    private INotifiable mdsConnectionListener = new INotifiable() {

        @Override
        public String getListenerKey() {
            return VersionInfoActivity.this.getListenerKey();
        }

        @Override
        public boolean isViewDestroy() {
            return VersionInfoActivity.this.isViewDestroy();
        }

        @Override
        public void setMessage(IMessage message) {
            Message msg = new Message();
            msg.obj = message;
            msg.what = 3;
            handler.sendMessage(msg);
        }
    };

    /**
     * Returns one of three labels. With no network it returns `label_connection_fail` without
     * asking the login manager. Otherwise it returns `label_connected` or `label_no_connected`
     * based on the CMS login state.
     */
    private String getCMSStatus() {
        if (!isNetworkAvailable()) {
            return getLabelString("label_connection_fail");
        } else {
            ILoginManager loginManager = LoginManager.Instance(ServerChannel.CMS);
            boolean isFullyLogin = loginManager.isLogin();
            String isLogin;

            if (isFullyLogin){
                isLogin = getLabelString("label_connected");
            }
            else{
                isLogin = getLabelString("label_no_connected");
            }
            return isLogin;
        }
    }

    /**
     * Checks three conditions in order. No network gives `label_connection_fail`, and so does a
     * live network with the MDS socket not connected. Connected but not logged in gives
     * `label_no_connected`, and only connected and logged in gives `label_connected`.
     */
    private String getMDSStatus() {
        if (!isNetworkAvailable()) {
            return getLabelString("label_connection_fail");
        } else {
            MDSManager mdsManager = MDSManager.getInstance();
            boolean connected = mdsManager.isConnected();
            if (!connected) {
                return getLabelString("label_connection_fail");
            }
            boolean isFullyLogin = mdsManager.isLogin();
            String isLogin;

            if (isFullyLogin) {
                isLogin = getLabelString("label_connected");
            } else {
                isLogin = getLabelString("label_no_connected");
            }
            return isLogin;
        }
    }

    /**
     * Builds the rows for the MDS connection list by walking every market, then each of its
     * connections, then grouping that connection's processors by channel group. One `DataTree` is
     * made per group per connection, so the same group under two connections gives two rows. Null
     * markets, null connection maps and null connections are skipped, and a null market map gives
     * an empty list.
     */
    private List getMdsStatusList() {
        List cnnGroupInfoList = new ArrayList();

        Map<String, MarketDataInfo> marketInfoMap = WinvestConfig.getInstance().getMarketDataInfoMap();
        if (marketInfoMap != null) {
            for (MarketDataInfo marketDataInfo : marketInfoMap.values()) {
                if (marketDataInfo == null) {
                    continue;
                }
                Map<String, MdsConnectionInfo> cnnMap = marketDataInfo.getConnectionInfoMap();
                if (cnnMap == null) {
                    continue;
                }
                for (MdsConnectionInfo cnnInfo: cnnMap.values()) {
                    if (cnnInfo == null) {
                        continue;
                    }
                    Map<MdsCnnChannelGroup, List<MdsCnnProcessorInfo>> cnnGroupProcessorInfoMap = getGroupProcessorInfoMap(cnnInfo.getCnnProcessorMap());
                    // Example: a connection with processors A and C in group X and B in group Y
                    // gives two entries, X with [A, C] and Y with [B]. Because the map is a
                    // `TreeMap`, the rows come out in the groups' natural order, not in config
                    // order.
                    for (Map.Entry<MdsCnnChannelGroup, List<MdsCnnProcessorInfo>> entry : cnnGroupProcessorInfoMap.entrySet()) {
                        DataTree dataTree = new DataTree(
                                entry.getKey().getLabelID(),
                                entry.getValue()
                        );
                        cnnGroupInfoList.add(dataTree);
                    }
                }
            }
        }
        return cnnGroupInfoList;
    }

    /**
     * Groups processor infos by the `MdsCnnChannelGroup` that matches each item's group name,
     * keeping the order in which processors are met inside each group. A null or empty input map
     * gives an empty map, and null items are skipped.
     */
    private Map getGroupProcessorInfoMap(Map processorInfoMap) {
        // A `TreeMap` with no comparator sorts its keys by their natural ordering, so the group
        // type must be comparable for `put` to work.
        Map groupProcessorInfoMap = new TreeMap();
        if (!Utils.isNullOrEmpty(processorInfoMap)) {
            for (Object o : processorInfoMap.values()) {
                // The map is raw, so this cast throws if a value is not an `MdsCnnProcessorInfo`.
                MdsCnnProcessorInfo item = (MdsCnnProcessorInfo) o;
                if (item == null) {
                    continue;
                }
                MdsCnnChannelGroup group = MdsCnnChannelGroup.getMdsCnnChannelGroup(item.getGroupName());
                // Creates the list the first time a group is seen and reuses it afterwards, so
                // processors with the same group gather in one list.
                List itemList = (List) groupProcessorInfoMap.computeIfAbsent(group,
                        cnnChannelGroup -> new ArrayList());
                itemList.add(item);
            }
        }
        return groupProcessorInfoMap;
    }

    @Override
    public int layout() {
        return R.layout.wv_versioninfo_activity;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        PageHeaderControl headerControl = mvHeaderControl;
        if (headerControl != null) {
            headerControl.setTitle(getLabelString("label_version_info"));
        }

        versionNoValue = findViewById(R.id.label_version_no_value);
        lastLoginTimeValue = findViewById(R.id.label_lastlogintime_value);
        lastRequestTimeLabel = findViewById(R.id.label_last_request_time);
        lastRequestTimeValue = findViewById(R.id.label_last_request_time_value);
        cmsConnectionValue = findViewById(R.id.label_cms_connection_value);
        mdsConnectionValue = findViewById(R.id.label_mds_connection_value);
        mdsConnectionRecyclerView = findViewById(R.id.rlvMdsConnection);
        // Nested scrolling is turned off so the list scrolls with the page instead of inside its
        // own area, and the linear layout manager stacks the rows vertically.
        mdsConnectionRecyclerView.setNestedScrollingEnabled(false);
        mdsConnectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cmsStatusLayout = findViewById(R.id.layoutCmsStatus);
        debugCheckBox = findViewById(R.id.cbDebug);
        debugModelLayout = findViewById(R.id.layoutDebugModel);
        reportLayout = findViewById(R.id.layoutReport);

        sendReportButton = findViewById(R.id.label_send_report);
        clearReportButton = findViewById(R.id.label_clear_report);

        serviceFeeButton = findViewById(R.id.label_servicefee);
        serviceFaqButton = findViewById(R.id.label_servicefaq);
        // The four action texts share the default theme button background. Mode2 later changes
        // their padding and text style but not this background.
        sendReportButton.setBackgroundDrawableResID("bg_btn_default_theme");
        clearReportButton.setBackgroundDrawableResID("bg_btn_default_theme");

        serviceFeeButton.setBackgroundDrawableResID("bg_btn_default_theme");
        serviceFaqButton.setBackgroundDrawableResID("bg_btn_default_theme");

        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        divider3 = findViewById(R.id.divider3);
        divider4 = findViewById(R.id.divider4);
        divider5 = findViewById(R.id.divider5);
        divider6 = findViewById(R.id.divider6);
        divider7 = findViewById(R.id.divider7);
        divider8 = findViewById(R.id.divider8);
        divider9 = findViewById(R.id.divider9);

        initSkinUI();
    }

    /**
     * Applies the skin color resource IDs to the root, the section rows, the labels, the values,
     * the buttons and the dividers. In `ThemeMode.Mode2` it also hides the header divider and
     * dividers 1, 2 and 7, and it enlarges the padding and text of each row.
     */
    private void initSkinUI() {
        ttlLinearLayout rootLayout = findViewById(R.id.llyt_root);
        // The root takes a resolved color value, while every other view takes a resource ID name.
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        ttlLinearLayout versionLayout = findViewById(R.id.layoutVersionNo);
        versionLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout lastLoginLayout = findViewById(R.id.layoutLastLoginTime);
        lastLoginLayout.setBackgroundColorRscID("sys_section_bg_color");
        lastRequestTimeLayout = findViewById(R.id.layoutLastRequestTime);
        lastRequestTimeLayout.setBackgroundColorRscID("sys_section_bg_color");
        cmsStatusLayout.setBackgroundColorRscID("sys_section_bg_color");
        mdsConnLayout = findViewById(R.id.layoutMDSConn);
        mdsConnLayout.setBackgroundColorRscID("sys_section_bg_color");
        debugModelLayout.setBackgroundColorRscID("sys_section_bg_color");
        versionNoValue.setTextColorRscID("sys_value_text_font_color");
        lastLoginTimeValue.setTextColorRscID("sys_value_text_font_color");
        lastRequestTimeValue.setTextColorRscID("sys_value_text_font_color");
        cmsConnectionValue.setTextColorRscID("sys_value_text_font_color");
        mdsConnectionValue.setTextColorRscID("sys_value_text_font_color");
        sendReportButton.setTextColorRscID("sys_font_light_color2");
        clearReportButton.setTextColorRscID("sys_font_light_color2");
        serviceFeeButton.setTextColorRscID("sys_font_color");
        serviceFaqButton.setTextColorRscID("sys_font_color");
        ttlTextView versionNoLabel = findViewById(R.id.label_version_no);
        ttlTextView lastLoginTimeLabel = findViewById(R.id.label_lastlogintime);
        ttlTextView cmsConnectionLabel = findViewById(R.id.label_cms_connection);
        ttlTextView mdsConnectionLabel = findViewById(R.id.label_mds_connection);
        ttlTextView txtDebugModelLabel = findViewById(R.id.txtDebugModelLabel);
        txtDebugModelLabel.setTextColorRscID("sys_font_color");
        versionNoLabel.setTextColorRscID("sys_label_text_font_color");
        lastLoginTimeLabel.setTextColorRscID("sys_label_text_font_color");
        lastRequestTimeLabel.setTextColorRscID("sys_label_text_font_color");
        cmsConnectionLabel.setTextColorRscID("sys_label_text_font_color");
        mdsConnectionLabel.setTextColorRscID("sys_label_text_font_color");
        debugCheckBox.setDrawableRscID("bg_switch");
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        divider2.setBackgroundColorRscID("sys_separate_bg_color");
        // Dividers 3 and 5 use the page background color, unlike the rest, which use the separator
        // color. `initData` shows or hides them later.
        divider3.setBackgroundColorRscID("sys_bg_color");
        divider4.setBackgroundColorRscID("sys_separate_bg_color");
        divider5.setBackgroundColorRscID("sys_bg_color");
        divider6.setBackgroundColorRscID("sys_separate_bg_color");
        divider7.setBackgroundColorRscID("sys_separate_bg_color");
        divider8.setBackgroundColorRscID("sys_separate_bg_color");
        divider9.setBackgroundColorRscID("sys_separate_bg_color");


        // Mode2 branch: the version row gets a taller top padding (dp40) than the other rows
        // (dp16). Labels and values switch to sp_16 with medium weight values, and the report
        // buttons get sp_15 with their own vertical padding.
        if (mvAppInstance.getThemeMode() == ThemeMode.Mode2) {
            ttlTextView headDivider = findViewById(R.id.headDivider);
            headDivider.setBackgroundColorRscID("sys_separate_bg_color");
            headDivider.setVisibility(View.GONE);
            // `getDimension` returns pixels, and the cast to `int` drops the fraction before the
            // padding is applied.
            versionLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp40),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));
            versionNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            versionNoValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            versionNoValue.setTypefaceStyle("Medium");

            lastLoginLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));
            lastLoginTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            lastLoginTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            lastLoginTimeValue.setTypefaceStyle("Medium");

            lastRequestTimeLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));
            lastRequestTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            lastRequestTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            lastRequestTimeValue.setTypefaceStyle("Medium");

            // A zero width with weight 1 lets the request time label take the leftover row width,
            // while the value wraps its content and stays at the end of the row.
            LinearLayout.LayoutParams llpLabel = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f);

            LinearLayout.LayoutParams llpValue = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            lastRequestTimeLabel.setLayoutParams(llpLabel);
            lastRequestTimeValue.setLayoutParams(llpValue);

            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);

            cmsStatusLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));
            cmsConnectionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            cmsConnectionValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            cmsConnectionValue.setTypefaceStyle("Medium");

            debugModelLayout.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp16));
            txtDebugModelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_16));
            txtDebugModelLabel.setTextColorRscID("sys_label_text_font_color");

            sendReportButton.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp40),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp24));
            sendReportButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_15));
            sendReportButton.setTypefaceStyle("Medium");
            sendReportButton.setTextColorRscID("sys_label_text_font_color");
            divider7.setVisibility(View.GONE);

            clearReportButton.setPadding((int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp28),
                    (int) getResources().getDimension(R.dimen.dp16), (int) getResources().getDimension(R.dimen.dp36));
            clearReportButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.sp_15));
            clearReportButton.setTypefaceStyle("Medium");
            clearReportButton.setTextColorRscID("sys_label_text_font_color");
        }


        // Called last, after every view in the tree has had its color resource ID set here.
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        // The comparison ignores case, so `y` also enables the section, and a missing `Enable`
        // entry disables it.
        boolean showExtraInfo = "Y".equalsIgnoreCase((String) extraReportInfo.get("Enable"));
        debugModelLayout.setVisibility(showExtraInfo ? View.VISIBLE : View.GONE);
        divider5.setVisibility(showExtraInfo && mvAppInstance.getThemeMode() != ThemeMode.Mode2 ? View.VISIBLE : View.GONE);
        reportLayout.setVisibility(showExtraInfo ? View.VISIBLE : View.GONE);
        divider6.setVisibility(showExtraInfo && mvAppInstance.getThemeMode() != ThemeMode.Mode2 ? View.VISIBLE : View.GONE);


        versionNoValue.setText(mvAppInstance.getWinvestVersion());
        // The stored debug flag must be exactly `Y` to count. Example: with `Enable` set to `Y`
        // and a stored flag of `N`, the debug row shows, while the report buttons and divider 6
        // are hidden again after the lines above made them visible.
        if (showExtraInfo) {
            String isDebug = mvPreferenceInstance.getDebugMode();
            debugCheckBox.setChecked("Y".equals(isDebug));
            reportLayout.setVisibility("Y".equals(isDebug) ? View.VISIBLE : View.GONE);
            divider6.setVisibility("Y".equals(isDebug) && mvAppInstance.getThemeMode() != ThemeMode.Mode2 ? View.VISIBLE : View.GONE);

        }

        // Both casts unbox company properties, so each must be present as a non-null Boolean.
        boolean isMDSStatusEnable = (Boolean) mvAppInstance.getCompanyProperty("MDSStatusEnable");
        boolean isCMSStatusEnable = (Boolean) mvAppInstance.getCompanyProperty("CMSStatusEnable");
        // The adapter is made and filled only here. Later refreshes call `notifyDataSetChanged` on
        // the same row list and never call `getMdsStatusList` again.
        mdsConnectionAdapter = new MDSConnectionStatusAdapter ( this );
        mdsConnectionRecyclerView.setAdapter( mdsConnectionAdapter );
        mdsConnectionRecyclerView.setVisibility(isMDSStatusEnable ? View.VISIBLE : View.GONE);
        divider4.setVisibility(isMDSStatusEnable && mvAppInstance.getThemeMode() != ThemeMode.Mode2 ? View.VISIBLE : View.GONE);
        mdsConnectionAdapter.updateData( getMdsStatusList() );

        // The CMS row needs both the company flag and CMS support. Divider 3 also needs the theme
        // not to be Mode2.
        cmsStatusLayout.setVisibility(isCMSStatusEnable && mvAppInstance.isSupportCms() ? View.VISIBLE : View.GONE);
        divider3.setVisibility(isCMSStatusEnable && mvAppInstance.isSupportCms() && mvAppInstance.getThemeMode() != ThemeMode.Mode2 ? View.VISIBLE : View.GONE);
        // Each function code is checked separately, so either service button can appear without
        // the other. Divider 9 follows only the FAQ button.
        boolean serviceFeeEnable = mvAppInstance.isFunctionEnable("110037");
        boolean serviceFAQEnable = mvAppInstance.isFunctionEnable("110036");
        serviceFeeButton.setVisibility(serviceFeeEnable ? View.VISIBLE : View.GONE);
        serviceFaqButton.setVisibility(serviceFAQEnable ? View.VISIBLE : View.GONE);
        divider9.setVisibility(serviceFAQEnable ? View.VISIBLE : View.GONE);
        if(versionPageOnlyLastLogin){
            lastRequestTimeLayout.setVisibility(View.GONE);
            cmsStatusLayout.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            mdsConnLayout.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        sendReportButton.setOnClickListener(this);
        clearReportButton.setOnClickListener(this);
        debugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reportLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                divider6.setVisibility(isChecked && mvAppInstance.getThemeMode() != ThemeMode.Mode2 ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    mvPreferenceInstance.storeDebugMode("Y");
                } else {
                    mvPreferenceInstance.storeDebugMode("N");
                }
                LoggerManager.getInstance().startTrace(isChecked);
            }
        });

        serviceFeeButton.setOnClickListener(this);
        serviceFaqButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        // Checks `Enable` again at click time. If it is off, the report buttons do nothing even if
        // they were made visible.
        if (view.getId() == R.id.label_send_report || view.getId() == R.id.label_clear_report) {
            boolean showExtraInfo = "Y".equalsIgnoreCase((String) extraReportInfo.get("Enable"));
            if (showExtraInfo) {
                if (view.getId() == R.id.label_send_report) {

                    // Sends the report with an empty string as the first argument and this
                    // activity as the context.
                    LoggerManager.getInstance().sendReport("", this);

                } else if (view.getId() == R.id.label_clear_report) {
                    LoggerManager.getInstance().clearLogs(this);
                    // The success toast is shown as soon as `clearLogs` returns, with no result
                    // checked.
                    ToastUtils.showToast(getLabelString("label_clear_report_success"));
                }
            }



        } else if (view.getId() == R.id.label_servicefee) {
            // The fee and FAQ pages each use one property key to look up the URL, the bypass
            // setting and the certificate pinning setting, and all three are passed to
            // `openWebView` together.
            String ServicesFeeInfoURL = mvAppInstance.getDisclaimerInfoUrl("ServicesFeeInfo");
            openWebView(getLabelString("servicesfee_title"), ServicesFeeInfoURL, mvAppInstance.getDisclaimerBypass("ServicesFeeInfo"), mvAppInstance.getDisclaimerCertPinning("ServicesFeeInfo"));
        } else if (view.getId() == R.id.label_servicefaq) {
            String ServicesFAQInfoURL = mvAppInstance.getDisclaimerInfoUrl("ServicesFAQInfo");
            openWebView(getLabelString("servicesfaq_title"), ServicesFAQInfoURL, mvAppInstance.getDisclaimerBypass("ServicesFAQInfo"), mvAppInstance.getDisclaimerCertPinning("ServicesFAQInfo"));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServletFactoryManager.getInstance().removeSubscriber(requestTimeListener);
        LoginManager.Instance(ServerChannel.CMS).removeSubscriber(loginStatusListener);
        MDSManager.getInstance().removeSubscriber(loginStatusListener);
        MDSManager.getInstance().removeConnectionSubscriber(mdsConnectionListener);
    }

    @Override
    public void onWifiConnected() {
        super.onWifiConnected();
        runOnUiThread(this::updateConnectionUI);
    }

    @Override
    public void onMobileConnected() {
        super.onMobileConnected();
        runOnUiThread(this::updateConnectionUI);
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        runOnUiThread(this::updateConnectionUI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastLoginTimeValue.setText(DateUtility.formatDate(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getLastLoginTime(),
                "yyyy-MM-dd HH:mm:ss"));
        lastRequestTimeValue.setText(DateUtility.formatDate(ServletFactoryManager.getInstance().getRequestTime(mvAppInstance.getDefaultChannel()),
                "yyyy-MM-dd HH:mm:ss"));
        updateConnectionUI();
    }

    /**
     * Refreshes the CMS text, the MDS text and the MDS list in that order. Each step is skipped
     * while its view or adapter is null, which covers messages that arrive before the views are
     * bound or before `initData` creates the adapter.
     */
    private void updateConnectionUI() {
        if (cmsConnectionValue != null) {
            String cmsStatus = getCMSStatus();
            cmsConnectionValue.setText(cmsStatus);
        }

        if (mdsConnectionValue != null) {
            String mdsStatus = getMDSStatus();
            mdsConnectionValue.setText(mdsStatus);
        }

        if (mdsConnectionAdapter != null) {
            mdsConnectionAdapter.notifyDataSetChanged();
        }
    }
}
