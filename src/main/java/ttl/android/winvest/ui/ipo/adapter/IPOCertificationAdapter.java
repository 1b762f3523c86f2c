/*
 * Binds IPO rows for a pull-to-refresh list. Each row shows the code, name, market icon, minimum
 * entry amount, end date, offer price, time left and an apply status, with up to two buttons. Four
 * display switches and the price format are read from company properties when the adapter is
 * built, and onBindData consults them on every bind. Time left comes from the end date plus the
 * end time: getDaysSince turns it into whole days, or, when the hour switch is on and less than a
 * day remains, getHoursUntil turns it into hours. Both buttons forward clicks through
 * notifyItemClickCallback with the row position, the item and the clicked view.
 */
package ttl.android.winvest.ui.ipo.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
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
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.IPOType;
import ttl.android.winvest.model.enums.IpoStatusType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ipo.IPOStockCType;

public class IPOCertificationAdapter extends AbsRefreshRecyclerAdapter<IPOStockCType> {
    /**
     * These defaults are replaced in the constructor by company properties. cancelEnabled only
     * matters for applied rows that are not margin applications.
     */
    private boolean cancelEnabled = true;
    private boolean showDeadlineHour = false;
    private boolean showMaxPrice = false;
    /**
     * When true, both the entry amount and the issue price views are hidden on every row.
     */
    private boolean hidePrice;
    private String priceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");

    public IPOCertificationAdapter(Activity activity) {
        super(activity);
        // Each cast unboxes the property value, so every one of these keys is expected to hold a
        // Boolean.
        cancelEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("IpoCancelEnable");
        hidePrice = (boolean) WinvestConfig.getInstance().getCompanyProperty("IPODetailPageBea");
        showDeadlineHour = (boolean) WinvestConfig.getInstance().getCompanyProperty("ShowIPODeadLineHourEnable");
        showMaxPrice = (boolean) WinvestConfig.getInstance().getCompanyProperty("IPOOfferPriceShowMaxPrice");

    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_ipo_certification_item_layout;
    }

    @Override
    public void onBindData(final AbsRecyclerViewHolder<IPOStockCType> holder, final int position, final IPOStockCType item) {
        // Theming runs before the null check on item, so recycled rows get their colors even when
        // item is null.
        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        txtSymbolCode.setNumSpaceEnable(true);
        ttlTextView txtEntranceFee = holder.get(R.id.txtEntranceFee);//入门费
        txtEntranceFee.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView txtEndDate = holder.get(R.id.txtEndDate);//截止日期
        txtEndDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        txtSymbolName.changeLanguage();

        ttlTextView txtIssuePrice = holder.get(R.id.txtIssuePrice);//发行价
        txtIssuePrice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        TextView txtRemindDay = holder.get(R.id.txtRemindDay);//仍可申购多少天
        txtRemindDay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        ttlTextView applyStatus = holder.get(R.id.txtApplyStatus);//申购状况
        applyStatus.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("ipo_certification_text_status_bg_color"));
        applyStatus.setTextColor(SkinEngineManager.getInstance().getColorByRscId("ipo_certification_text_status_color"));


        ttlButton cancelBtn = holder.get(R.id.btnCancel);//取消按钮
        cancelBtn.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlButton reminBtn = holder.get(R.id.btnQuery);//查询按钮
        reminBtn.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // The query button's drawable and text color are reset on every bind because the
        // open-status branch below swaps them. Without this reset, a recycled row would keep that
        // other styling.
        reminBtn.setBackgroundDrawableResID("bg_btn_back3_theme");
        reminBtn.onThemeChanged();

        ttlTextView line_divider = holder.get(R.id.divider1);
        line_divider.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        // Both branches set visibility explicitly because row views are recycled and may carry the
        // state of an earlier row.
        if (hidePrice) {
            txtEntranceFee.setVisibility(View.GONE);
            txtIssuePrice.setVisibility(View.GONE);
        } else {
            txtEntranceFee.setVisibility(View.VISIBLE);
            txtIssuePrice.setVisibility(View.VISIBLE);
        }

        if (item != null) {
            String code = item.getInstrumentID();
            ttlImageView ivIcon = holder.get(R.id.imgSymbolIcon);
            ivIcon.setImageDrawable(MarketIDExchange.getMarketDrawable4List(MarketID.getMarketIDbyName(item.getMarketID())));
            txtSymbolCode.setText(code);
            txtSymbolName.setText(item.getInstrumentName(WinvestPreferenceManager.getInstance().getLanguageString()));
            txtEntranceFee.setText(FormatManager.PriceQtyFormatter.formatPrice(item.getMinApplyAmount(),priceFormat));
            txtEndDate.setText(FormatManager.DateFormatter.DateToStringFormat(item.getEIPOEndDate(), "yyyy-MM-dd"));
            // The range reads as the formatted min, a tilde, then the formatted max. With
            // showMaxPrice on, only the formatted max offer price is shown instead.
            String issuePriceTxt = FormatManager.PriceQtyFormatter.formatPrice(item.getMinOfferPrice(), priceFormat) + "~" + FormatManager.PriceQtyFormatter.formatPrice(item.getMaxOfferPrice(), priceFormat);
            issuePriceTxt = showMaxPrice ? FormatManager.PriceQtyFormatter.formatPrice(item.getMaxOfferPrice(),priceFormat) : issuePriceTxt;
            txtIssuePrice.setText(issuePriceTxt);

            String strDays = "", txtHourTime, remindTxt = "";
            // The deadline string joins the yyyy-MM-dd end date and the raw end time with a space.
            // If parsing gives null, a dash is shown in place of the day count.
            Date deadlineDate = FormatManager.DateFormatter.WinvestServletStringToDate(DateUtility.formatDate(item.getEIPOEndDate(), "yyyy-MM-dd") + " " + item.getEIPOEndTime());
            if(deadlineDate == null){
                strDays = "-";
            }else {
                // A deadline already past counts as 0 days because getDaysSince returns 0 in that
                // case.
                strDays = Utils.trim(getDaysSince(deadlineDate));
            }
            String txtRemain = getLabelString("label_remaining") + " ";
            String txtDayTime = " " + getLabelString("label_ipo_daytime");
            txtHourTime = " " + getLabelString("label_ipo_hourtime");
            // The text reads: remaining label, space, count, space, day label. The span colors
            // only the count, which it locates by its first index in the text.
            remindTxt = txtRemain + strDays + txtDayTime;

            SpannableString styledText = new SpannableString(remindTxt);
            styledText.setSpan(new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")), remindTxt.indexOf(strDays), remindTxt.indexOf(strDays) + strDays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtRemindDay.setText(styledText);

            // Hours replace the day text only when less than a full day is left, because
            // getHoursUntil caps at 24. For a deadline 5 h 30 min away it returns 5 and the row
            // uses the hour label. At 30 h away it returns 24 and the day text stays.
            if (showDeadlineHour) {
                if (!Utils.isNullOrEmpty(deadlineDate) && getHoursUntil(deadlineDate) < 24) {
                    String strHours = String.valueOf(getHoursUntil(deadlineDate));
                    remindTxt = txtRemain + strHours + txtHourTime;
                    SpannableString styledHourText = new SpannableString(remindTxt);
                    styledHourText.setSpan(new ForegroundColorSpan(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color")), remindTxt.indexOf(strHours), remindTxt.indexOf(strHours) + strHours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtRemindDay.setText(styledHourText);
                }
            }

            //ipo已申购数据
            if (item.isHasApply()) {
                // For applied rows the button shows query. Cancel is hidden first, then shown
                // again only for non-margin rows when cancelEnabled is true.
                applyStatus.setText(getLabelString("label_Apply"));
                reminBtn.setText(getLabelString("label_ipo_query"));
                cancelBtn.setVisibility(View.GONE);
                if (item.getIPOType() != IPOType.MARGIN) {
                    cancelBtn.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);
                    cancelBtn.setText(getLabelString("label_cancel"));
                    cancelBtn.setBackgroundDrawableResID("bg_btn_back3_theme");
                    cancelBtn.onThemeChanged();
                }
            } else {
                //ipo非申购数据
                cancelBtn.setVisibility(View.GONE);
                // For rows not applied, cancel stays hidden and the status picks the labels. Only
                // status O restyles the query button as a subscription button, and any status
                // other than O, C or F gets the same labels as C.
                IpoStatusType status = item.getStatus();
                if (IpoStatusType.IpoStatus_O == status) {
                    reminBtn.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_reply"));
                    reminBtn.setBackgroundDrawableResID("bg_btn_reply");
                    reminBtn.onThemeChanged();
                    applyStatus.setText(getLabelString("label_noApply"));
                    reminBtn.setText(getLabelString("label_subscription"));
                } else if (IpoStatusType.IpoStatus_C == status) {
                    applyStatus.setText(getLabelString("label_ipo_status_C"));
                    reminBtn.setText(getLabelString("label_detail"));
                } else if (IpoStatusType.IpoStatus_F == status) {
                    applyStatus.setText(getLabelString("label_ipo_status_F"));
                    reminBtn.setText(getLabelString("label_ipo_query"));
                } else {
                    applyStatus.setText(getLabelString("label_ipo_status_C"));
                    reminBtn.setText(getLabelString("label_detail"));
                }
            }
        }
        // One listener serves both buttons, so receivers tell them apart by the view passed along.
        // It is rebuilt on every bind so that position and item belong to this row.
        OnMultiClickListener multiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, item, v);
            }
        };
        cancelBtn.setOnClickListener(multiClickListener);
        reminBtn.setOnClickListener(multiClickListener);

        ttlLinearLayout rootLayout = holder.get(R.id.rootLayout);
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }

    /**
     * 获取距离今天天数
     *
     * @param iPODeadline 最后申购日
     */
    private int getDaysSince(Date iPODeadline) {
        // Returns 0 once now is after the deadline. Otherwise it hands the count to
        // DateUtility.getDaysBetween with the deadline first and now second, both in the default
        // time zone.
        Calendar nowCalendar = Calendar.getInstance(TimeZone.getDefault());
        Calendar iPODeadLineCalendar = Calendar.getInstance(TimeZone.getDefault());
        iPODeadLineCalendar.setTime(iPODeadline);
        if (nowCalendar.after(iPODeadLineCalendar)) {
            return 0;
        } else {
            return DateUtility.getDaysBetween(iPODeadLineCalendar, nowCalendar);
        }
    }

    /**
     * 距离申购截止还有多少小时，超过一天返回24
     *
     * @param iPODeadline 最后申购日
     */
    private int getHoursUntil(Date iPODeadline) {
        // The deadline is formatted to seconds and parsed back, which drops any milliseconds. The
        // extra 1000 ms is added to the gap before it is split into days and hours.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long systemTime = System.currentTimeMillis();
        String deadline = format.format(iPODeadline);
        long deadlineTime = format.parse(deadline, new ParsePosition(0)).getTime();
        long between = (deadlineTime - systemTime + 1000); //得到两者的毫秒数
        // Any whole day left returns 24. For example, 30 hours gives days 1 and so 24, while 5 h
        // 30 min gives days 0 and hours 5. A past deadline makes the gap negative, so days is not
        // positive, hours is zero or negative, and Math.max returns 0.
        int days = (int) (between / (24 * 60 * 60 * 1000));
        if (days > 0) return 24;
        int hours = (int) ((between % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
        return Math.max(hours, 0);
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
