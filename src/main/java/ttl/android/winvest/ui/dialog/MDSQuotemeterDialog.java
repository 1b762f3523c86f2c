/*
 * Shows a dialog with one account category and market's quote usage: base allowance, extra count,
 * used, remaining or over-limit queries, and the owing fee. The constructor binds and themes the
 * views, registers the dialog with the MDSManager singleton as its quote-meter listener and asks
 * for a refresh. Results come back through onQuoteMeterChanged, which swaps the loading or error
 * state view for the meter content. The state view's reload asks for the meter again, and dismiss
 * unregisters the listener. Company properties decide whether the over-fee row and the tips text
 * appear.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager.PriceQtyFormatter;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsQuoteMeterListener;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class MDSQuotemeterDialog extends BaseDialog implements MdsQuoteMeterListener {
    private ttlImageView closeButton;

    private ttlTextView queryTimesText;
    private ttlTextView baseTotalText;
    private ttlTextView remainingLabel;
    private ttlTextView remainingText;
    private ttlTextView usedText;
    private ttlTextView overCountText;
    private ttlTextView overFeeText;
    private ttlTextView extraCountText;

    private ttlStateView stateView;
    private ttlLinearLayout meterContent;
    private ttlLinearLayout extraCountLayout;

    /**
     * Controls whether the over-fee row is shown. The constructor replaces the default true with
     * the QuotemeterOverCountEnable company property.
     */
    private boolean overCountEnabled = true;
    private ttlLinearLayout overFeeLayout;

    private AccountCategory accountCategory = AccountCategory.Securities;
    private MarketID marketId = MarketID.HKEX;

    /**
     * The dialog is 80% of the screen width (864 px on a 1080 px wide screen) and wraps its
     * content in height. Both ids are stored before bindViews, because bindViews uses them to look
     * up the market data config and send the first refresh.
     */
    public MDSQuotemeterDialog(AccountCategory accountCategory, MarketID marketId, Context mContext) {
        super(mContext, (int) (Utils.getScreenWidth(mContext) * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.accountCategory = accountCategory;
        this.marketId = marketId;
        // The property is cast and unboxed to boolean, so it has to be stored as a Boolean.
        overCountEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("QuotemeterOverCountEnable");
        bindViews();
    }

    /**
     * Binds the value views, themes them, then wires up the meter request. initTheme must run here
     * because it also assigns queryTimesText and remainingLabel, which setContentShown and
     * onQuoteMeterChanged use.
     */
    private void bindViews() {
        baseTotalText = (ttlTextView) findViewById(R.id.ttlTxtFeeQueryTimes);
        extraCountText = (ttlTextView) findViewById(R.id.txtExtraCount);
        remainingText = (ttlTextView) findViewById(R.id.ttlTxtFeeRemainTime);
        usedText = (ttlTextView) findViewById(R.id.ttlTxtHasQueryTimes);
        overCountText = (ttlTextView) findViewById(R.id.ttlTxtBeyondQueryTimes);
        overFeeText = (ttlTextView) findViewById(R.id.ttlTxtOwingFee);
        closeButton = (ttlImageView) findViewById(R.id.ttlImgClose);
        meterContent = (ttlLinearLayout) findViewById(R.id.layoutMeterContent);
        overFeeLayout = (ttlLinearLayout) findViewById(R.id.layoutOverFee);
        {
            overFeeLayout.setFocusable(true);
        }

        extraCountLayout = (ttlLinearLayout) findViewById(R.id.layoutExtraCount);
        {
            extraCountLayout.setFocusable(true);
        }
        stateView = (ttlStateView) findViewById(R.id.stateView);
        // Loading stays on screen until the first onQuoteMeterChanged callback. If the market has
        // no market data config, no request is sent and the dialog stays on loading.
        stateView.showLoadingView();
        initTheme();

        closeButton.setOnClickListener(this);
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketId);
        if (marketDataInfo != null) {
            // The dialog is registered as listener before refreshQuoteMeter is called, so the
            // answer to this request can reach it.
            MDSManager.getInstance().setQuoteMeterListener(this);
            // The extra-count row appears only when the market's config enables extra counts.
            extraCountLayout.setVisibility(marketDataInfo.isExtraCountEnable() ? View.VISIBLE : View.GONE);
            MDSManager.getInstance().refreshQuoteMeter(marketDataInfo.getMarketDataName());
        }

        // Reload requests the meter by category and market rather than by market data name, and
        // shows loading again until the callback arrives.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override public void onReLoad() {
                stateView.showLoadingView();
                MDSManager.getInstance().refreshQuoteMeter(accountCategory, marketId);
            }
        });
        overFeeLayout.setVisibility(overCountEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches between the state view and the meter content. When hidden, the content is INVISIBLE
     * rather than GONE, so it keeps its space in the layout while the state view shows.
     */
    private void setContentShown(boolean visible) {
        if (visible) {
            stateView.setVisibility(View.GONE);
            meterContent.setVisibility(View.VISIBLE);
            queryTimesText.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            meterContent.setVisibility(View.INVISIBLE);
            queryTimesText.setVisibility(View.INVISIBLE);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.wv_dialog_quote_meter_layout;
    }

    /**
     * Assigns colour resource ids to the labels and values and makes the row containers focusable.
     * The closing onThemeChanged and changeLanguage calls on the root come last so that every id
     * set above takes effect.
     */
    private void initTheme() {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
        {
            layoutRoot.setBackgroundColorRscID("sys_section_bg_color");
        }

        closeButton.setDrawableRscID("icon_close");
        closeButton.setContentDescLabelID("talkback_close_button");

        queryTimesText = (ttlTextView) findViewById(R.id.ttlTxtQueryTimes);
        {
            queryTimesText.setTextColorRscID("sys_font_color");
        }

        ttlTextView txtExtraCountLabel = (ttlTextView) findViewById(R.id.txtExtraCountLabel);
        {
            txtExtraCountLabel.setTextColorRscID("sys_label_text_font_color");
        }

        extraCountText.setTextColorRscID("sys_value_text_font_color");

        ttlLinearLayout layoutFeeQueryTimes = (ttlLinearLayout) findViewById(R.id.llFeeQueryTimes);
        {
            layoutFeeQueryTimes.setFocusable(true);
        }

        ttlTextView baseTotalLabel = (ttlTextView) findViewById(R.id.ttlTxtFeeQueryTimesLabel);
        {
            baseTotalLabel.setTextColorRscID("sys_label_text_font_color");
        }

        baseTotalText.setTextColorRscID("sys_value_text_font_color");

        remainingLabel = (ttlTextView) findViewById(R.id.ttlTxtFeeRemainTimeLabel);
        {
            remainingLabel.setTextColorRscID("sys_label_text_font_color");
        }

        remainingText.setTextColorRscID("sys_value_text_font_color");

        ttlLinearLayout layoutHasQueryTimes = (ttlLinearLayout) findViewById(R.id.llHasQueryTimes);
        {
            layoutHasQueryTimes.setFocusable(true);
        }

        ttlTextView hasQueryTimesLabel = (ttlTextView) findViewById(R.id.ttlTxtHasQueryTimesLabel);
        {
            hasQueryTimesLabel.setTextColorRscID("sys_label_text_font_color");
        }

        usedText.setTextColorRscID("sys_value_text_font_color");

        ttlLinearLayout layoutOverCount = (ttlLinearLayout) findViewById(R.id.layoutOverCount);
        {
            layoutOverCount.setFocusable(true);
        }

        ttlTextView txtBeyondQueryTimes = (ttlTextView) findViewById(R.id.ttlTxtBeyondQueryTimesLabel);
        {
            txtBeyondQueryTimes.setTextColorRscID("sys_label_text_font_color");
        }

        overCountText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView txtOwingFeeLabel = (ttlTextView) findViewById(R.id.ttlTxtOwingFeeLabel);
        {
            txtOwingFeeLabel.setTextColorRscID("sys_label_text_font_color");
        }

        overFeeText.setTextColorRscID("sys_value_text_font_color");

        ttlTextView queryTipsText = (ttlTextView) findViewById(R.id.ttlTxtQueryTips);
        {
            queryTipsText.setTextColorRscID("sys_font_sub_color");
            queryTipsText.setMovementMethod(ScrollingMovementMethod.getInstance());
            queryTipsText.setContentDescType("MatchIndicator");

            // Fills the tips text from message Msg651 through the base dialog. The
            // MDSQuotemeterQueryTipsHideEnable company property can still hide it; it is unboxed,
            // so it has to be stored as a Boolean.
            getBottomMessage(queryTipsText, MessageNo.Msg651);
            Boolean hideEnable =
                    (Boolean) WinvestConfig.getInstance().getCompanyProperty("MDSQuotemeterQueryTipsHideEnable");
            if (hideEnable) {
                queryTipsText.setVisibility(View.GONE);
            }
        }

        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * Unregistering after dismissal stops later meter updates from reaching this dialog's views.
     */
    @Override public void dismiss() {
        super.dismiss();
        MDSManager.getInstance().removeQuoteMeterListener(this);
    }

    /**
     * Each call returns the next sequence number, so the value differs from one call to the next.
     */
    @Override public int getUniqueID() {
        return MDSUniqueID.getNextSequenceNumber();
    }

    /**
     * The key is the same market data name used for the first refresh, or an empty string when the
     * market has no config.
     */
    @Override public String getListenerKey() {
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, marketId);
        return marketDataInfo != null ? marketDataInfo.getMarketDataName() : "";
    }

    /**
     * Always reports not destroyed; the listener is removed only in dismiss.
     */
    @Override public boolean isDestroy() {
        return false;
    }

    /**
     * A negative remaining means the free queries are used up. The title, label and value turn to
     * the highlight colour, the label switches to the over-count text, and the value shows the
     * magnitude: remaining "-12" parses to -12 and displays as 12. Otherwise the normal colours
     * and the free-times label are set again, because an earlier update may have switched them.
     */
    @Override public void onQuoteMeterChanged(MdsQuoteMeterResp resp) {
        if (WinvestServicesValidatorManager.isSuccessStatus(resp) && resp != null) {
            setContentShown(true);
            if (Utils.parseInt(resp.getRemaining()) < 0) {
                queryTimesText.setTextColor(SkinEngineManager.getInstance()
                        .getColorByRscId("sys_item_select_text_color"));
                remainingLabel.setTextColor(SkinEngineManager.getInstance()
                        .getColorByRscId("sys_item_select_text_color"));
                remainingLabel.setText(LanguageManager.getInstance().getLabel("label_over_count"));
                remainingText.setTextColor(SkinEngineManager.getInstance()
                        .getColorByRscId("sys_item_select_text_color"));
                remainingText.setText(PriceQtyFormatter.formatQty(Integer.valueOf(Math.abs(Utils.parseInt(resp.getRemaining())))));
            } else {
                queryTimesText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                remainingLabel.setTextColor(
                        SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
                remainingLabel.setText(LanguageManager.getInstance().getLabel("label_free_times_remaining"));
                remainingText.setTextColor(
                        SkinEngineManager.getInstance().getColorByRscId("sys_value_text_font_color"));

                // In this branch remaining is passed to formatQty as received, without parsing.
                remainingText.setText(PriceQtyFormatter.formatQty(resp.getRemaining()));
            }

            // extraCount and baseTotal are boxed into Integer before formatting, while used and
            // overCount are passed as received. overFee goes through formatPrice as a money value.
            extraCountText.setText(PriceQtyFormatter.formatQty(Integer.valueOf(resp.getExtraCount())));
            baseTotalText.setText(PriceQtyFormatter.formatQty(Integer.valueOf(resp.getBaseTotal())));
            usedText.setText(PriceQtyFormatter.formatQty(resp.getUsed()));
            overCountText.setText(PriceQtyFormatter.formatQty(resp.getOverCount()));
            overFeeText.setText(PriceQtyFormatter.formatPrice(resp.getOverFee()));
        } else {
            // On a failed or null response the meter is hidden and the state view builds its error
            // from resp. The reload listener set in bindViews can then request the meter again.
            setContentShown(false);
            stateView.showErrorView(resp);
        }
    }

    /**
     * The base handler runs first. The close image calls dismiss, which also unregisters the
     * listener.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ttlImgClose:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
