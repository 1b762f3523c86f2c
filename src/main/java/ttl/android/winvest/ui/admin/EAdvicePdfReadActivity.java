/*
 * Loads one e-advice statement as PDF bytes through EStatementController, shows it in a PDFView,
 * and can let the user share it as a file. initData reads the statement type, date and account
 * category from the launch argument and sets the header title. It then creates the PDFViewHelper
 * and requests the content. setMonthDailyStmtPdf renders the bytes and keeps them, the helper's
 * load callbacks switch the state view between loading, hidden and error, and afterSubmit shows a
 * failed request. setListener dereferences pdfViewHelper, so initData must run before it, and
 * onDestroy deletes any shared cache file.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.admin.EStatementController;
import ttl.android.winvest.controller.view.admin.EStatementView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;
import ttl.android.winvest.ui.PDFViewHelper;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class EAdvicePdfReadActivity extends BaseNewActivity implements EStatementView {

    public EAdvicePdfReadActivity() {
        super(true);
    }

    /**
     * Created with this activity as its EStatementView, so results come back through methods such
     * as setMonthDailyStmtPdf.
     */
    private EStatementController eStatementController = new EStatementController(this);
    private PDFView pdfView;
    private ttlStateView stateView;
    private PDFViewHelper pdfViewHelper;
    /**
     * Both stay null unless the launch argument is an EStmtFileListInfoResp, and they are sent
     * unchanged to getEStmtFileContent on the first load and on every reload.
     */
    private String statementType, statementDate;

    // 1 enables sharing the PDF from the header
    private int displayMode = 0;
    /**
     * Holds the last bytes passed to setMonthDailyStmtPdf; the share action reads them, so sharing
     * before content arrives shows the no-data toast.
     */
    private byte[] pdfBytes;
    /**
     * Set by the share action and kept so that onDestroy can delete the file.
     */
    private File pdfFile;

    private void applyRootTheme(){
        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundColorRscID("sys_bg_color");
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    @Override
    public void afterSubmit(UIModelBase obj) {
        super.afterSubmit(obj);

        // Only a failed status changes the view here; on success the state view stays as the PDF
        // load callbacks left it.
        if (!WinvestServicesValidatorManager.isSuccessStatus(obj)) {
            if (stateView != null) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showErrorView(obj);
            }
        }
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        if (stateView != null) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showSimpleTextLoadView();
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // Both views must be found here, because initData hands pdfView to PDFViewHelper.
        stateView = findViewById(R.id.stateView);
        pdfView = findViewById(R.id.pdfView);
        applyRootTheme();
    }

    @Override
    public void initData() {
        super.initData();
        String title = "";
        if (mvArgumentValue != null) {
            // Without an EStmtFileListInfoResp argument, the category, type and date keep their
            // current values and the title stays empty unless the argument type supplies one.
            if (mvArgumentValue.getArgumentValue() != null && mvArgumentValue.getArgumentValue() instanceof EStmtFileListInfoResp) {
                final EStmtFileListInfoResp obj = (EStmtFileListInfoResp) mvArgumentValue.getArgumentValue();
                mvCurrentAccCategory = obj.getAccountCategory();
                statementType = obj.getStatementType();
                statementDate = obj.getStatementDate();
                // For a label X and trading account sequence 2, the title becomes "X 2".
                title = String.format("%s %s", LanguageManager.getInstance().getLabel("e_advice_title"), obj.getTradingAccSeq());
            }

            // A non-empty argument type replaces the title built above.
            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentType())) {
                title = mvArgumentValue.getArgumentType();
            }

            if (!Utils.isNullOrEmpty(mvArgumentValue.getArgumentValue2())) {
                // The second argument must hold an Integer, because the cast unboxes it; a value
                // of 1 turns on the share icon below.
                displayMode = (int) mvArgumentValue.getArgumentValue2();
            }

            if (mvHeaderControl != null) {
                mvHeaderControl.setTitle(title);
            }

            if (displayMode == 1) {
                mvHeaderControl.getImageRight().setImageDrawable(SkinEngineManager.getInstance().getDrawable(
                        "icon_share"));

                // This local is never reassigned, so the anonymous listener can capture it; title
                // itself is reassigned above.
                String finalTitle = title;
                mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {
                    @Override
                    public void right() {
                        if (pdfView != null) {

                            if (!Utils.isNullOrEmpty(pdfBytes)) {
                                try {
                                    // write the pdf bytes to a cache file and share it
                                    pdfFile = new File(context.getCacheDir(), finalTitle.concat(".pdf"));
                                    FileOutputStream outStream = new FileOutputStream(pdfFile);
                                    outStream.write(pdfBytes);
                                    outStream.close();

                                    shareStreamByOs(pdfFile, "application/octet-stream");
                                } catch (FileNotFoundException e) {
                                    ToastUtils.showToast(e.getMessage());
                                } catch (IOException e) {
                                    ToastUtils.showToast(e.getMessage());
                                }
                            } else {
                                ToastUtils.showToast(getLabelString("label_no_data"));
                            }
                        }
                    }
                });
            }
        }

        // Built before the request is sent, so setMonthDailyStmtPdf and setListener find a helper
        // in place.
        pdfViewHelper = new PDFViewHelper(this, pdfView);
        eStatementController.getEStmtFileContent(mvCurrentAccCategory, statementDate, statementType);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_e_advice_pdf;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdfFile != null) {
            // Nothing is deleted if sharing was never used.
            pdfFile.delete();
        }
    }

    @Override
    public void setEStmtFileList(List<EStmtFileListInfoResp> data) {

    }

    @Override
    public void setMonthDailyStmtPdf(byte[] pdfByte) {
        // Renders the bytes first and then keeps them; the share action writes them out unchanged.
        pdfViewHelper.openDPFByte(pdfByte);
        pdfBytes = pdfByte;
    }

    @Override
    public void setListener() {
        super.setListener();

        // A failure wraps the exception message in a UIModelBase, so the same showErrorView used
        // for request errors can display it.
        pdfViewHelper.setLoadListener(new PDFViewHelper.PDFLoadListener() {
            @Override
            public void onLoading(int progress) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showSimpleTextLoadView();
            }

            @Override
            public void onSuccess() {
                stateView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Exception t) {
                stateView.setVisibility(View.VISIBLE);
                UIModelBase obj = new UIModelBase();
                obj.setErrorMessage(t.getMessage());
                stateView.showErrorView(obj);
            }

            @Override
            public void onOtherTypeFile(File file, String contentType) {

            }
        });

        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {
            @Override
            public void onReLoad() {
                // A retry repeats the first request with the same category, date and type.
                eStatementController.getEStmtFileContent(mvCurrentAccCategory, statementDate, statementType);
            }
        });
    }
}
