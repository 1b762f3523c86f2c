/*
 * Opens the ESOP web portal for the signed-in client and closes the screen when the portal reaches
 * its login page. onCreate turns on JavaScript and DOM storage in the WebView and turns caching
 * off. It then loads the home page with the client ID, a fixed trading account sequence of 1 and
 * the session ID as query parameters, and afterwards empties the app's cache directory. Load
 * errors are only logged, and the chrome client checks the address on each progress event.
 */
package ttl.android.winvest.ui.admin;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ttl.android.winvest.R;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class ESOPActivity  extends BaseNewActivity {

    public ESOPActivity() {
        super(true);
    }

    private WebView webView;
    /**
     * The home and login addresses are built by appending "home" and "login" to this base.
     */
    private String baseUrl = "https://esop.example:28093/";

    /**
     * Deletes everything under the app's cache directory without recursion, using the list as a
     * stack. Each pass handles the last entry: a file is deleted and popped, an empty directory is
     * deleted and popped, and a non-empty directory stays in place while its children are pushed
     * above it, so it is tried again once they are gone. For a cache holding directory A that
     * contains file f, the stack goes [A], [A, f], [A], []. A file is popped even if its delete
     * fails, and any exception ends the pass and is only logged.
     */
    private void clearCacheDir(){
        File cacheDir = getCacheDir();
        if( cacheDir != null && cacheDir.isDirectory() ){
            try{
                // Make a list with all the files and directories inside the cache
                File [] filesAndDirectories = cacheDir.listFiles();
                ArrayList<File> filesDirectoriesList = new ArrayList<File>(Arrays.asList( filesAndDirectories ));

                while( filesDirectoriesList.size() > 0 ){
                    Log.v("LOG_LOOP_WHILE", "LOG_LOOP Clearing the stack - " + filesDirectoriesList.size() );

                    File currentFileDirectory = filesDirectoriesList.get( filesDirectoriesList.size() - 1 );
                    if( currentFileDirectory.isDirectory() ){
                        if( currentFileDirectory.delete() ){
                            // Removed self
                            filesDirectoriesList.remove( filesDirectoriesList.size() - 1 );
                        }else{
                            // Couldn't remove it because it has contents. Open it and look for files /directories inside
                            File currentDirectory = currentFileDirectory;
                            File [] filesInCache = currentDirectory.listFiles();
                            if( filesInCache.length != 0 ){
                                // Add the array of contents to the stack of processing
                                for( File currentDeletingFile : filesInCache )
                                    filesDirectoriesList.add( currentDeletingFile );
                            }
                        }

                    }else{
                        // It's a normal file so delete it
                        currentFileDirectory.delete();
                        // Remove it from the stack
                        filesDirectoriesList.remove( filesDirectoriesList.size() - 1 );
                    }
                }
            }catch( Exception e ){
                Log.e("LOG_EXCEPTION", "LOG_EX Failed to clean the cache" );
            }
        }
    }

    @Override
    public void findViewById() {
        // Sets only the header title and the WebView, without calling the base findViewById.
        if (mvHeaderControl != null)
        {
            mvHeaderControl.setTitle(getLabelString("esop_title"));
        }

        webView = findViewById(R.id.webView);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_esop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViewById replaces this WebView right away with the R.id.webView view from the
        // layout.
        webView = new WebView(this);
        findViewById();

        // Enable DOM storage and Javascript
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // The cache is cleared and LOAD_NO_CACHE is set, so each visit fetches the portal fresh.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Force links and redirects to open in the WebView instead of in a browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.v("WebView_ERROR", "" + errorCode);
            }

            // Both error callbacks end up in the older one, so an error is only logged by its
            // code.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });

        String sessionID =  LoginManager.Instance(mvAppInstance.getDefaultChannel()).getSessionID();
        String clientID = LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(false);
        // For client C1 and session S1, this loads baseUrl followed by
        // home?clientID=C1&tradingAccSeq=1&sessionID=S1.
        webView.loadUrl(baseUrl+ "home" + "?clientID="+clientID+"&tradingAccSeq=1&sessionID="+sessionID);

        // Runs right after the load starts and clears the app's whole cache directory, not only
        // the WebView's cache.
        clearCacheDir();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // close the screen once the page navigates to the login page
                if ((baseUrl + "login").equals(view.getUrl())) {
                    finishActivity();
                }
                // Finishing is requested before the base handler runs, and it may be requested
                // again on later progress events while the login page loads.
                super.onProgressChanged(view, progress);
            }
        });
    }
}
