/*
 * Two-level news timeline: groups keyed by a date string, each holding news items. Group headers
 * show the date, a month name and a day; items show time, title, an expandable body with source,
 * and share and link actions. Bodies are fetched lazily. updateData requests content for every
 * item whose key is not cached, and the fetch callback stores it in newsContentMap and calls
 * notifyDataSetChanged. The resulting rebind copies cached bodies into the items. clearMap empties
 * that cache so bodies are fetched again.
 */
package ttl.android.winvest.ui.news.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.custom_control.ttlExpandTextView;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.ui.WebViewDataBean;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class New724ItemAdapter extends AbsSecondaryListViewAdapter<String, MdsNewsInfoResp> {

    /**
     * Cache of news bodies keyed as marketCode_instrumentCode_newsId. The bind step and the fetch
     * callback must build this key the same way, or cached bodies are never found.
     */
    private HashMap<String, String> newsContentMap;
    private OnItemEventClickListener itemEventClickListener;

    public interface OnItemEventClickListener {
        void onItemClick(List<View> views);
    }

    public New724ItemAdapter(Activity act) {
        super(act);
        setAllExpendStutas(true);
        setNeedCanClose(false);
        newsContentMap = new HashMap<>();
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, MdsNewsInfoResp>> holder, String group, int position) {
        ttlTextView tvDate = (ttlTextView)holder.get(R.id.tv_date);
        tvDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
        ttlTextView tvMouth = (ttlTextView) holder.get(R.id.tv_mouth);
        tvMouth.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
        ttlTextView tvDay = (ttlTextView) holder.get(R.id.tv_day);
        tvDay.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
        // A null or empty group skips all text, visibility and background setup below.
        if (!Utils.isNullOrEmpty(group)) {
            String year = group;
            tvDate.setText(year);
            tvMouth.setVisibility(View.VISIBLE);
            tvDay.setVisibility(View.VISIBLE);
            // The group is split on "-". Part 1 is parsed and reduced by one, so "05" gives index
            // 4 for getMonthString, and part 2 is shown as the day. Groups with fewer than three
            // parts keep whatever month and day text the view already had.
            if (year.contains("-")) {
                String[] date = year.split("-");
                if (date.length >= 3) {
                    tvMouth.setText(DateUtility.getMonthString(Utils.parseInt(date[1]) - 1));
                    tvDay.setText(date[2]);
                }
            }
            View llGroup = holder.get(R.id.llyt_group);
            llGroup.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
            View rlCalendar = holder.get(R.id.rlyt_calendar);
            Drawable calendarDrawable = SkinEngineManager.getInstance().getDrawable("news_724_pic_calendar");
            rlCalendar.setBackground(calendarDrawable);


        }
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, MdsNewsInfoResp>> holder, MdsNewsInfoResp data, int posiion, int lineLimit) {
        ttlImageView tvCircle = (ttlImageView) holder.get(R.id.iv_circle);
        tvCircle.setBackgroundDrawableResID("news_724_pic_circle");
        tvCircle.onThemeChanged();
        TextView txtGTDView = (ttlTextView) holder.get(R.id.txtGTDView);
        txtGTDView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_dark_color"));
        ttlTextView tvTitle = (ttlTextView) holder.get(R.id.tv_title);
        tvTitle.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView seciton = (ttlTextView) holder.get(R.id.tv_section);
        seciton.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ttlExpandTextView tvContent = (ttlExpandTextView) holder.get(R.id.tv_content);
        Drawable drawable = SkinEngineManager.getInstance().getDrawable("new724_item_share");
        tvContent.setShowBtnShare(drawable);
        // mvBoldFontEnable is an inherited flag; only the title is made bold.
        if(mvBoldFontEnable) {
            setTextBold(tvTitle);
        }

        if (data != null) {
            txtGTDView.setText(DateUtility.formatDate(data.getDatetime(), "HH:mm"));
            tvTitle.setText(data.getTitle());
            // Same composite key that loadNewsContent and its callback use.
            String newsCode = data.getMarketID().getCode()+"_"+data.getInstrumentCode()+"_"+data.getNewsid();
            // Until the fetch returns, the body is left empty here; the rebind after the fetch
            // fills it in.
            if(newsContentMap.containsKey(newsCode)){
                // The cached body is written back into the item itself, so later reads of
                // data.getContent() see it.
                data.setContent(newsContentMap.get(newsCode));
                tvContent.setText(data.getContent(), lineLimit);
            } else {
                tvContent.setText("", lineLimit);
            }

            String source = data.getSource();

            // Unboxing cast: a missing NewsSourceEnable property throws here. When the flag is
            // false the source is blanked rather than hidden.
            if (!(Boolean)WinvestConfig.getInstance().getCompanyProperty("NewsSourceEnable")) {
                source = "";
            }
            tvContent.setTextSource(source, SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            tvContent.setExpandTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
            tvContent.setContentTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
            tvContent.setContentBg(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        }

        ttlImageView ivShare = (ttlImageView) holder.get(R.id.iv_share);
        ivShare.setImageDrawable(SkinEngineManager.getInstance().getDrawable("new724_item_share"));

        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));


        // A new listener is installed on every bind, replacing the one left by the previous item
        // bound to this recycled view.
        tvContent.setShareListener(new ttlExpandTextView.ShareListener() {
            @Override
            public void onLinkClick(String url) {
                // Links open only when the host activity is a BaseNewActivity; otherwise the click
                // is ignored.
                if (getActivity() instanceof BaseNewActivity) {
                    WebViewDataBean mvWebViewDataBean = new WebViewDataBean();
                    mvWebViewDataBean.setUrl(url);
                    ((BaseNewActivity) getActivity()).openWebView(mvWebViewDataBean);
                }
            }

            @Override
            public void onShare(View v) {
                // The listener receives the title view first and the tapped share view second.
                // With no listener set, share does nothing.
                if (itemEventClickListener != null) {
                    List<View> views = new ArrayList<>();
                    views.add(tvTitle);
                    views.add(v);
                    itemEventClickListener.onItemClick(views);
                }
            }
        });

    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_new_724_recycle_item_group_header_layout;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_new_724_recycle_item_subitem_layout;
    }

    @Override
    public void onGroupItemClick(Boolean isHeader, AbsRecyclerViewHolder<DataTree<String, MdsNewsInfoResp>> holder, String group, int position) {

    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, MdsNewsInfoResp>> holder, MdsNewsInfoResp data, int position, int lineLimit) {
    }

    public void setOnItemEventClickListener(OnItemEventClickListener listener) {
        this.itemEventClickListener = listener;
    }

    @Override
    public void updateData(List<DataTree<String, MdsNewsInfoResp>> allData) {
        if(allData == null)return;
        for (int i = 0; i < allData.size(); i++) {
            List<MdsNewsInfoResp> item = allData.get(i).getSubItems();
            if(item == null)continue;
            for (int j = 0; j < item.size(); j++) {
                loadNewsContent(item.get(j));
            }
        }
        super.updateData(allData);
    }

    /**
     * newsCode holds only the news id that getNews is called with, while content holds the
     * composite cache key.
     */
    private void loadNewsContent(MdsNewsInfoResp item){
        // 加载详细内容
        String newsCode = item.getNewsid();
        String content = item.getMarketID().getCode()+"_"+item.getInstrumentCode()+"_"+newsCode;
        // A key is added only when a reply arrives. Calling updateData again before then sends a
        // second request for the same item.
        if(!newsContentMap.containsKey(content)) {
            MDSManager.getInstance().getNews(item.getProviderID(), newsCode, new MdsSnapshotCallback() {
                @Override
                public void onSnapshotNews(MdsNewsResp resp) {
                    super.onSnapshotNews(resp);
                    // On success, every returned item's body is stored under its own key, so one
                    // reply can fill in items beyond the one requested. notifyDataSetChanged runs
                    // once per returned item.
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp) && resp != null) {
                        List<MdsNewsInfoResp> newsList = resp.getNewsList();
                        for (int i = 0; i < newsList.size(); i++) {
                            MdsNewsInfoResp itemData = newsList.get(i);
                            String itemKey = itemData.getMarketID().getCode()+"_"+itemData.getInstrumentCode()+"_"+itemData.getNewsid();
                            newsContentMap.put(itemKey, itemData.getContent());
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * After clearing, bound items keep any content already copied into them. Only new lookups
     * miss, and the next updateData fetches again.
     */
    public void clearMap(){
        if (newsContentMap != null) {
            newsContentMap.clear();
        }
    }

    /**
     * Takes the last sub-item of the last group as the earliest entry. An empty data list or an
     * empty last group gives tomorrow's date.
     */
    public Date getEarliestDate(){
        List<DataTree<String, MdsNewsInfoResp>> data = getData();
        if(Utils.isNullOrEmpty(data)){
            return DateUtility.getTomorrowDate();
        }
        List<MdsNewsInfoResp> lastData = data.get(data.size() - 1).getSubItems();
        if(Utils.isNullOrEmpty(lastData)){
            return DateUtility.getTomorrowDate();
        }
        return lastData.get(lastData.size() - 1).getDatetime();
    }
}
