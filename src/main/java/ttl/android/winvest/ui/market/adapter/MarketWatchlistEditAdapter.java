/*
 * Drives the watchlist edit screen, where each row offers select, price-alert, move-to-top and
 * drag controls beside the symbol and its description. Taps on the three buttons go to
 * notifyItemClickCallback along with the tapped view, so the host can tell them apart. Drag
 * touches go to the StartDragListener, which must be set before a handle is touched.
 * setInstrumentInfo loads rows and registers their symbols by market, while cached quotes refresh
 * only the description. requestPriceAlertList fills an alert map, keyed by market code plus
 * symbol, that drives each row's alert icon.
 */
package ttl.android.winvest.ui.market.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.quoteAdapter.AbsNewQuotesRecyclerAdapter;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsPriceAlertInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.ui.baseui.imp.StartDragListener;

public class MarketWatchlistEditAdapter extends AbsNewQuotesRecyclerAdapter<MdsWatchListQuoteInfoResp> {
    private StartDragListener dragListener;
    /**
     * Price alerts keyed by market code concatenated with symbol ID; requestPriceAlertList
     * rebuilds the whole map.
     */
    public HashMap<String, MdsPriceAlertInfoResp> mvMdsPriceAlertInfoRespMap = new HashMap<>();
    /**
     * Shows or hides every row's alert button; read once from function switch "500001" in the
     * constructor.
     */
    private boolean remindEnabled = true;
    /**
     * Read once; MultipleS selects the second edit layout and any other style the first.
     */
    private SimpleQuoteStyleType quoteStyle;

    public MarketWatchlistEditAdapter(Activity activity) {
        super(activity);
        setReqInstrumentInfoFlag(true);
        setReqQuoteInfoFlag(false);
        quoteStyle = WinvestConfig.getInstance().getSimpleListQuoteStyle();
        remindEnabled = WinvestConfig.getInstance().isFunctionEnable("500001");
    }

    /**
     * Same grouping as the list adapter uses, except that null rows are skipped; for example rows
     * A/1, null, A/2 give {A:[1,2]}.
     */
    private HashMap<MarketID, List<String>> extractToMap(final List<MdsWatchListQuoteInfoResp> data) {
        HashMap<MarketID, List<String>> map = new HashMap<>();
        if (data == null) {
            return map;
        }
        Iterator<MdsWatchListQuoteInfoResp> iterator = data.iterator();
        while (iterator.hasNext()) {
            MdsWatchListQuoteInfoResp item = iterator.next();
            if(item == null){
                continue;
            }
            MarketID marketID = item.getMarketID();
            String marketSymbol = item.getSymbol();
            if (map.containsKey(marketID)) {
                List<String> list = map.get(marketID);
                list.add(marketSymbol);
            } else {
                List<String> list = new ArrayList<>();
                list.add(marketSymbol);
                map.put(marketID, list);
            }
        }
        return map;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return quoteStyle == SimpleQuoteStyleType.MultipleS ? R.layout.wv_market_watchlist_edit_item_layout2 : R.layout.wv_market_watchlist_edit_item_layout;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBindData(final AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder,
                           final int position, final MdsWatchListQuoteInfoResp entity) {
        ttlLinearLayout layoutRoot = (ttlLinearLayout) holder.get(R.id.rootLayout);
        MarketID marketID = null;
        String marketSymbol = null;
        ttlTextView txtSymbolCode = (ttlTextView) holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));

        //add for theme mode2
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            int textSize = ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_13);
            txtSymbolCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        ttlTextView txtSymbolName = (ttlTextView) holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

        // The background is set on every bind, including for a null entity, so recycled holders
        // take the current theme.
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        if (entity != null) {
            marketID = entity.getMarketID();
            marketSymbol = entity.getSymbol();
            txtSymbolCode.setText(marketSymbol);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
            MdsQuoteInfoResp quoteInfoResp = getQuoteInfoByKey(marketID, marketSymbol);
            // Only the description is taken from the cached quote; no prices are shown in this
            // edit layout.
            if (quoteInfoResp != null) {
                entity.setDesp(quoteInfoResp.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
            }
            String desp = Utils.trim(entity.getDesp());
            txtSymbolName.setText(desp);
            txtSymbolName.setFontResizeable(false);
            // Descriptions over 30 characters, for example 31, auto-size between 6 and 20 sp in 1
            // sp steps. Shorter ones turn auto-size off and, outside Mode2, use a fixed 12 sp.
            int len = desp.length();
            if (len > 30) {
                txtSymbolName.setAutoSizeTextTypeUniformWithConfiguration(6, 20, 1,
                        TypedValue.COMPLEX_UNIT_SP);
            } else {
                txtSymbolName.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                if (WinvestConfig.getInstance().getThemeMode() != ThemeMode.Mode2) {
                    // the name reads under its code, a size below it
                    txtSymbolName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
            }
            // The text is set again once the sizing settings are in place, with at most three
            // lines shown.
            txtSymbolName.setMaxLines(3);
            txtSymbolName.setVisibility(View.VISIBLE);
            txtSymbolName.setText(desp);

            final ttlLinearLayout layoutRemind = (ttlLinearLayout) holder.get(R.id.layoutRemind);
            final ttlImageView imgSelect = (ttlImageView) holder.get(R.id.imgSelect);
            imgSelect.setImageDrawable(SkinEngineManager.getInstance().getDrawable(entity.getSelect() ? "icon_select" : "icon_default"));
            imgSelect.setContentDescLabelID(entity.getSelect() ? "talkback_selected" : "talkback_unselected");
            final ttlImageView imgRemind = (ttlImageView) holder.get(R.id.imgRemind);
            imgRemind.setImageDrawable(SkinEngineManager.getInstance().getDrawable(entity.getPriceAlert() ? "edit_icon_alerts_select" : "edit_icon_alerts_default"));
            // The alert icon follows the entity's priceAlert flag, which requestPriceAlertList
            // sets; the whole button is gone when reminders are disabled.
            layoutRemind.setVisibility(remindEnabled ? View.VISIBLE : View.GONE);
            final ttlImageView imgTop = (ttlImageView) holder.get(R.id.imgTop);
            imgTop.setImageDrawable(SkinEngineManager.getInstance().getDrawable("edit_icon_top"));
            imgTop.setContentDescLabelID("talkback_topping");
            // The first row is already at the top, so its top button is hidden but keeps its
            // space.
            imgTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            ttlImageView imgDrag = (ttlImageView) holder.get(R.id.imgDrag);
            imgDrag.setImageDrawable(SkinEngineManager.getInstance().getDrawable("edit_icon_drag"));

            // Each listener captures the position and entity from this bind.
            imgSelect.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    notifyItemClickCallback(position, entity, imgSelect);
                }
            });
            imgRemind.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    notifyItemClickCallback(position, entity, imgRemind);
                }
            });
            imgTop.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    notifyItemClickCallback(position, entity, imgTop);
                }
            });
            imgDrag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Press starts the drag and release ends it through the listener. Returning
                    // false leaves the event to other handlers.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(holder, true);
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        dragListener.onStartDrag(holder, false);
                    }
                    return false;
                }
            });
            // Language and theme are reapplied to the whole row after its contents are set.
            layoutRoot.changeLanguage();
            layoutRoot.onThemeChanged();
        }
    }

  /**
   * Looks up with the same code-plus-symbol key the map uses and returns null when no alert is
   * stored.
   */
  public MdsPriceAlertInfoResp getPriceAlert(MarketID marketID, String symbol) {
      String key = marketID.getCode() + symbol;
                              if (mvMdsPriceAlertInfoRespMap.containsKey(key)) {
                                  return mvMdsPriceAlertInfoRespMap.get(key);
                              }
      return null;
  }

    public List<MdsWatchListQuoteInfoResp> getSelectData() {
        List<MdsWatchListQuoteInfoResp> data = new ArrayList<MdsWatchListQuoteInfoResp>();
        // Builds a new list of the selected rows in display order, leaving the adapter's own list
        // unchanged.
        for(int i = 0 ; i < getData().size();i++){
            MdsWatchListQuoteInfoResp mdswatchlistquoteinfoResp = getData().get(i);
            if(mdswatchlistquoteinfoResp.getSelect()){
                data.add(mdswatchlistquoteinfoResp);
            }
        }
        return data;
    }

    @Override
    public boolean isPosition(int viewType) {
        return false;
    }

    public void requestPriceAlertList(List<MdsPriceAlertInfoResp> dataList) {

        // A null list leaves the existing alerts and row flags untouched, while a non-null one,
        // even an empty one, clears the map first.
        if (dataList == null) {
            return;
        }
        mvMdsPriceAlertInfoRespMap.clear();
        for (MdsPriceAlertInfoResp info : dataList) {
            String id = info.getMarketID().getCode() + info.getSymbolID();
            // When two alerts share a key, the first one in the list is kept.
            if (!mvMdsPriceAlertInfoRespMap.containsKey(id)) {
                mvMdsPriceAlertInfoRespMap.put(id, info);
            }
        }
        List<MdsWatchListQuoteInfoResp> data = getData();
        if (data != null && data.size() > 0) {
            // Each row's alert flag is recomputed from the new map, and that row is redrawn by its
            // index.
            for (MdsWatchListQuoteInfoResp item : data) {
                MarketID marketID = item.getMarketID();
                String marketSymbol = item.getSymbol();
                String id = marketID.getCode() + marketSymbol;
                item.setPriceAlert(mvMdsPriceAlertInfoRespMap.containsKey(id));
                updateData(data.indexOf(item));
            }
        }
    }

    public void setInstrumentInfo(List<MdsWatchListQuoteInfoResp> data) {
        // Replaces the list, then registers each market's symbols, skipping null markets and empty
        // groups.
        reset();
        updateData(data);
        for (Map.Entry<MarketID, List<String>> entry : extractToMap(data).entrySet()) {
            MarketID mid=entry.getKey();
            List<String> ls=entry.getValue();
            if(mid!=null&&!Utils.isNullOrEmpty(ls)) {
                setMarketIDAndSymbolCodes(entry.getKey(), entry.getValue(), false);
            }
        }
    }

    public void setStartDragListener(StartDragListener motionListener) {
        this.dragListener = motionListener;
    }
}
