/*
 * Hosts a web view and acts on what its page asks for. checkActionUrl intercepts tel links,
 * logout, close and "interaction" commands, and returns false for each URL it consumes. setWebView
 * installs a WebChromeClient that drives the loading indicator, the close button, the title,
 * alerts, file choosers and camera permission, and passes events on to an optional extra client.
 * Picker dialogs report back to onAfterDismiss. A pending chooser callback receives the chosen
 * URIs; when none is pending, the file is base64-encoded and sent to the page's onMessageCallback
 * JavaScript function. setWebView must run before the chrome features work, and onDestroy answers
 * pending callbacks and tears the web view down.
 */
package ttl.android.winvest.ui.baseui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.PermissionUtils;
import com.welnerix.utility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.AppUtils;
import ttl.android.utility.TradeToast;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.takePhoto.TakePhotoUtil;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.comm.WebMediaPayload;
import ttl.android.winvest.model.ui.comm.WebMediaResult;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.PictureDialog;

public class AbsKitWebViewActivity extends BaseNewActivity {

    protected ttlCusLoadingView mvLoadingView;
    protected CertificateWebViewClient mvWebViewClient;
    private ttlScrollWebView webView;
    /**
     * When non-null, back and finishActivity hide the custom view instead of navigating or
     * finishing.
     */
    protected WebChromeClient.CustomViewCallback mCallback;
    private WebChromeClient extraChromeClient;
    /**
     * Gates all header title updates. The source is the page title when
     * mvSupportInteractionChangeNavigationBarTitle is false, and the changeNavigationBar headTitle
     * when it is true.
     */
    protected boolean mvFollowWebTitle = false;
    private ValueCallback uploadCallback;
    /**
     * True while a web camera permission request is pending; showTakePictureDialog returns early
     * during that time, so no picker opens over the prompt.
     */
    private boolean permissionRequesting = false;

    /**
     * Callback from onShowFileChooser. Each stored callback is answered once: with the picked
     * URIs, or with null when it is replaced or the activity is destroyed.
     */
    private ValueCallback multiUploadCallback;

    protected String mvHeadTitle = "";
    protected boolean mvSupportInteractionChangeNavigationBarTitle = false;

    protected void showTakePictureDialog() {
        showTakePictureDialog(null);
    }

    /**
     * A null or empty acceptTypes falls back to images plus PDF.
     */
    protected void showTakePictureDialog(String[] acceptTypes) {
        if (permissionRequesting) {
            return;
        }
        PictureDialog pictureDialog = new PictureDialog(this, true);
        if (acceptTypes != null && acceptTypes.length > 0) {
            pictureDialog.setExtraMimeTypeArr(acceptTypes);
        } else {
            pictureDialog.setExtraMimeTypeArr(new String[]{"image/*", "application/pdf"});
        }
        // The activity is the dismiss listener, so the picked files arrive in onAfterDismiss.
        pictureDialog.setDismissListener(AbsKitWebViewActivity.this);
        pictureDialog.show();
    }


    public AbsKitWebViewActivity(boolean hasTitle) {
        super(hasTitle);
        // The property is cast to boolean, so it must hold a Boolean value.
        mvSupportInteractionChangeNavigationBarTitle = (boolean) mvAppInstance.getCompanyProperty("SupportInteractionChangeNavigationBarTitle");
    }


    private boolean hasCameraPermission() {
        // Both the runtime CAMERA permission and the camera app-op must allow access.
        return isCameraPermissionGranted() && isCameraOpAllowed();
    }

    private boolean isCameraPermissionGranted() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void sendMediaResultToWeb(WebMediaResult result) {
        if (webView == null || result == null) {
            return;
        }
        // Posted to the main looper because evaluateJavascript has to run on the web view's UI
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            evaluateMediaCallback(result);
        });
    }

    private boolean isCameraOpAllowed() {
        try {
            AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // If any Throwable occurs, the fallback is the runtime permission alone, so
            // hasCameraPermission then depends on the permission check only.
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_CAMERA, Binder.getCallingUid(), getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable ignore) {
            return isCameraPermissionGranted();
        }
    }

    private static void logJsInjectResult(String result) {
        String labelName = "doImageJsInject JS_INJECT :";
        Logr.d(labelName + result);
    }

    private void evaluateMediaCallback(WebMediaResult result) {
        String json = new Gson().toJson(result);
        // The Gson JSON object is placed inline as the single argument of onMessageCallback, so
        // the page receives an object rather than a string.
        String javascript = String.format("javascript:onMessageCallback(%s)", json);
        webView.evaluateJavascript(javascript, AbsKitWebViewActivity::logJsInjectResult);
    }

    private void showPermissionSettingsDialog() {
        Context context = getViewContext();
        CommentDialog commentDialog = new CommentDialog(context);
        commentDialog.showDialog(getLabelString("label_tips"), getLabelString("label_permission_camera"), getLabelString("label_ok"), getLabelString("label_cancel"));
        commentDialog.setConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirmListener() {
                // Opens this app's details page in system settings so the user can grant the
                // camera. The resolveActivity check avoids starting an intent nothing can handle.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                commentDialog.dismiss();
            }
        });

        // 設置取消按鈕的監聽器
        commentDialog.setCancelListener(new OnCancelsListener() {
            @Override
            public void onCancelListener() {
                commentDialog.dismiss();
            }
        });
        commentDialog.show();
    }


    private void handlePickedImage(DialogType dialogType, Uri uri) {
        // A null or empty URI ends here, and nothing is sent to the page.
        if (Utils.isNullOrEmpty(uri))
            return;

        // TAKE_ALBUM_PICTURE maps to "album" and TAKE_CAMERA_PICTURE to "camera"; TAKE_PICTURE and
        // any other type give an empty scene.
        String scene;
        if (dialogType == DialogType.TAKE_ALBUM_PICTURE) {
            scene = "album";
        } else if (dialogType == DialogType.TAKE_CAMERA_PICTURE) {
            scene = "camera";
        } else {
            scene = "";
        }

        WebMediaResult result = new WebMediaResult();
        result.setType("mediaPickerResult");

        WebMediaPayload payload = new WebMediaPayload();
        payload.setScene(scene);
        // Always "granted", because this runs only after a picker has returned a file.
        payload.setPermission("granted");

        String fileName, base64Stream = "";

        fileName = TakePhotoUtil.getFileNameByUri(this, uri);
        String filePath = TakePhotoUtil.uriToImagePath(this, uri);
        String fileMimeType = FileUtils.getFileMimeType(filePath);
        try {
            // 讀原始檔 byte[]
            byte[] fileBytes = FileUtils.readFileToBytes(new File(filePath));
            // An unreadable or empty file sends nothing. In contrast, an exception further down is
            // logged, and the message still goes out with an empty base64 string.
            if (fileBytes == null || fileBytes.length == 0) return;
            // Every image is decoded and re-encoded as JPEG at quality 70, whatever its source
            // format. A PNG therefore arrives as JPEG data with mimeType image/jpeg.
            if (fileMimeType.startsWith("image/")) {
                // 使用 Bitmap 壓縮
                Bitmap resized = BitmapFactory.decodeFile(filePath);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resized.compress(Bitmap.CompressFormat.JPEG, 70, baos); // image/jpeg
                fileMimeType = "image/jpeg";
                // NO_WRAP keeps the base64 text on one line, with no line breaks inside the JSON
                // value.
                base64Stream = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            } else if ("application/pdf".equals(fileMimeType)) {
                // 直接編碼原始 PDF byte[]
                base64Stream = Base64.encodeToString(fileBytes, Base64.NO_WRAP);
            } else {
                // 其他檔案類型，直接編碼原檔
                base64Stream = Base64.encodeToString(fileBytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.e("updatePicture read file error:" + e.getMessage());
        }

        payload.setImageBase64(base64Stream);
        payload.setMimeType(fileMimeType);
        payload.setFileName(fileName);
        result.setPayload(payload);
        sendMediaResultToWeb(result);
    }


    /**
     * Returns true when no action matched, so the URL is left to load. Returns false when the URL
     * was handled here. An empty URL returns true.
     */
    protected boolean checkActionUrl(String url) {
        Logr.d("web url : " + url);
        boolean result = true;
        if (Utils.isNullOrEmpty(url)) {
            return result;
        }

        Uri inParam = Uri.parse(url);
        String authority = inParam.getAuthority();
        authority = Utils.trim(authority);

        // A tel URL opens the dialer and marks the URL consumed, but it still goes on to the path
        // checks below.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, inParam);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                Logr.e("tel : exception --> " + ex.getMessage());
            }
            result = false;
        }

        String path = inParam.getPath();
        path = Utils.trim(path);
        // Matched on the path alone, so any scheme or host ending in /itradeLogout triggers
        // logout.
        if (path.equals("/itradeLogout")) {
            Logr.d("########do logout action");

            boolean sdkEnable = false;
            sdkEnable = (boolean) mvAppInstance.getCompanyProperty("SDKEnable");
            // With SDK mode enabled, the session ticket, device ID and CIF go to the scheme
            // connector instead of logging out locally.
            if (sdkEnable) {
                String ticket = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getTicket();
                String appDeviceId = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getAppDeviceID();
                String cif = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCIF();
                mvSchemeConnector.onAppSchemeHome(ticket, appDeviceId, cif);
            } else {
                // Logs out the default channel, CMS and EDDS. It then starts function 000002 and
                // finishes every other activity except those of that function's class.
                LoginManager.Instance(mvAppInstance.getDefaultChannel()).logout();
                LoginManager.Instance(ServerChannel.CMS).logout();
                LoginManager.Instance(ServerChannel.EDDS).logout();
                startActivity("000002", new ActivityLaunchArgument(true));

                Class targetClass = mvAppInstance.getTargetFunctionClass("000002");
                ActivityManager.getInstance().finishAllActivityExcept(targetClass);
            }
            result = false;
        } else if ("close".equalsIgnoreCase(authority)) {
            finish();
            result = false;
        } else {
            // Each interaction command below is checked on its own and marks the URL consumed. For
            // example, a URL with host interaction, path /changeNavigationBar and headTitle=Home
            // stores "Home".
            if ("interaction".equals(authority) && "/changeNavigationBar".equals(path)) {
                try {
                    mvHeadTitle = inParam.getQueryParameter("headTitle");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The header changes only when both title flags are on; otherwise the title is
                // just stored.
                if (mvFollowWebTitle && mvSupportInteractionChangeNavigationBarTitle && mvHeaderControl != null) {
                    mvHeaderControl.setTitle(Utils.trim(mvHeadTitle));
                }
                result = false;
            }

            if ("interaction".equals(authority) && "/openMediaPickerWithAuth".equals(path)) {
                // The picked file reaches the page through handlePickedImage, but only when no
                // chooser callback is pending at dismissal.
                doPermissionsCheck();
                result = false;
            }
            if ("interaction".equals(authority) && "/call".equals(path)) {
                String phoneNumber = "";
                try {
                    phoneNumber = inParam.getQueryParameter("phoneNumber");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!Utils.isNullOrEmpty(phoneNumber)) {
                    showCallPhoneDialog(phoneNumber);
                }
                result = false;
            }
            if ("interaction".equals(authority) && "/showToast".equals(path)) {
                String status = inParam.getQueryParameter("status");
                String content = inParam.getQueryParameter("content");
                String durationStr = inParam.getQueryParameter("duration");
                // Defaults to 3000 when absent. A value that is present but not numeric throws
                // from parseInt.
                int duration = Utils.isNullOrEmpty(durationStr) ? 3000 : Integer.parseInt(durationStr);
                // Any status other than "success", including none at all, shows the failure icon.
                String iconStr = "success".equals(status) ? "icon_toast_green" : "toast_red_fail";
                TradeToast.show(this, iconStr, content, duration);
                result = false;
            }
        }
        return result;
    }


    /**
     * 判斷是否需要關閉按鈕
     */
    protected void checkShowCloseButton() {
        if (mvHeaderControl != null) {
            // The close button shows only when the web history has a page to return to. webView
            // must already be set here.
            mvHeaderControl.setCloseViewVisible(webView.canGoBack());
        }
    }


    /**
     * 要載入的URL 是否為http 開頭
     */
    protected boolean checkUrlWithHttpStart(String url) {
        if (Utils.isNullOrEmpty(url)) {
            return false;
        }
        boolean result = false;
        if ((url.startsWith("http://") || (url.startsWith("https://")))) {
            result = true;
        }
        return result;
    }

    @Override
    public void finishActivity() {
        if (mCallback != null) {
            mCallback.onCustomViewHidden();
        } else {
            this.clickBack();
        }
    }

    /**
     * 按退出鍵時的動作
     */
    protected void clickBack() {
        // Steps back through the web history first, and finishes the activity only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (mvLoadingView != null && mvLoadingView.getVisibility() == View.VISIBLE) {
                mvLoadingView.clearAnimation();
            }
            finish();
        }
    }

    /**
     * Read on each chrome event, so it can be set before or after setWebView.
     */
    protected void setWebChromeClient(WebChromeClient client) {
        this.extraChromeClient = client;
    }

    /**
     * 用來給header control 的close callback 利用
     */
    protected void setWebView(ttlScrollWebView scrollWebView) {
        this.webView = scrollWebView;
        if (mvHeaderControl != null) {
            // The header close finishes the whole activity at once, unlike back, which walks the
            // history first.
            mvHeaderControl.setCloseCallback(new PageHeaderControl.CloseCallbackImp() {
                @Override
                public void close() {
                    AbsKitWebViewActivity.this.finish();
                }
            });
            mvHeaderControl.hideDivider(true);
        }
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    if (extraChromeClient != null) {
                        extraChromeClient.onShowCustomView(view, callback);
                    }
                    super.onShowCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    if (extraChromeClient != null) {
                        extraChromeClient.onHideCustomView();
                    }
                    super.onHideCustomView();
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    String textMsg = AbsKitWebViewActivity.this.mvLanguageManager.getLabel("label_ok");
                    // The alert cannot be dismissed by cancel, so its JsResult is always
                    // confirmed. Returning true tells the WebView the app shows the alert itself.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AbsKitWebViewActivity.this).setMessage(message).setPositiveButton(textMsg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                    return true;
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The page title is used only when interaction-driven titles are turned off.
                    if (mvFollowWebTitle && !mvSupportInteractionChangeNavigationBarTitle && mvHeaderControl != null) {
                        mvHeaderControl.setTitle(Utils.trim(title));
                    }
                    if (extraChromeClient != null) {
                        extraChromeClient.onReceivedTitle(view, title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Each progress tick shows the loader and refreshes the close button; at 100
                    // the loader is hidden again.
                    showLoading();
                    checkShowCloseButton();

                    if (newProgress >= 100) {
                        hideLoding();
                    }
                    if (extraChromeClient != null) {
                        extraChromeClient.onProgressChanged(view, newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public boolean onShowFileChooser(
                        WebView webView, ValueCallback<Uri[]> filePathCallback,
                        FileChooserParams fileChooserParams) {

                    // An earlier chooser that is still pending gets null before being replaced, so
                    // it does not stay waiting forever.
                    if (multiUploadCallback != null) {
                        multiUploadCallback.onReceiveValue(null);
                        multiUploadCallback = null;
                    }
                    multiUploadCallback = filePathCallback;

                    String[] acceptTypes = null;
                    if (fileChooserParams != null) {
                        acceptTypes = fileChooserParams.getAcceptTypes();
                    }
                    showTakePictureDialog(acceptTypes);
                    // Returning true tells the WebView that the result will come back through
                    // filePathCallback.
                    return true;
                }

                @Override
                public void onPermissionRequest(final PermissionRequest permissionRequest) {
                    if (permissionRequest != null && permissionRequest.getResources() != null) {
                        String[] resources = permissionRequest.getResources();
                        for (String resource : resources) {
                            // Only a video-capture resource starts the camera request. When it is
                            // granted, every requested resource is granted together, for example
                            // video and audio.
                            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {

                                // Cleared in both outcomes, which lets the picker open again
                                // afterwards.
                                permissionRequesting = true;
                                String[] permissions = new String[]{Manifest.permission.CAMERA};
                                PermissionUtils.requestPermission(AbsKitWebViewActivity.this, new PermissionUtils.IPermissionListener() {
                                    @Override
                                    public void permissionDenied() {
                                        permissionRequesting = false;
                                        permissionRequest.deny();
                                        showPermissionSettingsDialog();
                                    }

                                    @Override
                                    public void permissionGranted() {
                                        permissionRequesting = false;
                                        permissionRequest.grant(permissionRequest.getResources());
                                    }
                                }, permissions);

                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * 顯示讀取圖示
     */
    protected void showLoading() {
        if (mvLoadingView != null) {
            mvLoadingView.setVisibility(View.VISIBLE);
            mvLoadingView.startRotate();
        }
    }

    /**
     * 隱藏讀取圖示
     */
    protected void hideLoding() {
        if (mvLoadingView != null) {
            mvLoadingView.clearAnimation();
            mvLoadingView.setVisibility(View.GONE);
        }
    }

    protected void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (webView != null) {
                // These headers are added to this load request only.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Accept-Encoding", "gzip, br");
                extraHeaders.put("User-Agent", AppUtils.getUserAgent());
                webView.loadUrl(url, extraHeaders);
            }
        }
    }

    /**
     * 處理是否要跳轉至下載頁
     *
     * @param url 要跳轉的頁面
     * @return true 跳轉,false 不跳轉
     */
    protected boolean skipToDownloadPage(String url) {
        if (Utils.isNullOrEmpty(url)) {
            return false;
        }

        // A URL with a file suffix recognised by FileUtils opens function 600020 with the URL as
        // its argument. The true return tells the caller not to load it in the web view.
        if (!FileUtils.checkFileUrlSuffix(url)) {
            return false;
        }

        ActivityLaunchArgument actArg = new ActivityLaunchArgument();
        actArg.setArgumentType(url);
        startActivity("600020", actArg);
        return true;
    }

    @Override
    public void onAfterDismiss(DialogType which, Object data) {
        super.onAfterDismiss(which, data);
        if (which == DialogType.TAKE_PICTURE || which == DialogType.TAKE_ALBUM_PICTURE || which == DialogType.TAKE_CAMERA_PICTURE) {
            List paths = null;
            // Anything that is not a List counts as no selection.
            if (data != null && data instanceof List) {
                paths = (List) data;
            }else{
                paths = null;
            }
            // Precedence is uploadCallback, then multiUploadCallback, then sending to the page. An
            // empty list gives the chooser an empty array, while null data gives it null.
            if (uploadCallback != null) {
                Uri uri = null;
                if (paths != null && paths.size() > 0) {
                    uri = (Uri) paths.get(0);
                }
                uploadCallback.onReceiveValue(uri);
                uploadCallback = null;
            } else if (multiUploadCallback != null) {
                Uri[] uriArr = null;
                if (paths != null) {
                    uriArr = new Uri[paths.size()];
                    for (int i = 0; i < paths.size(); i++) {
                        Uri uri = (Uri) paths.get(i);
                        uriArr[i] = uri;
                    }
                }
                multiUploadCallback.onReceiveValue(uriArr);
                multiUploadCallback = null;
            } else {
                Uri uri = null;
                if (paths != null && paths.size() > 0) {
                    uri = (Uri) paths.get(0);
                }
                handlePickedImage(which, uri);
            }
        }
    }


    protected void doPermissionsCheck() {

        // With camera access already allowed, the picker opens directly; otherwise it opens only
        // after the request is granted.
        boolean hasPermission = hasCameraPermission();
        if (hasPermission) {
            Logr.d("###doPermissionsCheck hasPerm");
            showTakePictureDialog();
        } else {
            List<String> checkPermissions = new ArrayList<>();
            if (!hasPermission) {
                checkPermissions.add(Manifest.permission.CAMERA);
            }
            String[] permissions = checkPermissions.toArray(new String[0]);
            PermissionUtils.requestPermission(this, new PermissionUtils.IPermissionListener() {
                @Override
                public void permissionDenied() {
                    showPermissionSettingsDialog();
                    Logr.d("###doPermissionsCheck request permission Denied");
                }

                @Override
                public void permissionGranted() {
                    permissionRequesting = false;
                    Logr.d("###doPermissionsCheck Granted");
                    showTakePictureDialog();
                }
            }, permissions);
        }


    }

    /**
     * Returns true when context or permissions is null or the array is empty. Otherwise it returns
     * false at the first permission not granted.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, and the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCallback != null) {
                mCallback.onCustomViewHidden();
            } else {
                clickBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending chooser callbacks are answered with null, so the WebView is not left waiting.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (multiUploadCallback != null) {
            multiUploadCallback.onReceiveValue(null);
            multiUploadCallback = null;
        }
        // Clients are detached and JavaScript is turned off before destroy, so no callbacks reach
        // a finishing activity.
        if (webView != null) {
            if (mvWebViewClient != null) {
                mvWebViewClient.onWebViewClientDestroy();
            }
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();

            // Cleared so that a later sendMediaResultToWeb returns early.
            webView = null;
        }
        super.onDestroy();
    }
}
