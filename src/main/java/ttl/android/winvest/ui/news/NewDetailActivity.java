/*
 * Shows one news story: its title, a publisher line with optional source and time, and HTML
 * content, with a loading, empty or error state view in its place until the story is ready.
 * initData picks how the story is obtained: from the launch argument itself, or through
 * NewController. The controller calls back through the NewView methods, mainly setNewInfo,
 * afterSubmit, setResult and setFavoriteNewList. findViewById must run before any of these,
 * because it binds the views and records the base text sizes that applyFontSize scales. The
 * collected flag is shared by the bookmark icon, the favourite-list check and the collect toggle.
 */
package ttl.android.winvest.ui.news;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlScrollView;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ttl.android.utility.GlideImageGetter;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.news.NewController;
import ttl.android.winvest.controller.view.cms.news.NewView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.NewDetailsType;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.MarketStatusInfoResp;
import ttl.android.winvest.model.ui.cms.community.BookMarkInfo;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.FontSizeChangeDialog;

public class NewDetailActivity extends BaseNewActivity implements NewView {

    protected ttlLinearLayout mvLayoutRoot;
    protected ttlTextView mvTxtTitle;
    protected ttlTextView mvTxtPublisher;
    protected ttlImageView mvImgChageFontSize;
    protected ttlTextView mvTxtTips;

    private NewController controller;
    private ttlStateView stateView;
    private ttlScrollView scrollView;
    private ttlTextLinkChangeView newsContentView;


    private MarketID marketId;
    private String newsId;
    /**
     * Starts false and becomes true only through setFavoriteNewList or a successful setResult
     * toggle.
     */
    private boolean collected = false;
    private boolean collectEnabled = false;
    private FontSizeChangeDialog fontSizeDialog;

    private MarketDataCategory providerId;

    /**
     * Base sizes in pixels, read from the layout in findViewById; they stay 0 until then.
     */
    private float titleTextSize = 0;
    private float publisherTextSize = 0;
    private float contentTextSize = 0;
    private float tipsTextSize = 0;

    private SimpleQuoteStyleType quoteStyle;

    /**
     * The function flag is read once here, so a change to it takes effect only for activities
     * created afterwards.
     */
    public NewDetailActivity() {
        super(true);

        collectEnabled = WinvestConfig.getInstance().isFunctionEnable("110008");

        controller = new NewController(this);
        quoteStyle = WinvestConfig.getInstance().getSimpleListQuoteStyle();
    }

    /**
     * The bookmark state is shown only through the second right icon of the header; with no header
     * this does nothing.
     */
    private void updateCollectIcon(){
        if (mvHeaderControl != null) {
            mvHeaderControl.getImageRightV2().setImageDrawable(SkinEngineManager
                    .getInstance()
                    .getDrawable(collected ? "news_icon_collected" : "news_icon_collect"));
        }

    }

    /**
     * Each size is computed from the stored base size, not from the current one, so repeated calls
     * do not add up: with a 42px title, changeNum 2 gives 44px and a later changeNum 0 gives 42px
     * again.
     */
    private void applyFontSize(int changeNum){
        float change = changeNum;

        float title = titleTextSize + change;
        float publisher = publisherTextSize + change;
        float content = contentTextSize+ change;
        float tips = tipsTextSize + change;

        mvTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, title);
        mvTxtPublisher.setTextSize(TypedValue.COMPLEX_UNIT_PX, publisher);
        newsContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, content);
        mvTxtTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, tips);
    }

    private void applyTheme(){
        mvLayoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        mvTxtTitle.setTextColorRscID("sys_font_color");
        mvTxtPublisher.setTextColorRscID("sys_font_sub_color");

        // The two dividers are looked up here only, as no field keeps them.
        ttlTextView divider0 = (ttlTextView) findViewById(R.id.divider);
        divider0.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider1 = (ttlTextView) findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");


        mvTxtTips.setText(getLabelString("label_new_detail_tips"));
        mvTxtTips.setTextColorRscID("sys_font_sub_color");

        newsContentView.setTextColorRscID("sys_font_color");

        mvImgChageFontSize.setDrawableRscID("bg_new_detail_font_size");
        mvImgChageFontSize.setContentDescLabelID("label_font_size");

        // Refreshes the whole tree after the colour and label IDs above are set, so the order of
        // these steps matters.
        mvLayoutRoot.onThemeChanged();
        mvLayoutRoot.changeLanguage();

        scrollView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    /**
     * Keeps exactly one of the state view and the scroll view visible.
     */
    private void showContent(boolean show){
        if(show){
            stateView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }else{
            stateView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {
        // Runs for every response; only a failed MdsNewsResp replaces the page with the error
        // view, and other failures only close the dialog.
        hideDialog();
        //  判断结果信息是否err
        if (uiModelBase instanceof MdsNewsResp) {
            if (!WinvestServicesValidatorManager.isSuccessStatus(uiModelBase)) {
                stateView.showErrorView(uiModelBase);
            }
        }
    }

    @Override
    public void setNewInfo(MarketDataCategory providerID, List<MdsNewsInfoResp> news) {
        // A null or empty list shows the empty view; otherwise only the first item is shown.
        if(news == null || news.size()<=0){
            showContent(false);
            stateView.showEmptyView();
        }else{
            showContent(true);
            MdsNewsInfoResp new1 = news.get(0);
            mvTxtTitle.setText(new1.getTitle());
            String dateText = "";
            String source = new1.getSource();
            // The source is prepended only when the company property is on and the story has a
            // source, giving "<source> <separator> <time>"; otherwise the line holds only the
            // formatted time.
            if(((Boolean) WinvestConfig.getInstance().getCompanyProperty("NewsSourceEnable")).booleanValue()
                    && !Utils.isNullOrEmpty(source)){
                String sep = (String)mvAppInstance.getCompanyProperty("NewsSourceEnable".concat("Separator"));
                dateText = String.format("%s %s %s",
                        source, sep,
                        FormatManager.DateFormatter.WinvestServletDateToString(new1.getDatetime(),"yyyy-MM-dd HH:mm:ss"));
            }else{
                dateText = FormatManager.DateFormatter.WinvestServletDateToString(new1.getDatetime(),"yyyy-MM-dd HH:mm:ss");
            }
            mvTxtPublisher.setText(dateText);
            // Images inside the HTML are loaded through a Glide getter bound to this view.
            newsContentView.setLinkHtmlText(new1.getContent(),new GlideImageGetter(this,newsContentView),null);

            //change font size
            applyFontSize(WinvestPreferenceManager.getInstance().getFontChangeNum());
        }

    }


    @Override
    public void setResult(boolean result) {
        // Each successful call flips the local state, so it must match exactly one setNewCollect request.
        if (!result) {
            return;
        }
        // The new state and the toast both come from the flipped flag; only a removal is broadcast
        // to setting subscribers.
        collected = !collected;
        ToastUtils.showToast(getLabelString(collected ? "label_collect_success" :"label_collect_cancel"));
        updateCollectIcon();

        if(!collected){
            RuntimeData.getInstance().notifySettingSubscribers(MessageType.CANCEL_BOORMARK);
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("news_detail_title"));
            mvHeaderControl.setContentDescription(getLabelString("news_detail_title"));
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_share"));
            mvHeaderControl.getImageRight().setContentDescription(getLabelString("label_share_title")+getLabelString("talkback_button")+getLabelString("talkback_share_tap"));
            // The icon starts hidden here, and updateCollectIcon changes only its image.
            View v2 = mvHeaderControl.getImageRightV2(); //使用第二个图标实现收藏
            v2.setVisibility(View.GONE);

            if(collectEnabled){
                v2.setImportantForAccessibility(WinvestConfig.getInstance().isFunctionEnable("110008") ?
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                v2.setContentDescription(getLabelString("talkback_save_button")+getLabelString("talkback_button"));
            }
        }

        mvLayoutRoot = (ttlLinearLayout) findViewById(R.id.llyt_root);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        scrollView = (ttlScrollView) findViewById(R.id.mvScrollView);

        mvTxtTitle = (ttlTextView) findViewById(R.id.tv_new_title);
        mvTxtPublisher = (ttlTextView) findViewById(R.id.tv_publisher);
        newsContentView = (ttlTextLinkChangeView) findViewById(R.id.tv_new_content);
        mvImgChageFontSize = (ttlImageView) findViewById(R.id.iv_chage_font_size);
        mvTxtTips = (ttlTextView) findViewById(R.id.tv_tips);
        // Must follow the lookups above, since applyTheme uses these views and the dividers.
        applyTheme();
        stateView.showSimpleTextLoadView();

        // Read after the theme is applied and before any font offset, so these are the layout's
        // own sizes.
        titleTextSize = mvTxtTitle.getTextSize();
        publisherTextSize = mvTxtPublisher.getTextSize();
        contentTextSize = newsContentView.getTextSize();
        tipsTextSize = mvTxtTips.getTextSize();
    }

    @Override
    public void initData() {
        if (mvArgumentValue != null) {
            // A full story object already holding content is shown at once without a request; an
            // empty content means only the ID and provider are used to fetch it.
            if (mvArgumentValue.getArgumentValue() instanceof MdsNewsInfoResp) {
                MdsNewsInfoResp mdsNewsInfo = (MdsNewsInfoResp) mvArgumentValue.getArgumentValue();
                if (mdsNewsInfo != null) {
                    this.marketId = mdsNewsInfo.getMarketID();
                    this.newsId = mdsNewsInfo.getNewsid();
                    this.providerId = mdsNewsInfo.getProviderID();

                    if(Utils.isNullOrEmpty(mdsNewsInfo.getContent())){
                        controller.getNewByID(providerId, this.newsId);
                    }else{
                        setNewInfo(MarketDataCategory.Unknown, Arrays.asList(mdsNewsInfo));
                    }

                    // The favourite list is requested only when collecting is enabled, to mark
                    // this story as already collected.
                    if(collectEnabled)
                        controller.getNewFavoriteList();
                }

            }else if(!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())){
                // This local shadows the field, so on the Banner and Push paths the field newsId
                // stays unset and the reload and collect handlers, which check it, do nothing.
                String newsId = (String) mvArgumentValue.getArgumentValue();
                if(NewDetailsType.Banner.name().equals(mvArgumentValue.getArgumentType())){
                    // 新闻详情
                    controller.getNewDetail(newsId);
                }else if(NewDetailsType.Push.name().equals(mvArgumentValue.getArgumentType())){
                    // push 新闻详情
                    String pushId = (String) mvArgumentValue.getArgumentValue2();
                    // a pushed link names the story alone: it comes from the default market data provider
                    this.providerId = MarketDataCategory.getMarketCategory(WinvestConfig.getInstance().getMarketDataInfo().getMarketDataName());
                    controller.getNewByID(providerId, newsId);
                    // Besides loading the story, the push message is passed to the controller by
                    // its own ID.
                    controller.updateMessage(pushId);
                }
            }
        }

    }



    @Override
    public int layout() {
        return R.layout.wv_activity_new_detail;
    }



    @Override
    public void onAfterDismiss(DialogType dialogType, Object obj) {
        super.onAfterDismiss(dialogType, obj);
        if(DialogType.FONT_SIZE_CHANGE_DIALOG.equals(dialogType)){
            // The dialog passes the chosen offset as an Integer, which is applied from the base
            // sizes.
            applyFontSize((Integer) obj);
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.iv_chage_font_size) {
            showFontSizePop();
        }
    }




    @Override
    public void setBanner(List<AdvertisementInfo> list) {

    }


    @Override
    public void setFavoriteNewList(List<BookMarkInfo> infos) {
        // A null list leaves the current state; a match sets collected, and no result here clears
        // it.
        if (infos == null)
            return;
        for (int i = 0; i < infos.size(); i++) {
            String info = infos.get(i).getCommentId();
            if (newsId.equals(info)) {
                collected = true;
                break;
            }
        }
        updateCollectIcon();
    }

    @Override
    public void setListener() {

        if (mvHeaderControl != null) {
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    //把scrollView转换为bitmap并进行分享
                    List<Bitmap> bitmapList = new ArrayList<>();
                    // The whole scroll view is rendered to one bitmap and shared as a one-item
                    // list.
                    Bitmap bitmap = ViewUtils.getBitmapByCanvas(scrollView);
                    bitmapList.add(bitmap);
                    shareScreen(bitmapList);
                }
            });


            mvHeaderControl.setRightV2Imp(new PageHeaderControl.RightV2Imp() {
                @Override
                public void rightV2() {
                    // Toggles only for a known story and a logged-in CMS session; it asks for the
                    // opposite of the current state, and collected itself flips later in
                    // setResult.
                    if(!TextUtils.isEmpty(newsId)
                            && LoginManager.Instance(ServerChannel.CMS).isLogin()){
                        showLoadingDialog();
                        controller.setNewCollect(providerId, newsId, !collected);
                    }
                }
            });

        }

        mvImgChageFontSize.setOnClickListener(this);

        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                // Reloads by ID with the stored provider; with no ID the error or empty view stays
                // as it is.
                if(!Utils.isNullOrEmpty(newsId)){
                    stateView.showSimpleTextLoadView();
                    controller.getNewByID(providerId, newsId);
                }
            }
        });

        newsContentView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String url) {
                if(!Utils.isNullOrEmpty(url))
                {
                    // Only http and https links open in the web view; other schemes are ignored.
                    if(url.startsWith("http://") || url.startsWith("https://")){
                        openWebView(url, false);
                    }
                }

            }
        });
    }

    @Override
    public void setMarketStatus(MarketID marketID, MarketStatusInfoResp marketStatusInfoResp) {

    }

    @Override
    public void updateWatchlist() {
    }

    protected void showFontSizePop(){
        // The dialog is built once and reused; its dismiss goes to onAfterDismiss, which applies
        // the chosen size.
        if (fontSizeDialog == null) {
            fontSizeDialog = new FontSizeChangeDialog(context);
            fontSizeDialog.setDismissListener(this);
            fontSizeDialog.setBackGroundLevel(0.5f);
            fontSizeDialog.setWidthAndHeight(Utils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        fontSizeDialog.showAtLocation(mvLayoutRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
    }

    @Override
    public void createCustomGroup(WatchlistGroupInfo watchlistGroupInfo) {

    }

    @Override
    public void deleteCustomGroup(boolean isUpdate) {

    }

    @Override
    public void setChangeWatchlistState(MarketID marketID, String secCode, boolean isOk) {

    }

    @Override
    public void setChangeWatchlistState(List<MdsWatchListQuoteInfoResp> watchlistQuoteInfoResps) {

    }
}
