/*
 * Displays a market chart in a KitWebView. initData attaches a WebViewClient and loads the stock
 * chart link from WinvestConfig's market data info. When the page finishes loading, the client
 * runs two JavaScript functions of the page, updateLocale and updateSimpleChart, and ignores their
 * results. lazyData does nothing, so all loading happens in initData.
 */
package ttl.android.winvest.ui.home.fragment;

import android.annotation.SuppressLint;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

@SuppressLint("ValidFragment")
public class IndexFragment extends BaseLazyInitFragment {

    private KitWebView webView;
    private ttlTextView descText;
    private ttlTextView lastFigText;
    private ttlTextView priceChangeText;
    private ttlTextView finishNumberText;
    private ttlTextView finishPriceText;

    @Override
    public int layout() {
        return R.layout.wv_index_fragment;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        // initData uses webView, so these lookups must run before it.
        this.webView = (KitWebView) findViewById(R.id.webView);
        this.descText = (ttlTextView) findViewById(R.id.tv_desp);
        this.lastFigText = (ttlTextView) findViewById(R.id.tv_last_fig);
        this.priceChangeText = (ttlTextView) findViewById(R.id.tv_price_and_percent_change);
        this.finishNumberText = (ttlTextView) findViewById(R.id.tv_value_finish_number);
        this.finishPriceText = (ttlTextView) findViewById(R.id.tv_value_finish_price);

    }

    @Override
    public void initData() {
        super.initData();

        ActivityLaunchArgument launchArgument = this.mvArgumentValue;
        MarketID marketID = null;
        if (launchArgument != null && launchArgument.getArgumentValue() instanceof MarketID) {
            marketID = (MarketID) this.mvArgumentValue.getArgumentValue();
        }


        // The client is attached before loadUrl, so onPageFinished also fires for this first load.
        WebViewClient webViewClient = new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The scripts run only after the page has finished, when its functions exist. Each
                // callback receives the script's result as a string and discards it.
                webView.evaluateJavascript("javascript:updateLocale('');",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                webView.evaluateJavascript("javascript:updateSimpleChart('',130);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }


        };
        webView.setWebViewClient(webViewClient);
        // loadUrl returns at once; completion is reported later through onPageFinished.
        webView.loadUrl(WinvestConfig.getInstance().getMarketDataInfo().getStockChartLink());

    }

    @Override
    protected void lazyData() {

    }
}
