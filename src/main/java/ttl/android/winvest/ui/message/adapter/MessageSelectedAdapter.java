/*
 * Binds the rows of the per-type message list, choosing one of two row layouts by theme mode. In
 * Mode2 a row shows the title in the main font colour and a full timestamp. In other modes the
 * time reads today, yesterday or a yyyy-MM-dd date, and only today's titles use the main font
 * colour. In both modes the title falls back to the message body when empty and is rendered as
 * HTML. Labels are resolved through LanguageManager.
 */
package ttl.android.winvest.ui.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Date;

import ttl.android.utility.HtmlUtil;
import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.db.MessageInfo;

/**
 * Message Selected Adapter
 */
public class MessageSelectedAdapter extends AbsRefreshRecyclerAdapter<MessageInfo> {
    // ------------------------------------------------------------------------
    // PRIVATE VARIABLES
    // ------------------------------------------------------------------------

    private LanguageManager languageManager = LanguageManager.getInstance();

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------

    public MessageSelectedAdapter(Activity context) {
        super(context);
    }

    // ------------------------------------------------------------------------
    // INHERITED METHODS
    // ------------------------------------------------------------------------

    @Override
    protected String getLabelString(String rscID) {
        // Labels come from the shared LanguageManager, keyed by resource ID.
        return languageManager.getLabel(rscID);
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Reads the same theme setting as onBindData, so the inflated layout matches the view IDs
        // looked up there.
        boolean posMode = WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2;
        return (posMode ? R.layout.wv_i_msg_item_layout : R.layout.wv_msg_item_layout);
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MessageInfo> holder, final int position, final MessageInfo item) {
        // Both layouts use the section background for the row root.
        ttlLinearLayout rootView = (ttlLinearLayout) holder.get(R.id.rl_selected);
        rootView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        TextView tvTitle = (ttlTextView) holder.get(R.id.tv_title);
        TextView tvTime = (ttlTextView) holder.get(R.id.txtGTDView);
        // Theme handler
        boolean modePosition = WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2;

        if (modePosition) {
            tvTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            tvTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("date_unenable_font_color"));
            // An empty or null title is replaced by the message body, so a row always shows some
            // text when a body exists.
            String title = item.getTitle();
            title = (Utils.isNullOrEmpty(title)) ? item.getMessage() : title;
            HtmlUtil.setHtmlText(tvTitle, title);
            // Mode2 shows date and time down to the second.
            tvTime.setText(DateUtility.formatDate(item.getMsgDateTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            // Non-today rows keep the sub font colour for the title; only today's rows switch to
            // the main font colour.
            int color = SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color");
            tvTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            // Cleared first because row views are reused, so a row with no usable date is left
            // blank rather than showing an earlier row's time.
            tvTime.setText("");
            Date msgDate = item.getMsgDateTime();
            String dateStr = DateUtility.formatDate(msgDate, "yyyy-MM-dd");
            // An empty formatted value or "-" counts as no date and leaves the time blank.
            // Otherwise today shows the today label, yesterday the yesterday label, and older
            // dates the yyyy-MM-dd text.
            if (!Utils.isNullOrEmpty(dateStr) && !"-".equals(dateStr)) {
                if (DateUtility.IsToday(msgDate)) {
                    color = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
                    tvTime.setText(this.getLabelString("label_news_today"));
                } else if (DateUtility.IsYesterday(msgDate)) {
                    tvTime.setText(this.getLabelString("label_news_yesterday"));
                } else {
                    tvTime.setText(DateUtility.formatDate(msgDate, "yyyy-MM-dd"));
                }
            }
            String title = item.getTitle();
            title = (Utils.isNullOrEmpty(title)) ? item.getMessage() : title;
            // Applies the colour chosen above: the main font colour for today's messages and the
            // sub colour otherwise.
            tvTitle.setTextColor(color);
            HtmlUtil.setHtmlText(tvTitle, title);
            // The divider is only looked up in the non-Mode2 layout.
            ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
            divider.setBackgroundColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_separate_section_bg_color"));
        }
        // Re-applies theme and language on the root after the per-view colours and texts are set.
        rootView.onThemeChanged();
        rootView.changeLanguage();
        OnMultiClickListener clickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {

                notifyItemClickCallback(position, item, view);
            }
        };
    }
}
