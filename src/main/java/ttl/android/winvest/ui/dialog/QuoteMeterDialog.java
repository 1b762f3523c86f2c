/*
 * A bottom-anchored dialog that reports quote usage for the current calendar month for one account
 * category and market. Construction binds and themes the views, registers the dialog as
 * MDSManager's quote meter listener and requests a refresh. Responses arrive in
 * onQuoteMeterChanged, which fills the remaining, basic, extra, used and fee figures. dismiss()
 * removes the registration. The listener key is the configured market data name for the category
 * and market, so the dialog is matched to that feed.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.mds.MDSUniqueID;
import ttl.android.winvest.api.mds.MdsQuoteMeterListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.MessageNo;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.model.ui.mds.MdsQuoteMeterResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class QuoteMeterDialog extends BaseDialog implements MdsQuoteMeterListener{
    private ttlImageView close,imgExplain,imgRealTimeExplain;
    private ttlTextView txtTime;
    private ttlTextView txtBasicFreeQuote;
    private ttlTextView txtExtraFreeQuote;
    private ttlLinearLayout layoutChargeable;
    private ttlTextView txtCharge;
    private ttlTextView txtTipUS,txtRemainingQuote,txtUsedQuote,txtTotalUsedQuoteValue;

    private MarketID marketId = MarketID.HKEX;
    private AccountCategory accountCategory = AccountCategory.Securities;

    public QuoteMeterDialog(AccountCategory accountCategory,MarketID marketId, Context context) {
        // Full width, height wrapping its content, anchored to the bottom of the screen.
        super(context, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.accountCategory = accountCategory;
        this.marketId = marketId;
        setupViews();
    }

    private void setupViews() {
        close = (ttlImageView)findViewById(R.id.ttlDialogClose);

        txtTime = (ttlTextView) findViewById(R.id.txtTime);
        imgExplain = (ttlImageView) findViewById(R.id.imgExplain);
        txtRemainingQuote = (ttlTextView) findViewById(R.id.txtRemainingQuote);
        txtBasicFreeQuote = (ttlTextView) findViewById(R.id.txtBasicFreeQuote);
        txtExtraFreeQuote = (ttlTextView) findViewById(R.id.txtExtraFreeQuote);

        layoutChargeable =  (ttlLinearLayout)findViewById(R.id.layoutChargeable);
        // The chargeable section stays hidden until a response reports both temporary and total
        // remaining below zero.
        layoutChargeable.setVisibility(View.GONE);

        imgRealTimeExplain = (ttlImageView) findViewById(R.id.imgRealTimeQuoteExplain);
        txtUsedQuote = (ttlTextView) findViewById(R.id.txtUsedQuote);
        txtCharge = (ttlTextView) findViewById(R.id.txtCharge);
        txtTotalUsedQuoteValue = (ttlTextView) findViewById(R.id.txtTotalUsedQuoteValue);
        txtTipUS = (ttlTextView) findViewById(R.id.txtTip);
        //theme
        initTheme();

        close.setOnClickListener(this);
        // The listener is registered before the refresh is requested, so the reply to that refresh
        // has a receiver.
        MDSManager.getInstance().setQuoteMeterListener(this);
        MDSManager.getInstance().refreshQuoteMeter(accountCategory, marketId);

    }

    private void initTheme(){
        ttlLinearLayout parent = (ttlLinearLayout)findViewById(R.id.layoutRoot);
        parent.setBackgroundColorRscID("market_bid_ask_bg");
        ttlTextView title = (ttlTextView)findViewById(R.id.txtDialogTitle);
        title.setTextColorRscID("sys_font_color");
        close.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        ttlTextView txtHKAHead = (ttlTextView) findViewById(R.id.txtHKAHead);
        txtHKAHead.setTextColorRscID("sys_font_color");
        // Builds the current month's range. The calendar is moved to day 1 for the start, then to
        // getActualMaximum(DATE) for the end, which gives 30 for a 30-day month and 28 or 29 for
        // February. The substring(0,10) calls keep the full yyyy-MM-dd text.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        String startDate = df.format(calendar.getTime());
        int endDate = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DATE,endDate);
        String endDates = df.format(calendar.getTime());
        txtTime.setTextColorRscID("sys_font_color");
        // label_quote_time is used as a format string that takes the start date first and the end
        // date second.
        txtTime.setText(String.format(LanguageManager.getInstance().getLabel("label_quote_time"),startDate.substring(0,10),endDates.substring(0,10)));
        ttlLinearLayout layoutHKA = (ttlLinearLayout)findViewById(R.id.HKALayout);
        // Gives the section a skin colour and 10dp rounded corners, converted to pixels for this
        // device.
        GradientDrawable bgDrawable =  new GradientDrawable();
        bgDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("quote_meter_section_bg"));
        bgDrawable.setCornerRadius(Utils.dip2px(getContext(), 10f));
        layoutHKA.setBackground(bgDrawable);
        ttlTextView txtFreeQuote = (ttlTextView)findViewById(R.id.txtFreeQuote);
        txtFreeQuote.setTextColorRscID("sys_font_color");
        imgExplain.setDrawableRscID("icon_explain");
        imgExplain.setOnClickListener(this);
        ttlTextView txtRemainingQuoteLabel = (ttlTextView)findViewById(R.id.txtRemainingQuoteLabel);
        txtRemainingQuoteLabel.setTextColorRscID("sys_font_color");
        txtRemainingQuote.setTextColorRscID("sys_font_color");
        ttlTextView txtBasicFreeQuoteLabel = (ttlTextView) findViewById(R.id.txtBasicFreeQuoteLabel);
        txtBasicFreeQuoteLabel.setTextColorRscID("sys_font_color");
        txtBasicFreeQuote.setTextColorRscID("sys_font_color");
        ttlTextView txtExtraFreeQuoteLabel = (ttlTextView) findViewById(R.id.txtExtraFreeQuoteLabel);
        txtExtraFreeQuoteLabel.setTextColorRscID("sys_font_color");
        txtExtraFreeQuote.setTextColorRscID("sys_font_color");
        ttlTextView realTimeExplain = (ttlTextView)findViewById(R.id.divider1);
        realTimeExplain.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtRealTimeQuote = (ttlTextView) findViewById(R.id.txtRealTimeQuote);
        txtRealTimeQuote.setTextColorRscID("sys_font_color");
        imgRealTimeExplain.setDrawableRscID("icon_explain");
        imgRealTimeExplain.setOnClickListener(this);
        ttlTextView txtUsedQuoteLabel = (ttlTextView)findViewById(R.id.txtUsedQuoteLabel);
        txtUsedQuoteLabel.setTextColorRscID("sys_font_color");
        txtUsedQuote.setTextColorRscID("sys_font_light_color");
        txtCharge.setTextColorRscID("sys_font_sub_color");
        ttlTextView divide1 = (ttlTextView)findViewById(R.id.divider2);
        divide1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView txtTotalUsedQuote = (ttlTextView) findViewById(R.id.txtTotalUsedQuote);
        txtTotalUsedQuote.setTextColorRscID("sys_font_color");
        ttlTextView txtTotalUsedQuoteLabel = (ttlTextView)findViewById(R.id.txtTotalUsedQuoteLabel);
        txtTotalUsedQuoteLabel.setTextColorRscID("sys_font_color");
        txtTotalUsedQuoteValue.setTextColorRscID("sys_font_color");
        ttlTextView txtUSHead = (ttlTextView)findViewById(R.id.txtUSHead);
        txtUSHead.setTextColorRscID("sys_font_color");
        ttlLinearLayout layoutUSTip = (ttlLinearLayout)findViewById(R.id.USTipLayout);
        GradientDrawable bgUSTip =  new GradientDrawable();
        bgUSTip.setColor(SkinEngineManager.getInstance().getColorByRscId("quote_meter_section_bg"));
        bgUSTip.setCornerRadius(Utils.dip2px(getContext(), 10f));
        layoutUSTip.setBackground(bgUSTip);
        ttlTextView txtUSTip = (ttlTextView) findViewById(R.id.txtUSTip);
        txtUSTip.setTextColorRscID("sys_font_color");
        txtTipUS.setTextColorRscID("sys_font_color");
        getBottomMessage(txtTipUS, MessageNo.Msg651);
        // The root applies language and theme once every child has its resource ids set.
        parent.changeLanguage();
        parent.onThemeChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_quote_meter;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if(R.id.ttlDialogClose == v.getId()){
            dismiss();
        }
    }

    @Override
    public void onQuoteMeterChanged(final MdsQuoteMeterResp mdsQuoteMeterResp) {
        // Unsuccessful or null responses are ignored, so the figures shown stay as they were.
        if(WinvestServicesValidatorManager.isSuccessStatus(mdsQuoteMeterResp) && mdsQuoteMeterResp != null) {
            // When tmpRemain is negative and remaining is also negative, remaining shows "0", is
            // highlighted and the chargeable section appears. Otherwise remaining shows its
            // absolute value. The used total then runs in both sub-cases, because the unbraced
            // else covers only the next statement. Example: base 500 and remaining -20 give
            // remaining 0 and used |500-(-20)| = 520.
            if(Utils.parseInt(mdsQuoteMeterResp.getTmpRemain()) < 0){
                if(Utils.parseInt(mdsQuoteMeterResp.getRemaining()) < 0){
                    txtRemainingQuote.setText("0");
                    txtRemainingQuote.setTextColorRscID("sys_font_light_color");
                    layoutChargeable.setVisibility(View.VISIBLE);
                }else
                txtRemainingQuote.setText(FormatManager.PriceQtyFormatter.formatQty
                        (Integer.valueOf(Math.abs(Utils.parseInt(mdsQuoteMeterResp.getRemaining())))));
                txtTotalUsedQuoteValue.setText(FormatManager.PriceQtyFormatter.formatQty
                        (Integer.valueOf(Math.abs(mdsQuoteMeterResp.getBaseTotal() - Utils.parseInt(mdsQuoteMeterResp.getRemaining())))));
            }else{
                // In the normal case remaining is shown as given, and used is base minus
                // remaining. For example, base 500 and remaining 120 give used 380.
                txtRemainingQuote.setText(FormatManager.PriceQtyFormatter.formatQty(mdsQuoteMeterResp.getRemaining()));
                txtTotalUsedQuoteValue.setText(FormatManager.PriceQtyFormatter.formatQty
                        (Integer.valueOf(mdsQuoteMeterResp.getBaseTotal() - Utils.parseInt(mdsQuoteMeterResp.getRemaining()))));
            }
            // These fields are set for every successful response, whichever branch ran above.
            txtBasicFreeQuote.setText(FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(mdsQuoteMeterResp.getBaseTotal())));
            txtExtraFreeQuote.setText(FormatManager.PriceQtyFormatter.formatQty(Integer.valueOf(mdsQuoteMeterResp.getExtraCount())));
            txtUsedQuote.setText(FormatManager.PriceQtyFormatter.formatQty(mdsQuoteMeterResp.getOverCount()));
            // label_unpaid_fees is used as a format string filled with the over-limit fee
            // formatted as a price.
            txtCharge.setText(String.format(LanguageManager.getInstance().getLabel("label_unpaid_fees"),FormatManager.PriceQtyFormatter.formatPrice(mdsQuoteMeterResp.getOverFee())));
        }
    }

    @Override
    public void dismiss() {
        // Unregistering after closing stops further meter updates from reaching a dismissed
        // dialog.
        super.dismiss();
        MDSManager.getInstance().removeQuoteMeterListener(this);
    }

    @Override
    public String getListenerKey() {
        // Returns the market data name configured for this category and market, or an empty key
        // when none is configured.
        MarketDataInfo marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory,marketId);
        return marketDataInfo != null ? marketDataInfo.getMarketDataName() : "";
    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    @Override
    public int getUniqueID() {
        // Each call takes the next sequence number, so the value changes from one call to the
        // next.
        return MDSUniqueID.getNextSequenceNumber();
    }
}
