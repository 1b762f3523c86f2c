/*
 * Binds corporate-action entries into card-style rows and decides which action buttons each card
 * offers. Two company properties from WinvestConfig are read once per adapter, one in the instance
 * initializer and one in the constructor, and both gate the cancel and modify buttons. onBindData
 * first styles every view, then fills text from the item when it is non-null. Button visibility is
 * then settled in layers: a switch on the command, an override for NL and DB event types, and
 * finally the per-item enable flags when both properties are on. Every click is forwarded through
 * notifyItemClickCallback, and setDetailLabel swaps the label key used for the detail text.
 */
package ttl.android.winvest.ui.ca.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.TextViewUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventStatus;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;

public class MyActionV3Adapter extends AbsRefreshRecyclerAdapter<CorporateActionLoop> {

    /**
     * Set in the constructor and used only together with corporateCancelAmendEnabled in the last
     * visibility step; unboxing the Boolean cast throws NullPointerException if the property is
     * null.
     */
    private boolean enableCancelAmend = false;
    /**
     * Label key for the detail text, applied on every bind; setDetailLabel replaces it only with a
     * non-empty value.
     */
    private String detailLabel = "label_detail";
    private final boolean corporateCancelAmendEnabled;
    {
        // The instance initializer runs after super(activity) and before the constructor body, so
        // both flags are fixed before any bind.
        corporateCancelAmendEnabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("CorporateCancelAmendEnable");
    }


    public MyActionV3Adapter(Activity activity) {
        super(activity);
        this.enableCancelAmend = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportCAShareholdersEquityListApiEnableToCancelAmend");
    }

    @Override
    public int getLayoutId(ViewGroup p, int viewType) {
        return R.layout.wv_item_my_action_v3;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<CorporateActionLoop> holder, final int position, final CorporateActionLoop item) {
        // Despite its name, tv_state holds the txtOrderType view and shows the event type label;
        // the status goes in txtState.
        ttlTextView tv_state = (ttlTextView) holder.get(R.id.txtOrderType);
        ttlTextView txtState = (ttlTextView) holder.get(R.id.txtState);
        ttlTextView txtDate = (ttlTextView) holder.get(R.id.txtDate);
        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        ttlTextView txtDetail = (ttlTextView) holder.get(R.id.txtDetail);
        ttlTextView txtCancel = (ttlTextView) holder.get(R.id.txtCancel);
        ttlTextView txtModify = (ttlTextView) holder.get(R.id.txtModify);
        ttlTextView txtReply = (ttlTextView) holder.get(R.id.txtReply);

        // Styling is applied before the null check, so rows bound with a null item still get their
        // colours, labels and button backgrounds.
        tv_state.setTextColorRscID("sys_font_light_color");
        txtDate.setTextColorRscID("sys_value_text_font_color");
        txtSymbolName.setTextColorRscID("sys_value_text_font_color");
        txtSymbolCode.setTextColorRscID("sys_label_text_font_color");
        txtDetail.setTextColorRscID("sys_label_text_font_color");
        txtDetail.setLabelID(detailLabel);
        txtDetail.setCompoundDrawablesWithIntrinsicBounds(null,null
                , SkinEngineManager.getInstance().getDrawable("icon_ca_more"),null);
        txtCancel.setLabelID("label_cancel");
        txtCancel.setTextColorRscID("sys_value_button_text_font_color");

        // Cancel and modify share one three-state background: pressed, normal and not-enabled,
        // each with radius 12, and alpha 10 on the pressed and disabled states.
        txtCancel.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_label_text_font_color").setRadius(12).setAlpha(10),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_value_button_bg_color").setStrokeColor("sys_value_button_bg_color").setRadius(12),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_value_text_font_color").setRadius(12).setAlpha(10)
        ));

        txtModify.setLabelID("change");
        txtModify.setTextColorRscID("sys_value_button_text_font_color");
        txtModify.setBackground(TextViewUtils.buttonStateBackground(
                TextViewUtils.ButtonState.StatePressed.setBackGroundColor("sys_label_text_font_color").setRadius(12).setAlpha(10),
                TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_value_button_bg_color").setStrokeColor("sys_value_button_bg_color").setRadius(12),
                TextViewUtils.ButtonState.StateNotEnable.setBackGroundColor("sys_value_text_font_color").setRadius(12).setAlpha(10)
        ));

        txtReply.setBackgroundDrawableResID("bg_btn_reply");
        txtReply.setTextColorRscID("text_font_color_reply");

        // With a null item, the texts and visibilities keep whatever the recycled views last
        // showed; only styling, listeners and the root background are applied.
        if (item != null) {
            txtSymbolCode.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(item.getMarketID()), null, null, null);
            txtSymbolCode.setText(item.getInstrumentID());
            txtSymbolName.setText(item.getInstrumentNameBy(WinvestPreferenceManager.getInstance().getLanguage()));
            // Split the end date string into its date and time parts
            String endDate = item.getEndDateStr();
            String hhMMss = "";
            if (!Utils.isNullOrEmpty(endDate)) {
                String[] split = endDate.split(" ");

                // Traced with "D T": split gives ["D","T"], so endDate is "D" and hhMMss is "T". A
                // single token "D" gives endDate "D" with an empty time. With three or more tokens
                // only the first two are used, and "-" remains only when the split yields no
                // parts.
                endDate = "-";
                if (split.length >= 2) {
                    endDate = split[0];
                    hhMMss = split[1];
                }

                if (split.length == 1)
                    endDate = split[0];
            }

            // The output is start date, end date and time; with no time part the last placeholder
            // adds only a trailing space.
            txtDate.setText(String.format("%s - %s %s", item.getStartDateStr(), endDate, hhMMss));
            tv_state.setText(getLabelString(EventType.getEventType(Utils.trim(item.getEventType().getCode())).getLabelID()));
            // Cleared first so a recycled row does not keep an old status when this item has none.
            txtState.setText("");

            // The default colour applies when there is no status or it is not Unread; an Unread
            // status switches to the light colour.
            String colorRes = "sys_label_text_font_color";
            if (!Utils.isNullOrEmpty(item.getEventStatus())){
                EventStatus status = EventStatus.getEventStatus(item.getEventStatus().getCode());
                txtState.setText(getLabelString(status.getLabelID()));
                if(status == EventStatus.Unread)
                    colorRes = "sys_font_light_color";
            }
            txtState.setTextColorRscID(colorRes);
            txtState.setBackground(TextViewUtils.buttonStateBackground(
                    TextViewUtils.ButtonState.StateNormal.setBackGroundColor("sys_bg_color")
                            .setStrokeColor("sys_bg_color").setRadius(4)
            ));

            // The null check comes first because a switch on a null enum throws
            // NullPointerException; a null command gets the same query-only layout as the default
            // case.
            if (item.getCommand() == null) {
                txtReply.setVisibility(View.GONE);
                txtDetail.setVisibility(View.VISIBLE);
                txtDetail.setText(getLabelString("label_query"));
                txtCancel.setVisibility(View.GONE);
                txtModify.setVisibility(View.GONE);
            } else switch (item.getCommand()) {
                case B:
                    // With the company flag on, B offers modify, detail and cancel, with cancel
                    // hidden for ScripOption. With it off, only detail shows; the reply text is
                    // set, but the button stays hidden.
                    if (corporateCancelAmendEnabled) {
                        txtReply.setVisibility(View.GONE);
                        txtModify.setVisibility(View.VISIBLE);
                        txtDetail.setVisibility(View.VISIBLE);
                        txtCancel.setVisibility(View.VISIBLE);
                        if (EventType.ScripOption == item.getEventType()) {
                            txtCancel.setVisibility(View.GONE);
                        }
                    } else {
                        txtReply.setVisibility(View.GONE);
                        txtReply.setText(getLabelString("label_deal"));
                        txtModify.setVisibility(View.GONE);
                        txtDetail.setVisibility(View.VISIBLE);
                        txtCancel.setVisibility(View.GONE);
                    }
                    break;
                case A:
                    txtReply.setVisibility(View.VISIBLE);
                    txtReply.setText(getLabelString("label_deal"));
                    txtDetail.setVisibility(View.VISIBLE);
                    txtCancel.setVisibility(View.GONE);
                    txtModify.setVisibility(View.GONE);
                    break;
                default:
                    txtReply.setVisibility(View.GONE);
                    txtDetail.setVisibility(View.VISIBLE);
                    txtDetail.setText(getLabelString("label_query"));
                    txtCancel.setVisibility(View.GONE);
                    txtModify.setVisibility(View.GONE);
                    break;
            }

            // NL and DB events always lose reply and modify, whatever the command decided; detail
            // and cancel are left as set above.
            if (item.getEventType() == EventType.NL || item.getEventType() == EventType.DB) {
                txtReply.setVisibility(View.GONE);
                txtModify.setVisibility(View.GONE);
            }

            // When both flags are on, the item's own flags have the last word on modify and cancel
            // and override every earlier step. For example, an "A" item whose isEnableCancel is
            // true shows cancel, and an NL item whose isEnableModify is true shows modify again.
            if (corporateCancelAmendEnabled && enableCancelAmend) {
                txtModify.setVisibility(item.isEnableModify() ? View.VISIBLE : View.GONE);
                txtCancel.setVisibility(item.isEnableCancel() ? View.VISIBLE : View.GONE);
            }

        }

        // Built on each bind, even for a null item; in that case the callback receives the
        // position with a null item.
        OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                notifyItemClickCallback(position, item, v);
            }
        };

        txtReply.setOnClickListener(onMultiClickListener);
        txtDetail.setOnClickListener(onMultiClickListener);
        txtCancel.setOnClickListener(onMultiClickListener);
        txtModify.setOnClickListener(onMultiClickListener);

        // A fresh rounded background is made on every bind: section colour, a 1dp stroke in the
        // border colour, and 16dp corners.
        ttlConstraintLayout rootLayout = (ttlConstraintLayout) holder.get(R.id.rootLayout);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        drawable.setStroke((int) getActivity().getResources().getDimension(R.dimen.dp1), SkinEngineManager.getInstance().getColorByRscId("sys_btn_border_bg_color"));
        drawable.setCornerRadius(getActivity().getResources().getDimension(R.dimen.dp16));
        rootLayout.setBackground(drawable);
        // Called on the root after all child label and colour resource IDs have been assigned
        // above.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * A null or empty key is ignored and the previous one is kept. Nothing is refreshed here, so
     * the new key shows on rows bound afterwards.
     */
    public void setDetailLabel(String detailLabel) {
        if(!Utils.isNullOrEmpty(detailLabel))
            this.detailLabel = detailLabel;
    }

    @Override
    public boolean isPosition(int position) {
        // Returns false for every position.
        return false;
    }
}
