/*
 * Shows the PDF document for one corporate action. initData takes the CorporateActionLoop passed
 * in as the launch argument and has the controller request its PDF details. getCorporateDetaiView
 * then takes the base64 file content from the response, removes the data URI prefix and decodes
 * it. displayPdf puts the bytes in a PDFView that is created once inside the container. The state
 * view shows the empty, error and "unavailable" messages in place of the PDF, and its reload
 * listener sends the same request again.
 */
package ttl.android.winvest.ui.ca.activity;

import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ca.CorporateActionController;
import ttl.android.winvest.controller.view.ca.CorporateActionView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class CorporatePDFActivity extends BaseNewActivity implements CorporateActionView {
    /**
     * Set in initData only when the first launch argument is a CorporateActionLoop; while it is
     * null, requestPdfDetails sends nothing, so a reload from the state view does nothing either.
     */
    private CorporateActionLoop actionLoop;
    private ttlFrameLayout pdfContainer;
    /**
     * Stays null until the first decoded document arrives, then is reused for later loads; the
     * share action checks it for that reason.
     */
    private PDFView pdfView;
    private ttlStateView stateView;

    /**
     * The controller is given this activity as its CorporateActionView.
     */
    private CorporateActionController controller = new CorporateActionController(this);

    public CorporatePDFActivity() {
        super(true);
    }

    /**
     * Adds the PDF view to the container at full size the first time only, hides any state message
     * and sets up the share button. The header gets no share action until there is a document to
     * share.
     */
    private void showPdfView() {
        if (pdfView == null) {
            pdfView = new PDFView(context, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            pdfView.setLayoutParams(layoutParams);
            pdfContainer.addView(pdfView);
        }

        if (stateView.getVisibility() == View.VISIBLE)
            stateView.setVisibility(View.GONE);
        setupShareButton();
        pdfView.setVisibility(View.VISIBLE);
    }

    private void applyTheme(){
        ttlLinearLayout root = findViewById(R.id.rootLayout);
        root.setBackgroundColorRscID("sys_section_bg_color");
        root.changeLanguage();
        root.onThemeChanged();
    }

    /**
     * Sends the entitlement ID, the event type code, the reference ID, the fixed action "ENQUIRE"
     * and the market ID. It runs from initData and again on each reload.
     */
    private void requestPdfDetails() {
        if (actionLoop != null) {
            controller.getCorporateActionPDFDetails(actionLoop.getEntitlementID(),
                    actionLoop.getEventType().getCode(), actionLoop.getRefID(), "ENQUIRE", actionLoop.getMarketID());
        }
    }

    /**
     * A null byte array shows the empty view and leaves the PDF view untouched.
     */
    private void displayPdf(byte[] decoded){
        if (decoded == null) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showEmptyView();
            return;
        }
        showPdfView();

        PDFView.Configurator configurator = pdfView.fromBytes(decoded);
        configureAndLoad(configurator);
    }

    /**
     * Loads with vertical swiping from page 0, with 10 of spacing between pages and each page
     * fitted to both width and height. The page-change callback is empty. An error on the whole
     * document or on a single page hides the PDF view and shows the throwable's message in the
     * state view.
     */
    private void configureAndLoad(PDFView.Configurator configurator) {
        configurator.
                enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {

                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        Logr.e("##################### PDF loadComplete ############# : " + nbPages);
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Logr.e("##################### PDF OnError ############# : " + t.getMessage());
                        pdfView.setVisibility(View.GONE);
                        stateView.setVisibility(View.VISIBLE);
                        stateView.showSimpleTextTipsView("PDF Error : " + t.getMessage());
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                        Logr.e("##################### PDF OnError ############# : " + t.getMessage());
                        pdfView.setVisibility(View.GONE);
                        stateView.setVisibility(View.VISIBLE);
                        stateView.showSimpleTextTipsView("PDF Error : " + t.getMessage());
                    }
                })
                .enableAnnotationRendering(true)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(10)
                .fitEachPage(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
    }

    /**
     * Puts the share icon into the right header image. A tap first records the header height and
     * then passes the PDF view's height to shareScreen.
     */
    private void setupShareButton() {
        if (mvHeaderControl != null) {
            mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_share"));
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                @Override
                public void right() {
                    setHeaderHeight(mvHeaderControl.getHeight());
                    if (pdfView != null)
                        shareScreen(pdfView.getHeight());
                }
            });
        }
    }


    @Override
    public int layout() {
        return R.layout.wv_activity_pdf_ca;
    }

    /**
     * The state view bound here is used by setListener and by every response path.
     */
    @Override
    public void findViewById() {
        super.findViewById();
        pdfContainer = findViewById(R.id.layoutPdf);
        stateView = findViewById(R.id.stateView);

        // Sets the root's background and then has it re-apply language and theme.
        applyTheme();

    }

    /**
     * The title defaults to the "label_pdf" label. A non-empty second launch argument replaces it,
     * and that argument must then be a String for the cast to work.
     */
    @Override
    public void initData() {
        super.initData();

        if (mvHeaderControl != null) {
            // default title
            mvHeaderControl.setTitle(getLabelString("label_pdf"));
        }

        if (mvArgumentValue != null) {
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2()) && mvHeaderControl != null) {
                mvHeaderControl.setTitle((String) mvArgumentValue.getArgumentValue2());
            }

            if (mvArgumentValue.getArgumentValue() != null) {
                if (mvArgumentValue.getArgumentValue() instanceof CorporateActionLoop) {
                    actionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();
                }
            }
        }

        // The request goes out even when no CorporateActionLoop arrived; requestPdfDetails ignores
        // that case.
        requestPdfDetails();
    }

    /**
     * Only getCorporateDetaiView and afterSubmit act on this screen; the other view callbacks are
     * empty here.
     */
    @Override
    public void setCorporateActionEnquiry(List<CorporateActionLoop> mvAccList) {

    }

    @Override
    public void getCorPorateInputView(CorporateActionDetailsResp corporateActionDetailsResp) {

    }

    @Override
    public void getCorporateConfirmView(CorporateActionDetailsResp corporateActionDetailsResp) {

    }

    /**
     * Dismisses the loading dialog shown by beforeSubmit. Content is read only when the response
     * carries extra info.
     */
    @Override
    public void getCorporateDetaiView(CorporateActionDetailsResp corporateActionDetailsResp) {
        hideDialog();
        String base64Pdf = null;
        if (!Utils.isNullOrEmpty(corporateActionDetailsResp.getExtraInfoResp())) {
            base64Pdf = corporateActionDetailsResp.getExtraInfoResp().getFileContent();
        }
        if (!Utils.isNullOrEmpty(base64Pdf)) {
            // Only content that starts with the PDF data URI prefix is decoded. After the prefix
            // is removed, only the base64 payload is left.
            if (base64Pdf.startsWith("data:application/pdf;base64,")){
                try{
                    // Base64.decode throws IllegalArgumentException on malformed input, and the
                    // catch below turns that into the "unavailable" message.
                    byte[] decoded = Base64.decode(base64Pdf.replaceAll("data:application/pdf;base64,", ""), Base64.DEFAULT);

                    displayPdf(decoded);
                } catch (Exception e){
                    e.printStackTrace();

                    // The visibility check keeps a message that is already showing, such as an
                    // empty or error view, from being overwritten.
                    if (stateView.getVisibility() != View.VISIBLE) {
                        stateView.setVisibility(View.VISIBLE);
                        stateView.showSimpleTextTipsView(getLabelString("label_unavailable"));
                    }
                }
            }
        } else {
            if (stateView.getVisibility() != View.VISIBLE) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showSimpleTextTipsView(getLabelString("label_unavailable"));
            }
        }
    }

    /**
     * Always hides the dialog, including for a null result. An error view appears only for a
     * failed CorporateActionDetailsResp; successes and other response types change nothing here.
     */
    @Override
    public void afterSubmit(UIModelBase configurationBaseResVo) {
        super.afterSubmit(configurationBaseResVo);
        hideDialog();

        if (configurationBaseResVo == null)
            return;

        if (configurationBaseResVo.getResponseStatus() != ResponseStatus.Success) {
            if (configurationBaseResVo instanceof CorporateActionDetailsResp) {
                if (stateView != null) {
                    stateView.setVisibility(View.VISIBLE);
                    stateView.showErrorView(configurationBaseResVo);
                }
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        showLoadingDialog();
    }

    @Override
    public void setListener() {
        super.setListener();
        // A reload repeats the request with the same CorporateActionLoop, and the response again
        // arrives through the same callbacks.
        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                requestPdfDetails();
            }
        });
    }

}
