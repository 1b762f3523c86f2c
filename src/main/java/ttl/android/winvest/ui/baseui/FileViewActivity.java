/*
 * Shows a file whose URL comes in the launch argument type. PDFs are rendered through
 * PDFViewHelper and other types are handed to an external viewer. The state view reports progress,
 * a missing URL and failures, and retry goes to the helper. The header's right button shares a
 * screenshot or copies the file into Downloads on a background thread. The helper is created in
 * findViewById, fed in initData, given its listener in setListener and released in onDestroy.
 */
package ttl.android.winvest.ui.baseui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.log.Logr;
import com.welnerix.utility.PackageUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlStateView;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.PDFViewHelper;

public class FileViewActivity extends BaseNewActivity {

    private PDFView pdfView;
    private ttlStateView stateView;
    private String fileUrl;
    private PDFViewHelper pdfHelper;
    /**
     * When a launch argument exists, initData turns shareMode off and sets savePdfMode from a
     * Boolean second argument.
     */
    private boolean shareMode = true;
    private boolean savePdfMode = false;

    public FileViewActivity() {
        super(true);
    }

    private void setupRootLayout() {

        ttlLinearLayout ttlRoot = (ttlLinearLayout) findViewById(R.id.rootLayout);
        ttlRoot.setBackgroundColorRscID("sys_section_bg_color");
        ttlRoot.changeLanguage();
        ttlRoot.onThemeChanged();
    }

    /**
     * Takes the text after the last separator, or the current time in milliseconds if that is
     * empty. Example: /docs/a.pdf gives a.pdf, and a URL ending in / gives a timestamp.
     */
    private String getFileName(String mvPdfUrl) {
        String name = "";

        try {
            name = mvPdfUrl.substring(mvPdfUrl.lastIndexOf(File.separator) + 1);
        } finally {
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(System.currentTimeMillis());
            }
        }

        return name;
    }

    /**
     * Shows the share icon in share mode, otherwise the save icon in save mode; with neither, the
     * image is left as it was.
     */
    private void updateHeaderIcon() {

        if (mvHeaderControl != null) {
            ttlImageView ttlIvRight = mvHeaderControl.getImageRight();
            if (ttlIvRight != null) {

                if (shareMode) {
                    ttlIvRight.setVisibility(View.VISIBLE);
                    ttlIvRight.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_share"));
                } else if (savePdfMode) {
                    ttlIvRight.setVisibility(View.VISIBLE);
                    ttlIvRight.setImageDrawable(SkinEngineManager.getInstance().getDrawable("nav_icon_savepdf"));
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_pdf_read;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // --READ layout controls from layout file--
        stateView = (ttlStateView) findViewById(R.id.stateView);
        pdfView = (PDFView) findViewById(R.id.pdfView);


        setupRootLayout();

        // Needs pdfView bound, and must exist before initData and setListener use it.
        pdfHelper = new PDFViewHelper(this, pdfView);
    }

    @Override
    public void initData() {
        if (mvArgumentValue != null) {

            if (mvHeaderControl != null) {

                // A non-empty String becomes the title; anything else uses the news_detail_title
                // label.
                if (mvArgumentValue.getArgumentValue() != null
                        && mvArgumentValue.getArgumentValue() instanceof String) {
                    String title = (String) mvArgumentValue.getArgumentValue();
                    mvHeaderControl.setTitle(Utils.isNullOrEmpty(title) ? getLabelString("news_detail_title") : title);
                } else {
                    mvHeaderControl.setTitle(getLabelString("news_detail_title"));
                }
            }

            Object mode = mvArgumentValue.getArgumentValue2();
            if (mode != null && mode instanceof Boolean) {
                shareMode = false;
                savePdfMode = (boolean) mode;
            } else {
                shareMode = false;
            }

            // A null argument type loads nothing and shows nothing. An empty one shows the
            // unavailable tip unless the state view is already visible.
            if (mvArgumentValue.getArgumentType() != null) {

                fileUrl = mvArgumentValue.getArgumentType();
                if (!Utils.isNullOrEmpty(fileUrl)) {
                    pdfHelper.loadPdfUrl(fileUrl);
                } else {
                    if (stateView.getVisibility() != View.VISIBLE) {
                        stateView.setVisibility(View.VISIBLE);
                        stateView.showSimpleTextTipsView(getLabelString("label_unavailable"));
                    }
                }
            }
        }
    }

    @Override
    public void setListener() {

        super.setListener();

        stateView.setOnReLodListener(new ttlStateView.OnReLodListener() {

            @Override
            public void onReLoad() {
                pdfHelper.retry();
            }

        });

        // image right click listener
        if (mvHeaderControl != null) {
            mvHeaderControl.setRightImp(new PageHeaderControl.RightImp() {

                @Override
                public void right() {
                    // Share mode records the header height and shares the PDF view at its height.
                    // Otherwise the copy runs off the UI thread, and the toast and hideDialog run
                    // back on it; the dialog hides whether or not the copy succeeded.
                    if (shareMode) {
                        setHeaderHeight(mvHeaderControl.getHeight());

                        if (pdfView != null) {
                            shareScreen(pdfView.getHeight());
                        }
                    } else {

                        showLoadingDialog();

                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getFileName(fileUrl));
                                final boolean copyResult = pdfHelper.copyFile(file.getPath());

                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (copyResult) {
                                            ToastUtils.showToast(getLabelString("label_download_direction"));
                                        }
                                        hideDialog();
                                    }
                                });
                            }
                        }).start();
                    }
                }
            });
        }

        pdfHelper.setLoadListener(new PDFViewHelper.PDFLoadListener() {

            @Override
            public void onLoading(int percent) {

                // Example: at 45 percent the tip shows the refreshing label followed by 45%.
                stateView.setVisibility(View.VISIBLE);
                stateView.showSimpleTextTipsView(
                        String.format("%s%s", getLabelString("pull_to_refresh_refreshing_label"), percent + "%"));
            }

            @Override
            public void onSuccess() {
                stateView.setVisibility(View.GONE);

                // The header icon is set only after a PDF has loaded.
                updateHeaderIcon();
            }

            @Override
            public void onOtherTypeFile(File target, String mimeType) {
                // The plain file Uri only checks that some activity can view this MIME type, and
                // the launch uses the Uri from PackageUtils.getUriFile. With no match the screen
                // stays open; a failed launch shows a toast and finishes.
                String path = target.getPath();
                PackageManager packageManager = getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() > 0) {
                    try {
                        Uri uri = PackageUtils.getUriFile(new File(path));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(uri, mimeType);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        Logr.i("open file fail : " + e.getMessage());
                        e.printStackTrace();
                        ToastUtils.showToast("open file fail : " + e.getMessage());
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                stateView.setVisibility(View.VISIBLE);
                stateView.showUnKnownView(e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Releases the helper before the activity's own teardown.
        if (pdfHelper != null) {
            pdfHelper.destory();
        }

        super.onDestroy();
    }
}
