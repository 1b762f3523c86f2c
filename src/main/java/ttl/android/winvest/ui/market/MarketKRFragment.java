/*
 * Shows a fixed "opening soon" page: a themed image, a tip text and a note rendered as linked
 * HTML. The constructor sets the root layout id. findViewById binds the link view and applies
 * colours. initData builds the note, and onRefreshSettings rebuilds it after a language or theme
 * change. No data is loaded.
 */
package ttl.android.winvest.ui.market;

import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class MarketKRFragment extends BaseLazyInitFragment {

    /**
     * Bound in findViewById and rewritten by initData and onRefreshSettings.
     */
    private ttlTextLinkChangeView tipLinkView;

    public MarketKRFragment(){
        // The same root id that setupLayout uses for the background colour.
        mvRootLayoutID = R.id.rootLayout;
    }

    @Override
    public int layout() {
        return R.layout.wv_fragment_market_kr;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        tipLinkView = findViewById(R.id.txtTipLink);
        setupLayout();
    }

    private void setupLayout() {
        ttlLinearLayout llayout = findViewById(R.id.rootLayout);
        llayout.setBackgroundColorRscID("sys_section_bg_color");

        ((ttlImageView) findViewById(R.id.imgTip)).setImageDrawable(SkinEngineManager.getInstance().getDrawable("kr_opening_soon_page"));
        ((ttlTextView) findViewById(R.id.txtTip)).setTextColorRscID("sys_inputbox_hints_font_color");
        tipLinkView.setTextColorRscID("sys_font_color");
        llayout.onThemeChanged();
        llayout.changeLanguage();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void initData() {
        super.initData();
        // Formats the note template with an empty string in its first placeholder. Java ignores
        // the extra argument if the template has no placeholder.
        String strMsg = String.format(getLabelString("label_opening_soon_note"), "");
        // The colour is resolved from the current theme at this point, so a later theme change
        // needs the note rebuilt.
        tipLinkView.setLinkHtmlText(strMsg,SkinEngineManager.getInstance().getColorByRscId("sys_font_color"),true,null,null);
    }

    @Override
    public void onRefreshSettings(MessageType type) {
        super.onRefreshSettings(type);
        // Skips the work for a null type or when the fragment is not attached.
        if (type == null || !isAdded()) {
            return;
        }
        // Both branches rebuild the note the same way: a language change picks up new template
        // text, and a theme change picks up the new link colour.
        if (type == MessageType.CHANGE_LANGUAGE) {
            String strMsg = String.format(getLabelString("label_opening_soon_note"), "");
            tipLinkView.setLinkHtmlText(strMsg,SkinEngineManager.getInstance().getColorByRscId("sys_font_color"),true,null,null);
        } else if (MessageType.CHANGE_THEME == type) {
            String strMsg = String.format(getLabelString("label_opening_soon_note"), "");
            tipLinkView.setLinkHtmlText(strMsg,SkinEngineManager.getInstance().getColorByRscId("sys_font_color"),true,null,null);
        }
    }

    @Override
    public void onClickEvent(View ttiView) {
        super.onClickEvent(ttiView);
    }

    /**
     * Left empty because this page has nothing to load.
     */
    @Override
    protected void lazyData() {

    }

}
