/*
 * Prompt that offers to open a trading account, 80% of the screen wide. The constructor themes the
 * text, dividers and close icon and registers this dialog for clicks. Close and cancel just
 * dismiss; go-ahead reads the account-opening URL from config and opens it either in an external
 * browser or in the app's own web view, then dismisses.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class EnableTradingAccDialog extends BaseDialog
{
    private ttlTextView tipTextView;

    public EnableTradingAccDialog(Context context)
    {
        // Width is 80% of the screen width, truncated to whole pixels; height wraps the content.
        super(context, (int) (Utils.getScreenWidth(context) * 0.8), LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews()
    {
        tipTextView = (ttlTextView) findViewById(R.id.txtEnableTradingAcc);
        ttlTextView cancelTextView = (ttlTextView) findViewById(R.id.txtCancel);
        cancelTextView.setTextColorRscID("sys_font_color");
        ttlTextView goAheadTextView = (ttlTextView) findViewById(R.id.txtBtnGoAhead);
        goAheadTextView.setTextColorRscID("sys_font_light_color");
        ttlImageView closeImageView = (ttlImageView) findViewById(R.id.imgClose);
        closeImageView.setDrawableRscID("icon_close");

        // Theming runs before listeners are set; it reads tipTextView, which must already be
        // looked up above.
        initTheme();

        closeImageView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        goAheadTextView.setOnClickListener(this);
    }

    /**
     * 初始化对应主题的view
     */
    private void initTheme()
    {
        ttlLinearLayout dialogLayout = (ttlLinearLayout) findViewById(R.id.layoutDialog);

        dialogLayout.setBackgroundColorRscID("sys_section_bg_color");
        tipTextView.setTextColorRscID("sys_font_color");

        ((ttlTextView) findViewById(R.id.divider)).setBackgroundColorRscID("sys_separate_bg_color");
        ((ttlTextView) findViewById(R.id.divider1)).setBackgroundColorRscID("sys_separate_bg_color");

        // Called after the color resource IDs are set, to refresh the layout's theme and language.
        dialogLayout.onThemeChanged();
        dialogLayout.changeLanguage();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.wv_dialog_enable_trading_acc;
    }

    @Override
    public void onClickEvent(View view)
    {
        super.onClickEvent(view);
        int id = view.getId();
        if (id == R.id.imgClose || id == R.id.txtCancel)
        {
            dismiss();
        }
        else if (id == R.id.txtBtnGoAhead)
        {
            // The URL is opened only when the context is a BaseNewActivity; any other context
            // skips straight to dismiss.
            if (mContext != null)
            {
                if (mContext instanceof BaseNewActivity)
                {
                    WinvestConfig config = WinvestConfig.getInstance();
                    String mvAccOpeningURL = config.getAccOpeningUrl();
                    if (Utils.isNullOrEmpty(mvAccOpeningURL))
                    {
                        // With no URL configured, this returns before dismiss, so the dialog stays
                        // open.
                        return;
                    }
                    // Web mode hands the URL to an external viewer with an ACTION_VIEW intent;
                    // otherwise it opens inside the app with the localized account-opening title.
                    if (config.isAccOpeningWeb())
                    {
                        Uri uri = Uri.parse(mvAccOpeningURL);
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                    else
                    {
                        ((BaseNewActivity) mContext).openWebView(
                                mvLanguageManager.getLabel("accountOpen_title"),
                                mvAccOpeningURL, true);
                    }
                }
            }
            dismiss();
        }
    }

    public void setAccountCategory(AccountCategory mvAccountCategory)
    {
    }
}
