/*
 * Binds one row per MessageInfo in the message-type list, showing the label of the item's message
 * type and its message text. The style is fixed when the adapter is built: MultipleS uses the
 * compact layout with a content line and a "more" icon. The normal layout adds a type icon, a
 * time, and a round count badge. Colours come from SkinEngineManager resource IDs, and labels from
 * LanguageManager.
 */
package ttl.android.winvest.ui.message.adapter;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import ttl.android.utility.HtmlUtil;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.db.MessageInfo;

/**
 * Message Type Adapter
 */
public class MessageTypeAdapter extends AbsSimpleRecyclerAdapter<MessageInfo> {

    // ------------------------------------------------------------------------
    // PRIVATE VARIABLES
    // ------------------------------------------------------------------------

    private boolean multipleStyle = WinvestConfig.getInstance().getSimpleListQuoteStyle() == SimpleQuoteStyleType.MultipleS;

    // ------------------------------------------------------------------------
    // CONSTRUCTOR
    // ------------------------------------------------------------------------

    public MessageTypeAdapter(Activity context) {
        super(context);
    }

    // ------------------------------------------------------------------------
    // INHERITED METHODS
    // ------------------------------------------------------------------------

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    /**
     * Handler for Get layout id depending on the multiple or normal style
     *
     * @param parent   Parent
     * @param viewType View type
     * @return Multiple style layout or normal style layout
     */
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Uses the style captured at construction, so the layout and the binding branch always
        // agree for this adapter.
        if (multipleStyle) {
            return R.layout.wv_message_item_i_layout;
        }
        return R.layout.wv_message_item_layout;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<MessageInfo> holder, int position, MessageInfo item) {
        // Multiple style
        if (multipleStyle) {
            ttlConstraintLayout rootView = (ttlConstraintLayout) holder.get(R.id.rootLayout);
            ttlTextView tvTitle = (ttlTextView) holder.get(R.id.tv_messageTitle);
            ttlTextView tvDesc = (ttlTextView) holder.get(R.id.tv_messageContent);
            ttlImageView imgMore = (ttlImageView) holder.get(R.id.imgMore);

            // Colours and the more icon are set for every row; texts are bound only when the item
            // is not null.
            tvTitle.setTextColorRscID("sys_font_color");
            tvDesc.setTextColorRscID("sys_font_sub_color");
            imgMore.setDrawableRscID("icon_more");

            if (item != null) {
                tvTitle.setText(LanguageManager.getInstance().getLabel(
                        item.getMsgType().getLabelID()));
                // An empty message shows the "no news" label; otherwise the message is rendered as
                // HTML.
                if (Utils.isNullOrEmpty(item.getMessage())) {
                    tvDesc.setText(
                            LanguageManager.getInstance().getLabel("label_no_news"));
                } else {
                    HtmlUtil.setHtmlText(tvDesc, item.getMessage());
                }
            }

            int bgColor = SkinEngineManager.getInstance().getColorByRscId(
                    "sys_section_bg_color");
            // The section background is applied before onThemeChanged and changeLanguage refresh
            // the root.
            rootView.setBackgroundColor(bgColor);
            // root refresh
            rootView.onThemeChanged();
            rootView.changeLanguage();
        } else { // Normal style
            ttlRelativeLayout llyt_msg = (ttlRelativeLayout) holder.get(R.id.rl_message);
            ttlLinearLayout rootView = (ttlLinearLayout) holder.get(R.id.rootLayout);
            ttlImageView ivIcon = (ttlImageView) holder.get(R.id.iv_messageIcon);
            ttlTextView txtMessage = (ttlTextView) holder.get(R.id.tv_messageContent);
            ttlTextView txtTime = (ttlTextView) holder.get(R.id.tv_messageTime);
            ttlTextView txtTitle = (ttlTextView) holder.get(R.id.tv_messageTitle);
            ttlTextView txtMsgCount = (ttlTextView) holder.get(R.id.tv_messageCount);
            ttlLinearLayout llyt_time = (ttlLinearLayout) holder.get(R.id.ll_time);

            if (item != null) {
                // The count decides both the badge and which text the row shows.
                int count = item.getCount();
                txtTitle.setText(LanguageManager.getInstance().getLabel(
                        item.getMsgType().getLabelID()));

                ivIcon.setImageDrawable(SkinEngineManager.getInstance().getDrawable(
                        item.getMsgType().getImageID()));

                // The time row is hidden when the message is empty.
                llyt_time.setVisibility(Utils.isNullOrEmpty(item.getMessage()) ? View.GONE
                        : View.VISIBLE);

                txtTime.setText(DateUtility.getMessageDate(item.getMsgDateTime()));
                txtMessage.setVisibility(View.VISIBLE);
                String countStr = "";
                // A count of zero or less removes the badge background, leaves the badge text
                // empty, and shows the "no news" label even if a message exists.
                if (count <= 0) {
                    // no message: no count badge
                    txtMsgCount.setBackground(null);
                    txtMessage.setText(
                            LanguageManager.getInstance().getLabel("label_no_news"));
                } else {
                    // A positive count shows the message and draws the badge as an oval, using the
                    // theme's badge background and font colours.
                    txtMessage.setText(item.getMessage());

                    // operate number background
                    ShapeDrawable circleDrawable = new ShapeDrawable();
                    circleDrawable.setShape(new OvalShape());
                    circleDrawable.getPaint().setColor(
                            SkinEngineManager.getInstance().getColorByRscId(
                                    "sys_message_number_bg_color"));
                    int textColor = SkinEngineManager.getInstance().getColorByRscId(
                            "sys_message_number_font_color");
                    txtMsgCount.setTextColor(textColor);
                    txtMsgCount.setBackground(circleDrawable);
                    // Counts from 99 up display "99+", so 150 shows "99+" and 98 shows "98".
                    countStr = (count >= 99) ? "99+" : String.valueOf(count);
                }

                // Runs for both branches, so a recycled badge is reset to empty text when the
                // count is zero or less.
                txtMsgCount.setText(countStr);
            }

            // Theme colours are applied after binding and also for null items, so every row
            // follows the current skin.
            llyt_msg.setBackgroundColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            txtTitle.setTextColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
            rootView.setBackgroundColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
            txtMessage.setTextColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
            txtTime.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

            // Divider
            ttlTextView divider = (ttlTextView) holder.get(R.id.divider);

            // The divider uses the separator colour.
            divider.setBackgroundColor(
                    SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        }
    }
}
