/*
 * Shows a popup of year-type choices taken from industry rank responses, with one clickable text
 * row for each non-null item. Tapping a row stores its text as currentMarket, reports it to
 * mvListener with DialogType.MARKET_INDEX_REPORT_SELECT_DIALOG and dismisses the popup.
 * setCurrentMarket colors the selected row and sets spoken descriptions. initData does neither, so
 * call setCurrentMarket after initData.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.mds.MdsDetailIndustryRankLoopResp;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class MarketIndexReportSelectPopup extends BasePopupWindow {
    private ttlLinearLayout marketTypeContainer;
    private String currentMarket;

    public MarketIndexReportSelectPopup(Context context) {
        super(context);
        setContentView(R.layout.wv_popup_market_select_layout);
        initViews();
    }

    public MarketIndexReportSelectPopup(Context context,boolean canBlur) {
        super(context,canBlur);
        setContentView(R.layout.wv_popup_market_select_layout);
        initViews();
    }

    /**
     * The container background is a fill in the section color with a one-dip stroke in the popup
     * stroke color, converted to pixels for the screen density.
     */
    private void initViews() {
        marketTypeContainer = (ttlLinearLayout) getContentView().findViewById(R.id.marketTypeContainerLayout);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        drawable.setStroke(Utils.dip2px(getContext(),1.0F) ,SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
        marketTypeContainer.setBackground(drawable);
    }

    /**
     * Reads each row's first child as its text view and compares that view's tag with
     * currentMarket. The spoken description gets the text, a 1-based position and the row count,
     * e.g. the second of four rows passes 2 and 4.
     */
    private void updateItemStates() {
        if (marketTypeContainer.getChildCount() == 0) {
            return;
        }
        for (int index = 0; index < marketTypeContainer.getChildCount(); index++) {
            ttlTextView textView = (ttlTextView) ((ttlLinearLayout) marketTypeContainer.getChildAt(index)).getChildAt(0);
            String tag = (String) textView.getTag();
            String color = currentMarket.equals(tag) ? "sys_item_select_text_color" : "sys_item_normal_text_color";
            textView.setContentDescription(
                    String.format(LanguageManager.getInstance().getLabel(currentMarket.equals(tag) ? "label_VoiceOver_chose_tap_selected" : "label_VoiceOver_chose_tap_unselected"),
                            new Object[]{textView.getText(), (index+1), marketTypeContainer.getChildCount()}));
            textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId(color));
        }
    }

    /**
     * Rebuilds the rows from scratch on each call. Null items are skipped, so row positions count
     * only non-null entries, and a null or empty list leaves no rows.
     */
    public void initData(List<MdsDetailIndustryRankLoopResp> marketIndexReportService) {
        if (marketTypeContainer.getChildCount() > 0) {
            marketTypeContainer.removeAllViews();
        }
        if (!Utils.isNullOrEmpty(marketIndexReportService)) {
            for (MdsDetailIndustryRankLoopResp item : marketIndexReportService) {
                if(item != null) {
                    View itemView = ViewUtils.inflate(R.layout.wv_popup_market_type_item_layout, null);
                    marketTypeContainer.addView(itemView);
                    ttlTextView orderTypeTxt = (ttlTextView) itemView.findViewById(R.id.orderTypeTxt);
                    orderTypeTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                    orderTypeTxt.setText(item.getYearType());
                    // The tag holds the year type so that onClickEvent and updateItemStates can
                    // read it back.
                    orderTypeTxt.setTag(item.getYearType());
                    orderTypeTxt.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Dismisses on any click, but a tag is stored and reported only when it is a String.
     */
    @Override
    public void onClickEvent(View v) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            currentMarket = (String) tag;
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.MARKET_INDEX_REPORT_SELECT_DIALOG, currentMarket);
            }
        }
        dismiss();
    }

    public void setCurrentMarket(String currentMarket) {
        this.currentMarket = currentMarket;
        updateItemStates();
    }
}
