/*
 * Pages one index view per MdsIndexInfoResp, inflating all page views up front in the constructor.
 * Instantiating a page loads a bundled chart HTML file into the page's web view and binds the
 * given index info at once. It then asks MDSManager for a fresh quote for the same symbol and
 * rebinds the page when the snapshot arrives. Binding writes through shared text-view fields
 * rather than per-page holders, so each bind first points those fields at the page it updates.
 */
package ttl.android.winvest.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.mds.MdsSnapshotCallback;
import ttl.android.winvest.custom_control.KitWebView;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;
import ttl.android.winvest.model.ui.mds.MdsIndexResp;
import ttl.android.winvest.runtime.MDSManager;

public class IndexViewpagerAdapter extends PagerAdapter {
    private Context context;
    private KitWebView webView;
    private ttlTextView descText;
    private ttlTextView lastFigText;
    private ttlTextView priceChangeText;
    private ttlTextView volumeText;

    private ttlTextView turnoverText;
    /**
     * One inflated view per index info, in the same order, so a position indexes both lists.
     */
    private List<View> views = new ArrayList<>();
    private List<MdsIndexInfoResp> indexInfos;

    public IndexViewpagerAdapter(Context context, List<MdsIndexInfoResp> indexInfos){
        this.indexInfos = indexInfos;
        this.context = context;

        if(indexInfos != null){
            // The loop variable is unused; only the number of entries matters.
            for (MdsIndexInfoResp marketIndexLoopResp : indexInfos) {
                View itemView =  LayoutInflater.from(context).inflate(R.layout.wv_index_fragment,null);
                views.add(itemView);
            }
        }
    }
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view stays in views, so bringing the page back re-adds the same view and reloads its
        // chart.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view = views.get(position);
        final MdsIndexInfoResp marketIndexLoopResp = indexInfos.get(position);
        // These fields are reassigned to the page being instantiated. The later snapshot callback
        // points them back at its own page before calling bindIndexInfo.
        webView = (KitWebView) view.findViewById(R.id.webView);
        descText = (ttlTextView) view.findViewById(R.id.tv_desp);
        lastFigText = (ttlTextView) view.findViewById(R.id.tv_last_fig);
        priceChangeText = (ttlTextView) view.findViewById(R.id.tv_price_and_percent_change);
        volumeText = (ttlTextView) view.findViewById(R.id.tv_value_finish_number);
        turnoverText = (ttlTextView) view.findViewById(R.id.tv_value_finish_price);
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        webView.setWebViewClient(webViewClient);
        // The chart page is loaded again each time this page is instantiated.
        webView.loadUrl("File:///android_asset/TTLStockChart-190827/TTLStockChart_mob.html");
        if(indexInfos != null){
            Logr.i("---marketIndexLoopResp---" + marketIndexLoopResp.getDesp());
            // The list entry is shown at once, before the quote request returns.
            bindIndexInfo(marketIndexLoopResp);
            // The quote uses the market ID from preferences, not one taken from the index info.
            MDSManager.getInstance().getIndexQuote(WinvestPreferenceManager.getInstance().getMarketID(), marketIndexLoopResp.getSymbol(), new MdsSnapshotCallback(){
                @Override
                protected void onSnapshotIndexs(MdsIndexResp lvIndexResp) {
                    super.onSnapshotIndexs(lvIndexResp);
                    // A null or empty response leaves the first binding in place. Otherwise only
                    // the first index in the response is used.
                    if(lvIndexResp != null && !Utils.isNullOrEmpty(lvIndexResp.getIndexes())){
                        MdsIndexInfoResp indexInfo = lvIndexResp.getIndexes().get(0);
                        Logr.i("-------lvIndexResp------" + indexInfo.getDesp());
                        descText = (ttlTextView) view.findViewById(R.id.tv_desp);
                        lastFigText = (ttlTextView) view.findViewById(R.id.tv_last_fig);
                        priceChangeText = (ttlTextView) view.findViewById(R.id.tv_price_and_percent_change);
                        volumeText = (ttlTextView) view.findViewById(R.id.tv_value_finish_number);
                        turnoverText = (ttlTextView) view.findViewById(R.id.tv_value_finish_price);
                        bindIndexInfo(indexInfo);
                    }
                }});
        }
        container.addView(view);
        return view;
    }

    private void bindIndexInfo(MdsIndexInfoResp indexInfo){
        // The rise or fall color comes from the parsed price change and colors both the last
        // figure and the change text.
        int getRiseFallColor = WinvestPreferenceManager.getInstance().getRiseFallColor(Utils.parseBigDecimal(indexInfo.getPriceChange()));
        descText.setText(indexInfo.getDesp());
        lastFigText.setText(FormatManager.PriceQtyFormatter.formatPrice(indexInfo.getLastFig()));
        // The raw strings are joined with one space, so "12.30" and "0.45%" show as "12.30 0.45%".
        priceChangeText.setText(indexInfo.getPriceChange() + " " + indexInfo.getPricePercentChange());
        lastFigText.setTextColor(getRiseFallColor);
        priceChangeText.setTextColor(getRiseFallColor);
        volumeText.setText(FormatManager.PriceQtyFormatter.formatQty(indexInfo.getVolume()));
        turnoverText.setText(FormatManager.PriceQtyFormatter.formatPrice(indexInfo.getTurnover()));
    }
}
