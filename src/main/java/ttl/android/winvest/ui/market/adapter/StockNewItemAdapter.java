/*
 * Binds news items into list rows: a title limited to mvLimitCount lines, and a date line. When
 * the NewsSourceEnable company property is true and the item has a source, the date line is
 * prefixed with the source and mvSourceSeparator. Colors, background and labels are refreshed from
 * the skin and language managers on every bind, so recycled rows follow the current theme.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.ui.news.adapter.AbsBaseNewAdapter;

public class StockNewItemAdapter extends AbsBaseNewAdapter {
    public StockNewItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup group, int viewType) {
        return R.layout.wv_comment_new_item_recycler_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MdsNewsInfoResp> viewHolder, int position, MdsNewsInfoResp data) {
        // 标题
        ttlTextView detailTextView = (ttlTextView) viewHolder.get(R.id.txtNewTitle);
        // mvLimitCount and mvSourceSeparator come from AbsBaseNewAdapter.
        detailTextView.setMaxLines(mvLimitCount);
        detailTextView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // 时间
        ttlTextView txtDate = (ttlTextView) viewHolder.get(R.id.txtDate);
        txtDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        if (data != null) {
            // 标题
            detailTextView.setText(data.getTitle());
            // 时间 source
            String date;
            // 有資訊來源
            if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("NewsSourceEnable") && !Utils.isNullOrEmpty(data.getSource())) {
                // The result reads "<source> <separator> <time>", with single spaces between the
                // parts and the time in yyyy-MM-dd HH:mm:ss.
                date = String.format("%s %s %s", data.getSource(), mvSourceSeparator, FormatManager.DateFormatter.WinvestServletDateToString(data.getDatetime(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                // Without a source only the formatted time is shown, in the same pattern.
                date = FormatManager.DateFormatter.WinvestServletDateToString(data.getDatetime(), "yyyy-MM-dd HH:mm:ss");
            }
            txtDate.setText(date);
        }

        // Runs even when data is null, so the row always gets the themed background and current
        // language labels.
        ttlLinearLayout layoutContent = (ttlLinearLayout) viewHolder.get(R.id.llyt_content);
        layoutContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();
        layoutContent.changeLanguage();
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }
}
