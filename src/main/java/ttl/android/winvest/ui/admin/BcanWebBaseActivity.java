/*
 * Base activity for screens that host a web page in a scrolling web view. setWebView installs a
 * chrome client that copies page titles into the header when mvFollowWebTitle is set, drives the
 * loading indicator from page progress and forwards each event to an optional delegate client.
 * File-chooser requests from the page open a picture dialog, and the URIs it returns in
 * onAfterDismiss answer the stored callback. The back key and finishActivity first hide a
 * full-screen custom view if mCallback is set, then step back through web history, and finish only
 * when there is none. checkActionUrl catches the logout path, and onDestroy tears the web view
 * down.
 */
package ttl.android.winvest.ui.admin;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welnerix.android.view.ttlScrollWebView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.ttlCusLoadingView;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.ActivityManager;
import ttl.android.winvest.ui.baseui.CertificateWebViewClient;
import ttl.android.winvest.ui.dialog.PictureDialog;

public class BcanWebBaseActivity extends BcanBaseActivity
{

    /**
     * When true, each non-empty title the page reports replaces the header title; a null or empty
     * title leaves the current one.
     */
    protected boolean mvFollowWebTitle = false;

    private ttlScrollWebView webView;

    protected ttlCusLoadingView mvLoadingView;

    protected CertificateWebViewClient mvWebViewClient;

    /**
     * Optional extra chrome client, read when each event fires, so it can be set before or after
     * setWebView; it runs after this class's own handling of title, progress and custom-view
     * events.
     */
    private WebChromeClient chromeClientDelegate;

    /**
     * Stored file-chooser callbacks; each is set to null once it has been answered, so the page
     * gets exactly one reply per request.
     */
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessageArray;

    /**
     * While non-null, the back key and finishActivity hide the custom view instead of navigating.
     */
    protected WebChromeClient.CustomViewCallback mCallback;

    public BcanWebBaseActivity(boolean display)
    {
        super(display);
    }

    protected void setWebChromeClient(WebChromeClient pWebCC)
    {
        this.chromeClientDelegate = pWebCC;
    }

    protected void setWebView(ttlScrollWebView mvWebView)
    {
        this.webView = mvWebView;
        // The header's close button finishes the activity at once, skipping web history; it is
        // hooked up only if the header exists when this method runs.
        if(mvHeaderControl!=null)
        {
        	mvHeaderControl.setCloseCallback(new PageHeaderControl.CloseCallbackImp()
        	{
				@Override
				public void close()
				{
					finish();
				}
        		
        	});
        }

        if (this.webView != null)
        {
            this.webView.setWebChromeClient(new WebChromeClient()
            {

                @Override
                public void onReceivedTitle(WebView view, String title)
                {
                    if (mvFollowWebTitle)
                    {
                        if (!Utils.isNullOrEmpty(title))
                        {
                            if (mvHeaderControl != null)
                            {
                                mvHeaderControl.setTitle(title);
                            }
                        }
                    }
                    if (chromeClientDelegate != null)
                    {
                        chromeClientDelegate.onReceivedTitle(view, title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    // The indicator is re-shown on every progress step and hidden only at 100, so
                    // 30 shows it and 100 shows then hides it. The close button is re-checked each
                    // step so it appears as soon as history exists.
                    showLoading();
                    checkShowCloseButton();
                    if (newProgress >= 100)
                    {
                        hideLoding();
                    }
                    if (chromeClientDelegate != null)
                    {
                        chromeClientDelegate.onProgressChanged(view, newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onHideCustomView(){
                	if (chromeClientDelegate != null)
                    {
                        chromeClientDelegate.onHideCustomView();
                    }
                    super.onHideCustomView();
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback){

                	if (chromeClientDelegate != null)
                    {
                        chromeClientDelegate.onShowCustomView(view, callback);
                    }
                    super.onShowCustomView(view, callback);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams)
                {
                    // Release any pending callback before taking the new one
                    if (uploadMessageArray != null)
                    {
                        // A null value answers the earlier request as cancelled, so the page is
                        // not left waiting on it.
                        uploadMessageArray.onReceiveValue(null);
                        uploadMessageArray = null;
                    }
                    uploadMessageArray = valueCallback;
                    showTakePictureDialog();

                    // Returning true tells the web view this activity will answer valueCallback,
                    // which happens in onAfterDismiss.
                    return true;
                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        if (this.webView != null)
        {
            // The client is told first, then both clients are detached and JavaScript is turned
            // off before destroy, so no callbacks reach a dying activity. The field is then
            // nulled, and later calls such as loadUrl or clickBack skip the web view.
            if (this.mvWebViewClient != null)
            {
                this.mvWebViewClient.onWebViewClientDestroy();
            }

            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;

        }
        super.onDestroy();
    }

    protected void showLoading()
    {
        if (mvLoadingView != null)
        {
            mvLoadingView.setVisibility(View.VISIBLE);
            mvLoadingView.startRotate();
        }
    }

    protected void hideLoding()
    {
        if (mvLoadingView != null)
        {
            mvLoadingView.clearAnimation();
            mvLoadingView.setVisibility(View.GONE);
        }
    }

    protected boolean checkActionUrl(String url)
    {
        boolean isUrlAvailable = true;
        boolean isDoLogoutAction = false;

        Logr.d("web url : " + url);
        if (Utils.isNullOrEmpty(url))
        {
            return isUrlAvailable;
        }
        Uri uri = Uri.parse(url);
        String urlPath = uri.getPath();
        if ("/itradeLogout".equals(urlPath))
        {
            isDoLogoutAction = true;
        }

        if (isDoLogoutAction)
        {
            Logr.d("########do logout action");
            // The SDKEnable property is cast to Boolean and unboxed. When it is true, the Stock
            // channel's ticket, device ID and CIF are passed to the scheme connector and no local
            // logout happens.
            if ((Boolean) mvAppInstance.getCompanyProperty("SDKEnable"))
            {

                ServerChannel serverChannel = ServerChannel.Stock;
                String ticket = LoginManager.Instance(serverChannel).getTicket();
                String appDeviceID = LoginManager.Instance(serverChannel).getAppDeviceID();
                String CIF = LoginManager.Instance(serverChannel).getCIF();
                mvSchemeConnector.onAppSchemeHome(ticket, appDeviceID, CIF);
            }
            else
            {
                // Otherwise all three channels are logged out, the screen for "000002" is started,
                // and every other activity is closed except that screen's class.
                LoginManager.Instance(ServerChannel.Stock).logout();
                LoginManager.Instance(ServerChannel.CMS).logout();
                LoginManager.Instance(ServerChannel.EDDS).logout();
                startActivity("000002", new ActivityLaunchArgument(true));
                Class signinActivityClass = mvAppInstance.getTargetFunctionClass("000002");

                ActivityManager.getInstance().finishAllActivityExcept(signinActivityClass);
            }
            isUrlAvailable = false;
        }
        return isUrlAvailable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed here, so the system default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (mCallback != null)
            {
                mCallback.onCustomViewHidden();
                return true;
            }
            else
            {
                clickBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finishActivity()
    {
        if (mCallback != null)
        {
            mCallback.onCustomViewHidden();
        }
        else
        {
            clickBack();
        }
    }

    protected void loadUrl(final String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }

        if (webView != null)
        {
            webView.loadUrl(url);
        }
    }

    protected void checkShowCloseButton()
    {

        if (mvHeaderControl != null)
        {
            // The close view is shown only while the web view has history to go back to.
            mvHeaderControl.setCloseViewVisible(webView.canGoBack());
        }
    }

    protected boolean checkUrlWithHttpStart(String url)
    {
        if (Utils.isNullOrEmpty(url))
        {
            return false;
        }
        if (url.startsWith("http://") || (url.startsWith("https://")))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Goes back one history entry when one exists. Otherwise it stops the loading animation and
     * finishes the activity.
     */
    protected void clickBack()
    {
        boolean hasBack = false;

        if (webView != null)
        {
            if (webView.canGoBack())
            {
                webView.goBack();
                hasBack = true;
            }
        }

        if (!hasBack)
        {
            if (mvLoadingView != null)
            {
                if (mvLoadingView.getVisibility() == View.VISIBLE)
                {
                    mvLoadingView.clearAnimation();
                }
            }
            finish();
        }
    }

    @Override
    protected void onIdleTimeoutAlert(String newSessionID)
    {
        super.onIdleTimeoutAlert(newSessionID);
        Logr.i("newSessionID--" + newSessionID);
        if (webView != null)
        {
            // Calls the page's JavaScript function onRenewSession, passing the new session ID as a
            // single-quoted string.
            webView.loadUrl("javascript:onRenewSession('" + newSessionID + "')");
        }
    }

    /**
     * When FileUtils sees a file suffix, screen "600020" is opened with the URL as its argument
     * type and true is returned, so the caller can skip loading that URL itself. A null or empty
     * url returns false.
     */
    protected boolean skipToDownloadPage(String url)
    {
        if (!Utils.isNullOrEmpty(url))
        {
            if (FileUtils.checkFileUrlSuffix(url))
            {
                ActivityLaunchArgument downloadArgs = new ActivityLaunchArgument();
                downloadArgs.setArgumentType(url);
                startActivity("600020", downloadArgs);
                return true;
            }
        }

        return false;
    }

    /*=============================================
    *
    *           Take Picture Dialog
    *
    *==============================================*/

    protected void showTakePictureDialog()
    {
        PictureDialog takeImageDialog;

        takeImageDialog = new PictureDialog(this, true);
        // The activity is the dismiss listener, so the chosen images come back through
        // onAfterDismiss.
        takeImageDialog.setDismissListener(this);
        takeImageDialog.show();
    }

    @Override
    public void onAfterDismiss(DialogType dialogType, Object model)
    {
        super.onAfterDismiss(dialogType, model);
        // Only the three picture dialog types are handled; the model is read as a list of URIs
        // when it is a List.
        if (dialogType == DialogType.TAKE_PICTURE || dialogType == DialogType.TAKE_ALBUM_PICTURE ||
                dialogType == DialogType.TAKE_CAMERA_PICTURE)
        {
            List<Uri> imageURIList = null;
            Uri imageResultUri = null;
            if (model != null && model instanceof List)
            {
                imageURIList = (List<Uri>) model;
            }

            // A single-file callback gets the first URI, or null when nothing was picked.
            if (null != uploadMessage)
            {
                if (imageURIList != null && imageURIList.size() > 0)
                    imageResultUri = imageURIList.get(0);

                uploadMessage.onReceiveValue(imageResultUri);
                uploadMessage = null;
                return;
            }

            if (uploadMessageArray != null)
            {
                // The array callback gets every URI in order. A missing list sends null, which
                // reports a cancel, and an empty list sends an empty array.
                Uri[] imageResultUriArray = null;
                if (imageURIList != null)
                {
                    imageResultUriArray = new Uri[imageURIList.size()];
                    for (int i = 0; imageURIList != null && i < imageURIList.size(); i++)
                    {
                        imageResultUriArray[i] = imageURIList.get(i);
                    }
                }
                uploadMessageArray.onReceiveValue(imageResultUriArray);
                uploadMessageArray = null;
            }
        }
    }

}
