/*
 * Supplies the views for an advert-style notice display. Each string in the data list becomes one
 * row built from the notice layout.
 */
package ttl.android.winvest.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.view.advertview.AdvertBaseAdapter;
import ttl.android.winvest.R;

public class NoticeItemAdapter extends AdvertBaseAdapter<String> {

    public NoticeItemAdapter(Context context) {
        super(context);
    }

    public NoticeItemAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position) {
        View viewByLayoutId = getRootView(position, R.layout.wv_home_notice_item_layout);
        TextView tv_notice = (ttlTextView) viewByLayoutId.findViewById(R.id.tv_notice);
        tv_notice.setText(getDataList().get(position));
        // The colour is fetched from the skin each time a view is built, so a skin change shows up
        // in views created after it.
        tv_notice.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        return viewByLayoutId;
    }
}
