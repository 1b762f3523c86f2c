/*
 * Shows a bordered popup of markets as tappable text rows. initData inflates one row per non-null
 * MarketFling and tags its text view with that item, and onClickEvent reads the tag back to report
 * the tapped market to the dismiss listener before closing. setCurrentMarket stores the selected
 * market and recolours existing rows so rows with the same market ID use the selected text colour.
 * Rows must be built by initData before setCurrentMarket colours them.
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

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.MarketFling;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class MarketSelectPopup extends BasePopupWindow {

    private ttlLinearLayout container;
    private MarketFling selectedFling;

    /**
     * Both constructors set the same layout and then call initViews; they differ only in whether
     * showOverlays is passed.
     */
    public MarketSelectPopup(Context context, boolean showOverlays){
        super(context, showOverlays);
        setContentView(R.layout.wv_popup_market_select_layout);
        initViews();
    }

    public MarketSelectPopup(Context context) {
        super(context);
        setContentView(R.layout.wv_popup_market_select_layout);
        initViews();
    }

    private void initViews(){
        container = getContentView().findViewById(R.id.marketTypeContainerLayout);

        // The container background is built in code: a fill of sys_section_bg_color and a 1dp
        // border in pop_stroke_bg_color, with the dp converted to pixels.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        backgroundDrawable.setStroke(com.welnerix.utility.Utils.dip2px(AppContext.getInstance().getContext(), 1.0F)
                , SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
        container.setBackground(backgroundDrawable);
    }

    public void initData(List<MarketFling> items) {
        initData(items, null);
    }

    /**
     * Old rows are removed first so repeated calls do not stack. A null or empty list leaves the
     * container empty, and null entries are skipped. All rows start with sys_font_color, so any
     * highlight from setCurrentMarket is lost until it is called again.
     */
    public void initData(List<MarketFling> items, AccountCategory accountCategory) {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        if (!Utils.isNullOrEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                MarketFling item = items.get(i);
                if (item != null) {
                    ttlLinearLayout optionLayout = (ttlLinearLayout) ViewUtils.inflate(R.layout.wv_popup_market_type_item_layout, null);
                    container.addView(optionLayout);

                    ttlTextView textView = optionLayout.findViewById(R.id.orderTypeTxt);
                    textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                    String strOption = buildLabel(item, accountCategory);
                    textView.setText(strOption);
                    textView.setTag(item);
                    textView.setOnClickListener(this);

                    ttlTextView divider = optionLayout.findViewById(R.id.divider);
                    divider.setBackgroundColorRscID("sys_separate_bg_color");
                    // Only the row at the last index hides its divider: with three items, rows 0
                    // and 1 keep theirs. If the last entry is null, the row before it keeps its
                    // divider.
                    if(i == items.size() - 1)
                        divider.setVisibility(View.GONE);

                    // Applies the current skin and language to the newly inflated row.
                    optionLayout.onThemeChanged();
                    optionLayout.changeLanguage();
                }
            }
        }

    }

    /**
     * Starts from the label for the fling's label ID. For SecuritiesOptions accounts it is
     * replaced by the template formatted with the market's exchange name, unless the lookup is
     * empty or equals its own key. For example, a template "%s options" with exchange name E gives
     * "E options". A null item yields "".
     */
    private String buildLabel(MarketFling item, AccountCategory accountCategory){
        String strOption = "";
        if (item != null) {
            strOption = mvLanguageManager.getLabel(item.getFlingLabelID());
            if(accountCategory !=null && accountCategory == AccountCategory.SecuritiesOptions) {
                String template = mvLanguageManager.getLabel("template_stock_options_mapping");
                if (!Utils.isNullOrEmpty(template) && !"template_stock_options_mapping".equals(template)){
                    strOption = String.format(template, MarketIDExchange.getMarketExchangeBy(item.getMarketID()));
                }
            }
        }

        return strOption;
    }

    /**
     * Reads the tag from each row's first child, so that child must be the text view tagged in
     * initData. selectedFling must be non-null once any row exists. The match is by market ID, so
     * two flings sharing an ID are both highlighted.
     */
    private void updateItemColors() {
        if (container.getChildCount() == 0)
            return;
        for (int j = 0; j < container.getChildCount(); j++) {
            ttlLinearLayout optionLayout = (ttlLinearLayout) container.getChildAt(j);
            ttlTextView lblText = (ttlTextView) optionLayout.getChildAt(0);
            MarketFling item = (MarketFling) lblText.getTag();
            String colorRscId = (selectedFling.getMarketID() == item.getMarketID()) ? "sys_item_select_text_color" : "sys_item_normal_text_color";
            int strColor = SkinEngineManager.getInstance().getColorByRscId(colorRscId);
            lblText.setTextColor(strColor);
        }
    }

    @Override
    public void onClickEvent(View v) {
        // Only views tagged with a MarketFling update the selection and notify the listener, but
        // every click closes the popup.
        Object data = v.getTag();

        if (data instanceof MarketFling) {
            selectedFling = (MarketFling) data;
            // The listener is read into a local once, and only a non-null one gets the DialogType
            // and the chosen item.
            IDialogDismissListener listener = mvListener;
            if(listener != null){
                listener.onAfterDismiss(DialogType.MARKET_SELECTOR_DIALOG, selectedFling);
            }
        }

        dismiss();
    }


    /**
     * Call after initData: with no rows this stores the item and returns without colouring.
     */
    public void setCurrentMarket(MarketFling item) {
        selectedFling = item;
        updateItemColors();
    }
}
