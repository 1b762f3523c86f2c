/*
 * Binds news list entries into date-card rows: a month name and day-of-month taken from the update
 * time, a line with the type and clock time, and the title, all in skin colours. Rows whose update
 * time is missing or cannot be split keep empty month and day views and show only the type prefix.
 */
package ttl.android.winvest.ui.news.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.cms.news.NewsListInfoResp;

public class NewSubItemAdapter extends AbsSimpleRecyclerAdapter<NewsListInfoResp> {

    public NewSubItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_sub_new_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<NewsListInfoResp> holder, int position, NewsListInfoResp abstractInfo) {
        TextView txtMonthEng = holder.get(R.id.txtMonthEng);
        txtMonthEng.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        TextView txtMonthDay = holder.get(R.id.txtMonthDay);
        txtMonthDay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        TextView txtPublishDate = holder.get(R.id.txtPublishDate);
        txtPublishDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        TextView txtTitle = holder.get(R.id.txtNewTitle);
        txtTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        if(abstractInfo != null){
            // The date views are cleared first because rows are reused, so an entry with no usable
            // date shows no stale values.
            String  time="";
            txtMonthEng.setText("");
            txtMonthDay.setText("");
            if (!Utils.isNullOrEmpty(abstractInfo.getUpdated())){
                // The value is reformatted as "yyyy-MM-dd HH:mm", so splitting on "-" gives the
                // year, the month, and "dd HH:mm".
                String updated = FormatManager.DateFormatter.DateToStringFormat(abstractInfo.getUpdated(), "yyyy-MM-dd HH:mm");
                if(updated.contains("-")){
                    String [] times  = updated.split("-");
                    // With fewer than three parts, the month and day views stay empty.
                    if(times.length >=3){
                        // The month number is parsed and reduced by one before the lookup, so a
                        // month part of "03" passes index 2.
                        txtMonthEng.setText(DateUtility.getMonthString(Utils.parseInt(times[1]) - 1));
                        if(times[2].contains(" ")){
                            // The third part is split at the space into the day of the month and
                            // the "HH:mm" time.
                            String [] datetimes = times[2].split(" ");
                            txtMonthDay.setText(datetimes[0]);
                            time = datetimes[1];
                        } else {
                            txtMonthDay.setText(times[2]);
                            time ="";
                        }

                    }
                }
            }
            // A non-empty type is shown as "type | " before the time; when there is no type, only
            // the time is shown, and it may be empty.
            txtPublishDate.setText((!Utils.isNullOrEmpty(abstractInfo.getType())?abstractInfo.getType()+" | " : "")+time);
            txtTitle.setText(abstractInfo.getTitle());
        }

        ttlLinearLayout dlayout = (ttlLinearLayout) holder.get(R.id.layoutDateContainer);
        // The calendar-style background for the date block comes from the current skin.
        dlayout.setBackground(SkinEngineManager.getInstance().getDrawable("news_pic_calendar"));
        ttlLinearLayout layout = holder.get(R.id.layoutContent);
        layout.setBackgroundDrawableResID("bg_btn_default_theme");
        layout.onThemeChanged();
    }
}
