/*
 * Binds each IPO record to a list row that shows a countdown, an end or listing date, a name, a
 * minimum subscription amount, an offer price and action buttons chosen by the apply status. The
 * isListing flag given to the constructor switches rows between subscription mode and listing
 * mode. Four company properties, read once in the constructor, tune the countdown, the price text,
 * the cancel button and the margin button. onBindData first reapplies theme styling to every view,
 * then fills in the text, then resets button visibility and shows only the buttons the record's
 * state allows. Every clickable view shares one listener that passes the position, record and
 * clicked view to notifyItemClickCallback.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

public class IPOStockItemAdapter extends AbsRefreshRecyclerAdapter<IPOStockCType> {
    /**
     * Set from ShowIPODeadLineHourEnable. When true and less than a day remains, the countdown
     * template is filled with remaining hours instead of days.
     */
    private boolean showDeadLineHour = false;

    //false：显示最小发行价-最大发行价；   true：显示最大发行价
    private boolean showMaxOfferPrice = false;
    //true：申请后可以取消的，false：不支持取消操作
    private boolean cancelEnabled = true;
    //true：不支持孖展,false：要支持孖展
    private boolean marginDisabled = false;

    /**
     * Set only by the constructor. When true, the countdown and date use the listing date and the
     * listing template, the status tag is shown, and the cancel button is never offered.
     */
    private boolean isListing = false;

    @Override
    public void onBindData(final AbsRecyclerViewHolder<IPOStockCType> holder, final int position, final IPOStockCType data) {
        // Colours, backgrounds and icons are reapplied on every bind, so a recycled row shows the
        // current theme and language before its data is filled in.
        ttlConstraintLayout layoutIPOSubscribing = (ttlConstraintLayout) holder.get(R.id.layoutIPOSubscribing);
        int pixel = (int) getActivity().getResources().getDimension(R.dimen.dp16);
        layoutIPOSubscribing.setBackground(BtnClickStateChange.setStrokeRadiusBg(0,
                pixel, (int) getActivity().getResources().getDimension(R.dimen.dp1), SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color")));

        ttlTextView txtRemindDay = (ttlTextView) holder.get(R.id.txtRemindDay);
        txtRemindDay.setTextColorRscID("sys_font_light_color");
        ttlTextView txtApplyStatus = (ttlTextView) holder.get(R.id.txtApplyStatus);
        // Hidden by default. Only listing mode makes the status tag visible, so in subscription
        // mode it stays hidden whatever the status text is.
        txtApplyStatus.setVisibility(View.GONE);
        ttlTextView txtEndDate = (ttlTextView) holder.get(R.id.txtEndDate);
        txtEndDate.setTextColorRscID("sys_font_color");
        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColorRscID("sys_font_color");
        ttlTextView txtMinAmtLabel = (ttlTextView) holder.get(R.id.txtMinAmtLabel);
        txtMinAmtLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtMinAmt = (ttlTextView) holder.get(R.id.txtMinAmt);
        txtMinAmt.setTextColorRscID("sys_value_text_font_color");
        ttlTextView txtOfferingPriceLabel = (ttlTextView) holder.get(R.id.txtOfferingPriceLabel);
        txtOfferingPriceLabel.setTextColorRscID("sys_label_text_font_color");
        ttlTextView txtOfferingPrice = (ttlTextView) holder.get(R.id.txtOfferingPrice);
        txtOfferingPrice.setTextColorRscID("sys_value_text_font_color");
        // The txtInquire view is held as btnApply. Apart from styling, it only receives the shared
        // click listener.
        ttlTextView btnApply = (ttlTextView) holder.get(R.id.txtInquire);
        btnApply.setTextColorRscID("sys_font_sub_color");
        btnApply.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_ca_more"), null);
        ttlTextView txtDetails = (ttlTextView) holder.get(R.id.txtDetails);
        txtDetails.setTextColorRscID("sys_label_text_font_color");
        txtDetails.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_ca_more"), null);

        ttlTextView txtBtnMargin = (ttlTextView) holder.get(R.id.txtBtnMargin);
        int colorTransparent = SkinEngineManager.getInstance().getColorByRscId("ipo_transparent_color");
        txtBtnMargin.setBackground(BtnClickStateChange.setStrokeRadiusBg(colorTransparent,
                (int) getActivity().getResources().getDimension(R.dimen.dp12), (int) getActivity().getResources().getDimension(R.dimen.dp1), SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color")));
        txtBtnMargin.setTextColorRscID("sys_value_button_text_font_color");
        ttlTextView txtBtnSubscribe = (ttlTextView) holder.get(R.id.txtBtnSubscribe);
        txtBtnSubscribe.setBackgroundDrawableResID("bg_btn_reply");
        txtBtnSubscribe.setTextColorRscID("text_font_color_reply");
        ttlTextView txtBtnCancel = (ttlTextView) holder.get(R.id.txtBtnCancel);
        txtBtnCancel.setBackgroundDrawableResID("bg_btn_radius_theme_cancel");
        txtBtnCancel.setTextColorRscID("sys_value_button_text_font_color");
        layoutIPOSubscribing.changeLanguage();
        layoutIPOSubscribing.onThemeChanged();

        if (data != null) {
            // The subscription end is built from the date part of EIPOEndDate formatted as
            // yyyy-MM-dd, a space, and EIPOEndTime, and is then parsed back into a Date.
            Date tempDate = FormatManager.DateFormatter.WinvestServletStringToDate(DateUtility.formatDate(data.getEIPOEndDate(),
                    "yyyy-MM-dd") + " " + data.getEIPOEndTime());
            Date finalDate = null;
            String templete = "";
            // In listing mode the parsed end time is replaced by the listing date, so both the
            // countdown and the shown date come from the listing date.
            if (isListing) {
                tempDate = data.getListingDate();
                finalDate = tempDate;
                templete = getLabelString("template_listing_remaining");
                txtApplyStatus.setVisibility(View.VISIBLE);
            } else {
                templete = getLabelString("template_subscribe_remaining");
                finalDate = tempDate;
            }
            // A null date fills the template with "-". Otherwise it gets whole days remaining,
            // which is 0 once the date has passed.
            String daysBetweenNow = tempDate == null ? "-" : Utils.trim(Integer.valueOf(getDaysRemaining(tempDate)));
            String dayText = String.format(templete, daysBetweenNow);
            // getHoursRemaining returns 24 when a day or more is left, so this branch only runs
            // inside the last day. The same template then receives the hour count instead of the
            // day count.
            if (showDeadLineHour && !Utils.isNullOrEmpty(tempDate) && getHoursRemaining(tempDate) < 24)
                dayText = String.format(templete, String.valueOf(getHoursRemaining(tempDate)));
            txtRemindDay.setText(dayText);
            // finalDate equals tempDate in both branches, so the shown date always matches the
            // date used for the countdown.
            txtEndDate.setText(FormatManager.DateFormatter.DateToStringFormat(finalDate, "yyyy-MM-dd"));
            txtSymbolName.setText(data.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguageString()));

            String currencyID = data.getCurrencyID();
            // With no currency ID the prefix is empty. The market ID selects the amount format
            // here and the price format below.
            String currency = Utils.isNullOrEmpty(currencyID) ? "" : MarketIDExchange.getCurrencyBy(currencyID);
            MarketID marketID = MarketID.getMarketIDbyName(data.getMarketID());
            String price = FormatManager.PriceQtyFormatter.formatPrice(data.getMinApplyAmount(), WinvestConfig.getInstance().getAmountFormat(marketID));
            txtMinAmt.setText(String.format("%s %s", currency, price));
            String priceFormat = WinvestConfig.getInstance().getPriceFormat(marketID);
            String minOfferPrice = FormatManager.PriceQtyFormatter.formatPrice(data.getMinOfferPrice(), priceFormat);
            String maxOfferPrice = FormatManager.PriceQtyFormatter.formatPrice(data.getMaxOfferPrice(), priceFormat);
            // By default the price is shown as a "min~max" range, for example "2.50~3.00". With
            // showMaxOfferPrice on, only the maximum is shown.
            String offeringPrice = minOfferPrice + "~" + maxOfferPrice;
            if (showMaxOfferPrice)
                offeringPrice = FormatManager.PriceQtyFormatter.formatPrice(data.getMaxOfferPrice(), priceFormat);
            txtOfferingPrice.setText(String.format("%s %s", currency, offeringPrice));

            String strStatus = "";
            // All action views are reset first because a recycled row keeps its previous state.
            // Subscribe uses INVISIBLE, so it keeps its space, while the others use GONE.
            txtBtnMargin.setVisibility(View.GONE);
            txtBtnSubscribe.setVisibility(View.INVISIBLE);
            txtBtnCancel.setVisibility(View.GONE);
            txtDetails.setVisibility(View.GONE);
            int colorText = SkinEngineManager.getInstance().getColorByRscId("ipo_certification_text_status_color");
            int colorBg = SkinEngineManager.getInstance().getColorByRscId("ipo_certification_text_status_bg_color");
            // For an applied record the status is label_Apply and details are shown. Cancel
            // replaces subscribe only when cancel is enabled, the IPO type is not MARGIN, and the
            // adapter is not in listing mode.
            if (data.isHasApply()) {
                strStatus = getLabelString("label_Apply");
                txtDetails.setVisibility(View.VISIBLE);
                if (cancelEnabled && data.getIPOType() != IPOType.MARGIN && !isListing) {
                    txtBtnSubscribe.setVisibility(View.GONE);
                    txtBtnCancel.setVisibility(View.VISIBLE);
                }
            } else {
                IpoStatusType ipoStatusType = data.getStatus();
                // An unapplied record with status O gets the sub-colour text on a separator
                // background, the label_noApply text and the subscribe button. The margin button
                // is added only when the company allows margin and the record has margin enabled.
                // Status C only changes the text, and any other status leaves the text empty with
                // the certification colours.
                if (IpoStatusType.IpoStatus_O == ipoStatusType) {
                    colorText = SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color");
                    colorBg = SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color");
                    strStatus = getLabelString("label_noApply");
                    txtBtnSubscribe.setVisibility(View.VISIBLE);
                    if (!marginDisabled && data.isMarginEnabled())
                        txtBtnMargin.setVisibility(View.VISIBLE);
                } else if (IpoStatusType.IpoStatus_C == ipoStatusType)
                    strStatus = getLabelString("label_ipo_status_C");
            }
            txtApplyStatus.setTextColor(colorText);
            txtApplyStatus.setText(strStatus);
            // The tag background is a rounded rectangle with a 4dp radius, filled with the colour
            // chosen above.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(Utils.dip2px(getActivity(), 4.0F));
            gd.setColor(colorBg);
            txtApplyStatus.setBackgroundDrawable(gd);

            // One listener serves all five click targets. The receiver tells them apart by the
            // view passed as v.
            OnMultiClickListener mListener = new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    notifyItemClickCallback(position, data, v);
                }
            };
            btnApply.setOnClickListener(mListener);
            txtDetails.setOnClickListener(mListener);
            txtBtnMargin.setOnClickListener(mListener);
            txtBtnSubscribe.setOnClickListener(mListener);
            txtBtnCancel.setOnClickListener(mListener);
        }
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_view_list_item_ipo_subscribing;
    }

    @Override
    public boolean isPosition(int itemViewType) {
        return false;
    }

    /**
     * Each property is cast and unboxed to Boolean. A missing property would throw
     * NullPointerException, and a value of any other type would throw ClassCastException.
     */
    public IPOStockItemAdapter(Activity activity, boolean isListing) {
        super(activity);
        this.isListing = isListing;
        showDeadLineHour = (Boolean) WinvestConfig.getInstance().getCompanyProperty("ShowIPODeadLineHourEnable");
        showMaxOfferPrice = (Boolean) WinvestConfig.getInstance().getCompanyProperty("IPOOfferPriceShowMaxPrice");
        cancelEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("IpoCancelEnable");
        marginDisabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportIPOMarginDisable");
    }

    /**
     * 计算当前日期与传入的日期相差的天数
     */
    private int getDaysRemaining(Date targetDate) {
        // Both calendars use the default time zone. A target already in the past returns 0 before
        // getDaysBetween is reached.
        Calendar cNow = Calendar.getInstance(TimeZone.getDefault());
        Calendar cTarget = Calendar.getInstance(TimeZone.getDefault());
        cTarget.setTime(targetDate);
        if (cNow.after(cTarget))
            return 0;
        return DateUtility.getDaysBetween(cTarget, cNow);
    }

    /**
     * 计算剩余小时
     */
    private int getHoursRemaining(Date targetDate) {
        // Formatting and then parsing at second precision drops the target's milliseconds. The
        // extra 1000 ms rounds the remaining time up by one second.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strEndDate = sf.format(targetDate);
        ParsePosition pos = new ParsePosition(0);
        Date EndIPO = sf.parse(strEndDate, pos);
        long remainingMillis = EndIPO.getTime() - System.currentTimeMillis() + 1000;
        // Worked example: with 90 minutes left, remainingMillis is about 5,401,000, so day is 0
        // and hour is 5,401,000 / 3,600,000 = 1. With 30 hours left, day is 1 and the method
        // returns 24.
        long day = remainingMillis / (24 * 60 * 60 * 1000L);
        if (day > 0)
            return 24;
        int hour = (int) (remainingMillis % (24 * 60 * 60 * 1000L) / (60 * 60 * 1000L));
        // A past target gives a negative remainder, for example two hours ago gives -7,199,000 /
        // 3,600,000 = -1 after truncation, which max clamps to 0.
        return Math.max(hour, 0);
    }
}
