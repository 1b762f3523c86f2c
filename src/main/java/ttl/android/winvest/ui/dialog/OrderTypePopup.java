/*
 * Shows a selectable list of order types in a popup. setOrderTypes inflates one text row per
 * OrderTypeFling and tags the row with that object. setCurrentOrderType highlights the row whose
 * tag is the same instance. A tap on a tagged row stores it as current, passes it to the listener
 * and dismisses the popup.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinCenterConsoleManager;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.ui.config.OrderTypeFling;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class OrderTypePopup extends BasePopupWindow {

    private OrderTypeFling currentOrderType;

    private List orderTypes;

    private ttlLinearLayout itemContainer;

    public OrderTypePopup(Context context) {
        super(context);
        setContentView(R.layout.wv_popup_order_type_layout);
        bindViews();
    }

    public OrderTypePopup(Context context, boolean isTransparent) {
        super(context, isTransparent);
        setContentView(R.layout.wv_popup_order_type_layout);
        bindViews();
    }

    /**
     * Gives the container a section-coloured background with a 1dp stroke in the popup stroke
     * colour.
     */
    private void bindViews() {
        View topView = this.getContentView();
        itemContainer = (ttlLinearLayout) topView.findViewById(R.id.layoutItemWrap);
        ttlLinearLayout mainLayout = (ttlLinearLayout) topView.findViewById(R.id.orderTypeContainerLayout);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        drawable.setStroke(Utils.dip2px(AppContext.getInstance().getContext(), 1), SkinEngineManager.getInstance()
                .getColorByRscId("pop_stroke_bg_color"));
        mainLayout.setBackground(drawable);
    }

    /**
     * Uses the market stored in preferences.
     */
    public void setOrderTypes(List<OrderTypeFling> orderTypes) {
        setOrderTypes(WinvestPreferenceManager.getInstance().getMarketID(), orderTypes);
    }

    /**
     * Replaces all rows. Rows start in the plain font colour, so setCurrentOrderType must be
     * called afterwards to highlight one. A null list leaves the popup empty.
     */
    public void setOrderTypes(MarketID marketId, List<OrderTypeFling> orderTypes) {
        this.orderTypes = orderTypes;
        itemContainer.removeAllViews();
        if (this.orderTypes != null) {
            View subView;
            ttlTextView itemTxt;
            for (Iterator<OrderTypeFling> iterator = orderTypes.iterator(); iterator.hasNext(); ) {
                OrderTypeFling orderType = iterator.next();
                subView = ViewUtils.inflate(R.layout.wv_popup_order_type_item_layout, null);
                itemContainer.addView(subView);
                itemTxt = (ttlTextView) subView.findViewById(R.id.orderTypeTxt);
                itemTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                itemTxt.setText(WinCenterConsoleManager.getInstance().getLabelString(orderType.getFlingLabelID()));
                // On HKEX, limit, OCO and stop rows replace the plain label with the
                // market-specific label followed by the label_ordertype_preset suffix.
                if (marketId == MarketID.HKEX && (orderType.getOrderType() == OrderType.LIMIT_ORDER
                        || orderType.getOrderType() == OrderType.OCO_ORDER || orderType.getOrderType() ==
                        OrderType.STOP_ORDER)) {
                    itemTxt.setText(WinCenterConsoleManager.getInstance().getLabelString(orderType.getFlingLabelID(),
                            marketId).concat(WinCenterConsoleManager.getInstance().getLabelString
                            ("label_ordertype_preset")));
                }
                // The tag carries the object back to onClickEvent and updateSelection.
                itemTxt.setTag(orderType);

                itemTxt.setOnClickListener(this);
            }
        }
    }

    /**
     * Each container child is cast to ttlTextView, so the item layout's root must be the
     * orderTypeTxt view. The match uses ==, so the current order type must be the same instance
     * passed to setOrderTypes, not an equal copy.
     */
    private void updateSelection() {
        if (itemContainer.getChildCount() == 0) {
            return;
        }
        ttlTextView itemTxt;
        OrderTypeFling orderType;
        String color;
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            itemTxt = (ttlTextView) itemContainer.getChildAt(i);
            orderType = (OrderTypeFling) itemTxt.getTag();
            color = currentOrderType == orderType ? "sys_item_select_text_color" :
                    "sys_item_normal_text_color";
            itemTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId(color));
        }
    }

    /**
     * Only a tagged row reports a selection, and any click still dismisses. The listener is called
     * here rather than in dismiss.
     */
    @Override
    public void onClickEvent(View view) {
        Object value = view.getTag();
        if (value instanceof OrderTypeFling) {
            currentOrderType = (OrderTypeFling) value;
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.ORDER_TYPE_SELECTOR_DIALOG, currentOrderType);
            }
        }

        dismiss();
    }

    /**
     * Highlighting applies only to rows that exist at the time of this call.
     */
    public void setCurrentOrderType(OrderTypeFling orderType) {
        this.currentOrderType = orderType;
        updateSelection();
    }
}
