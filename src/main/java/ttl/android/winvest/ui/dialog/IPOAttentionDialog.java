package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.View;

import ttl.android.winvest.model.enums.DialogType;

/**
 * Attention dialog for IPO
 */
public class IPOAttentionDialog extends AbsAttentionDialog {

    /***
     * IPO Attention Dialog
     */
    public IPOAttentionDialog(Context context, DialogType dialogType) {
        super(context, dialogType);
    }

    /**
     * Set message title bold
     */
    public void setMessageTitleBold() {
        // Fake bold thickens the glyph strokes through the paint, so the title shows bold without
        // a bold typeface.
        mvTxtTitle.setTextColorRscID("sys_value_text_font_color");
        mvTxtTitle.getPaint().setFakeBoldText(true);
    }

    /**
     * Set confirm button visibility
     */
    public void setTxtConfirmVisibility(boolean isVisibility) {
        // Hidden means GONE, not INVISIBLE, so the button takes no layout space.
        mvTxtConfirm.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }
}
