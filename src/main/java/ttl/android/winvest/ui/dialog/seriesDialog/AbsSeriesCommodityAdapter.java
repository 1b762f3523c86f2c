/*
 * Shared base for the series-commodity list adapters: it holds the market, the owning popup and an
 * optional dismiss listener that subclasses call when a series is picked, plus a signed-document
 * flag.
 */
package ttl.android.winvest.ui.dialog.seriesDialog;

import android.app.Activity;

import com.welnerix.utility.Utils;

import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public abstract class AbsSeriesCommodityAdapter<K, V>
        extends AbsSecondaryListViewAdapter<K, V> {
    protected IDialogDismissListener mvListener;
    /**
     * Defaults to true; only setStockOptionsDocSigned changes it.
     */
    protected boolean mvSignedDoc = true;
    protected MarketID mvMarketID;
    protected SeriesCommodityPopup mvCommodityPopup;

    /**
     * construct CommodityAdapter
     * @param activity activity
     * @param marketId marketId
     * @param popup CommodityPopup
     */
    public AbsSeriesCommodityAdapter(Activity activity, MarketID marketId, SeriesCommodityPopup popup) {
        super(activity);
        mvMarketID = marketId;
        mvCommodityPopup = popup;
        setNeedCanClose(true);
        setMutexMode(true);
    }

    /**
     * set DismissListener
     * @param listener setDismissListener
     */
    public void setDismissListener(IDialogDismissListener listener) {
        this.mvListener = listener;
    }

    /**
     * set StockOptionsDoc signed
     * @param isSigned isSigned
     */
    public void setStockOptionsDocSigned(boolean isSigned) {
        mvSignedDoc = isSigned;
    }

    /**
     * Keeps only the text after the last '|', e.g. "A|B|C" gives "C" and "ABC" is returned whole;
     * null or empty input, as Utils.isNullOrEmpty judges it, is returned unchanged.
     */
    public String splitCommodityValue(String data) {
        if (!Utils.isNullOrEmpty(data)) {
            String[] dataArr = data.split("\\|");
            data = dataArr[dataArr.length - 1];
        }

        return data;
    }
}
