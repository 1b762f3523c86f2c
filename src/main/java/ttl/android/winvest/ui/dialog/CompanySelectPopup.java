/*
 * A themed popup that shows one text row for each CompanyConfig and reports the one tapped.
 * setCompanyConfigs rebuilds the rows and takes a config marked default as the selection.
 * setCurrentConfig changes the selection, and updateItemColors colours the selected row
 * differently from the rest. selectedConfig is shared by these methods and the click handler, and
 * is matched by identity. So setCurrentConfig should get a config object from the list, and should
 * be called after setCompanyConfigs, because a default entry in the list takes over the selection.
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
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.config.CompanyConfig;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class CompanySelectPopup extends BasePopupWindow {
    private ttlLinearLayout itemLayout;
    private CompanyConfig selectedConfig;
    private List configs;

    public CompanySelectPopup(Context mContext) {
        // Shows the popup without a blurred background.
        this(mContext, false);
    }

    public CompanySelectPopup(Context mContext, boolean needBlurBackground) {
        super(mContext, needBlurBackground);
        // 设置PopupWindow显示的内容
        setContentView(R.layout.wv_popup_company_select_layout);
        initViews();
    }

    private void initViews() {
        View contentView = getContentView();
        itemLayout = contentView.findViewById(R.id.layoutItemWrap);
        ttlLinearLayout orderTypeContainerLayout = contentView.findViewById(R.id.orderTypeContainerLayout);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        int defaultStrokeWidth = Utils.dip2px(AppContext.getInstance().getContext(), 1.0F);
        gradientDrawable.setStroke(defaultStrokeWidth, SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
        orderTypeContainerLayout.setBackground(gradientDrawable);
    }


    private void populateConfigs(List data) {
        this.configs = data;
        // Old rows are removed first, so repeated calls do not stack rows. A null list leaves the
        // popup empty.
        itemLayout.removeAllViews();
        if (configs != null) {
            for (Object obj : configs) {
                // Every element must be a CompanyConfig, or this cast throws.
                CompanyConfig cfg = (CompanyConfig) obj;
                // If several configs are default the last one wins, and if none is, the earlier
                // selection stays.
                if (cfg.isDefault()) {
                    selectedConfig = cfg;
                }
                View itemView = ViewUtils.inflate(R.layout.wv_popup_company_config_item_layout, null);
                itemLayout.addView(itemView);
                ttlTextView orderTypeTxt = itemView.findViewById(R.id.orderTypeTxt);
                orderTypeTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
                orderTypeTxt.setText(mvLanguageManager.getLabel(cfg.getNameRscID()));
                // The config is stored as the row's tag, which updateItemColors and onClickEvent
                // read back.
                orderTypeTxt.setTag(cfg);
                orderTypeTxt.setOnClickListener(this);
            }
            updateItemColors();
        }
    }

    private void updateItemColors() {
        if (itemLayout.getChildCount() == 0) {
            return;
        }
        for (int x = 0; x < itemLayout.getChildCount(); x++) {
            // Each child is cast to ttlTextView and its tag is read, so the inflated item's root
            // must be the orderTypeTxt view itself.
            ttlTextView item = (ttlTextView) itemLayout.getChildAt(x);
            CompanyConfig cfg = (CompanyConfig) item.getTag();
            // Matched with ==, so a config that is equal but a different object highlights no row.
            String fontColor = selectedConfig == cfg ? "sys_item_select_text_color" : "sys_item_normal_text_color";
            item.setTextColor(SkinEngineManager.getInstance().getColorByRscId(fontColor));
        }
    }


    public void setCurrentConfig(CompanyConfig config) {
        // Null is ignored and the current selection stays.
        if (config == null) {
            return;
        }
        selectedConfig = config;
        updateItemColors();
    }


    public void setCompanyConfigs(List<CompanyConfig> configs) {
        this.populateConfigs(configs);
    }


    @Override
    public void onClickEvent(View v) {
        Object obj = v.getTag();
        // A click on a view with no CompanyConfig tag skips the listener but still closes the
        // popup.
        if (obj instanceof CompanyConfig) {
            selectedConfig = (CompanyConfig) obj;
            if (mvListener != null) {
                mvListener.onAfterDismiss(DialogType.COMPANY_CONFIG_SELECTOR_DIALOG, selectedConfig);
            }
        }
        dismiss();
    }

}
