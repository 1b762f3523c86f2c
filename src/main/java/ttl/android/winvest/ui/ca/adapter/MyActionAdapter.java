/*
 * Turns each corporate-action entry into one list row. onBindData fills the market icon,
 * instrument code, name in the preferred language, formatted end date, and the event type and
 * status labels, all coloured from SkinEngineManager resource keys. It then uses the item's
 * command code to choose which of the deal, detail and cancel buttons are shown and how they are
 * labelled. All three buttons share one multi-click listener that passes the position, the item
 * and the clicked view to notifyItemClickCallback, so the receiver tells the actions apart by the
 * view.
 */
package ttl.android.winvest.ui.ca.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventStatus;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;

public class MyActionAdapter extends AbsRefreshRecyclerAdapter<CorporateActionLoop> {


    /**
     * These fields are overwritten on every onBindData call, so they point at the views of the row
     * bound last, not at any particular item.
     */
    private ttlButton dealButton;
    private ttlButton detailButton;
    private ttlButton cancelButton;
    private ttlTextView orderTypeValueView, stateView2;

    public MyActionAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup p, int viewType) {
        // The same layout is used for every view type.
        return R.layout.wv_item_my_action;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<CorporateActionLoop> holder, final int position, final CorporateActionLoop item) {
        String endDate = DateUtility.formatDate(item.getEndDate(),"yyyy-MM-dd HH:mm:ss");
        ((ttlLinearLayout) holder.get(R.id.item_myaction)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ((ttlTextView) holder.get(R.id.divider3)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ((ttlTextView) holder.get(R.id.divider4)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        ((ttlImageView)holder.get(R.id.iv_icon)).setImageDrawable(MarketIDExchange.getMarketDrawable4List(item.getMarketID()));
        TextView tvId = (ttlTextView) holder.get(R.id.tv_id);
        tvId.setText(item.getInstrumentID());
        tvId.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        TextView tvName = (ttlTextView) holder.get(R.id.tv_name);
        tvName.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
        tvName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        TextView tvDate = (ttlTextView) holder.get(R.id.tv_date);
        tvDate.setText(endDate);
        tvDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // The type code goes through Utils.trim before the EventType lookup; the status code below
        // is looked up without it.
        String evttype = Utils.trim(item.getEventType().getCode());
        orderTypeValueView = (ttlTextView) holder.get(R.id.txtOrderTypeValue);
        orderTypeValueView.setText(getLabelString(EventType.getEventType(evttype).getLabelID()));
        orderTypeValueView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("ca_administrative_yellow_text_font"));
        // evttype is reused here to hold the status code.
        evttype = item.getEventStatus().getCode();
        stateView2 = (ttlTextView) holder.get(R.id.tv_state);
        stateView2.setText(getLabelString(EventStatus.getEventStatus(evttype).getLabelID()));
        stateView2.setTextColor(SkinEngineManager.getInstance().getColorByRscId("ca_administrative_blue_text_font"));
        stateView2.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("ca_administrative_blue_text_bg"));

        // Text, colour and background are reset on every bind because holders are recycled and the
        // "A" branch below restyles the deal button; without the reset, a reused row would keep
        // the reply styling.
        dealButton = (ttlButton)holder.get(R.id.deal);
        dealButton.setAllCaps(false);
        dealButton.setText(getLabelString("label_deal"));
        dealButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_detail"));
        dealButton.setBackgroundDrawableResID("bg_btn_detail");
        detailButton = (ttlButton)holder.get(R.id.detail);
        detailButton.setBackgroundDrawableResID("bg_btn_detail");
        detailButton.onThemeChanged();
        detailButton.setAllCaps(false);
        detailButton.setText(getLabelString("news_detail_title"));
        detailButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_detail"));
        cancelButton = (ttlButton)holder.get(R.id.cancel);
        cancelButton.setBackgroundDrawableResID("bg_btn_back3_theme");
        cancelButton.onThemeChanged();
        cancelButton.setAllCaps(false);
        cancelButton.setText(getLabelString("label_cancel"));
        cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        // String.valueOf turns a null command into "null", which reaches the final else. Traced:
        // "B" shows all three buttons with deal relabelled "change" and hides cancel for
        // ScripOption; "A" shows a reply-styled deal and detail; any other value hides deal and
        // cancel and relabels detail "label_query".
        String eventCmd = String.valueOf(item.getCommand());
        if (eventCmd.equals("B")) {
            dealButton.setVisibility(View.VISIBLE);
            dealButton.setText(getLabelString("change"));
            detailButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            if(EventType.ScripOption.getCode().equals(item.getEventType().getCode())){
                cancelButton.setVisibility(View.GONE);
            }
        } else if (eventCmd.equals("A")) {
            dealButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_reply"));
            dealButton.setBackgroundDrawableResID("bg_btn_reply");
            dealButton.setVisibility(View.VISIBLE);
            dealButton.setText(getLabelString("label_deal"));
            detailButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
        }else{
            dealButton.setVisibility(View.GONE);
            detailButton.setVisibility(View.VISIBLE);
            detailButton.setText(getLabelString("label_query"));
            cancelButton.setVisibility(View.GONE);
        }
        // This runs after the branch, so the deal button's final background and colour are already
        // set when it is called.
        dealButton.onThemeChanged();

        // A new listener is built on each bind and captures this call's final position and item,
        // so a click on a recycled row reports the item bound most recently.
        OnMultiClickListener onMultiClickListener= new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position,item, v);
            }
        };

        dealButton.setOnClickListener(onMultiClickListener);
        detailButton.setOnClickListener(onMultiClickListener);
        cancelButton.setOnClickListener(onMultiClickListener);

    }

    @Override
    public boolean isPosition(int position) {
        // Returns false for every position.
        return false;
    }


}
