/*
 * Binds each corporate-action row in a refreshable list: it first resets every view to themed
 * defaults, then fills in the market icon, instrument, end date split into date and time, start
 * date, and event type and status labels, and finally picks which action buttons show. Button
 * visibility comes from the item's command, its event type and two company config flags read once
 * in the constructor. The rules run in a fixed order and later ones overwrite earlier ones. All
 * five buttons share one click listener that passes position, item and the tapped view to
 * notifyItemClickCallback, so the receiver tells the buttons apart by the view.
 */
package ttl.android.winvest.ui.ca.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlButton;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventStatus;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;

public class MyActioniAdapter extends AbsRefreshRecyclerAdapter<CorporateActionLoop> {

    /**
     * These view fields are reassigned at the start of every onBindData to the views of the row
     * being bound, so they only ever point at the current row and carry nothing between rows.
     */
    private ttlTextView statusText;
    private ttlTextView orderTypeText;

    private ttlButton dealButton;
    private ttlButton changeButton;
    private ttlButton detailButton;
    private ttlButton cancelButton;
    private ttlButton pdfButton;

    /**
     * Both defaults are replaced in the constructor; the unboxing casts there throw if a property
     * is missing (null) or not a Boolean.
     */
    private boolean cancelAmendEnabled = true;
    private boolean shareholdersEquityEnabled = false;

    public MyActioniAdapter(Activity context) {
        super(context);
        // Read once per adapter, so a config change only shows up in a newly built adapter.
        cancelAmendEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("CorporateCancelAmendEnable");
        shareholdersEquityEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportCAShareholdersEquityListApiEnableToCancelAmend");
    }

    /**
     * Every view is reset to its default text, colour and visibility before the item is applied,
     * because rows are recycled and would otherwise keep labels or buttons from the item they
     * showed before.
     */
    @Override
    public void onBindData(AbsRecyclerViewHolder<CorporateActionLoop> viewHolder, final int position, final CorporateActionLoop item) {
        ((ttlLinearLayout) viewHolder.get(R.id.item_myaction)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        ((ttlTextView) viewHolder.get(R.id.divider3)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        ((ttlTextView) viewHolder.get(R.id.divider4)).setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        ttlTextView id = (ttlTextView) viewHolder.get(R.id.tv_id);
        id.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        ttlTextView name = (ttlTextView) viewHolder.get(R.id.tv_name);
        name.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView date = (ttlTextView) viewHolder.get(R.id.tv_date);
        date.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView eventDate = (ttlTextView) viewHolder.get(R.id.tv_eventDate);
        // "-" is the placeholder kept when the item is null or has no start date text.
        eventDate.setText("-");
        eventDate.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        ttlTextView time = (ttlTextView) viewHolder.get(R.id.tv_time);
        time.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
        time.setText("-");
        time.setVisibility(View.VISIBLE);

        // 類型與狀態
        orderTypeText = (ttlTextView) viewHolder.get(R.id.txtOrderTypeValue);
        orderTypeText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("ca_administrative_yellow_text_font"));
        statusText = (ttlTextView) viewHolder.get(R.id.tv_state);
        statusText.setTextColor(SkinEngineManager.getInstance().getColorByRscId("ca_administrative_blue_text_font"));
        statusText.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("ca_administrative_blue_text_bg"));
        // Cleared so that an item without a status shows an empty label rather than a recycled
        // one.
        statusText.setText("");

        dealButton = (ttlButton) viewHolder.get(R.id.deal);
        dealButton.setAllCaps(false);
        dealButton.setText(getLabelString("label_deal"));
        dealButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_detail"));
        dealButton.setBackgroundDrawableResID("bg_btn_detail");

        changeButton = (ttlButton) viewHolder.get(R.id.change);
        changeButton.setAllCaps(false);
        changeButton.setText(getLabelString("change"));
        changeButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_detail"));
        changeButton.setBackgroundDrawableResID("bg_btn_detail");
        changeButton.onThemeChanged();

        pdfButton = (ttlButton) viewHolder.get(R.id.txtPDF);
        pdfButton.setBackgroundDrawableResID("bg_btn_detail");
        pdfButton.onThemeChanged();
        pdfButton.setAllCaps(false);
        pdfButton.setText(getLabelString("label_pdf"));
        pdfButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_detail"));
        // Hidden by default; only the last command branch can show it.
        pdfButton.setVisibility(View.GONE);

        detailButton = (ttlButton) viewHolder.get(R.id.detail);
        detailButton.setBackgroundDrawableResID("bg_btn_detail");
        detailButton.onThemeChanged();
        detailButton.setAllCaps(false);
        detailButton.setText(getLabelString("news_detail_title"));
        detailButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_detail"));

        cancelButton = (ttlButton) viewHolder.get(R.id.cancel);
        cancelButton.setBackgroundDrawableResID("bg_btn_back3_theme");
        cancelButton.onThemeChanged();
        cancelButton.setAllCaps(false);
        cancelButton.setText(getLabelString("label_cancel"));
        cancelButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

        if (item != null) {

            // The end date text is split on a space: a value "D T" shows D as the date and T as
            // the time, while a value with no space keeps the whole text as the date and leaves
            // the time at "-".
            String timeStr = "-";
            String dateStr = item.getEndDateStr();

            if (!Utils.isNullOrEmpty(dateStr)) {
                String[] dt = dateStr.split(" ");
                if (dt.length >= 2) {
                    dateStr = dt[0];
                    timeStr = dt[1];
                } else if (dt.length >= 1) {
                    dateStr = dt[0];
                } else {
                    dateStr = "-";
                }
            }

            ttlImageView iconImageView = (ttlImageView) viewHolder.get(R.id.iv_icon);
            iconImageView.setImageDrawable(MarketIDExchange.getMarketDrawable4List(item.getMarketID()));
            id.setText(item.getInstrumentID());
            name.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            date.setText(dateStr);
            time.setText(timeStr);
            DateUtility.formatDate(item.getStartDate(), "yyyy-MM-dd");
            eventDate.setText(item.getStartDateStr());

            // The event type must be non-null here, or getCode throws.
            String typeCode = Utils.trim(item.getEventType().getCode());
            EventType type = EventType.getEventType(typeCode);

            this.orderTypeText.setText(getLabelString(type.getLabelID()));

            // 状态
            if (!Utils.isNullOrEmpty(item.getEventStatus())) {
                String statusCode = item.getEventStatus().getCode();
                EventStatus status = EventStatus.getEventStatus(statusCode);
                this.statusText.setText(getLabelString(status.getLabelID()));
            }

            // String.valueOf turns the command into text whatever its type, so a null command
            // object becomes "null" and falls through to the last branch.
            String command = String.valueOf(item.getCommand());
            if (command.equals("B")) {
                //詳情一直顯示
                if (cancelAmendEnabled) {

                    dealButton.setVisibility(View.GONE);
                    changeButton.setVisibility(View.VISIBLE);
                    detailButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    // Matched by code rather than by enum identity, and only hides cancel, not
                    // change.
                    if (EventType.ScripOption.getCode().equals(item.getEventType().getCode())) {
                        cancelButton.setVisibility(View.GONE);
                    }

                } else {
                    dealButton.setVisibility(View.GONE);
                    dealButton.setText(getLabelString("label_deal"));
                    changeButton.setVisibility(View.GONE);

                    detailButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                }
            } else if (command.equals("A")) {
                dealButton.setTextColor(SkinEngineManager.getInstance().getColorByRscId("text_font_color_reply"));
                dealButton.setBackgroundDrawableResID("bg_btn_reply");
                dealButton.setVisibility(View.VISIBLE);
                dealButton.setText(getLabelString("label_deal"));
                detailButton.setVisibility(View.VISIBLE);
                changeButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            } else {
                dealButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                detailButton.setText(getLabelString("label_query"));
                cancelButton.setVisibility(View.GONE);
                changeButton.setVisibility(View.GONE);

                pdfButton.setVisibility((boolean) WinvestConfig.getInstance().getCompanyProperty("CorpActionPDFBtnEnable") ? View.VISIBLE : View.GONE);
                time.setVisibility(View.INVISIBLE);
            }
            //NL、DB 不顯示反應按鈕。
            if (item.getEventType() == EventType.NL || item.getEventType() == EventType.DB) {
                dealButton.setVisibility(View.GONE);
                changeButton.setVisibility(View.GONE);
            }

            //用欄位判斷 Change ＆ Cancel
            if (cancelAmendEnabled && shareholdersEquityEnabled) {
                changeButton.setVisibility(item.isEnableModify() ? View.VISIBLE : View.GONE);
                cancelButton.setVisibility(item.isEnableCancel() ? View.VISIBLE : View.GONE);
            }
        }

        // Called after the branches have settled the deal button's background and colour, matching
        // the other buttons, which call it right after setting their background.
        dealButton.onThemeChanged();

        // One listener serves all buttons; position and item are captured per bind, so a recycled
        // row reports its current item.
        OnMultiClickListener clickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View view) {
                notifyItemClickCallback(position, item, view);
            }
        };
        dealButton.setOnClickListener(clickListener);
        changeButton.setOnClickListener(clickListener);
        detailButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        pdfButton.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_item_my_action_i;
    }


    @Override
    public boolean isPosition(int position) {
        // Returns false for every position.
        return false;
    }
}
