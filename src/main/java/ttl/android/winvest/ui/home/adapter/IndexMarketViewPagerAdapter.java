/*
 * Pages index information controls for one market, one page per symbol. Each IndexInfoControl is
 * created lazily on first instantiation and cached by position in a SparseArray. A cached control
 * is reused when its page is added again after destroyItem removes its view, so its state survives
 * paging. The bulk methods (refresh, reset, language, theme, and streaming start and stop) reach
 * every control created so far; pages not yet visited are untouched. setItemClickEvent must be
 * called before pages are created, because a control takes the click handler only when it is
 * built.
 */
package ttl.android.winvest.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.ui.home.IndexInfoControl;
import ttl.android.winvest.ui.market.imp.StockDetailSkipImp;

public class IndexMarketViewPagerAdapter extends PagerAdapter {
   private Context context;
   private MarketID marketID;
   /**
    * Cache from position to control. Nothing removes entries, so each control lives as long as the
    * adapter.
    */
   private SparseArray<IndexInfoControl> controls = new SparseArray<>();
   private List<String> symbols = null;

   private StockDetailSkipImp itemClickEvent;


    public IndexMarketViewPagerAdapter(Context context, MarketID marketID, List<String> list) {
        this.symbols = list;
        this.marketID = marketID;
        this.context = context;
    }

    @Override
    public int getCount() {
        return symbols.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.i("X5WebView", "destroyItem postion : "+position);
        // Only the view is detached; its control stays in controls and is re-added on the next
        // instantiateItem.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        IndexInfoControl indexInfoControl = controls.get(position);
        if(indexInfoControl == null){
           indexInfoControl = new IndexInfoControl(context, marketID, symbols.get(position));
           indexInfoControl.setItemClickEvent(itemClickEvent);
           controls.put(position,indexInfoControl);
           // Only the first page starts its initial request when created; other pages are built
           // without it.
           if(position == 0){
               indexInfoControl.initRequest();
           }
        }

        // The same control view is added again each time its page returns.
        container.addView(indexInfoControl);
        return indexInfoControl;
    }

    /**
     * The control of the page at this position, or null before that page is first created.
     */
    public IndexInfoControl getControl(int position) {
        return controls.get(position);
    }

    public void setItemClickEvent(StockDetailSkipImp itemClickEvent) {
        this.itemClickEvent = itemClickEvent;
    }

    public void notifyData() {
        if(!Utils.isNullOrEmpty(controls)){
            for (int i = 0; i < controls.size(); i++){
                // SparseArray.valueAt looks up by index, so every cached page position is visited.
                IndexInfoControl indexInfoControl = controls.valueAt(i);
                if(indexInfoControl != null){
                    indexInfoControl.onRefresh();
                }
            }
        }
    }

    public void clearData() {
        if(!Utils.isNullOrEmpty(controls)) {
            for (int i = 0; i < controls.size(); i++) {
                IndexInfoControl indexInfoControl = controls.valueAt(i);
                if(indexInfoControl != null){
                    indexInfoControl.reset();
                }
            }
        }
    }

    public void changeLanguage() {
        // Reaches only controls already created; later pages are built after this runs.
        for (int i = 0; i < controls.size(); i ++){
          IndexInfoControl indexInfoControl = controls.valueAt(i);
            if(indexInfoControl != null){
                indexInfoControl.changeLanguage();
            }
        }
    }

    public void onThemeChanged() {
        for (int i = 0; i < controls.size(); i ++){
            IndexInfoControl indexInfoControl = controls.valueAt(i);
            if(indexInfoControl != null){
                indexInfoControl.onThemeChanged();
            }
        }
    }

    public void stopStreamingIndex() {
        for (int i = 0; i <controls.size() ; i++) {
            IndexInfoControl indexInfoControl = controls.valueAt(i);
            indexInfoControl.stopStreamingIndex();
        }
    }

    public void startStreamingIndex() {
        for (int i = 0; i <controls.size() ; i++) {
            IndexInfoControl indexInfoControl = controls.valueAt(i);
            indexInfoControl.startStreamingIndex();
        }
    }
}
