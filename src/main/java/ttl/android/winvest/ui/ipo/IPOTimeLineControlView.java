/*
 * Draws a four-step IPO timeline (subscription start, subscription close, announcement, listing),
 * with a dot and date per step and line segments between the steps. Construction inflates one of
 * two layouts, looks up the child views, then initTheme colors the texts and gives dots and lines
 * selectable skin-engine backgrounds. setDate or setDateStr fills in the dates and selects each
 * dot, plus the segment leading into it, once the current time is past that date.
 * setAnnouncementEnable and setListingDateEnable hide later steps and pull the remaining last step
 * to the right edge; like the label setters, they use view fields that are set only when initView
 * runs outside edit mode.
 */
package ttl.android.winvest.ui.ipo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ttl.android.winvest.R;

public class IPOTimeLineControlView extends ttlLinearLayout {

    /**
     * Kept for the dip-to-pixel conversions in initTheme and in the margin changes of the enable
     * setters.
     */
    private Context context;
    // 认购开始日期
    private ttlTextView startDateView;
    // 认购结束日期
    private ttlTextView closeDateView;
    // 公布日期
    private ttlTextView announcementDateView;
    // 上市日期
    private ttlTextView listingDateView;
    /**
     * Step dots; setDate selects each one once its date has passed.
     */
    private ttlImageView startImage, closeImage, announcementImage, listingImage;

    /**
     * Segments between steps: startLine is selected by the close date, closeLine by the
     * announcement date and announcementLine by the listing date, so each sits before the step
     * whose date drives it.
     */
    private ttlImageView startLine, closeLine, announcementLine;
    /**
     * Shows the close date with hour and minute, while the step date views show only the day.
     */
    private ttlTextView timeCloseView;
    /**
     * Assigned in initTheme, not initView, so they exist only after theming has run.
     */
    private ttlTextView announcementLabel, closeLabel, listingLabel;

    public IPOTimeLineControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, true);
    }

    /**
     * isFF picks between the two timeline layouts; every other constructor passes true, so only
     * this one can use the second layout.
     */
    public IPOTimeLineControlView(Context context, boolean isFF) {
        super(context);
        initView(context, isFF);
    }

    public IPOTimeLineControlView(Context context) {
        super(context);
        initView(context, true);
    }

    public IPOTimeLineControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, true);
    }

    private void initView(Context context, boolean isFF) {
        this.context = context;
        // Inflated with attachToRoot false, so the view is added by hand below; in edit mode it is
        // inflated but never added.
        View contentView = LayoutInflater.from(context).inflate(
                isFF ? R.layout.wv_view_ipo_time_line_layout : R.layout.wv_view_ipo_time_line_i_layout, this,
                false);
        // In the layout editor the method stops here, so no child is added and every view field
        // stays null.
        if (isInEditMode()) {
            return;
        }

        addView(contentView);
        startDateView = (ttlTextView) contentView.findViewById(R.id.txtStartDate);
        closeDateView = (ttlTextView) contentView.findViewById(R.id.txtCloseDate);
        announcementDateView = (ttlTextView) contentView.findViewById(R.id.txtAnnouncementDate);
        listingDateView = (ttlTextView) contentView.findViewById(R.id.txtListingDate);
        startImage = (ttlImageView) contentView.findViewById(R.id.imgStart);
        closeImage = (ttlImageView) contentView.findViewById(R.id.imgClose);
        announcementImage = (ttlImageView) contentView.findViewById(R.id.imgAnnouncement);
        listingImage = (ttlImageView) contentView.findViewById(R.id.imgListing);

        startLine = (ttlImageView) contentView.findViewById(R.id.txtStartLine);
        closeLine = (ttlImageView) contentView.findViewById(R.id.txtCloseLine);
        announcementLine = (ttlImageView) contentView.findViewById(R.id.txtAnnouncementLine);
        timeCloseView = (ttlTextView) contentView.findViewById(R.id.txtTimeClose);

        // Must follow the lookups above, because initTheme dereferences those fields and also
        // fills the three label fields.
        initTheme(contentView);
    }

    /**
     * Uses a strict after test at millisecond precision. For example, a Date holding midnight of
     * today counts as passed at any later moment that day, but a date equal to the current instant
     * does not.
     */
    private boolean isDatePassed(Date requiredDate) {
        Calendar currentTime = Calendar.getInstance(TimeZone.getDefault());
        Calendar requiredTime = Calendar.getInstance(TimeZone.getDefault());
        requiredTime.setTime(requiredDate);
        if (currentTime.after(requiredTime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null views are skipped, so a step with no incoming segment can pass null for lineView; both
     * views get the same passed or not-passed state, which picks between the two colors set in
     * initTheme.
     */
    private void updateDateIndicator(Date date, ttlImageView doitView, ttlImageView lineView) {
        if (doitView != null) {
            doitView.setSelected(isDatePassed(date));
        }
        if (lineView != null) {
            lineView.setSelected(isDatePassed(date));
        }
    }

    private void initTheme(View contentView) {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) contentView.findViewById(R.id.layoutRoot);
        startDateView.setTextColorRscID("sys_font_sub_color");
        closeDateView.setTextColorRscID("sys_font_sub_color");
        announcementDateView.setTextColorRscID("sys_font_sub_color");
        listingDateView.setTextColorRscID("sys_font_sub_color");
        timeCloseView.setTextColorRscID("sys_font_sub_color");

        ttlTextView lab1 = (ttlTextView) contentView.findViewById(R.id.txtStartLabel);
        lab1.setTextColorRscID("sys_font_sub_color");
        closeLabel = (ttlTextView) contentView.findViewById(R.id.txtCloseLabel);
        closeLabel.setTextColorRscID("sys_font_sub_color");
        announcementLabel = (ttlTextView) contentView.findViewById(R.id.txtAnnouncementLabel);
        announcementLabel.setTextColorRscID("sys_font_sub_color");
        listingLabel = (ttlTextView) contentView.findViewById(R.id.txtLisingLabel);
        listingLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView lab5 = (ttlTextView) contentView.findViewById(R.id.txtTimeCloseLabel);
        lab5.setTextColorRscID("sys_font_sub_color");

        // Dots get an 8 dip size argument and lines get 0; each background is built from the same
        // pair of skin colors, so selected and unselected steps differ only by state.
        startImage.setBackground(BtnClickStateChange.btnClickColorSelectState(
                SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("ipo_dot_line_normal"),
                Utils.dip2px(context, 8.0F)));
        startLine.setBackground(BtnClickStateChange.btnClickColorSelectState(
                SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("ipo_dot_line_normal"),
                Utils.dip2px(context, 0.0F)));

        closeImage.setBackground(BtnClickStateChange.btnClickColorSelectState(
                SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("ipo_dot_line_normal"),
                Utils.dip2px(context, 8.0F)));
        closeLine.setBackground(BtnClickStateChange.btnClickColorSelectState(
                SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("ipo_dot_line_normal"),
                Utils.dip2px(context, 0.0F)));

        announcementImage.setBackground(BtnClickStateChange.btnClickColorSelectState(
                SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("ipo_dot_line_normal"),
                Utils.dip2px(context, 8.0F)));
        announcementLine.setBackground(BtnClickStateChange.btnClickColorSelectState(
                SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("ipo_dot_line_normal"),
                Utils.dip2px(context, 0.0F)));
        listingImage.setBackground(BtnClickStateChange.btnClickColorSelectState(
                SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_bg_color"),
                SkinEngineManager.getInstance().getColorByRscId("ipo_dot_line_normal"),
                Utils.dip2px(context, 8.0F)));
        // Runs after all colors are assigned so the layout applies the current theme and language
        // to its children.
        layoutRoot.onThemeChanged();
        layoutRoot.changeLanguage();
    }

    /**
     * @param isEnable if enable, the announcement label, image, date and the line
     *                 before the announcement step are shown, otherwise hidden
     */
    public void setAnnouncementEnable(boolean isEnable) {
        // Hiding the announcement step also hides closeLine, the segment that leads into it.
        announcementLabel.setVisibility(isEnable ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
        announcementImage.setVisibility(isEnable ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
        closeLine.setVisibility(isEnable ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
        announcementDateView.setVisibility(isEnable ? VISIBLE : GONE);
        // Only the disabling path touches the margins, zeroing the right margins so the close step
        // sits at the right edge.
        if (!isEnable) {
            MarginLayoutParams params = (MarginLayoutParams) closeLabel.getLayoutParams();
            params.rightMargin = Utils.dip2px(context, 0.0F);
            closeLabel.setLayoutParams(params);
            MarginLayoutParams params2 = (MarginLayoutParams) closeDateView.getLayoutParams();
            params2.rightMargin = Utils.dip2px(context, 0.0F);
            closeDateView.setLayoutParams(params2);
        }
    }

    public void setCloseLabel(String string) {
        // The check is on the label view, not on the string, so any text, including null, is
        // passed to setText.
        if (!Utils.isNullOrEmpty(closeLabel)) {
            closeLabel.setText(string);
        }
    }

    /**
     * update the view to highlight date
     *
     * @param startDate        start date
     * @param closeDate        close date
     * @param announcementDate announcement date
     * @param listingDate      listing date
     */
    public void setDate(Date startDate, Date closeDate, Date announcementDate, Date listingDate) {
        // Each date that Utils.isNullOrEmpty rejects leaves its text and indicator exactly as an
        // earlier call left them.
        if (!Utils.isNullOrEmpty(startDate)) {
            startDateView.setText(DateUtility.formatDate(startDate, "yyyy-MM-dd"));

            // The first step has no segment before it, hence the null line view.
            updateDateIndicator(startDate, startImage, null);
        }
        if (!Utils.isNullOrEmpty(closeDate)) {
            closeDateView.setText(DateUtility.formatDate(closeDate, "yyyy-MM-dd"));

            // The close date decides the segment between start and close.
            updateDateIndicator(closeDate, closeImage, startLine);

            // The same close date is also shown in the separate closing-time field, with hour and
            // minute added.
            timeCloseView.setText(DateUtility.formatDate(closeDate, "yyyy-MM-dd HH:mm"));
        }

        if (!Utils.isNullOrEmpty(announcementDate)) {
            announcementDateView.setText(DateUtility.formatDate(announcementDate, "yyyy-MM-dd"));
            updateDateIndicator(announcementDate, announcementImage, closeLine);

        }
        if (!Utils.isNullOrEmpty(listingDate)) {
            listingDateView.setText(DateUtility.formatDate(listingDate, "yyyy-MM-dd"));
            updateDateIndicator(listingDate, listingImage, announcementLine);

        }
    }

    /**
     * refer {@link #setDate(Date, Date, Date, Date)}
     *
     * @param startDate        start date string
     * @param closeDate        close date string
     * @param announcementDate announcement date string
     * @param listingDate      listing date string
     */
    public void setDateStr(String startDate, String closeDate, String announcementDate, String listingDate) {
        // Each string goes through DateUtility.strToDate, and setDate's null and empty checks then
        // decide which steps are updated.
        setDate(DateUtility.strToDate(startDate), DateUtility.strToDate(closeDate),
                DateUtility.strToDate(announcementDate), DateUtility.strToDate(listingDate));
    }

    public void setLisingLabel(String string) {
        if (!Utils.isNullOrEmpty(listingLabel)) {
            listingLabel.setText(string);
        }
    }

    /**
     * if listing date enable, the listing label, image, date and the line
     * before the listing step are shown, otherwise hidden
     *
     * @param isEnable whether the listing step is shown
     */
    public void setListingDateEnable(boolean isEnable) {
        listingLabel.setVisibility(isEnable ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
        listingImage.setVisibility(isEnable ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
        announcementLine.setVisibility(isEnable ? ttlLinearLayout.VISIBLE : ttlLinearLayout.GONE);
        listingDateView.setVisibility(isEnable ? VISIBLE : GONE);
        if (!isEnable) {
            // With the listing step gone, the announcement step is last, so its label and date are
            // right-aligned and their right margins are zeroed below.
            announcementLabel.setGravity(Gravity.RIGHT);
            announcementDateView.setGravity(Gravity.RIGHT);

            MarginLayoutParams params1 = (MarginLayoutParams) announcementLabel.getLayoutParams();
            params1.rightMargin = Utils.dip2px(context, 0.0F);
            announcementLabel.setLayoutParams(params1);
            MarginLayoutParams params2 = (MarginLayoutParams) announcementDateView.getLayoutParams();
            params2.rightMargin = Utils.dip2px(context, 0.0F);
            announcementDateView.setLayoutParams(params2);
        }
    }
}
