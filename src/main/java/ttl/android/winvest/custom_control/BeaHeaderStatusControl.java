/*
 * A themed header bar that shows an avatar, a login prompt and a message icon, and switches
 * between logged-in and logged-out looks. The host calls setActivity so that clicks can navigate,
 * then refreshLoginStatusView whenever the login state may have changed. The avatar's view tag
 * holds a Boolean login flag. refreshLoginStatusView writes that flag and the shared click
 * listener reads it. When logged in, the avatar drawable comes from the trading account type. It
 * uses cached account details, or fetches them asynchronously and caches them in LoginManager.
 */
package ttl.android.winvest.custom_control;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.enums.EDDSMessageType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.TradingAccountType;
import ttl.android.winvest.model.req.admin.QueryAccountDetailsReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.QueryAccountDetailsResp;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class BeaHeaderStatusControl extends ttlRelativeLayout {

    private ttlTextView  loginText;
    private ttlImageView imgMessage;
    private ttlImageView avatarImage;
    private ttlLinearLayout layoutLoginStatus;

    public BeaHeaderStatusControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BeaHeaderStatusControl(Context context) {
        super(context);
        initView(context);
    }

    private Activity activity;

    /**
     * Maps the Stock channel's investor group to a drawable name. PrivateBanking maps to
     * "icon_avatar_pb", SupremeGold, Supreme and WMCSupremeGold map to "icon_avatar_sg", and Gold
     * maps to "icon_avatar_goal". Any other type falls back to "home_pic_avatar".
     */
    private String getAvatarDrawableName() {
        TradingAccountType accountType = TradingAccountType.getTradingAccountType(LoginManager.Instance(ServerChannel.Stock).getInvestorGroupID());
        String drawableName = "home_pic_avatar";
        if (accountType == TradingAccountType.PrivateBanking) {
            drawableName = "icon_avatar_pb";
        } else if (accountType == TradingAccountType.SupremeGold || accountType == TradingAccountType.Supreme || accountType == TradingAccountType.WMCSupremeGold) {
            drawableName = "icon_avatar_sg";
        } else if (accountType == TradingAccountType.Gold) {
            drawableName = "icon_avatar_goal";
        }
        return drawableName;
    }

    private void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.wv_login_status_layout, this, false);
        // In the layout editor this returns before addView, so the preview is empty and none of
        // the casts or runtime lookups below run.
        if (isInEditMode())
            return;
        addView(layout);
        ttlLinearLayout contentLayout = (ttlLinearLayout) findViewById(R.id.headLayout);
        contentLayout.setBackgroundColorRscID("sys_section_bg_color");

        avatarImage = (ttlImageView) findViewById(R.id.imgLoginStatus);
        avatarImage.setDrawableRscID("home_pic_avatar_pre_login");
        // The tag starts as false, so a click before the first refreshLoginStatusView is treated
        // as logged out.
        avatarImage.setTag(false);
        layoutLoginStatus = (ttlLinearLayout) findViewById(R.id.loginLayout);
        loginText = (ttlTextView) findViewById(R.id.txtLogin);
        loginText.setTextColorRscID("sys_font_color");
        loginText.getPaint().setFakeBoldText(true);

        imgMessage = (ttlImageView) findViewById(R.id.imgMessage);
        imgMessage.setDrawableRscID("nav_icon_message");

        ttlTextView devider =  (ttlTextView) findViewById(R.id.devider);
        devider.setBackgroundColorRscID("sys_separate_bg_color");

        // Applies the resource IDs set above. Setting an ID alone does not redraw the views.
        contentLayout.onThemeChanged();
        contentLayout.changeLanguage();

        // One listener serves both the message icon and the login area, and it branches on the
        // clicked view's ID. Clicks are ignored until setActivity has supplied a BaseNewActivity.
        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {


                if (view.getId() == R.id.loginLayout) {
                    // A missing or non-Boolean tag counts as logged out, which sends the user to
                    // the login page.
                    Object tag = avatarImage.getTag();
                    boolean isLogin = false;
                    if (tag instanceof Boolean) {
                        isLogin = (Boolean) tag;
                    }
                    if (activity != null && activity instanceof BaseNewActivity) {
                        if (isLogin) {
                            ActivityLaunchArgument args = new ActivityLaunchArgument();
                            ((BaseNewActivity) activity).startActivity("110001", args);
                        } else {
                            ((BaseNewActivity) activity).redirectToLoginPage("");
                        }
                    }
                } else if (view.getId() == R.id.imgMessage) {
                    if (activity != null && activity instanceof BaseNewActivity) {
                        // When "SingleMsgPageByType" holds one value with no comma, screen
                        // "150003" opens directly for that message type. An empty value or a
                        // comma-separated list opens screen "150001" instead.
                        String msgType = (String) WinvestConfig.getInstance().getCompanyProperty("SingleMsgPageByType");
                        if (!Utils.isNullOrEmpty(msgType) && !msgType.contains(",")) {
                            EDDSMessageType msgPageType = EDDSMessageType.getMessageType(msgType);
                            ((BaseNewActivity) activity).startActivity("150003", new ActivityLaunchArgument(msgPageType));
                        } else {
                            ActivityLaunchArgument args = new ActivityLaunchArgument();
                            ((BaseNewActivity) activity).startActivity("150001", args);
                        }
                    }
                }
            }
        };

        imgMessage.setOnClickListener(onMultiClickListener);
        layoutLoginStatus.setOnClickListener(onMultiClickListener);

    }

    // Picks the avatar from the account details, querying them first if not cached
    private void loadAccountDetails() {

        QueryAccountDetailsResp accountDetails = LoginManager.Instance(ServerChannel.Stock).getAccountDetailsInfo();

        if(accountDetails != null) {
            if (avatarImage != null) {
                avatarImage.setDrawableRscID(getAvatarDrawableName());
            }
            return;
        }

        // This point is reached only when no account details are cached. The request language
        // follows the user's preference.
        QueryAccountDetailsReq accountDetailsReq = new QueryAccountDetailsReq();
        Language lang = WinvestPreferenceManager.getInstance().getLanguage();
        accountDetailsReq.setLanguage(lang);

        ServletFactoryManager.getInstance().enqueue("WSMobileQueryAccountDetailsServlet", accountDetailsReq, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase response) {
                QueryAccountDetailsResp accountDetailsResp = (QueryAccountDetailsResp) response;

                // On a failed status nothing is cached and the avatar keeps its current drawable.
                // The next refresh therefore queries again.
                if(WinvestServicesValidatorManager.isSuccessStatus(accountDetailsResp)) {
                    LoginManager.Instance(ServerChannel.Stock).setAccountDetailsInfo(accountDetailsResp);
                    if (avatarImage != null) {
                        avatarImage.setDrawableRscID(getAvatarDrawableName());
                        // The callback arrives after refreshLoginStatusView has already applied
                        // the theme, so the new drawable ID must be applied here.
                        avatarImage.onThemeChanged();
                    }
                }

            }
        });

    }

    /**
     * The icon shows only when the caller asks for it and function "150001" is enabled in config.
     * That is the same screen the icon opens. A disabled function hides the icon even when the
     * user is logged in.
     */
    private void updateMessageVisibility(boolean show) {
        boolean isVisible = show;
        if (!WinvestConfig.getInstance().isFunctionEnable("150001")) {
            isVisible = false;
        } else {
            isVisible = show;
        }
        imgMessage.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public ttlImageView getImgMessage() {
        return imgMessage;
    }

    public ttlLinearLayout getLayoutLoginStatus() {
        return layoutLoginStatus;
    }

    /**
     * Login is checked on the default channel, while the avatar lookup uses the Stock channel.
     * When logged in, the login text is hidden and the message icon may show. When logged out, the
     * pre-login avatar is restored and the login text is shown.
     */
    public void refreshLoginStatusView() {
        if (LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin()) {  // login

            loadAccountDetails();

            avatarImage.setTag(true);

            updateMessageVisibility(true);
            loginText.setVisibility(GONE);

            avatarImage.setContentDescLabelID("label_VoiceOver_setting_button");
            // On the cached path loadAccountDetails only sets the drawable ID, and this call
            // renders it.
            avatarImage.onThemeChanged();
            avatarImage.changeLanguage();
        } else {   //  not login

            avatarImage.setTag(false);

            avatarImage.setDrawableRscID("home_pic_avatar_pre_login");
            updateMessageVisibility(false);
            loginText.setVisibility(VISIBLE);

            loginText.setContentDescLabelID("talkback_login_button");
            avatarImage.onThemeChanged();
        }
    }

    public void refreshMsgDrawable(boolean hasMessage) {
        if (imgMessage != null) {
            imgMessage.setImageDrawable(SkinEngineManager.getInstance().getDrawable(hasMessage ? "nav_icon_message" : "nav_icon_message_number"));
        }
    }

    /**
     * Until this is called with a BaseNewActivity, taps on the login area and the message icon do
     * nothing.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
