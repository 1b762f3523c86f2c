/*
 * Builds a bottom-anchored, full-width sheet with one tappable row per market from WinvestConfig's
 * BCan market list, thin separators between rows, and a cancel button. The constructor calls the
 * private findViewById(), which themes the root and fills the rows through addMarketItems. Tapping
 * a row passes that row's MarketID, stored as its view tag, to the listener under
 * DialogType.BCAN_SELECT_DIALOG and then dismisses. The USEX market is left out when the logged-in
 * account is a joint account, and cancel or an outside touch closes the sheet without a callback.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;

import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.BCanMarketInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class BCanSelectDialog extends BaseDialog {
    public BCanSelectDialog(Context context) {
        super(context, R.style.MyDialogStyle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        findViewById();
    }
    /**
     * Existing children are cleared first, so a second call rebuilds the list instead of appending
     * duplicates. A null container or a null market list leaves it empty.
     */
    private void addMarketItems(ttlLinearLayout layoutBCanItems){
        if(layoutBCanItems==null) return;
        layoutBCanItems.removeAllViews();

        List<BCanMarketInfo> marketInfoList = WinvestConfig.getInstance().getBCanMarketInfos();
        if(marketInfoList==null) return;

        Context context = getContext();
        int size = marketInfoList.size();
        ttlTextView txtView;
        ttlTextView split = null;
        for(int i=0;i<size;i++){
            BCanMarketInfo marketInfo = marketInfoList.get(i);
            txtView = new ttlTextView(context);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            txtView.setLayoutParams(textViewParams);
            // getDimension already returns pixels, which is why the text size below is set with
            // COMPLEX_UNIT_PX.
            txtView.setPadding(0, (int)context.getResources().getDimension(R.dimen.dp12), 0, (int)context.getResources().getDimension(R.dimen.dp12));
            txtView.setGravity(Gravity.CENTER);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_12));
            txtView.setTextColorRscID("sys_font_color");

            txtView.setBackgroundDrawableResID("bg_btn_default_theme2");
            txtView.setLabelID(marketInfo.getLabelID());
            // The tag carries the MarketID that the click handler later hands to the listener.
            txtView.setTag(marketInfo.getMarketID());

            // US market is hidden for joint accounts
            if (marketInfo.getMarketID() == MarketID.USEX)
            {
                if (!LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isJoinAccount())
                {
                    layoutBCanItems.addView(txtView);
                }
                else
                {
                    // Skipping here also skips this row's separator and click listener, so a
                    // hidden market leaves no gap or handler behind.
                    continue;
                }
            }else{
                layoutBCanItems.addView(txtView);
            }

            // A separator follows every added row except the one at the last index. Because a
            // skipped final market leaves the previous row's separator trailing, that separator is
            // cleaned up after the loop.
            if(i<size-1){
                split = new ttlTextView(context);
                LinearLayout.LayoutParams splitViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.dp1));
                split.setLayoutParams(splitViewParams);
                split.setBackgroundColorRscID("sys_separate_bg_color");

                layoutBCanItems.addView(split);
            }

            txtView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    if (BCanSelectDialog.this.mvListener != null) {
                        BCanSelectDialog.this.mvListener.onAfterDismiss(DialogType.BCAN_SELECT_DIALOG, v.getTag());
                    }
                    dismiss();
                }
            });
        }
        // Only the latest separator is tracked, and it is the only one that can end the list.
        // Example: markets [HKEX, USEX] on a joint account add the HKEX row plus a separator at
        // i=0 and skip USEX at i=1, so the separator is last and is removed.
        if(split!=null && layoutBCanItems.getChildCount()>0 && layoutBCanItems.getChildAt(layoutBCanItems.getChildCount()-1)==split){
            layoutBCanItems.removeView(split);
        }
    }
    private void findViewById(){

        ttlLinearLayout rootLayout = (ttlLinearLayout)findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout layoutBCanItems = (ttlLinearLayout)findViewById(R.id.layoutBCanItems);
        addMarketItems(layoutBCanItems);

        ttlTextView divider = (ttlTextView) findViewById(R.id.divider);
        divider.setBackgroundColorRscID("sys_bg_color");
        ttlTextView txtCancel = (ttlTextView) findViewById(R.id.txtCancel);
        txtCancel.setBackgroundDrawableResID("bg_btn_default_theme2");
        txtCancel.setTextColorRscID("sys_font_light_color2");
        // This runs after addMarketItems, so the generated rows are already in the tree when the
        // root reapplies language and theme.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
        txtCancel.setOnClickListener(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_select_bcan;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId()== R.id.txtCancel)
        {
            dismiss();
        }
    }
}
