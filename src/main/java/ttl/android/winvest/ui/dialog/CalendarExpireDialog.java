/*
 * Shows a bottom dialog with a calendar for choosing an order's expiry date and returns the choice
 * as a GtdFling of type GTD_SELECTOR_DIALOG through the dismiss listener. Callers set the allowed
 * dates, the maximum day count, a preselected date and the order type, then call show, which
 * refreshes language and theme and redraws the calendar on each showing. Confirm returns the
 * chosen date. The day-order button stays hidden unless the order type does not require GTD, and
 * returns a GtdFling with no date.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.view.calendarView.CalendarView;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.CalendarYearMonthTitleGravity;
import ttl.android.winvest.model.enums.DialogTitleStyleType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.GtdFling;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.model.ui.config.OrderTypeTabInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class CalendarExpireDialog extends BaseDialog {

    private Activity activity;
    private ttlImageView closeButton;
    private ttlTextView selectExpireTitle;
    private CalendarView calendarView;
    private ttlTextView confirmButton, dayOrderButton;
    private ttlRelativeLayout layoutDialog;

    public CalendarExpireDialog(Activity activity) {
        // Full screen width; the height comes from calculateDialogHeight because it must be known
        // before the superclass builds the window.
        super(activity, R.style.MyDialogStyle, Utils.getScreenWidth(activity),
                calculateDialogHeight(activity), Gravity.BOTTOM);
        this.activity = activity;
        findViewById();
    }

    /**
     * Static because it runs as a super constructor argument, before the instance exists. A 1800
     * px screen gives 900 px with NoTitle and 1000 px (1800 / 1.8) otherwise.
     */
    private static int calculateDialogHeight(Context context) {
        double height;
        if (WinvestConfig.getInstance().getDialogTitleStyle() == DialogTitleStyleType.NoTitle) {
            height = 2;
        } else {
            height = 1.8;
        }
        return (int) (Utils.getScreenHeight(context) / height);
    }

    /**
     * Applies the layout language, adjusts and redraws the calendar, then applies the layout
     * language again along with the theme. Views that are still null are skipped.
     */
    private void refreshLayout() {
        if (layoutDialog != null)
            layoutDialog.changeLanguage();
        if (calendarView != null) {
            calendarView.adjustLanguage();
            calendarView.show();
        }
        if (layoutDialog != null) {
            layoutDialog.changeLanguage();
            layoutDialog.onThemeChanged();
        }
    }

    /**
     * Takes no arguments, unlike the inherited findViewById(int), and runs once from the
     * constructor to look up, style and wire every view.
     */
    private void findViewById() {
        closeButton = (ttlImageView) findViewById(R.id.iv_close);
        selectExpireTitle = (ttlTextView) findViewById(R.id.tv_select_expire);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        confirmButton = (ttlTextView) findViewById(R.id.btn_confirm);
        dayOrderButton = (ttlTextView) findViewById(R.id.btnDayOrder);
        layoutDialog = (ttlRelativeLayout) findViewById(R.id.layoutDialog);
        layoutDialog.setBackgroundColorRscID("sys_section_bg_color");
        selectExpireTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        closeButton.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        closeButton.setContentDescLabelID("Close");
        confirmButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        confirmButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        dayOrderButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        dayOrderButton.setBackgroundDrawableResID("bg_btn_radius_theme");
        View rlytExpireTitleLayout = findViewById(R.id.rlyt_expire);
        // The title row is hidden for NoTitle, which matches the shorter height chosen in
        // calculateDialogHeight.
        rlytExpireTitleLayout.setVisibility(WinvestConfig.getInstance().getDialogTitleStyle() == DialogTitleStyleType.NoTitle ? View.GONE : View.VISIBLE);
        // In Mode2 the confirm button gets a medium face, 12dp vertical padding and 16sp text, and
        // the bottom bar gets 12dp side and 16dp vertical padding.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            confirmButton.setTypefaceStyle("Medium");
            confirmButton.setPadding(0, (int) ResourcesUtils.getResources().getDimension(R.dimen.dp12), 0, (int) ResourcesUtils.getResources().getDimension(R.dimen.dp12));
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_16));
            ttlLinearLayout layoutBottom = (ttlLinearLayout) findViewById(R.id.layoutBottom);
            layoutBottom.setPadding((int) ResourcesUtils.getResources().getDimension(R.dimen.dp12),
                    (int) ResourcesUtils.getResources().getDimension(R.dimen.dp16),
                    (int) ResourcesUtils.getResources().getDimension(R.dimen.dp12),
                    (int) ResourcesUtils.getResources().getDimension(R.dimen.dp16));
        }
        layoutDialog.changeLanguage();
        layoutDialog.onThemeChanged();
        calendarView.setActivity(activity);
        calendarView.setYearMonthGravity(CalendarYearMonthTitleGravity.getCalendarYearMonthTitleGravity(WinvestConfig.getInstance().getCalendarYearMonthStyleGravity()).getGravity());
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dayOrderButton.setOnClickListener(this);
        // Hidden until setOrderType decides it should show.
        dayOrderButton.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_calendar_expire;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.btn_confirm) {
            // Without a listener, confirm does nothing and the dialog stays open. With one, an
            // empty selection closes the dialog without a callback.
            if (mvListener != null) {
                String strDate = calendarView.getSelectExpireDate();
                if (!Utils.isNullOrEmpty(strDate))
                    mvListener.onAfterDismiss(DialogType.GTD_SELECTOR_DIALOG,
                            new GtdFling(DateUtility.strToDate(strDate)));
                dismiss();
            }
        } else if (view.getId() == R.id.btnDayOrder) {
            if (mvListener != null) {
                // A null date tells the listener apart from the dated result that confirm sends.
                mvListener.onAfterDismiss(DialogType.GTD_SELECTOR_DIALOG,
                        new GtdFling(null));
                dismiss();
            }
        }
    }

    public void setDate(List<GtdFling> dates) {
        List<String> listDate = new ArrayList<>();
        // A null or empty list gives the calendar an empty list rather than null.
        if (!Utils.isNullOrEmpty(dates)) {
            for (GtdFling date : dates) {
                listDate.add(date.getDateString());
            }
        }
        calendarView.setData(listDate);
    }

    public void setMaxLimitDate(int maxDayNum) {
        if (calendarView != null) {
            calendarView.setMaxLimitDayNum(maxDayNum);
        }
    }

    public void setOrderType(OrderTypeFling orderTypeFling) {
        // A null order type leaves the button as it is. Otherwise the button shows only when the
        // type's tab info says GTD is not required.
        if (orderTypeFling != null) {
            OrderTypeTabInfo tabInfo = WinvestConfig.getInstance().getOrderTypeTabInfo(orderTypeFling.getOrderType().name());
            dayOrderButton.setVisibility(tabInfo.isGTDRequired() ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelectedDateStr(String strTime) {
        if (calendarView != null) {
            calendarView.setSelectedItem(strTime);
        }
    }

    @Override
    public void show() {
        // The spoken description joins the confirm label and the talkback button label, and is
        // rebuilt on each show so it follows the current language.
        confirmButton.setContentDescription(mvLanguageManager.getLabel("label_confirm")
                + mvLanguageManager.getLabel("talkback_button"));
        refreshLayout();
        super.show();
    }
}
