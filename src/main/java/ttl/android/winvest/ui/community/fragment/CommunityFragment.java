/*
 * Shows the logged-in user's community profile header (avatar, nickname, following and follower
 * counts) above a two-tab pager of post lists, and lets the user edit the nickname and avatar.
 * initData builds the tabs and asks CommentController for the profile, and the reply reaches
 * setAccountInfo, which hands it to showProfile. Dialog results come back through onAfterDismiss
 * and are sent as edit requests. A successful edit sets avatarChanged and requests the profile
 * again, so showProfile downloads the avatar afresh. While registered, COMMENT_FOLLOWING messages
 * reload the profile, and language and theme changes are passed on to the child tab fragments.
 */
package ttl.android.winvest.ui.community.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.android.view.ttlViewPager;
import com.welnerix.utility.Base64Utils;
import com.welnerix.utility.ImageUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.TabLayoutInfo;
import ttl.android.winvest.custom_control.ttlSimpleTabLayout;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.req.cms.community.EditCustomerProfileReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseFragment;
import ttl.android.winvest.ui.baseui.BaseFragmentPagerAdapter;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.CommunityEditUserNameDialog;
import ttl.android.winvest.ui.dialog.PictureDialog;

/**
 * Acts both as the CommentView that CommentController reports to and as the INotifiable that
 * RuntimeData calls with comment messages once doRegister has run.
 */
public class CommunityFragment extends BaseLazyInitFragment implements CommentView, INotifiable {

    private ttlImageView avatarImage;
    private ttlTextView userNameText, idText, myPostText, followingText, followerText;
    private ttlSimpleTabLayout tabLayout;
    private ttlViewPager viewPager;
    private List<Fragment> fragments;
    private ttlLinearLayout followingLayout;
    private ttlLinearLayout followersLayout;
    private ttlImageView writePostImage;
    private PageHeaderControl headerControl;
    private MdsQuoteResp quoteResp;
    private CommentController commentController;
    private PictureDialog pictureDialog;
    private CommunityEditUserNameDialog editUserNameDialog;
    /**
     * Last avatar bitmap Glide delivered. showProfile reuses it on later profile loads while
     * avatarChanged is false, so a reload that only refreshes the counts does not fetch the image
     * again.
     */
    private Bitmap avatarBitmap;
    private String newUserName;
    /*标识头像改变*/
    private boolean avatarChanged = false;

    /**
     * The controller is created once per fragment instance with this fragment as its view, so each
     * profile reply comes back through setAccountInfo or setEditProfileSuccess.
     */
    public CommunityFragment() {
        mvRootLayoutID = R.id.rootLayoutCommu;
        commentController = new CommentController(this);
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_community;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        avatarImage = (ttlImageView) findViewById(R.id.imgAvatar);
        userNameText = (ttlTextView) findViewById(R.id.txtUserName);
        idText = (ttlTextView) findViewById(R.id.txtID);
        myPostText = (ttlTextView) findViewById(R.id.txtMyPost);
        followingText = (ttlTextView) findViewById(R.id.txtFollowing);
        followerText = (ttlTextView) findViewById(R.id.txtFollower);
        tabLayout = (ttlSimpleTabLayout) findViewById(R.id.layoutCommunityTab);
        viewPager = (ttlViewPager) findViewById(R.id.vpCommunity);
        followingLayout = (ttlLinearLayout) findViewById(R.id.layoutFollowing);
        followersLayout = (ttlLinearLayout) findViewById(R.id.layoutFollowers);
        writePostImage = (ttlImageView) findViewById(R.id.imgWritePost);

        // applyTheme reads the fields assigned above (userNameText, tabLayout, writePostImage and
        // others), so it must stay after them.
        applyTheme();
        initSwipeRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();
        initTabs();
        // Requests the logged-in CMS user's profile. The reply arrives in setAccountInfo, with
        // beforeSubmit and afterSubmit starting and stopping the swipe-refresh spinner around it.
        commentController.getAccountInfo(LoginCMSManager.getInstance().getUserID());
    }

    /**
     * Tab infos and fragments are added in the same order, so tab 0 pairs with the hot list and
     * tab 1 with the followings list. Both pages come from function "180008" and differ only in
     * the list type given in their launch argument.
     */
    private void initTabs() {
        //tabs
        List<TabLayoutInfo> tabLayoutInfoList = new ArrayList<>();

        TabLayoutInfo hotLayoutInfo = new TabLayoutInfo();
        hotLayoutInfo.setTitle("label_hot");
        hotLayoutInfo.setTabTag("180008");
        tabLayoutInfoList.add(hotLayoutInfo);

        TabLayoutInfo followingLayoutInfo = new TabLayoutInfo();
        followingLayoutInfo.setTitle("label_followings");
        followingLayoutInfo.setTabTag("180008");
        tabLayoutInfoList.add(followingLayoutInfo);

        fragments = new ArrayList<>();
        tabLayout.setTabLayouts(tabLayoutInfoList);

        fragments.add(WinvestConfig.getInstance().createFragmentFunction("180008", new ActivityLaunchArgument(CmsReqOrRespArgType.COMMUNITY_HOT)));
        fragments.add(WinvestConfig.getInstance().createFragmentFunction("180008", new ActivityLaunchArgument(CmsReqOrRespArgType.COMMUNITY_FOLLOWINGS)));
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments));

        //绑定tab和viewpager
        tabLayout.setViewPager(viewPager);
        tabLayout.setUpTabView();
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void setListener() {
        super.setListener();
        // Every click view reports to this fragment, and onClickEvent tells them apart by view id.
        myPostText.setOnClickListener(this);
        followingLayout.setOnClickListener(this);
        followersLayout.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        writePostImage.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);

        if (view.getId() == R.id.txtMyPost) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            // The own-posts screen ("180006") gets the user id as the argument type. Opening it
            // through a cast requires the host activity to be a BaseNewActivity, or the cast
            // throws.
            launchArgument.setArgumentType(LoginCMSManager.getInstance().getUserID());
            ((BaseNewActivity) getActivity()).startActivity("180006", launchArgument);

        } else if (view.getId() == R.id.layoutFollowing) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            // The following and follower entries both open screen "180007" with the user id. They
            // differ only in the argument value, COMMENT_FOLLOWS_LIST or COMMENT_FANS_LIST.
            launchArgument.setArgumentValue(CmsReqOrRespArgType.COMMENT_FOLLOWS_LIST);
            launchArgument.setArgumentType(LoginCMSManager.getInstance().getUserID());

            startActivity("180007", launchArgument);

        } else if (view.getId() == R.id.layoutFollowers) {
            ActivityLaunchArgument launchArgument = new ActivityLaunchArgument();
            launchArgument.setArgumentValue(CmsReqOrRespArgType.COMMENT_FANS_LIST);
            launchArgument.setArgumentType(LoginCMSManager.getInstance().getUserID());

            startActivity("180007", launchArgument);

        } else if (view.getId() == R.id.txtUserName) {
            // Created on first use and reused afterwards. With this fragment as dismiss listener,
            // the entered name comes back through onAfterDismiss.
            if (editUserNameDialog == null) {
                editUserNameDialog = new CommunityEditUserNameDialog(mContext);
                editUserNameDialog.setDismissListener(this);
            }
            // The dialog is prefilled with the nickname currently displayed, trimmed.
            editUserNameDialog.setUserName(Utils.trim(userNameText.getText()));
            editUserNameDialog.show();

        } else if (view.getId() == R.id.imgAvatar) {
            // Created once and reused. The chosen image paths come back through onAfterDismiss as
            // a list under one of the TAKE_* dialog types.
            if (pictureDialog == null) {
                pictureDialog = new PictureDialog(mActivity);
                pictureDialog.setDismissListener(this);
            }
            pictureDialog.show();

        } else if (view.getId() == R.id.imgWritePost) {
            startActivity("180004", new ActivityLaunchArgument(quoteResp));
        }

    }

    @Override
    public void putUploadData() {
        super.putUploadData();
        // Sends the same profile request as initData, refreshing the nickname, counts and, when
        // needed, the avatar.
        commentController.getAccountInfo(LoginCMSManager.getInstance().getUserID());
    }

    @Override
    public void beforeSubmit() {
        // The spinner starts before every controller request this screen makes.
        startSwipeRefresh();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        // Stops the spinner after each reply, whether it succeeded or failed.
        finishSwipeRefresh();
    }

    @Override
    public void setAccountInfo(CustomerProfileResp profileResp) {
        // A null or empty profile leaves the header as it was.
        if (!Utils.isNullOrEmpty(profileResp)) {
            showProfile(profileResp);
        }
    }

    private void showProfile(CustomerProfileResp profileResp) {
        final String avatarUrl = profileResp.getAvatar();

        // A circle in the theme stroke colour goes behind the avatar, sized from 38dp converted to
        // pixels.
        avatarImage.setBackground(BtnClickStateChange.setCircleDrawable(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_bg_color"), Utils.dip2px(mContext, 38f)));

        // Downloads when an edit just succeeded or nothing is cached yet, and otherwise reuses the
        // cached bitmap. For example, the first load has avatarBitmap null and downloads; a
        // COMMENT_FOLLOWING reload then reuses the bitmap; after a successful edit avatarChanged
        // is true, so it downloads again.
        if (avatarChanged || avatarBitmap == null) {
            // The default portrait shows at once and stays if the profile has no avatar URL.
            Drawable drawableAvatar = SkinEngineManager.getInstance().getDrawable("pic_headportrait");
            avatarImage.setImageDrawable(drawableAvatar);
            if (!Utils.isNullOrEmpty(avatarUrl)) {
                // Disk and memory caching are both off, so a new avatar kept under an unchanged
                // URL is fetched from the network rather than served by Glide's cache.
                RequestOptions options = new RequestOptions()
                        .transform(new GlideRoundedCornersTransform(mContext, 0, GlideRoundedCornersTransform.CornerType.CIRCLE))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(drawableAvatar);

                Glide.with(mContext)
                        .asBitmap()
                        .load(avatarUrl)
                        .apply(options)
                        .into(new BitmapImageViewTarget(avatarImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                avatarBitmap = resource;
                                avatarChanged = false;
                            }
                        });
            }
        } else {
            // No network request here: the bitmap from the last download is shown again.
            avatarImage.setImageBitmap(avatarBitmap);
        }

        userNameText.setText(profileResp.getNick());
        followingText.setText(profileResp.getFollowsCount());
        followerText.setText(profileResp.getFansCount());

    }


    @Override
    public void setUploadSuccess(boolean isSuccess) {

    }

    /**
     * Colours and icons are looked up by skin-engine resource names. The root view must be a
     * ttlLinearLayout for the cast to hold.
     */
    private void applyTheme() {
        headerControl = (PageHeaderControl) findViewById(R.id.page_header);
        if (headerControl != null) {
            headerControl.setTitle(getLabelString("label_community"));
            headerControl.showBackBtn(false);
        }

        ttlLinearLayout rootView = (ttlLinearLayout) getRootView();

        rootView.setBackgroundColorRscID("sys_section_bg_color");
        userNameText.setTextColorRscID("sys_font_color");
        userNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("community_icon_editname"), null);
        ((ttlTextView) findViewById(R.id.txtLabelID)).setTextColorRscID("sys_font_sub_color");
        idText.setTextColorRscID("sys_font_sub_color");
        myPostText.setTextColorRscID("sys_font_light_color");
        // The "my posts" label gets a ">" appended after the localized text.
        myPostText.setText(getLabelString("label_my_post") + ">");
        followingText.setTextColorRscID("sys_font_color");
        followerText.setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtFollowingLable)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.txtFollowerLable)).setTextColorRscID("sys_font_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_bg_color");
        ((ttlTextView) findViewById(R.id.divider2)).setBackgroundColorRscID("sys_separate_bg_color");

        tabLayout.setTextFontSize(15f);
        tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color")
                , SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
        tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
        writePostImage.setDrawableRscID("community_btn_post");

        // Runs last, after every resource id above has been set on the views.
        rootView.changeLanguage();
        rootView.onThemeChanged();

    }

    @Override
    public void doRegister() {
        super.doRegister();
        // Paired with doUnRegister, so setMessage is called only between the two.
        RuntimeData.getInstance().addCommentSubscriber(this);
    }

    @Override
    public void doUnRegister() {
        super.doUnRegister();
        RuntimeData.getInstance().removeCommentSubscriber(this);
    }

    @Override
    public void onRefreshSettings(MessageType messageType) {
        super.onRefreshSettings(messageType);

        // Language change retitles the header, relabels the tabs, then forwards the message to
        // each child BaseFragment. The null checks cover a call arriving before findViewById or
        // initTabs has run.
        if (MessageType.CHANGE_LANGUAGE == messageType) {
            if (headerControl != null) {
                headerControl.setTitle(getLabelString("label_community"));
            }
            if (tabLayout != null) {
                tabLayout.changeLanguage();
            }
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onRefreshSettings(messageType);
                    }
                }
            }
        } else if (MessageType.CHANGE_THEME == messageType) {
            // Theme change reapplies the tab colours and rebuilds the tab views with setUpTabView.
            // The header is not retitled, and the children receive the same message.
            if (tabLayout != null) {
                tabLayout.setTabTextColors(SkinEngineManager.getInstance().getColorByRscId("sys_tab_unselect_font_color")
                        , SkinEngineManager.getInstance().getColorByRscId("sys_tab_select_font_color"));
                tabLayout.setSelectedTabIndicatorColor(SkinEngineManager.getInstance().getColorByRscId("sys_tab_indicator_color"));
                tabLayout.setUpTabView();
            }

            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onRefreshSettings(messageType);
                    }
                }
            }
        }

    }

    @Override
    public void setMessage(IMessage message) {
        // Messages arriving while the fragment is not attached are dropped.
        if (!isAdded() || message == null) {
            return;
        }
        if (message.getMessageType() == MessageType.COMMENT_FOLLOWING) {
            // reload the profile so the follow counts are current
            commentController.getAccountInfo(LoginCMSManager.getInstance().getUserID());
        }
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object object) {
        super.onAfterDismiss(dialogType, object);
        // A String result sends an edit request that carries only the new nickname. Any other
        // result type is ignored.
        if (DialogType.EDIT_USERNAME == dialogType) {
            if (object != null && object instanceof String) {
                newUserName = (String) object;
                EditCustomerProfileReq reqObject = new EditCustomerProfileReq();
                reqObject.setNick(newUserName);
                commentController.editCustomerProfit(reqObject);
            }
        } else if (dialogType == DialogType.TAKE_PICTURE || dialogType == DialogType.TAKE_ALBUM_PICTURE || dialogType == DialogType.TAKE_CAMERA_PICTURE) {

            // Only the first path is used. If decodeFile cannot read it, it returns null and no
            // request is sent.
            if (object != null && object instanceof List) {
                List<String> list = (List<String>) object;
                if (!Utils.isNullOrEmpty(list)) {
                    String path = list.get(0);

                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        File file = new File(path);
                        // The bitmap goes through ImageUtils.compressImage with the values 300 and
                        // 300 before being turned into bytes.
                        bitmap = ImageUtils.compressImage(bitmap, file, 300, 300);
                        byte[] bitmapBytes = ImageUtils.Bitmap2Bytes(bitmap);

                        EditCustomerProfileReq profileReq = new EditCustomerProfileReq();
                        // Each '+' in the Base64 text is percent-encoded, so form or URL decoding
                        // does not turn it into a space. For example, "ab+c" becomes "ab%2Bc"; '/'
                        // and '=' are left unchanged.
                        String byte2String = Base64Utils.encode(bitmapBytes).replaceAll("\\+", "%2B");
                        profileReq.setAvatar(byte2String);
                        commentController.editCustomerProfit(profileReq);
                    }
                }
            }
        }

    }

    @Override
    public void setEditProfileSuccess(boolean isSuccess) {
        // Success of either edit, nickname or avatar, sets avatarChanged, so the following
        // showProfile downloads the avatar again even when only the nickname changed.
        if (isSuccess) {
            avatarChanged = true;
            commentController.getAccountInfo(LoginCMSManager.getInstance().getUserID());//获取Avatar
        }
    }

    /**
     * This screen sends only profile and profile-edit requests, so the list, spam, comment and
     * reply callbacks have nothing to update.
     */
    @Override
    public void setFollowingList(RetrieveFollowsListResp followsListResp) {

    }

    @Override
    public void setReportSpam(boolean isSuccess) {
    }

    @Override
    public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> spamInfos) {

    }

    @Override
    public void setWriteComment(String commentId) {
    }

    @Override
    public void setNoteId(String noteId) {
    }

    @Override
    public void setReplyComment(String commentId) {
    }

    @Override
    public void setPostsList(String dataTimestamp, String hasmore, List<PostsListInfo> allPostsList) {
    }

    @Override
    public void setRepliesDetail(ReplyCommentResp replyCommentResp) {
    }

    @Override
    public void setSetSubscribeStatusList(SubscribeStatusResp statusResp) {
    }

}
