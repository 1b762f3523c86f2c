/*
 * Binds watchlist entries into an editable list. Each row shows the symbol code with its market
 * icon, a localized name, and four controls: select, price alert, move-to-top and drag. Clicks on
 * the select, alert and top icons are passed to notifyItemClickCallback together with the pressed
 * view, which is how the host tells them apart. Pressing and releasing the drag handle is reported
 * to a StartDragListener, so setStartDragListener must be called before rows can be touched.
 * setInstrumentInfo loads the rows and registers their symbols grouped by market,
 * requestPriceAlertList flags the rows that have alerts, and getSelectData returns the ticked
 * rows.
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
import java.util.Set;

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

public class MarketWatchlistEditiAdapter extends AbsNewQuotesRecyclerAdapter<MdsWatchListQuoteInfoResp>
{
    /**
     * Price alerts keyed by market code followed by symbol, for example code "X" and symbol "123"
     * give "X123". Only the first alert for a key is kept. The map is rebuilt by every non-null
     * requestPriceAlertList call.
     */
    public HashMap<String, MdsPriceAlertInfoResp> mvMdsPriceAlertInfoRespMap = new HashMap<>();

    /**
     * Read once in the constructor from a function flag. When false, every row hides its alert
     * control.
     */
    private boolean remindEnabled = true;
    /**
     * Fixed at construction, so a later config change does not switch row layouts for this
     * adapter.
     */
    private SimpleQuoteStyleType quoteStyleType;
    private StartDragListener startDragListener;

    public MarketWatchlistEditiAdapter(Activity activity)
    {
        super(activity);
        // Turns instrument-info requests on and quote requests off in the base adapter before any
        // data is loaded.
        setReqInstrumentInfoFlag(true);
        setReqQuoteInfoFlag(false);
        quoteStyleType = WinvestConfig.getInstance().getSimpleListQuoteStyle();
        remindEnabled = WinvestConfig.getInstance().isFunctionEnable("500001");
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        // Only the MultipleS style uses the alternate row layout. Every other style, including
        // null, gets the default one.
        if (quoteStyleType == SimpleQuoteStyleType.MultipleS)
        {
            return R.layout.wv_market_watchlist_edit_item_i_layout2;
        }
        else
        {
            return R.layout.wv_market_watchlist_edit_item_i_layout;
        }
    }

    @Override
    public boolean isPosition(int position)
    {
        return false;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBindData(AbsRecyclerViewHolder<MdsWatchListQuoteInfoResp> holder, final int position, final MdsWatchListQuoteInfoResp item)
    {
        // The code color, name color and row background are applied before the null check, so a
        // row with a null item is still themed but left otherwise unchanged.
        ttlLinearLayout rootLayout = holder.get(R.id.rootLayout);
        ttlTextView txtSymbolCode = holder.get(R.id.txtSymbolCode);
        txtSymbolCode.setTextColor(SkinEngineManager.getInstance().getColorByRscId("stock_code_font_color"));
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2)
        {
            txtSymbolCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_13));
        }

        ttlTextView txtSymbolName = holder.get(R.id.txtSymbolName);
        txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? "sys_font_sub_color" : "sys_font_color"));
        holder.itemView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        if (item != null)
        {
            MarketID marketID = item.getMarketID();
            String symbolCode = item.getSymbol();
            txtSymbolCode.setText(symbolCode);
            txtSymbolCode.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(marketID), null, null, null);
            
            // When a quote is cached for this market and symbol, its description in the current
            // app language overwrites the item's own. The item then keeps that name even if a
            // later bind finds no quote.
            MdsQuoteInfoResp mdsQuotesRespBean = getQuoteInfoByKey(marketID, symbolCode);
            if (mdsQuotesRespBean != null)
            {
                item.setDesp(mdsQuotesRespBean.getDesc(WinvestPreferenceManager.getInstance().getLanguage()));
            }
            String symbolName = Utils.trim(item.getDesp());
            txtSymbolName.setText(symbolName);
            txtSymbolName.setFontResizeable(false);
            // Names longer than 30 characters shrink uniformly between 6 and 20 sp in 1 sp steps.
            // Shorter names have auto-sizing turned off. Outside Mode2 they also get a fixed size.
            if (symbolName.length() > 30)
            {
                txtSymbolName.setAutoSizeTextTypeUniformWithConfiguration(6, 20, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            else
            {
                txtSymbolName.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                if (WinvestConfig.getInstance().getThemeMode() != ThemeMode.Mode2)
                {
                    txtSymbolName.setTextSize(Utils.sp2px(getActivity(), 4.0F));
                }
            }

            txtSymbolName.setMaxLines(3);
            txtSymbolName.setVisibility(View.VISIBLE);
            txtSymbolName.setText(symbolName);
            final ttlLinearLayout layoutRemind = holder.get(R.id.layoutRemind);

            final ttlImageView imgSelect = holder.get(R.id.imgSelect);
            // The select icon, and in Mode2 the name color, both follow the item's select flag.
            // The accessibility label also changes, so screen readers announce the state.
            imgSelect.setImageDrawable(SkinEngineManager.getInstance().getDrawable(item.getSelect() ? "icon_select" : "icon_default"));
            
            if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2)
            {
                txtSymbolName.setTextColor(SkinEngineManager.getInstance().getColorByRscId(item.getSelect() ? "sys_font_color" : "sys_font_sub_color"));
            }
            imgSelect.setContentDescLabelID(item.getSelect() ? "talkback_selected" : "talkback_unselected");
            final ttlImageView imgRemind = holder.get(R.id.imgRemind);

            imgRemind.setImageDrawable(SkinEngineManager.getInstance().getDrawable(item.getPriceAlert() ? "edit_icon_alerts_select" : "edit_icon_alerts_default"));

            // Uses the constructor-time flag, not the current config.
            layoutRemind.setVisibility(remindEnabled ? View.VISIBLE : View.GONE);

            final ttlImageView imgTop = holder.get(R.id.imgTop);
            imgTop.setImageDrawable(SkinEngineManager.getInstance().getDrawable("edit_icon_top"));
            imgTop.setContentDescLabelID("talkback_topping");
            // The first row is already on top, so its top icon is hidden. INVISIBLE still keeps
            // its space, so the row keeps the same layout as the other rows.
            imgTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            ttlImageView imgDrag = holder.get(R.id.imgDrag);
            imgDrag.setImageDrawable(SkinEngineManager.getInstance().getDrawable("edit_icon_drag"));

            // Each listener captures the position and item from this bind. The third argument is
            // the specific ImageView, which the callback uses to tell which control fired.
            imgSelect.setOnClickListener(new OnMultiClickListener()
            {
                @Override
                protected void onMulticlick(View view)
                {
                    notifyItemClickCallback(position, item, imgSelect);
                }
            });

            imgRemind.setOnClickListener(new OnMultiClickListener()
            {
                @Override
                protected void onMulticlick(View view)
                {
                    notifyItemClickCallback(position, item, imgRemind);
                }
            });

            imgTop.setOnClickListener(new OnMultiClickListener()
            {
                @Override
                protected void onMulticlick(View view)
                {
                    notifyItemClickCallback(position, item, imgTop);
                }
            });
            // DOWN starts a drag and UP ends it through the listener, so setStartDragListener must
            // have been called before a touch. Returning false leaves the event unconsumed for the
            // view's normal handling.
            imgDrag.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        startDragListener.onStartDrag(holder, true);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        startDragListener.onStartDrag(holder, false);
                    }
                    return false;
                }
            });
            // Refreshes language and theme on the root layout after all its children have been
            // configured.
            rootLayout.changeLanguage();
            rootLayout.onThemeChanged();
        }
    }

    /**
     * Groups symbols by MarketID while keeping list order. Null beans are skipped and duplicate
     * symbols are kept. A null list gives an empty map. For example, [A/1, B/2, A/3] becomes
     * {A:[1,3], B:[2]}. A bean with a null market is grouped under a null key.
     */
    private HashMap extractToMap(List list)
    {
        HashMap hashMap = new HashMap<>();
        if (list != null)
        {
            for (MdsWatchListQuoteInfoResp bean : (List<MdsWatchListQuoteInfoResp>) list)
            {
                if (bean == null)
                    continue;

                MarketID currentMarketID = bean.getMarketID();
                String currentSymbolCode = bean.getSymbol();

                if (hashMap.containsKey(currentMarketID))
                {
                    List symbolCodes = (List) hashMap.get(currentMarketID);
                    symbolCodes.add(currentSymbolCode);
                }
                else
                {
                    List symbolCodes = new ArrayList<>();
                    symbolCodes.add(currentSymbolCode);
                    hashMap.put(currentMarketID, symbolCodes);
                }
            }
        }
        return hashMap;
    }

    /**
     * Walks the current data in order and returns only the rows whose select flag is set. The
     * result is a new list, but it holds the same item objects.
     */
    public List<MdsWatchListQuoteInfoResp> getSelectData()
    {
        List<MdsWatchListQuoteInfoResp> selectInfoList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++)
        {
            MdsWatchListQuoteInfoResp infoResp = getData().get(i);
            if (infoResp.getSelect())
            {
                selectInfoList.add(infoResp);
            }
        }
        return selectInfoList;
    }


    /**
     * A null list returns at once, leaving the previous map and row flags unchanged. Otherwise the
     * map is rebuilt, then each row's alert flag is set from key membership. Each row is then
     * refreshed by index, so rows whose alert was removed are cleared as well.
     */
    public void requestPriceAlertList(List<MdsPriceAlertInfoResp> mvPriceAlertList)
    {
        if (mvPriceAlertList == null)
            return;

        mvMdsPriceAlertInfoRespMap.clear();

        for (MdsPriceAlertInfoResp targetItem : mvPriceAlertList)
        {
            String targetKey = targetItem.getMarketID().getCode() + targetItem.getSymbolID();
            if (!mvMdsPriceAlertInfoRespMap.containsKey(targetKey))
            {
                mvMdsPriceAlertInfoRespMap.put(targetKey, targetItem);
            }
        }

        List<MdsWatchListQuoteInfoResp> dataList = getData();
        
        if(dataList!=null && dataList.size()>0)
        {
            for(MdsWatchListQuoteInfoResp bean : dataList)
            {
                String key = bean.getMarketID().getCode() + bean.getSymbol();
                bean.setPriceAlert(mvMdsPriceAlertInfoRespMap.containsKey(key));
                int index = dataList.indexOf(bean);
                updateData(index);
            }
        }
    }

    /**
     * Uses the same code-plus-symbol key as the map. Returns null when the last loaded alert list
     * had no entry for this pair.
     */
    public MdsPriceAlertInfoResp getPriceAlert(MarketID marketId, String symbol)
    {
        String key = marketId.getCode() + symbol;
        if (mvMdsPriceAlertInfoRespMap.containsKey(key))
        {
            return mvMdsPriceAlertInfoRespMap.get(key);
        }
        return null;
    }

    /**
     * Clears the adapter, loads the new rows, then registers each market's symbol list with the
     * base adapter so their info can be fetched.
     */
    public void setInstrumentInfo(List<MdsWatchListQuoteInfoResp> list)
    {
        reset();
        updateData(list);
        Set entrySet = extractToMap(list).entrySet();
        for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            MarketID marketID = (MarketID) entry.getKey();
            List symbolCodes = (List) entry.getValue();
            // Skips the null-market group from extractToMap, and skips any group whose symbol list
            // is empty.
            if (marketID == null || Utils.isNullOrEmpty(symbolCodes))
                continue;
            setMarketIDAndSymbolCodes((MarketID) entry.getKey(), (List) entry.getValue(), false);
        }
    }

    public void setStartDragListener(StartDragListener startDragListener)
    {
        this.startDragListener = startDragListener;
    }
}
