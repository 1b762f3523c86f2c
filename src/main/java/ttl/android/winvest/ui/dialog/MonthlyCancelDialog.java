/*
 * Shows a confirmation for cancelling a monthly stock plan. It has three label/value rows (market,
 * symbol and contribution amount), an agreement checkbox, and a link that opens the plan's
 * disclaimer page. setData fills the rows from a ClientMSPResp and then shows the dialog if it is
 * hidden. The confirm button starts disabled and follows the checkbox. Confirm hands control to
 * mvListener through onAfterDismiss(null, null) and leaves the dialog open, while cancel closes
 * it.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.custom_control.ttlLabelValueContainerControl;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.ipo.ClientMSPResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class MonthlyCancelDialog extends BaseDialog {

    private ttlLabelValueContainerControl infoContainer;
    private ttlLinearLayout agreeLayout;
    private ttlCheckBox agreeCheckBox;
    private ttlTextLinkChangeView linkTextView;
    private ttlTextView cancelButton;
    private ttlTextView confirmButton;

    public MonthlyCancelDialog(Context context) {
        super(context, 0, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById();
    }

    /**
     * Builds the agreement sentence from two label segments, each with its own color. The second
     * segment's text is the string onLinkClick compares against, so the two must use the same
     * label key.
     */
    private void initLinkText() {
        if (linkTextView != null) {
            linkTextView.setLinkText(
                    new String[] { getLabelString("label_confirm_point1"),
                            getLabelString("label_monthly_stock_plan") },
                    new int[] { 0, 1 },
                    new int[] { SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"),
                            SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color") });
        }
    }

    /**
     * initTheme, setListener and initLinkText all use the views looked up above, so the lookups
     * have to come first.
     */
    private void findViewById() {
        infoContainer = (ttlLabelValueContainerControl) findViewById(R.id.contentItem);
        agreeLayout = (ttlLinearLayout) findViewById(R.id.layoutAgree);
        agreeCheckBox = (ttlCheckBox) findViewById(R.id.cbAgree);
        linkTextView = (ttlTextLinkChangeView) findViewById(R.id.linkTextView);
        cancelButton = (ttlTextView) findViewById(R.id.txtCancel);
        confirmButton = (ttlTextView) findViewById(R.id.txtConfirm);
        initTheme();
        setListener();
        initLinkText();
    }

    private void initTheme() {
        infoContainer.setUseWeight(true);
        infoContainer.setLabelPosWeight(0.5f);
        // These three keys name the rows. setData finds each value view by the same key, so
        // renaming a key here means renaming it there too.
        infoContainer.itemNormalInit("label_msp_cancel_market", "label_msp_cancel_symbol",
                "label_monthly_amount");
        agreeCheckBox.setDrawableRscID("btn_agree_backgroud");
        cancelButton.setTextColorRscID("sys_font_color");
        cancelButton.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[] {
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color")
                        .setStrokeColor("sys_stroke_btn_bg_color").setRadius(5),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_section_bg_color")
                        .setStrokeColor("sys_stroke_btn_bg_color").setRadius(5) }));
        // Unlike the cancel button, confirm also has a disabled state, so it looks inactive until
        // the box is ticked.
        confirmButton.setBackground(TextViewUtils.buttonStateBackground(new TextViewUtils.ButtonState[] {
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("bg_step_unselect_color")
                        .setStrokeColor("bg_step_unselect_color").setRadius(5),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_comment_btn_bg_color")
                        .setStrokeColor("sys_comment_btn_bg_color").setRadius(5),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_btn_uneable_bg_color")
                        .setStrokeColor("sys_btn_uneable_bg_color").setRadius(5) }));
        confirmButton.setTextColorRscID("sys_comment_btn_font_color");
        confirmButton.setEnabled(false);
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        rootLayout.onThemeChanged();
        rootLayout.changeLanguage();
    }

    private void setListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        linkTextView.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String text) {
                // Only the plan-name segment reacts to a click; clicks on the leading sentence do
                // nothing. The URL, the cert bypass flag and the pinning setting all come from
                // config under the one key MspMarginDisclaimerInfo.
                if (text.equals(getLabelString("label_monthly_stock_plan"))) {
                    WebViewDataBean bean = new WebViewDataBean();
                    bean.setTitle(getLabelString("label_monthly_stock_plan"));
                    bean.setUrl(WinvestConfig.getInstance().getDisclaimerInfoUrl("MspMarginDisclaimerInfo"));
                    bean.setWebviewFontScale(200);
                    bean.setCertBypass(WinvestConfig.getInstance().getDisclaimerBypass("MspMarginDisclaimerInfo"));
                    bean.setCertPinning(WinvestConfig.getInstance().getDisclaimerCertPinning("MspMarginDisclaimerInfo"));
                    openWebView(bean);
                }
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking disables confirm again, so the button always matches the checkbox.
                confirmButton.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_monthly_cancel_layout;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if ((v.getId() == R.id.txtCancel)) {
            if (isShowing()) {
                dismiss();
            }
        }
        // Confirm does not dismiss. The listener gets null for both arguments and decides what
        // happens next; with no listener set, the tap does nothing.
        if (v.getId() == R.id.txtConfirm) {
            if (mvListener != null) {
                mvListener.onAfterDismiss(null, null);
            }
        }
    }

    /**
     * Opens the bean's URL from the host activity. It returns without doing anything when the bean
     * is null, the context is not a BaseNewActivity, or the URL is empty. Otherwise it takes one
     * of three routes: an external viewer through ACTION_VIEW, the file screen for URLs whose
     * suffix FileUtils recognises, or the in-app web view.
     */
    public void openWebView(WebViewDataBean webViewDataBean) {
        if (webViewDataBean == null)
            return;
        if (mContext instanceof BaseNewActivity) {
            BaseNewActivity mActivity = (BaseNewActivity) mContext;
            String url = webViewDataBean.getUrl();
            Logr.d("*************openWebView url:********************* : " + url);
            if (Utils.isNullOrEmpty(url)) {
                return;
            }
            if (webViewDataBean.isExternalEnable()) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } else if (FileUtils.checkFileUrlSuffix(url)) {
                // The file screen receives the URL as the argument type and the title as the
                // argument value, but only when the title is not empty.
                ActivityLaunchArgument act = new ActivityLaunchArgument();
                String fileName = webViewDataBean.getTitle();
                if (!Utils.isNullOrEmpty(fileName)) {
                    act.setArgumentValue(fileName);
                }
                act.setArgumentType(url);
                mActivity.startActivity("600020", act);
            } else {
                ActivityLaunchArgument activityLaunchArgument = new ActivityLaunchArgument();
                // With an empty title the screen takes the page's own title; a given title is
                // kept.
                webViewDataBean.setFollowWebTitle(Utils.isNullOrEmpty(webViewDataBean.getTitle()));
                activityLaunchArgument.setArgumentValue(webViewDataBean);
                mActivity.startActivity("000005", activityLaunchArgument);
            }

        }
    }

    /**
     * The response must not be null, since it is read straight away. The symbol row joins the
     * instrument ID and the name in the app's current language, separated by a space. Calling this
     * on a visible dialog refreshes the rows without showing it again.
     */
    public void setData(ClientMSPResp clientMSPRespData) {
        infoContainer.getTargetView("label_msp_cancel_market").setText(MarketIDExchange.getMarketCityBy(clientMSPRespData.getMarketID()));
        infoContainer.getTargetView("label_msp_cancel_symbol").setText(String.format("%s %s", clientMSPRespData.getInstrumentID(),
                clientMSPRespData.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage())));
        infoContainer.getTargetView("label_monthly_amount")
                .setText(FormatManager.PriceQtyFormatter.formatPrice(clientMSPRespData.getNewContribution()));
        if (!isShowing())
            show();
    }
}
