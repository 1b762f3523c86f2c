/*
 * Shows news items grouped under date headers in a two-level list, and fills in each item's body
 * text from the market data service. When updateData gets a new tree, it first requests the body
 * of every item not yet cached and then passes the tree to the parent adapter. Replies are stored
 * in newsContentMap under a market-instrument-news key, and each stored reply triggers a full
 * rebind so that onSubItemBindViewHolder can read the body from the map. Tapping the share icon
 * passes the title view and the icon to an optional listener. clearMap empties the cache so that
 * the next update fetches the bodies again.
 */
package ttl.android.winvest.ui.news.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.custom_control.ttlExpandTextView;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;
import ttl.android.winvest.model.ui.mds.MdsNewsResp;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class NewExpressItemAdapter extends AbsSecondaryListViewAdapter<String, MdsNewsInfoResp> {
  /**
   * Body text cache keyed as "marketCode_instrumentCode_newsId", for example market code A,
   * instrument 700 and news id 42 give "A_700_42". It is a raw map, so values are cast back to
   * String on read. Entries are added only by the reply callback in requestNewsContent and removed
   * only by clearMap.
   */
  private HashMap newsContentMap;
  /**
   * Set through setOnItemEventClickListener; while it is null, share taps do nothing.
   */
  private OnItemEventClickListener itemEventClickListener;

  public NewExpressItemAdapter(Activity activity) {
    super(activity);
    setAllExpendStutas(true);
    setNeedCanClose(false);
    newsContentMap = new HashMap();
  }

  @Override
  public int getGroupLayoutId() {
    return R.layout.wv_new_express_recycle_item_group_header_layout;
  }

  @Override
  public int getSubItemLayoutId() {
    return R.layout.wv_new_express_recycle_item_subitem_layout;
  }

  @Override
  public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, MdsNewsInfoResp>> holder, String itemData, int position) {
    ttlLinearLayout group = holder.get(R.id.llyt_group);
    ttlTextView tvDate = holder.get(R.id.tv_date);
    tvDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
    ((ttlTextView) holder.get(R.id.tv_mouth)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_comment_btn_font_color"));
    ((ttlTextView) holder.get(R.id.tv_day)).setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
    // A null or empty header changes none of the text, background, padding or calendar visibility,
    // so a recycled holder keeps whatever an earlier bind set.
    if (!Utils.isNullOrEmpty(itemData)) {
      tvDate.setText(itemData);
      // Dashes become dots, so "yyyy-MM-dd" is shown as "yyyy.MM.dd"; text without a dash keeps
      // the value set just above.
      if (itemData.contains("-")) {
        tvDate.setText(itemData.replace("-", "."));
      }

      group.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
      // Puts 10dp of padding on the left and top edges only; the right and bottom edges get none.
      group.setPadding(Utils.dip2px(getActivity(), 10f), Utils.dip2px(getActivity(), 10f), 0, 0);
      ((ttlRelativeLayout) holder.get(R.id.rlyt_calendar)).setVisibility(View.GONE);
    }
  }

  @Override
  public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, MdsNewsInfoResp>> holder, MdsNewsInfoResp itemData, int groupPosition, int subPostion) {
    ttlLinearLayout content = holder.get(R.id.llyt_content);
    content.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    ttlLinearLayout subContent = holder.get(R.id.llyt_subContent);
    // A new rounded card background is built on every bind, with 10dp corners and a 1dp stroke in
    // the page background color.
    GradientDrawable bgLineDrawable = new GradientDrawable();
    bgLineDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    bgLineDrawable.setStroke(Utils.dip2px(getActivity(), 1.0f), SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
    bgLineDrawable.setCornerRadius(Utils.dip2px(getActivity(), 10.0f));
    subContent.setBackground(bgLineDrawable);

    ttlTextView txtGTDView = holder.get(R.id.txtGTDView);
    txtGTDView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_dark_color"));
    final ttlTextView title = holder.get(R.id.tv_title);
    title.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
    ttlImageView imgShare = holder.get(R.id.imgShare);
    imgShare.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_share"));
    ttlExpandTextView tvContent = holder.get(R.id.tv_content);
    tvContent.setExpandIconMode(true);
    if (mvBoldFontEnable) {
      setTextBold(title);
    }

    if (itemData != null) {
      txtGTDView.setText(DateUtility.formatDate(itemData.getDatetime(),"HH:mm"));
      title.setText(itemData.getTitle());

      // This key must be built exactly as in requestNewsContent and its callback, or the lookup
      // never finds the stored body.
      final String key = String.format("%s_%s_%s",itemData.getMarketID().getCode(),itemData.getInstrumentCode(),itemData.getNewsid());
      // The body text is set only once content for this key has been stored. Until then this bind
      // shows an empty body.
      if (newsContentMap.containsKey(key)) {
        // Copies the cached body onto the item before showing it; subPostion is passed along to
        // the expandable text view.
        itemData.setContent((String) newsContentMap.get(key));
        tvContent.setEllipsizeText(itemData.getContent(), subPostion);
      } else {
        tvContent.setEllipsizeText("", subPostion);
      }
      // The NewsSourceEnable company property must be present as a Boolean, because the cast and
      // unboxing fail otherwise; when it is false, the source text is empty.
      tvContent.setTextSource((Boolean) WinvestConfig.getInstance().getCompanyProperty("NewsSourceEnable") ? itemData.getSource() : "",
          SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
      tvContent.setExpandTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
      tvContent.setContentTextFontColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
      tvContent.setContentBg(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
    }
    holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

    // A new listener replaces the old one on each bind, so it always captures the title view from
    // this bind.
    imgShare.setOnClickListener(new OnMultiClickListener() {
      @Override
      protected void onMulticlick(View view) {
        if (itemEventClickListener != null) {
          // The listener always gets the title view first and the tapped share view second.
          List<View> listViews = new ArrayList<>();
          listViews.add(title);
          listViews.add(view);
          itemEventClickListener.onItemClick(listViews);
        }
      }
    });
  }


  /**
   * Group and sub-item taps are ignored by this adapter.
   */
  @Override
  public void onGroupItemClick(Boolean isExpanded, AbsRecyclerViewHolder<DataTree<String, MdsNewsInfoResp>> holder, String groupItemData, int groupPosition) {
  }

  @Override
  public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, MdsNewsInfoResp>> holder, MdsNewsInfoResp subItemData, int groupPosition, int subPosition) {
  }

  @Override
  public boolean isPosition(int position) {
    return false;
  }

  /**
   * Sends a request only when no body is stored for the item's key. Requests still waiting for a
   * reply are not tracked, so calling updateData again before the replies arrive sends the same
   * request again.
   */
  private void requestNewsContent(MdsNewsInfoResp mdsNewsInfoResp) {
    final String newsId = mdsNewsInfoResp.getNewsid();
    final String key = String.format("%s_%s_%s",mdsNewsInfoResp.getMarketID().getCode(),mdsNewsInfoResp.getInstrumentCode(),newsId);
    if (!newsContentMap.containsKey(key)) {
      MDSManager.getInstance().getNews(mdsNewsInfoResp.getProviderID(), newsId, new MdsSnapshotCallback() {
        @Override
        public void onSnapshotNews(MdsNewsResp mdsNewsResp) {
          super.onSnapshotNews(mdsNewsResp);
          // A failed status stores nothing, so the item keeps an empty body and is requested again
          // on the next updateData.
          if (WinvestServicesValidatorManager.isSuccessStatus(mdsNewsResp)) {
            for (MdsNewsInfoResp newsInfoResp : mdsNewsResp.getNewsList()) {
              // Keys come from each returned item rather than from the request, so one reply can
              // fill several entries.
              String key = String.format("%s_%s_%s",newsInfoResp.getMarketID().getCode(),newsInfoResp.getInstrumentCode(),newsInfoResp.getNewsid());
              newsContentMap.put(key, newsInfoResp.getContent());
              // Runs once for each returned item, so a reply with n items causes n full refreshes.
              notifyDataSetChanged();
            }
          }
        }
      });
    }
  }

  /**
   * After clearing, rebinds show empty bodies until the next updateData fetches them again.
   */
  public void clearMap() {
    if (newsContentMap != null) {
      newsContentMap.clear();
    }
  }

  /**
   * Returns the time of the last sub-item in the last group, which is the earliest only if the
   * data runs from newest to oldest. If the last group has no sub-items, it falls back to tomorrow
   * even when earlier groups have items.
   */
  public Date getEarliestDate() {
    List<DataTree<String, MdsNewsInfoResp>> list = getData();
    if (!Utils.isNullOrEmpty(list)) {
      DataTree<String, MdsNewsInfoResp> earlyData = list.get(list.size() - 1);
      List<MdsNewsInfoResp> subList = earlyData.getSubItems();
      if (!Utils.isNullOrEmpty(subList)) {
        MdsNewsInfoResp latestSub = subList.get(subList.size() - 1);
        return latestSub.getDatetime();
      }
    }
    return DateUtility.getTomorrowDate();
  }


  public void setOnItemEventClickListener(OnItemEventClickListener itemEventClickListener) {
    this.itemEventClickListener = itemEventClickListener;
  }


  /**
   * A null list is ignored, and the parent is not updated. Body requests go out before the parent
   * receives the data, and their replies arrive asynchronously.
   */
  @Override
  public void updateData(List<DataTree<String, MdsNewsInfoResp>> data) {
    if (data == null) {
      return;
    }
    for (int i = 0; i < data.size(); i++) {
      DataTree<String, MdsNewsInfoResp> node = data.get(i);
      List<MdsNewsInfoResp> temp = node.getSubItems();
      // Groups whose sub-item list is null are skipped.
      if (temp != null) {
        for (int j = 0; j < temp.size(); j++) {
          MdsNewsInfoResp mdsNewsInfoResp = temp.get(j);
          requestNewsContent(mdsNewsInfoResp);
        }
      }
    }
    super.updateData(data);
  }

  /**
   * Receives the title view followed by the tapped share view.
   */
  public interface OnItemEventClickListener {
    void onItemClick(List<View> container);
  }

}
