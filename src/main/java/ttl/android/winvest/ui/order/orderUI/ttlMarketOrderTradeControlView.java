/*
 * Container that shows one order-input view at a time, picked by account category and market.
 * setMarket picks entry views and setMarketByModify picks modify views; both hide every child and
 * then call showMarketView. showMarketView creates a view by reflection the first time a cache key
 * is seen, adds it as a child, and on every call re-applies the listener, market, category,
 * language and theme. getOrderInputView returns the view under the key most recently shown. The
 * activity is applied only when a view is created, so setActivity must come before the first show
 * to reach it.
 */
package ttl.android.winvest.ui.order.orderUI;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.log.Logr;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.config.MarketFling;

public class ttlMarketOrderTradeControlView extends ttlFrameLayout {


    /**
     * Maps a cache key string to its AbsInputOrderView. Lookup goes by key alone, so the class
     * passed to showMarketView matters only the first time a key is used; later calls reuse
     * whatever instance is stored under that key.
     */
    private HashMap viewCache;
    private Context context;
    private Activity activity;

    private final String hkcnKey = "hkcn";
    private final String fnoKey = "fno";//index futures
    private final String stockOptionsKey = "stock_options";//Securities Options
    private final String fundsKey = "funds";
    private final String tokenKey = "token";
    private final String bondKey = "bond";
    /**
     * Empty until the first successful show, so getOrderInputView returns null before then.
     */
    private String currentKey = "";

    private IOrderInputTypeListener orderInputListener = null;

    public ttlMarketOrderTradeControlView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Uses the non-simple variant of the selection.
     */
    public void setMarket(AccountCategory accountCategory, MarketFling marketFling) {
        setMarket(false, accountCategory, marketFling);
    }

    public void setMarketByModify(AccountCategory accountCategory, MarketFling marketFling) {
        setMarketByModify(false, accountCategory, marketFling);
    }

    public void setMarket(boolean isSimpleMode, AccountCategory accountCategory, MarketFling marketFling) {
        // Returns before hiding anything, so null arguments leave the current view visible.
        if (accountCategory == null || marketFling == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        if (accountCategory == AccountCategory.Securities) {
            MarketID marketID = marketFling.getMarketID();
            // Children are already hidden at this point, so a market fling without a market ID
            // leaves nothing shown.
            if (marketID == null) return;
            if (marketID == MarketID.FUND) {
                showMarketView(fundsKey, FundsInputOrderView.class, marketFling, accountCategory);
            } else if (marketID.isVAMarket()) {
                if (isSimpleMode) {
                    showMarketView(hkcnKey, SimpleHKCNInputOrderView.class, marketFling, accountCategory);
                } else {
                    showMarketView(tokenKey, TokenInputOrderView.class, marketFling, accountCategory);
                }
            } else if (marketID == MarketID.BOND) {
                showMarketView(bondKey, BondInputOrderView.class, marketFling, accountCategory);
            } else {
                if (isSimpleMode) {
                    showMarketView(hkcnKey, SimpleHKCNInputOrderView.class, marketFling, accountCategory);
                } else {
                    showMarketView(hkcnKey, HKCNInputOrderView.class, marketFling, accountCategory);
                }
            }
        } else if (accountCategory == AccountCategory.SecuritiesOptions) {
            showMarketView(stockOptionsKey, FuturesInputOrderView.class, marketFling, accountCategory);
        } else if (accountCategory == AccountCategory.IndexFutures) {
            showMarketView(fnoKey, FuturesInputOrderView.class, marketFling, accountCategory);
        }
    }

    public void setMarketByModify(boolean isSimpleMode, AccountCategory accountCategory, MarketFling marketFling) {
        // Follows the same null handling as setMarket: it returns before hiding, while a null
        // market ID later leaves nothing shown.
        if (accountCategory == null || marketFling == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        if (accountCategory == AccountCategory.Securities) {
            MarketID marketID = marketFling.getMarketID();
            if (marketID == null) return;
            if (marketID == MarketID.FUND) {
                showMarketView(fundsKey, FundsInputOrderView.class, marketFling, accountCategory);
            } else if (marketID == MarketID.BOND) {
                showMarketView(bondKey, BondModifyOrderView.class, marketFling, accountCategory);
            } else if (marketID.isVAMarket()) {
                if (isSimpleMode) {
                    showMarketView(tokenKey, SimpleHKCNModifyOrderView.class, marketFling, accountCategory);
                } else {
                    showMarketView(tokenKey, TokenModifyOrderView.class, marketFling, accountCategory);
                }
            } else {
                if (isSimpleMode) {
                    showMarketView(tokenKey, SimpleHKCNModifyOrderView.class, marketFling, accountCategory);
                } else {
                    showMarketView(hkcnKey, HKCNModifyOrderView.class, marketFling, accountCategory);
                }
            }
        } else if (accountCategory == AccountCategory.SecuritiesOptions) {
            showMarketView(stockOptionsKey, FuturesModifyOrderView.class, marketFling, accountCategory);
        } else if (accountCategory == AccountCategory.IndexFutures) {
            showMarketView(fnoKey, FuturesModifyOrderView.class, marketFling, accountCategory);
        }
    }


    public ttlMarketOrderTradeControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ttlMarketOrderTradeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        viewCache = new HashMap();
    }


    /**
     * The first parameter is the cache key, not a market identifier.
     */
    private void showMarketView(String marketID, Class<? extends AbsInputOrderView> viewClass, MarketFling fling, AccountCategory accountCategory) {
        try {
            AbsInputOrderView inputOrderView;
            // The value is checked as well as the key, so a key mapped to null still leads to
            // creating a new view.
            if (viewCache.containsKey(marketID) && viewCache.get(marketID) != null) {
                inputOrderView = (AbsInputOrderView) viewCache.get(marketID);
            } else {
                // Requires a public constructor taking only a Context; otherwise
                // NoSuchMethodException is caught below and nothing is shown.
                inputOrderView = viewClass.getConstructor(Context.class).newInstance(context);
                inputOrderView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                viewCache.put(marketID, inputOrderView);
                addView((View) inputOrderView);
                // The activity is set only here, so views created before setActivity never receive
                // it.
                if (activity != null) {
                    inputOrderView.setActivity(activity);
                }
            }
            // Updated only after a view has been obtained, so a failed creation leaves
            // getOrderInputView pointing at the previous key.
            currentKey = marketID;
            // These settings are re-applied on every show so that a reused view reflects the new
            // listener, market, category, language and theme.
            inputOrderView.setOrderInputChangedListener(orderInputListener);
            inputOrderView.setVisibility(View.VISIBLE);
            inputOrderView.setMarketFling(fling);
            inputOrderView.setMarketID(fling.getMarketID());
            inputOrderView.setAccountCategory(accountCategory);
            inputOrderView.changeLanguage();
            inputOrderView.onThemeChanged();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logr.e("************************ttlMarketOrderViewControl put()************************ IllegalAccessException : " + e.getMessage());
        } catch (InstantiationException e) {
            e.printStackTrace();
            Logr.e("************************ttlMarketOrderViewControl put()************************ InstantiationException : " + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logr.e("************************ttlMarketOrderViewControl put()************************ InvocationTargetException : " + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logr.e("************************ttlMarketOrderViewControl put()************************ NoSuchMethodException : " + e.getMessage());
        }
    }

    /**
     * Returns null if no view was ever shown or the key has no cached view.
     */
    public AbsInputOrderView getOrderInputView() {
        return (AbsInputOrderView) viewCache.get(currentKey);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stored here and passed on each time a view is shown, so a new listener reaches a cached view
     * at its next show rather than immediately.
     */
    public void setOrderInputChangedListener(IOrderInputTypeListener listener) {
        orderInputListener = listener;
    }

}
