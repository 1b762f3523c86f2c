/*
 * Base class for the app's fragments that inflates its root view once and keeps it across view
 * recreation. Inflation runs the layout, findViewById, initData, setListener and doRegister hooks
 * in that order, and onDestroy later calls doUnRegister. On every resume it compares the stored
 * theme, language and rise-colour settings with the current preferences and refreshes on change.
 * It then delivers pending notifications queued under its listener key and replays refresh
 * messages cached while it was paused. Helpers for swipe refresh, the loading dialog, disclaimer
 * text, QR-to-OTP scanning and launching screens by function code depend on mContext and
 * mActivity, which are only set in onCreateView.
 */
package ttl.android.winvest.ui.baseui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.auth0.android.jwt.JWT;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welnerix.android.view.i18n.ILanguage;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.IChangeTheme;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.biometric.BiometricManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.ISwitchAccountNotifyListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AuthLoginCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.InternalMarketStatus;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.enums.OTPPinCodeType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.enums.TradingSecSessionStatus;
import ttl.android.winvest.model.req.cms.admin.GlobalDisclaimerMsgReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.cms.admin.GlobalDisclaimerMsgResp;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.model.ui.config.KeyStoreConfig;
import ttl.android.winvest.model.ui.config.UrlInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.otp.OTPRegResp;
import ttl.android.winvest.model.ui.portfolios.PortfolioInstrumentInfoResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.caseview.MaskManager;
import ttl.android.winvest.ui.dialog.AlertSuccessDialog;
import ttl.android.winvest.ui.dialog.CusProgressDialog;
import ttl.android.winvest.ui.dialog.CustomDialog;

/**
 * Subclasses override the empty hook methods and the set* data receivers; the base supplies the
 * lifecycle wiring and shared helpers.
 */
@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment implements BaseView, View.OnClickListener, IDialogDismissListener {

    /**
     * Only stored and returned here; no lifecycle logic in this class reads it.
     */
    private boolean isRemovedFromViewPager = false;

    protected WinvestPreferenceManager mvPreferenceInstance = WinvestPreferenceManager.getInstance();
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();
    protected WinvestConfig mvAppInstance = WinvestConfig.getInstance();
    protected int mvRootLayoutID = 0;
    protected String mvFunctionCode = ""; //功能号
    /**
     * Filled in onCreateView from the arguments bundle under the ActivityLaunchArgument class
     * name; stays null when there are no arguments or the key is absent.
     */
    protected ActivityLaunchArgument mvArgumentValue = null;
    /**
     * Inflated on the first onCreateView and reused afterwards, so view state and listeners set up
     * by the hooks survive view destruction and recreation.
     */
    protected View rootView;
    /**
     * Both are captured in onCreateView, so helpers that use them (dialogs, permission checks,
     * launches) must not run before the view is first created.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected Bundle mvSavedInstanceState;
    //标题label id
    protected String mvTitleLabelID = "";

    /**
     * Created lazily by initDialog and reused for every later show and hide call.
     */
    private CusProgressDialog progressDialog = null;
    //刷新控件
    private SwipeRefreshLayout swipeRefreshLayout = null;

    //账户类型
    protected AccountCategory mvCurrentAccCategory = AccountCategory.Securities;
    protected ISwitchAccountNotifyListener mvAutoSwitchAccountListener = null;//自动切换账户

    /**
     * Field initializers run before this body even when they are declared further down, so the
     * listener key, listener ID, account category and theme mode assigned here replace their
     * initial values.
     */
    public BaseFragment() {
        listenerKey = Utils.generateRequestID();
        mvListenerID = MDSUniqueID.getNextSequenceNumber();
        mvCurrentAccCategory = mvAppInstance.getDefaultAccountCategory();
        mvThemeMode = mvAppInstance.getThemeMode();
    }

    /**
     * Empty hook for subclasses that react to a stock search result.
     */
    public void afterSearchStock(MarketID marketID, String symbol) {

    }

    public boolean isRootViewInit(){
        return rootView!=null;
    }

    public boolean isRemovedFromViewPager() {
        return isRemovedFromViewPager;
    }

    public void setIsRemovedFromViewPager(boolean isRemovedFromViewPager) {
        this.isRemovedFromViewPager = isRemovedFromViewPager;
    }

    /**
     * Swipe 请求更新Request
     */
    public void putUploadData() {

    }

    /**
     * Returns false when no swipe layout has been attached, so callers can treat a missing layout
     * as not refreshing.
     */
    protected boolean isUpLoad() {
        if (swipeRefreshLayout == null) {
            return false;
        }
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Request code 1 is matched in onRequestPermissionsResult, which calls this method again after
     * a grant so that the granted branch opens the scanner.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.CAMERA}, 1);
        } else {
            openQrCodeScanner();
        }
    }

    /**
     * The scanner's own request code is set so that IntentIntegrator.parseActivityResult
     * recognises the returned result in onActivityResult. The screen is launched through the
     * function-code lookup rather than a direct intent.
     */
    private void openQrCodeScanner() {
        ActivityLaunchArgument argument = new ActivityLaunchArgument();
        argument.setRequestCode(IntentIntegrator.REQUEST_CODE);
        startActivityForResult("110082", argument);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which happens when the request is interrupted, is treated
        // the same as a denial and shows the camera-permission toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCameraPermission();
            } else {
                ToastUtils.showToast(getLabelString("label_permission_camera"));
            }

        }
    }

    /**
     * Keyed by MessageType name, so only the latest message of each type is kept until onResume
     * replays and removes it through flushCacheRefreshSettings.
     */
    private volatile ConcurrentHashMap cacheRefreshSettings = new ConcurrentHashMap<String,IMessage<Boolean>>();

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        Logr.d("####onAttach:" +  getClass().getName());
    }

    /**
     * Fragment是否被选中，首次
     */
    public void onFragmentSelected() {

    }

    public void onFragmentSelected(boolean isLoadLanguage) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logr.d("####onDetach:" +  getClass().getName());
    }

    @Override
    public void onDestroyView() {
        Logr.d("###onDestroyView " + getClass().getName());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logr.d("###onViewCreated " + getClass().getName());
    }

    public Bitmap getTargetViewBitmap() {
        return null;
    }

    public Context getViewContext() {
        return mContext;
    }

    /**
     * 用户是否登录
     *
     * @return true登录
     */
    public boolean isLogin() {
        return isLogin(mvAppInstance.getDefaultChannel());
    }

    /**
     * 用户是否登录
     *
     * @return true登录
     */
    public boolean isLogin(ServerChannel channel) {
        ILoginManager loginManager = LoginManager.Instance(channel);
        return loginManager.isLogin();
    }

    protected  String getLabelString(String code){
        return WinCenterConsoleManager.getInstance().getLabelString((code));
    }

    public boolean isViewDestroy() {
        return isViewDestroy(true);
    }

    /**
     * Returns true when there is no view, when the fragment is not added, is removing or is
     * detached, or, when isVisiable is true, when it is not resumed. Passing false ignores the
     * resumed state.
     */
    public boolean isViewDestroy(boolean isVisiable) {
        if(getView()==null){
            Logr.d("#### View destroy");
            return true;
        }
        if(!isAdded()||isRemoving()||isDetached()){
            Logr.d("#### Fragment do not add or removing");
            return true;
        }
        if(isVisiable&&!isResumed()){
            Logr.d("#### fragment resumed false");
            return true;
        }
        return false;
    }

    public void doRegister() {
        Logr.d("####fragment doRegister:" + getClass().getName());
    }

    public void doUnRegister() {
        Logr.d("####fragment doUnRegister:" + getClass().getName());
    }

    @Override
    public int layout() {
        return 0;
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void initData() {

    }

    /**
     * Forwards to onClickEvent only when FastClickUtil.isFastClick() returns true. Subclasses
     * should override onClickEvent rather than onClick so that this gate still applies.
     */
    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) {
            onClickEvent(view);
        }
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void onAfterDismiss(DialogType type, Object result) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read on every call, but the hooks below run only once. A bundle
        // without "FunctionCode" sets mvFunctionCode to null rather than leaving the empty
        // default.
        Bundle mvBundle = this.getArguments();
        if (mvBundle != null) {
            //菜单上封装Bundle中有FunctionCode属性
            mvFunctionCode = mvBundle.getString("FunctionCode");
            mvArgumentValue = (ActivityLaunchArgument) mvBundle.getSerializable(ActivityLaunchArgument.class.getName());
        }
        mvSavedInstanceState = savedInstanceState;
        mContext = getContext();
        mActivity = getActivity();
        // Only the first call inflates and runs the setup hooks. layout() returns 0 in the base,
        // so every subclass must return a real layout resource for inflation to work.
        if (rootView == null) {
            rootView = inflater.inflate(layout(), container, false);
            findViewById();
            initData();
            setListener();
            doRegister();
        }
        // A view may have only one parent, so the reused root is detached from its previous
        // container; otherwise the fragment manager's addView would throw when attaching it again.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (null != p) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logr.d("####fragment onStart:" +  getClass().getName());
    }

    /**
     * Uses mActivity and the current function code, so it depends on onCreateView having run,
     * which the lifecycle guarantees before onResume.
     */
    private void showMask(){
        MaskManager.getInstance().showMaskView(mActivity,mvFunctionCode);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Any swipe-refresh spinner left running while the fragment was away is stopped before the
        // settings checks.
        finishSwipeRefresh();
        showMask();
        String mvLanguage = mvLanguageManager.getCurrentLanguageID();
        String sysID = mvPreferenceInstance.getSysThemeID();
        boolean riseColor = mvPreferenceInstance.getRiseColorIsGreen();
        // The snapshot fields are updated only by onRefreshSettings, so a theme, language or
        // colour change made while this fragment was paused shows up here as a mismatch and
        // triggers a refresh.
        if (!Utils.trim(sysThemeId).equals(Utils.trim(sysID))) {//主题更换
            onRefreshSettings(MessageType.CHANGE_THEME);
        }
        if (!Utils.trim(languageId).equals(Utils.trim(mvLanguage))) {
            onRefreshSettings(MessageType.CHANGE_LANGUAGE);
        }
        if (riseColorIsGreen != riseColor) {
            onRefreshSettings(MessageType.CHANGE_RISE_FALL_COLOR);
        }
        RuntimeData runtimeData = RuntimeData.getInstance();
        // Pending notifications are queued in RuntimeData under this fragment's listener key while
        // it is not in front. They are delivered to the registered target now.
        INotifiable iNotifiable = runtimeData.getTargetINotifiableBy(getListenerKey());
        if (iNotifiable != null) {
            List<IMessage> messageSets = runtimeData.getMessageNotifyListBy(iNotifiable);
            if (messageSets != null && !messageSets.isEmpty()) {
                // The list is locked while it is drained, and every entry, including null ones, is
                // removed, so each queued message is delivered at most once.
                synchronized (messageSets) {
                    Iterator<IMessage> iterable = messageSets.iterator();
                    while (iterable.hasNext()) {
                        IMessage message = iterable.next();
                        if (message != null) {
                            iNotifiable.setMessage(message);
                        }
                        iterable.remove();
                    }
                }
            }
        }
        // Runs after the direct setting comparisons; the cache never holds theme or language
        // messages, so those are not refreshed twice.
        flushCacheRefreshSettings();
    }

    /**
     * Snapshots taken at construction and compared in onResume; onRefreshSettings is the only
     * place that moves them forward.
     */
    private String sysThemeId = WinvestPreferenceManager.getInstance().getSysThemeID();
    private String languageId = mvLanguageManager.getCurrentLanguageID();
    private boolean riseColorIsGreen = WinvestPreferenceManager.getInstance().getRiseColorIsGreen();

    protected void doThemeChange(){

    }

    public void onRefreshSettings(MessageType messageType) {
        // Returning before the snapshot is updated leaves the mismatch in place, so the next
        // onResume detects the change again and retries the refresh.
        if (!isAdded()) {
            return;
        }
        if (MessageType.CHANGE_THEME  == messageType) {
            sysThemeId = WinvestPreferenceManager.getInstance().getSysThemeID();
            changeTheme();
        }else if (MessageType.CHANGE_LANGUAGE  == messageType) {
            // A language change also calls changeTheme, because changeTheme calls changeLanguage
            // on the root view as well.
            languageId = mvLanguageManager.getCurrentLanguageID();
            changeTheme();
        }else if (MessageType.CHANGE_RISE_FALL_COLOR  ==messageType) {
            // Only the stored flag changes here; the base class redraws nothing for a rise/fall
            // colour change.
            riseColorIsGreen = WinvestPreferenceManager.getInstance().getRiseColorIsGreen();
        }
    }

    /**
     * Strips the 《 and 》 title brackets from the label. A null or empty label yields "" instead of
     * null.
     */
    protected String getLabelStringForImportOrRiskDisclaimer(String label) {
        String labelContents = mvLanguageManager.getLabel(label);
        if (!Utils.isNullOrEmpty(labelContents)) {
            labelContents = labelContents.replace("《", "").replace("》", "");
        } else {
            labelContents = "";
        }
        return labelContents;
    }

    /**
     * 设置底部提示信息，远程消息或本地label
     */
    public void getBottomMessage(ttlTextView textView, MessageNo messageNo) {
        if (textView == null) {
            return;
        }
        if (mvAppInstance.hasRemoteMessage()) {
            String urlPath = mvAppInstance.getGlobalDisclaimer(messageNo);
            if (Utils.isNullOrEmpty(urlPath)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            GlobalDisclaimerMsgReq req = new GlobalDisclaimerMsgReq();
            req.setLanguage(mvPreferenceInstance.getLanguage());
            req.setMessageCode(messageNo);
            req.setUrlPath(urlPath);
            // The callback sets only the text and never the visibility, so a hide applied by the
            // final check below stays in effect after the response arrives.
            ServletFactoryManager.getInstance()
                    .enqueue(ServerChannel.CMS, "CMSGlobalDisclaimerMsgServlet", req, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase returnMessage) {
                    if (WinvestServicesValidatorManager.isSuccessStatus(returnMessage)) {
                        String messageContent = ((GlobalDisclaimerMsgResp) returnMessage).getMessageContent();
                        if (textView instanceof ttlTextLinkChangeView) {
                            ((ttlTextLinkChangeView) textView).setLinkHtmlText(messageContent);
                        } else {
                            textView.setText(messageContent);
                        }
                    }
                }
            });
        } else {
            String labelContents = getLabelString(messageNo.getCode());
            if (Utils.isNullOrEmpty(labelContents)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            if (textView instanceof ttlTextLinkChangeView) {
                ((ttlTextLinkChangeView) textView).setLinkHtmlText(labelContents);
            } else {
                textView.setText(labelContents);
            }
        }
        // Runs after either branch, so the configured hidden message numbers are always hidden,
        // even when content exists.
        if (WinvestConfig.getInstance().checkIsHideMessageNo(messageNo)) {
            textView.setVisibility(View.GONE);
        }
    }

    protected String getLabelString(String key, MarketID marketID) {
        return WinCenterConsoleManager.getInstance().getLabelString(key, marketID);
    }

    /**
     * Only a root view implementing ILanguage or IChangeTheme is refreshed. Exceptions are printed
     * and swallowed so that a failing view does not break the settings change.
     */
    public void changeTheme() {
        Logr.d(getClass().getName() + "***************changeTheme start");
        try {
            if (rootView != null) {
                if (rootView instanceof ILanguage) {
                    ((ILanguage) rootView).changeLanguage();
                }
                if (rootView instanceof IChangeTheme) {
                    ((IChangeTheme) rootView).onThemeChanged();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logr.d(getClass().getName() + "***************changeTheme end");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onAccountCategoryChanged(AccountCategory category) {

    }

    public void onTabNavigationChanged(ActivityLaunchArgument argument) {

    }

    public void setAutoSwitchAccountListener(ISwitchAccountNotifyListener mvAutoSwitchAccountListener) {
        this.mvAutoSwitchAccountListener = mvAutoSwitchAccountListener;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logr.d("####fragment onStop:" +  getClass().getName());
    }

    /**
     * doUnRegister runs before super.onDestroy and pairs with the doRegister call from the first
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        doUnRegister();
        super.onDestroy();
        Logr.d("####fragment onDestroy:" +  getClass().getName());
    }

    @Override
    public void setListener() {

    }

    public String getFunctionCode() {
        return mvFunctionCode;
    }

    public void setTitleLabelID(String titleLabelID) {
        this.mvTitleLabelID = titleLabelID;
    }

    public String getTitleLabelID() {
        return this.mvTitleLabelID;
    }

    private BiometricManager biometricManager;
    //获取BiometricManager 管理类
    protected BiometricManager getBiometricManager() {
        if (biometricManager == null) {
            KeyStoreConfig keyStoreConfig = WinvestConfig.getInstance().getKeyStoreConfig("BIO");
            String transformation = "";
            String keyPadding = "";
            String keyDigest = "";
            if (keyStoreConfig != null) {
                transformation = keyStoreConfig.getTransformation();
                keyPadding = keyStoreConfig.getKeyPadding();
                keyDigest = keyStoreConfig.getKeyDigest();
            }
            biometricManager = new BiometricManager(mActivity, transformation, keyPadding, keyDigest);
        }
        return biometricManager;
    }

    /**
     * Does nothing when no swipe layout is attached or it is disabled, and only changes the state
     * when the spinner is not already showing.
     */
    protected void startSwipeRefresh() {
        try {

            if (swipeRefreshLayout != null && swipeRefreshLayout.isEnabled()) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void finishSwipeRefresh() {
        try {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isEnabled()) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only picks up the layout once rootView exists, so it must be called from a hook that runs
     * after inflation, such as findViewById or initData. A view with that id that is not a
     * SwipeRefreshLayout is ignored.
     */
    protected void initSwipeRefreshLayout() {
        if (rootView == null) {
            return;
        }
        View tempView = rootView.findViewById(ttl.android.winvest.R.id.swipeRefresh);
        if (tempView != null) {
            if (tempView instanceof SwipeRefreshLayout) {
                SwipeRefreshLayout mSwipe = (SwipeRefreshLayout) tempView;
                setSwipeRefreshLayout(mSwipe);
            }
        }
    }

    /**
     * mSwipe must not be null, because it is configured immediately. A pull gesture calls
     * putUploadData, and onResume or the subclass later calls finishSwipeRefresh to stop the
     * spinner.
     */
    protected void setSwipeRefreshLayout(SwipeRefreshLayout mSwipe) {
        this.swipeRefreshLayout = mSwipe;
        swipeRefreshLayout.setSize(16777215);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                putUploadData();
            }
        });
    }

    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    /**
     * 根据市场更新stockCode样式
     */
    protected String formatStockCodeByMarket(String stockCode, MarketID marketID) {
        // Only these five markets get reformatting, using the symbol length configured for the
        // market code. Other markets, and a null marketID, return the code unchanged.
        if (MarketID.HKEX.equals(marketID) || MarketID.MAMK.equals(marketID) || MarketID.SZMK.equals(marketID)
                || MarketID.KREX.equals(marketID) || MarketID.KOEX.equals(marketID)) {
            int length = WinvestConfig.getInstance().getMarketFling(marketID.getCode()).getSymbolLength();
            stockCode = Utils.formatStockCode(stockCode, length);
        }
        return stockCode;
    }

    protected int getSymbolInputType(MarketID mvMarketID) {
        int inputType = InputType.TYPE_CLASS_TEXT;
        // Only three markets get a numeric keyboard; KREX and KOEX codes are still reformatted
        // above but are typed as text.
        if (MarketID.HKEX.equals(mvMarketID) || MarketID.MAMK.equals(mvMarketID)
                || MarketID.SZMK.equals(mvMarketID)) {
            inputType = InputType.TYPE_CLASS_NUMBER;
        }
        return inputType;
    }

    /**
     * "Bold" here is applied as the Medium typeface style, and textView must not be null.
     */
    protected void setTextBold(ttlTextView textView) {
        textView.setTypefaceStyle("Medium");
    }

    /**
     * Set internal market status
     */
    public void setInternalMarketStatus(MarketID marketID, InternalMarketStatus internalMarketStatus,
                                        TradingSecSessionStatus sessionStatus) {

    }

    /**
     * Set fragment quote info
     */
    public void setQuoteInfo(MdsQuoteResp mdsQuoteResp) {

    }

    /**
     * Set fragment watch list info
     */
    public void setFavoriteWatchList(List<MdsWatchListQuoteInfoResp> watchListInfoList) {

    }

    /**
     * Set fragment currencyCode
     */
    public void setCurrencyCode(String currencyCode) {

    }

    /**
     * Set fragment price alert list
     */
    public void setPriceAlertList(List<MdsPriceAlertInfoResp> mdsPriceAlertInfoList) {

    }

    /**
     * Set fragment Price Format
     */
    public void setPriceDecimal(int priceDecimal) {

    }

    /**
     * Set fragment Quantity Format
     */
    public void setQtyDecimal(int qtyDecimal) {

    }

    /**
     * Set PortfolioInstrumentInfonReps
     *
     * @param portfolioInstrumentInfonReps
     */
    public void setMyPosition(PortfolioInstrumentInfoResp portfolioInstrumentInfonReps) {

    }

    /**
     * Read from the company properties each time a fragment is constructed. BoldFontEnable must be
     * present as a Boolean, because casting to boolean unboxes it during construction.
     */
    public String mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
    public String mvAvgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
    public String mvAmountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
    public String mvQtyFormat = (String) WinvestConfig.getInstance().getCompanyProperty("QtyFormat");
    protected boolean mvBoldFontEnable = (boolean) WinvestConfig.getInstance().getCompanyProperty("BoldFontEnable");

    /**
     * 获取页面跳转传递的参数
     */
    public ActivityLaunchArgument getArgument() {
        return mvArgumentValue;
    }

    private final int stateOne = 1;
    private final int stateTwo = 2;
    /**
     * Assigned in the constructor from the MDS sequence, so each instance gets the next number in
     * that sequence.
     */
    protected int mvListenerID;


    /**
     * 切换主题
     */
    public ThemeMode mvThemeMode = ThemeMode.Mode1;

    /**
     * 从缓存中更新主题
     *
     * @param fragments
     */
    public void resetCacheFragmentTheme(List<Fragment> fragments) {

        if (isViewDestroy()) {
            Logr.d("#### fragment resumed false changeTheme" + this.getClass().getName());
            if (!Utils.isNullOrEmpty(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        if(baseFragment.isViewDestroy()) {
                            baseFragment.changeTheme();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fragment 设置Listener回调
     *
     * @param message
     */
    public void loginNotifiable(IMessage<Boolean> message) {
    }

    /**
     * Overwritten in the constructor with a generated request ID; this key is what onResume uses
     * to find queued notifications in RuntimeData.
     */
    private String listenerKey = "";

    public String getListenerKey() {
        return listenerKey;
    }

    //刷新页面统一回调
    public void addCacheRefreshSetting(IMessage<Boolean> message) {
        // Messages are dropped when null, when the fragment is removing, or when it is resumed,
        // because a resumed fragment handles refreshes live. Theme and language are skipped
        // because onResume already detects those by comparing the snapshots.
        if (message == null) {
            return;
        }
        if (this.isRemoving() || this.isResumed()) {
            return;
        }
        if(message.getMessageType()==MessageType.CHANGE_LANGUAGE
                || message.getMessageType()==MessageType.CHANGE_THEME){
            Logr.d(getListenerKey() + "###addCacheRefreshSetting "+"skip theme notify "+getClass().getName());
            return;
        }
        Logr.d(getListenerKey() + "###addCacheRefreshSetting "+ getClass().getName());
        // A second message of the same type replaces the first; for example, two rise-colour
        // messages while paused leave one entry and cause one refresh.
        cacheRefreshSettings.put(message.getMessageType().name(), message);
    }

    public void clearCacheRefreshSetting() {
        cacheRefreshSettings.clear();
    }

    /**
     * Each cached message is replayed through onRefreshSettings and then removed. Because theme
     * and language are never cached, only the rise-colour branch has an effect in the base class.
     */
    private void flushCacheRefreshSettings() {
        if (!Utils.isNullOrEmpty(cacheRefreshSettings)) {
            Iterator<ConcurrentHashMap.Entry<String, IMessage<Boolean>>> it = cacheRefreshSettings.entrySet().iterator();
            while (it.hasNext()) {
                ConcurrentHashMap.Entry<String, IMessage<Boolean>> entry = it.next();
                onRefreshSettings(entry.getValue().getMessageType());
                it.remove();
            }
        }
    }

    /**
     * show loading dialog
     */
    public void showLoadingDialog() {
        // Creates the dialog on first use and avoids calling show again while it is already on
        // screen.
        initDialog();
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * init Dialog
     */
    protected void initDialog() {
        // Built with mContext, so this must run after onCreateView. The same instance is reused
        // for later show and hide calls.
        if (progressDialog == null) {
            progressDialog = new CusProgressDialog(mContext, false);
        }
    }

    /**
     * hide dialog
     */
    public void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取隐藏对象的高度
     */
    public int getTargetViewHeight() {
        // rootView must already be inflated, and the height is 0 until the view has been through a
        // layout pass.
        return rootView.getHeight();
    }

    public void setReturnMessage(UIModelBase returnMessage) {
        // The message is forwarded only when the host is a BaseNewActivity and is dropped silently
        // otherwise.
        if (mActivity instanceof BaseNewActivity) {
            ((BaseNewActivity) mActivity).setReturnMessage(returnMessage);
        }
    }

    /**
     * 授权码解析成OTPRegResp
     *
     * @param result
     */
    private OTPRegResp decodeOtpToken(String result) {
        OTPRegResp otpRegResp = new OTPRegResp();
        try {
            JWT jWTDecodeToken = new JWT(result);
            String otpTicket = jWTDecodeToken.getClaim("OTPTICKET").asString();
            String timestamps = jWTDecodeToken.getClaim("iat").asString();
            String clientID = jWTDecodeToken.getClaim("CLIENTID").asString();
            String agentID = jWTDecodeToken.getClaim("AGENTID").asString();
            String tradingAccSeq = jWTDecodeToken.getClaim("TRADINGACCSEQ").asString();
            otpRegResp.setOtpTicket(otpTicket);
            otpRegResp.setTradingAccSeq(tradingAccSeq);
            otpRegResp.setClientID(clientID);
            otpRegResp.setAuthLoginCategory(AuthLoginCategory.ClientLogin);
            if (!Utils.isNullOrEmpty(agentID)) {
                otpRegResp.setClientID(agentID);
                if (Utils.isNullOrEmpty(otpRegResp.getTradingAccSeq())) {
                    otpRegResp.setTradingAccSeq("1");
                }
                otpRegResp.setAuthLoginCategory(AuthLoginCategory.AgentLogin);
            }
            Logr.d("######## DecodeToken " + clientID + ",OTPTICKET--***"
                    + ",AGENTID--" + agentID + ",TRADINGACCSEQ--" + tradingAccSeq);
        } catch (Exception e) {
            Logr.d("######## jWTDecodeToken " + e.getMessage());
        }
        return otpRegResp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // parseActivityResult returns non-null only for the scanner's request code; a null content
        // means the scan returned no text, and nothing happens.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            if (intentResult.getContents() != null) {
                OTPRegResp otpRegResp = decodeOtpToken(intentResult.getContents());
                if (!Utils.isNullOrEmpty(otpRegResp)) {
                    // The host is cast without a check, so scanning requires the fragment to live
                    // in a BaseNewActivity.
                    BaseNewActivity baseNewActivity = (BaseNewActivity) mActivity;
                    // If two-factor registration matches the decoded client and sequence, the
                    // verification screen is opened with request code 2. Otherwise a notice dialog
                    // is shown.
                    if (baseNewActivity.isTFAReg(otpRegResp.getClientID(), otpRegResp.getTradingAccSeq())) {
                        ActivityLaunchArgument argument = new ActivityLaunchArgument();
                        argument.setArgumentType(OTPPinCodeType.QRCodeVerify.name());
                        argument.setArgumentValue(otpRegResp);
                        argument.setArgumentValue5("000001");
                        argument.setRequestCode(2);
                        startActivityForResult("160002", argument);
                    } else {
                        CustomDialog.confirm(mActivity,
                                getLabelString("label_2fa_title"),
                                getLabelString("label_2fa_enable_tips"),
                                getLabelString("label_noted_tip"),
                                null,
                                null,
                                null)
                                .show();
                    }
                }
            }
        } else {
            // Request code 2 is the verification screen launched above; RESULT_OK shows the
            // success dialog. Only this non-scanner branch passes the result on to super.
            if (requestCode == 2) {
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    AlertSuccessDialog alertSuccessDialog = new AlertSuccessDialog(getActivity());
                    alertSuccessDialog.setStateTxt(LanguageManager.getInstance().getLabel("label_login_web_tip"));
                    alertSuccessDialog.show();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * 打开受条款控制的网页链接
     *
     * @param url 网页链接
     */
    public void openWebView(String url) {
        openWebView("",url);
    }

    /**
     * 打开受条款控制的网页链接
     * @param title 标题,可以为""
     * @param url  网页链接
     */
    public void openWebView(String title,String url) {
        openWebView("",title,url);
    }
    /**
     * 打开网页
     * @param tag 触发网页的关联容器，可以为空“”
     * @param title 网页标题
     * @param url 链接
     */
    public void openWebView(String tag ,String title,String url) {
        WebViewDataBean webViewDataBean = new WebViewDataBean();
        webViewDataBean.setTitle(title);
        webViewDataBean.setUrl(url);
        webViewDataBean.setSendTargetTag(tag);
        openWebView(webViewDataBean);
    }

    /**
     * 打开受条款控制的网页链接
     * @param webViewDataBean
     */
    public void openWebView(WebViewDataBean webViewDataBean) {
        // A null bean or an empty URL opens nothing. URLs with a file suffix go to the file-viewer
        // function, with the URL in the argument type and the title, if any, in the argument
        // value.
        if (webViewDataBean != null) {
            String url = webViewDataBean.getUrl();
            Logr.d("*************skip page http url********************* : " + url);
            if (Utils.isNullOrEmpty(url)) {
                return;
            }
            if (FileUtils.checkFileUrlSuffix(url)) {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                String title = webViewDataBean.getTitle();
                if (!Utils.isNullOrEmpty(title)) {
                    argument.setArgumentValue(title);
                }
                argument.setArgumentType(url);
                startActivity("600020", argument);
            } else {
                ActivityLaunchArgument argument = new ActivityLaunchArgument();
                // With no title given, the page is told to follow the web page's own title; any
                // given title is shown as is.
                boolean isFollowWebTitle = Utils.isNullOrEmpty(webViewDataBean.getTitle());
                webViewDataBean.setFollowWebTitle(isFollowWebTitle);
                argument.setArgumentValue(webViewDataBean);
                startActivity("000005", argument);
            }
        }
    }

    /**
     *
     * @param keyword
     * @param title 弹框标题
     * @param confirmLabel 按钮标题
     * @param listener
     */
    public void showDisclaimerWebView(String keyword,String title,String confirmLabel, OnConfirmListener listener) {
        // The keyword is looked up in the app's disclaimer configuration. External entries open
        // through the system ACTION_VIEW intent, and others show an in-app web dialog with the
        // certificate bypass and pinning settings taken from that entry.
        UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo(keyword);
        if (urlInfo != null) {
            if (urlInfo.isExternalEnable()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInfo.getFileName()));
                mActivity.startActivity(intent);
            }else {
                CustomDialog.alertWebView(mActivity, title, urlInfo.getFileName(), confirmLabel, listener, urlInfo.getCertBypass(), urlInfo.isCertPinning());
            }
        }else {
            Logr.d("#######fragment Disclaimer can not found:" + keyword);
        }
    }
    /**
     *
     * @param keyword 关键字
     * @param title  弹框标题
     * @param listener
     */
    public void showDisclaimerWebView(String keyword,String title, OnConfirmListener listener,OnCancelsListener cancelsListener) {
        UrlInfo urlInfo = mvAppInstance.getDisclaimerInfo(keyword);
        if (urlInfo != null) {
            if (urlInfo.isExternalEnable()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInfo.getFileName()));
                mActivity.startActivity(intent);
            }else {
                CustomDialog.alertWebView(mActivity, title, urlInfo.getFileName(), listener,cancelsListener,urlInfo.getCertBypass(),urlInfo.isCertPinning());
            }
        }else {
            Logr.d("#######fragment Disclaimer can not found:" + keyword);
        }
    }

    /**
     * 启动页面
     *
     * @param functionInfo
     * @param argument
     */
    public void startActivity(FunctionInfo functionInfo, ActivityLaunchArgument argument) {
        BaseNewActivity baseActivity;
        // Launches only when the host is a BaseNewActivity; in any other host the call does
        // nothing.
        if (mActivity instanceof BaseNewActivity) {
            baseActivity = (BaseNewActivity) mActivity;
            baseActivity.startActivity(functionInfo, argument);
        }
    }

    /**
     * 启动页面 功能号
     *
     * @param functionCode 功能号
     * @param argument     传递参数
     */
    public void startActivity(String functionCode, ActivityLaunchArgument argument) {
        // An empty code is ignored. An inactive or unknown code passes whatever the lookup
        // returns, possibly null, on to the FunctionInfo overload.
        if (Utils.isNullOrEmpty(functionCode)) {
            return;
        }
        FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(functionCode);
        startActivity(functionInfo, argument);
    }

    /**
     * 启动StartActivityForResult 页面
     *
     * @param functionCode 功能号
     * @param argument     传递参数
     */
    public void startActivityForResult(String functionCode, ActivityLaunchArgument argument) {
        if (Utils.isNullOrEmpty(functionCode)) {
            return;
        }
        FunctionInfo functionInfo = mvAppInstance.getActiveFunctionInfo(functionCode);
        Class targetActivity = mvAppInstance.getTargetFunctionClass(functionInfo);
        // Nothing is launched unless both the function info and its target class resolve. A null
        // argument is replaced by a new one so that the function code can be stamped on it.
        if (functionInfo != null && targetActivity != null) {
            if (argument == null) {
                argument = new ActivityLaunchArgument();
            }
            argument.setFunctionCode(functionCode);
            Logr.e("*********startActivityForResult*************:"
                    + functionCode);
            // For these two codes, an already running instance of the target activity is finished
            // first, so only the new one remains.
            if ("000002".equals(functionCode) ||
                    "000001".equals(functionCode)) {
                if (ActivityManager.getInstance().containActivity(targetActivity)) {
                    ActivityManager.getInstance().finishActivity(targetActivity);
                }
            }
            Intent intent = new Intent(mActivity, targetActivity);
            intent.putExtra(ActivityLaunchArgument.class.getName(), argument);
            ActivityManager.getInstance().setActivityStarting(true); //启动activity
            // Uses the fragment's own startActivityForResult, so the result returns to this
            // fragment's onActivityResult with the argument's request code.
            startActivityForResult(intent, argument.getRequestCode());
        }
    }

    /**
     * Returns null until the root view is inflated. The result takes the caller's view type, as
     * View.findViewById does.
     */
    public <T extends View> T findViewById(int id) {
        // This overload searches only inside rootView and is separate from the no-argument
        // findViewById() hook that onCreateView calls.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller's assignment, not here.
     */
    public <T extends View> T getRootView() {
        return (T) rootView;
    }


}
