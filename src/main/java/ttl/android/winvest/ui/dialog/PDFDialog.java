/*
 * Shows a PDF from a URL inside a dialog sized to 80% of the screen width and height, with a title
 * and a back button. The private no-argument findViewById wires everything in order: it looks up
 * the views, creates the PDF helper, applies the theme, starts loading and attaches listeners.
 * Load progress, success and failure from the helper drive a state view that covers the document.
 * Reloading from the state view calls the helper's retry.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.io.File;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.ui.PDFViewHelper;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class PDFDialog extends BaseDialog{

    private ttlImageView backButton;
    private ttlTextView  titleView;
    private ttlStateView stateView;

    private String pdfUrl;
    private String title;
    private PDFView pdfView;
    private PDFViewHelper pdfViewHelper;
    private Context context;

    public PDFDialog(Context context, String title, String pdfUrl) {
        super(context,(int) (Utils.getScreenWidth(context)*0.8), (int)(Utils.getScreenHeight(context)*0.8));
        this.context = context;
        this.title = title;
        this.pdfUrl = pdfUrl;
        // This calls the class's own no-argument method, not the framework lookup by ID.
        findViewById();
    }

    private void findViewById() {
        backButton = (ttlImageView) findViewById(R.id.imageBack);
        titleView  = (ttlTextView) findViewById(R.id.txtTitle);
        stateView = (ttlStateView) findViewById(R.id.stateView);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        // The helper must exist before initData, which starts the load through it.
        pdfViewHelper = new PDFViewHelper(context,pdfView);
        initTheme();
        initData();
        setListener();
    }


    private void initData() {
        // With a null or empty URL nothing is loaded; the state view shows an "unavailable" label,
        // but only if it is not already visible.
        if(!Utils.isNullOrEmpty(pdfUrl)){
            pdfViewHelper.loadPdfUrl(pdfUrl);
        }else{
            if(stateView.getVisibility()!= View.VISIBLE){
                stateView.setVisibility(View.VISIBLE);
                stateView.showSimpleTextTipsView(mvLanguageManager.getLabel("label_unavailable"));
            }
        }
        titleView.setText(title);
    }

    private void initTheme() {
        ttlLinearLayout dialogLayout =  (ttlLinearLayout)findViewById(R.id.dialogLayout);
        dialogLayout.setBackgroundColorRscID("sys_section_bg_color");
        titleView.setTextColorRscID("sys_font_color");
        backButton.setDrawableRscID("icon_back");
        dialogLayout.changeLanguage();
        dialogLayout.onThemeChanged();
    }

    private void setListener() {
        backButton.setOnClickListener(this);
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                pdfViewHelper.retry();
            }
        });
        pdfViewHelper.setLoadListener(new PDFViewHelper.PDFLoadListener() {
            @Override
            public void onLoading(int progress) {
                stateView.setVisibility(View.VISIBLE);
                // The message is the refreshing label followed by the progress and a percent sign,
                // e.g. a progress of 42 appends "42%".
                stateView.showSimpleTextTipsView(String.format("%s%s",mvLanguageManager.getLabel("pull_to_refresh_refreshing_label"),progress+"%"));
            }

            @Override
            public void onSuccess() {
                // Hiding the state view on success reveals the rendered document underneath.
                stateView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Exception e) {
                stateView.setVisibility(View.VISIBLE);
                // A failure shows the exception's message; the reload callback above then calls
                // retry.
                stateView.showUnKnownView(e.getMessage());
            }

            @Override
            public void onOtherTypeFile(File file, String type) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_dialog_pdf;
    }

    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        // Only the back button is handled here; it closes the dialog.
        if(v.getId()==R.id.imageBack){
            dismiss();
        }
    }
}
