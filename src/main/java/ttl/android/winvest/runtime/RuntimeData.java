/*
 * Screens register listeners in typed lists, and the notify methods wrap a payload in a
 * RuntimeMessage and pass it to notifySubscribers, which moves to the main thread through
 * runOnMain before delivering. Reference tables are filled by update and put calls. Lookups fall
 * back to defaults, or return their input unchanged, when nothing is loaded. clearCache empties
 * the tables and bumps fnoGeneration, so futures and options replies that arrive later are
 * dropped. The futures and options lists are filled asynchronously by chained series searches and
 * are afterwards only queried in memory. The collections are concurrent or copy-on-write, so they
 * can be read while other threads write.
 */
package ttl.android.winvest.runtime;

import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.ServletName;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.listener.IAfterSearchStockListener;
import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.listener.ITabNavigationChangedListener;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.AccountOpenStateEnum;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.SeriesType;
import ttl.android.winvest.model.enums.SymbolType;
import ttl.android.winvest.model.enums.WatchlistOperationType;
import ttl.android.winvest.model.req.fno.SeriesSearchReq;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.CurrencyLoopResp;
import ttl.android.winvest.model.ui.admin.FractionalPriceItemResp;
import ttl.android.winvest.model.ui.admin.FractionalPriceResp;
import ttl.android.winvest.model.ui.admin.SpreadTabletResp;
import ttl.android.winvest.model.ui.admin.SpreadePriceResp;
import ttl.android.winvest.model.ui.admin.TradeDateDetailResp;
import ttl.android.winvest.model.ui.cms.community.CommentUpdateInfo;
import ttl.android.winvest.model.ui.db.RuntimeStoreInfo;
import ttl.android.winvest.model.ui.fno.CommodityInfo;
import ttl.android.winvest.model.ui.fno.ProductInfo;
import ttl.android.winvest.model.ui.fno.SeriesSearchResp;
import ttl.android.winvest.model.ui.home.WatchlistGroupInfo;
import ttl.android.winvest.model.ui.market.MdsWatchListQuoteInfoResp;
import ttl.android.winvest.model.ui.portfolios.CurrencyConversionResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.ui.market.imp.CustomWatchlistChangeImp;
import ttl.android.winvest.ui.market.imp.HandleWatchListListImp;
import ttl.android.winvest.ui.market.imp.HideTabImp;
import ttl.android.winvest.ui.market.imp.HoldingDataImp;
import ttl.android.winvest.ui.market.imp.UpdateNumberImp;

/**
 * Data shared by the whole app while it runs: the subscriber lists that screens register in
 * doRegister, the tables loaded after login (spread and fractional prices, currencies, trade dates,
 * market time zones), the downloaded futures and options products, and the search history. One
 * instance serves the whole app. Messages for a subscriber whose view is destroyed are kept until
 * it resumes and reads them through getMessageNotifyListBy.
 */
public class RuntimeData {

    /**
     * Written once under the class lock in getInstance; volatile makes the fully built instance
     * visible to threads that skip the lock.
     */
    private static volatile RuntimeData instance;

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * created this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write lists: each loop iterates a snapshot, so a subscriber can unregister itself
     * during delivery without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<INotifiable> settingSubscribers = new CopyOnWriteArrayList<INotifiable>();
    private final CopyOnWriteArrayList<INotifiable> watchListSubscribers = new CopyOnWriteArrayList<INotifiable>();
    private final CopyOnWriteArrayList<INotifiable> fragmentSubscribers = new CopyOnWriteArrayList<INotifiable>();
    private final CopyOnWriteArrayList<INotifiable> commentSubscribers = new CopyOnWriteArrayList<INotifiable>();
    private final CopyOnWriteArrayList<HoldingDataImp> holdingDataSubscribers = new CopyOnWriteArrayList<HoldingDataImp>();
    /**
     * Untyped on purpose: each on... dispatcher below picks the listeners that implement its
     * interface, so one object can implement several interfaces and receive several kinds of
     * market events.
     */
    private final CopyOnWriteArrayList<Object> marketListeners = new CopyOnWriteArrayList<Object>();
    /**
     * Kept in registration order; onAfterSearchStockListener scans from the end, so the latest
     * registration for an id wins.
     */
    private final CopyOnWriteArrayList<IAfterSearchStockListener> afterSearchStockListeners = new CopyOnWriteArrayList<IAfterSearchStockListener>();
    /**
     * One listener list per server channel, created on the first addOrderSubscriber call for that
     * channel.
     */
    private final Map<ServerChannel, CopyOnWriteArrayList<IOrderNotifyListener>> orderSubscribers = new ConcurrentHashMap<ServerChannel, CopyOnWriteArrayList<IOrderNotifyListener>>();

    /**
     * Messages waiting for a subscriber whose view was destroyed when they were sent. The lists
     * are synchronized, and readers hold their lock while they drain them.
     */
    private final Map<INotifiable, List<IMessage>> pendingMessages = new ConcurrentHashMap<INotifiable, List<IMessage>>();

    /**
     * A single listener, replaced by each setTabNavigationChangedListener call; null until one is
     * set.
     */
    private ITabNavigationChangedListener tabNavigationChangedListener;

    /**
     * Keyed by account category. Every spread and fractional lookup below starts here and finds
     * nothing until updateSpreadTable has stored a table for that category.
     */
    private final Map<AccountCategory, SpreadTabletResp> spreadTables = new ConcurrentHashMap<AccountCategory, SpreadTabletResp>();
    /**
     * Keyed by currency id; read for the rounding mode and the amount format.
     */
    private final Map<String, CurrencyLoopResp> currencies = new ConcurrentHashMap<String, CurrencyLoopResp>();
    private final Map<String, CurrencyConversionResp> currencyConversions = new ConcurrentHashMap<String, CurrencyConversionResp>();
    /**
     * Keyed by the market id string of each TradeDateDetailResp; lookups match it against
     * MarketID.getCode().
     */
    private final Map<String, TradeDateDetailResp> tradeDates = new ConcurrentHashMap<String, TradeDateDetailResp>();
    private final Map<String, String> marketTimezones = new ConcurrentHashMap<String, String>();

    private final CopyOnWriteArrayList<CommodityInfo> fnoProducts = new CopyOnWriteArrayList<CommodityInfo>();
    private final CopyOnWriteArrayList<CommodityInfo> stockOptions = new CopyOnWriteArrayList<CommodityInfo>();
    /**
     * Bumped by each downLoadFnOProducts and each clearCache; replies captured under an older
     * value are ignored.
     */
    private final AtomicInteger fnoGeneration = new AtomicInteger();

    /**
     * Search history, newest first; see addQuoteStockCode.
     */
    private final CopyOnWriteArrayList<String> quoteStockCodes = new CopyOnWriteArrayList<String>();
    /**
     * Only copied and cleared here. getMarketWatchListAll hands out a copy, so callers cannot
     * change this list through it.
     */
    private final List<MdsWatchListQuoteInfoResp> marketWatchListAll = new CopyOnWriteArrayList<MdsWatchListQuoteInfoResp>();
    private List<RuntimeStoreInfo> storeMSPList;
    private String cmsCenterConfig;
    /**
     * Starts as an empty string rather than null; setLoginAccountNumber stores its argument after
     * passing it through Utils.trim.
     */
    private String loginAccountNumber = "";

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RuntimeData() {
    }

    /**
     * Double-checked locking. The unsynchronised first test keeps later calls lock-free, and the
     * second test inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static RuntimeData getInstance() {
        if (instance == null) {
            synchronized (RuntimeData.class) {
                if (instance == null) {
                    instance = new RuntimeData();
                }
            }
        }
        return instance;
    }

    /**
     * Drops what was loaded for the previous session or company. Subscribers stay registered.
     */
    public void clearCache() {
        // Only loaded data is cleared. The subscriber and listener lists, the search history, the
        // kept watchlist, the CMS config and the login account number all survive.
        spreadTables.clear();
        currencies.clear();
        currencyConversions.clear();
        tradeDates.clear();
        marketTimezones.clear();
        // Incremented before the lists are cleared, so a futures reply that arrives between the
        // two steps already sees a newer generation and does not refill fnoProducts.
        fnoGeneration.incrementAndGet();
        fnoProducts.clear();
        stockOptions.clear();
        storeMSPList = null;
        // Queued messages for destroyed views are dropped as well, so a screen that resumes after
        // clearCache finds none.
        pendingMessages.clear();
    }

    // ------------------------------------------------------------------ messages

    private static class RuntimeMessage implements IMessage<Object> {
        /**
         * An immutable pair of type and payload. The payload is null for setting notifications, an
         * ActivityLaunchArgument for watchlist and fragment ones, and a CommentUpdateInfo for
         * comment ones.
         */
        private final MessageType type;
        private final Object object;

        RuntimeMessage(MessageType type, Object object) {
            this.type = type;
            this.object = object;
        }

        @Override
        public Object getMessageObject() {
            return object;
        }

        @Override
        public MessageType getMessageType() {
            return type;
        }
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to the main queue. A caller on
     * another thread gets control back before the work has run.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * A live subscriber gets the message at once; one whose view is destroyed gets it queued for
     * its next resume.
     */
    private void notifySubscribers(final List<INotifiable> subscribers, final IMessage message) {
        // Everything in this runnable, including the writes to pendingMessages, runs on the main
        // thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (INotifiable subscriber : subscribers) {
                    if (subscriber == null) {
                        continue;
                    }
                    try {
                        // The destroyed check is made at delivery time on the main thread. A view
                        // destroyed between the notify call and the posted run still gets the
                        // message queued.
                        if (subscriber.isViewDestroy()) {
                            // The first message for a subscriber creates its queue, and later ones
                            // append in arrival order. For example, two watchlist changes sent
                            // while the view is destroyed are read back as a list of two.
                            List<IMessage> queue = pendingMessages.get(subscriber);
                            if (queue == null) {
                                queue = Collections.synchronizedList(new ArrayList<IMessage>());
                                pendingMessages.put(subscriber, queue);
                            }
                            queue.add(message);
                        } else {
                            subscriber.setMessage(message);
                        }
                    } catch (Exception e) {
                        // A failing subscriber is logged and skipped, so the rest of the list is
                        // still notified.
                        Logr.e("RuntimeData notify " + message.getMessageType() + " : " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Ignores null and duplicates, so registering the same screen twice still gives one delivery
     * per message.
     */
    private void addSubscriber(List<INotifiable> subscribers, INotifiable subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    private void removeSubscriber(List<INotifiable> subscribers, INotifiable subscriber) {
        if (subscriber == null) {
            return;
        }
        subscribers.remove(subscriber);
        // A subscriber can sit in several lists, and its queued messages are dropped only once it
        // is in none of the four. For example, a screen removed from the watchlist list but still
        // a fragment subscriber keeps its queue.
        if (!settingSubscribers.contains(subscriber) && !watchListSubscribers.contains(subscriber)
                && !fragmentSubscribers.contains(subscriber) && !commentSubscribers.contains(subscriber)) {
            pendingMessages.remove(subscriber);
        }
    }

    /**
     * Searches only the subscribers that have queued messages, so a live subscriber with no queue
     * gives null. With several matches, the first one met in the map's unspecified iteration order
     * is returned.
     */
    public INotifiable getTargetINotifiableBy(String listenerKey) {
        if (listenerKey == null) {
            return null;
        }
        for (INotifiable subscriber : pendingMessages.keySet()) {
            if (listenerKey.equals(subscriber.getListenerKey())) {
                return subscriber;
            }
        }
        return null;
    }

    /**
     * Returns the live queue, not a copy, or null when nothing was queued. Reading does not remove
     * the entry; it stays until the subscriber leaves every list or clearCache runs.
     */
    public List<IMessage> getMessageNotifyListBy(INotifiable subscriber) {
        return subscriber == null ? null : pendingMessages.get(subscriber);
    }

    public void addSettingSubscriber(INotifiable subscriber) {
        addSubscriber(settingSubscribers, subscriber);
    }

    public void removeSettingSubscriber(INotifiable subscriber) {
        removeSubscriber(settingSubscribers, subscriber);
    }

    /**
     * Setting messages carry no payload, so getMessageObject returns null for them.
     */
    public void notifySettingSubscribers(MessageType messageType) {
        notifySubscribers(settingSubscribers, new RuntimeMessage(messageType, null));
    }

    public void addWatchListSubscriber(INotifiable subscriber) {
        addSubscriber(watchListSubscribers, subscriber);
    }

    public void removeWatchListSubscriber(INotifiable subscriber) {
        removeSubscriber(watchListSubscribers, subscriber);
    }

    /**
     * Tells the watchlist subscribers that one instrument was added to or removed from a
     * watchlist. The message carries the market as value 1 and the symbol as value 2.
     */
    public void notifyWatchListSubscribers(MarketID marketID, String symbol) {
        notifySubscribers(watchListSubscribers, new RuntimeMessage(MessageType.TOPIC_WATCHLIST_CHANGED,
                new ActivityLaunchArgument(marketID, symbol)));
    }

    public void addFragmentSubscriber(INotifiable subscriber) {
        addSubscriber(fragmentSubscribers, subscriber);
    }

    public void removeFragmentSubscriber(INotifiable subscriber) {
        removeSubscriber(fragmentSubscribers, subscriber);
    }

    /**
     * The argument is passed through as given as the payload, and it may be null.
     */
    public void notifyFragmentSubscribers(MessageType messageType, ActivityLaunchArgument argument) {
        notifySubscribers(fragmentSubscribers, new RuntimeMessage(messageType, argument));
    }

    public void addCommentSubscriber(INotifiable subscriber) {
        addSubscriber(commentSubscribers, subscriber);
    }

    public void removeCommentSubscriber(INotifiable subscriber) {
        removeSubscriber(commentSubscribers, subscriber);
    }

    public void notifyCommentFollowingSubscribers(String id, boolean following) {
        // Each comment notification builds a fresh CommentUpdateInfo with the id and only the
        // changed fields set.
        CommentUpdateInfo info = new CommentUpdateInfo();
        info.setID(id);
        info.setFollowing(following);
        notifySubscribers(commentSubscribers, new RuntimeMessage(MessageType.COMMENT_FOLLOWING, info));
    }

    public void notifyCommentDLikeSubscribers(String id, boolean dLike, String dlikeCounts) {
        CommentUpdateInfo info = new CommentUpdateInfo();
        info.setID(id);
        info.setDLike(dLike);
        // The count is the caller's string and is passed through as given; nothing is computed
        // here.
        info.setDlikeCounts(dlikeCounts);
        notifySubscribers(commentSubscribers, new RuntimeMessage(MessageType.COMMENT_DLIKE, info));
    }

    public void notifyCommentCountSubscribers(String id, String commentCount) {
        CommentUpdateInfo info = new CommentUpdateInfo();
        info.setID(id);
        info.setCommentCount(commentCount);
        notifySubscribers(commentSubscribers, new RuntimeMessage(MessageType.COMMENT_COUNT, info));
    }

    /**
     * Null and duplicate registrations are ignored, as with addSubscriber.
     */
    public void addHoldingDataSubscriber(HoldingDataImp subscriber) {
        if (subscriber != null && !holdingDataSubscribers.contains(subscriber)) {
            holdingDataSubscribers.add(subscriber);
        }
    }

    /**
     * A null or unregistered listener leaves the list unchanged.
     */
    public void removeHoldingDataSubscriber(HoldingDataImp subscriber) {
        holdingDataSubscribers.remove(subscriber);
    }

    /**
     * Holding subscribers get no message and nothing is queued for them: each one's onReleaseData
     * is called on the main thread, and with no subscribers nothing happens.
     */
    public void notifyHoldingDataSubscriber() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (HoldingDataImp subscriber : holdingDataSubscribers) {
                    subscriber.onReleaseData();
                }
            }
        });
    }

    // ------------------------------------------------------------------ market listeners

    public void addMarketListener(Object listener) {
        // Duplicates are found by equals, so the same object added twice is kept once.
        if (listener != null && !marketListeners.contains(listener)) {
            marketListeners.add(listener);
        }
    }

    public void removeMarketListener(Object listener) {
        marketListeners.remove(listener);
    }

    /**
     * Unlike the subscriber notifications, these on... dispatchers call listeners on the caller's
     * thread with no runOnMain switch. A listener that throws ends the loop for the ones after it.
     */
    public void onBringToHide(boolean hide) {
        for (Object listener : marketListeners) {
            if (listener instanceof HideTabImp) {
                ((HideTabImp) listener).onHideTab(hide);
            }
        }
    }

    /**
     * The key and number go unchanged to every UpdateNumberImp listener.
     */
    public void onUpdateNum(String key, int number) {
        for (Object listener : marketListeners) {
            if (listener instanceof UpdateNumberImp) {
                ((UpdateNumberImp) listener).setNumber(key, number);
            }
        }
    }

    /**
     * The same map instance goes to every listener, so a change one listener makes to it is seen
     * by the listeners after it.
     */
    public void onCustomWatchlistChange(LinkedHashMap<WatchlistGroupInfo, List<MdsWatchListQuoteInfoResp>> watchlist) {
        for (Object listener : marketListeners) {
            if (listener instanceof CustomWatchlistChangeImp) {
                ((CustomWatchlistChangeImp) listener).updateWatchlist(watchlist);
            }
        }
    }

    /**
     * The list and operation type go unchanged to each HandleWatchListListImp listener.
     */
    public void onBringToQuoteList(List<MdsWatchListQuoteInfoResp> list, WatchlistOperationType operationType) {
        for (Object listener : marketListeners) {
            if (listener instanceof HandleWatchListListImp) {
                ((HandleWatchListListImp) listener).onHandleWatchList(list, operationType);
            }
        }
    }

    // ------------------------------------------------------------------ orders

    public void addOrderSubscriber(ServerChannel channel, IOrderNotifyListener listener) {
        // A null channel or listener registers nothing.
        if (channel == null || listener == null) {
            return;
        }
        // The first registration for a channel creates that channel's list.
        CopyOnWriteArrayList<IOrderNotifyListener> listeners = orderSubscribers.get(channel);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<IOrderNotifyListener>();
            orderSubscribers.put(channel, listeners);
        }
        // addIfAbsent keeps one entry per listener per channel; the same listener can still be
        // registered under other channels.
        listeners.addIfAbsent(listener);
    }

    public void removeOrderSubscriber(ServerChannel channel, IOrderNotifyListener listener) {
        // A null channel, or a channel with no registrations, is a no-op.
        if (channel == null) {
            return;
        }
        CopyOnWriteArrayList<IOrderNotifyListener> listeners = orderSubscribers.get(channel);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Asks every order screen of the channel to reload the orders of the given period.
     */
    public void manualRefreshOrders(ServerChannel channel, final CommSelectType selectType) {
        // The channel's list is looked up on the calling thread, but it is iterated when the
        // runnable runs. Listeners added in between are still called.
        final CopyOnWriteArrayList<IOrderNotifyListener> listeners = channel == null ? null : orderSubscribers.get(channel);
        if (listeners == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (IOrderNotifyListener listener : listeners) {
                    // Every order screen of the channel gets the same period.
                    listener.manualRefreshOrders(selectType);
                }
            }
        });
    }

    // ------------------------------------------------------------------ navigation and search

    public ITabNavigationChangedListener getTabNavigationChangedListener() {
        return tabNavigationChangedListener;
    }

    public void setTabNavigationChangedListener(ITabNavigationChangedListener listener) {
        // Replaces any earlier listener; null clears it.
        this.tabNavigationChangedListener = listener;
    }

    public void setAfterSearchStockListener(IAfterSearchStockListener listener) {
        // Removing first moves a re-registered listener to the end, so it becomes the latest for
        // its id in onAfterSearchStockListener.
        if (listener != null) {
            afterSearchStockListeners.remove(listener);
            afterSearchStockListeners.add(listener);
        }
    }

    public void removeAfterSearchStockListener(IAfterSearchStockListener listener) {
        afterSearchStockListeners.remove(listener);
    }

    /**
     * Hands the searched stock to the latest listener registered under the id. False when no
     * listener took it, so the caller opens the quote screen itself.
     */
    public boolean onAfterSearchStockListener(int listenerID, ActivityLaunchArgument argument) {
        // Walks back from the newest registration and asks only the first listener whose id
        // matches. Its answer is returned even when false, so older listeners with the same id are
        // not tried.
        for (int i = afterSearchStockListeners.size() - 1; i >= 0; i--) {
            IAfterSearchStockListener listener = afterSearchStockListeners.get(i);
            if (listener.getListenerID() == listenerID) {
                return listener.onAfterSearchStock(argument);
            }
        }
        return false;
    }

    /**
     * Entries have the form "market#&#symbol". The latest comes first and a repeat moves to the
     * front.
     */
    public void addQuoteStockCode(MarketID marketID, String symbol) {
        // A null market or an empty symbol adds nothing.
        if (marketID == null || Utils.isNullOrEmpty(symbol)) {
            return;
        }
        // For example, a market code M and the symbol 700 give "M#&#700".
        String entry = marketID.getCode() + "#&#" + symbol;
        // Removing the equal entry before inserting at index 0 moves a repeat to the front instead
        // of listing it twice. Nothing here limits the list's length.
        quoteStockCodes.remove(entry);
        quoteStockCodes.add(0, entry);
    }

    /**
     * Returns the live list, so callers see later additions and can change it.
     */
    public CopyOnWriteArrayList<String> getQuoteStockCodes() {
        return quoteStockCodes;
    }

    public void clearStockQuotes() {
        quoteStockCodes.clear();
    }

    public List<RuntimeStoreInfo> getStoreMSPList() {
        return storeMSPList;
    }

    public void setStoreMSPList(List<RuntimeStoreInfo> storeMSPList) {
        this.storeMSPList = storeMSPList;
    }

    public String getCMSCenterConfig() {
        return cmsCenterConfig;
    }

    public void setCMSCenterConfig(String cmsCenterConfig) {
        this.cmsCenterConfig = cmsCenterConfig;
    }

    public String getLoginAccountNumber() {
        return loginAccountNumber;
    }

    public void setLoginAccountNumber(String loginAccountNumber) {
        this.loginAccountNumber = Utils.trim(loginAccountNumber);
    }

    /**
     * StateEmpty when the broker does not open accounts in the app; otherwise AccountOpen while the
     * client has no account state yet, and ServiceCenter once an application is under way.
     */
    public AccountOpenStateEnum getAccOpenStateEnum(String supportAccountOpening, String accountState) {
        // Only "Y" or "true", compared case-insensitively after trimming, count as support. For
        // example, "y" or " TRUE " enable opening, while "N" or "1" give StateEmpty.
        if (!"Y".equalsIgnoreCase(Utils.trim(supportAccountOpening)) && !"true".equalsIgnoreCase(Utils.trim(supportAccountOpening))) {
            return AccountOpenStateEnum.StateEmpty;
        }
        // Any non-empty account state gives ServiceCenter, whatever its value.
        return Utils.isNullOrEmpty(accountState) ? AccountOpenStateEnum.AccountOpen : AccountOpenStateEnum.ServiceCenter;
    }

    // ------------------------------------------------------------------ watchlist kept before the store

    public List<MdsWatchListQuoteInfoResp> getMarketWatchListAll() {
        // A new list on each call; changing it leaves the kept watchlist as it is.
        return new ArrayList<MdsWatchListQuoteInfoResp>(marketWatchListAll);
    }

    /**
     * Clears only the in-memory list; no file is touched here.
     */
    public void deleteCurUserWatchListFile() {
        marketWatchListAll.clear();
    }

    // ------------------------------------------------------------------ spread and fractional prices

    public void updateSpreadTable(AccountCategory accountCategory, SpreadTabletResp table) {
        // A null category or table is ignored; a new table for a category replaces the old one.
        if (accountCategory != null && table != null) {
            spreadTables.put(accountCategory, table);
        }
    }

    public List<SpreadePriceResp> getSpreadPrice(AccountCategory accountCategory, String spreadTableCode) {
        List<SpreadePriceResp> result = new ArrayList<SpreadePriceResp>();
        SpreadTabletResp table = accountCategory == null ? null : spreadTables.get(accountCategory);
        if (table == null || table.getSpreadPriceList() == null) {
            return result;
        }
        for (SpreadePriceResp item : table.getSpreadPriceList()) {
            // Codes are compared after both sides pass through Utils.trim, and every matching row
            // is collected in table order.
            if (item != null && Utils.trim(spreadTableCode).equals(Utils.trim(item.getSpreadTableCode()))) {
                result.add(item);
            }
        }
        // Never null: the result is empty when no table is loaded for the category or no row has
        // the code.
        return result;
    }

    public List<FractionalPriceItemResp> getFractionalPriceList(AccountCategory accountCategory, String denominator) {
        SpreadTabletResp table = accountCategory == null ? null : spreadTables.get(accountCategory);
        // Returns null, not an empty list, when the category has no table, the table has no
        // fractional list, or the denominator is empty.
        if (table == null || table.getFractionalPriceList() == null || Utils.isNullOrEmpty(denominator)) {
            return null;
        }
        for (FractionalPriceResp item : table.getFractionalPriceList()) {
            // The denominator may match either of the row's two denominator fields; the first
            // matching row's price list is used.
            if (item != null && (denominator.equals(item.getPriceDenominator()) || denominator.equals(item.getPriceDenominator2()))) {
                return item.getPriceList();
            }
        }
        return null;
    }

    /**
     * The fractional part of the absolute value. For example, -12.375 gives 0.375 and 5 gives 0.
     */
    private static BigDecimal fractionOf(BigDecimal price) {
        BigDecimal abs = price.abs();
        return abs.subtract(new BigDecimal(abs.toBigInteger()));
    }

    /**
     * The decimal places of the fractional display, from the first row of the denominator's table;
     * 0 when the table is missing.
     */
    public int getTickDecimalPlace(AccountCategory accountCategory, String denominator) {
        List<FractionalPriceItemResp> items = getFractionalPriceList(accountCategory, denominator);
        // Only the first row is read; the other rows' decimal places are not consulted.
        if (Utils.isNullOrEmpty(items) || items.get(0).getTickDecimalPlace() == null) {
            return 0;
        }
        return items.get(0).getTickDecimalPlace().intValue();
    }

    /**
     * Decimal price to its fractional display, through the row whose decimal price is the price's
     * fraction. A price off the table is returned as it is.
     */
    public BigDecimal getFractionalPrice(AccountCategory accountCategory, String denominator, BigDecimal price) {
        List<FractionalPriceItemResp> items = getFractionalPriceList(accountCategory, denominator);
        if (price == null || Utils.isNullOrEmpty(items)) {
            return price;
        }
        BigDecimal fraction = fractionOf(price);
        for (FractionalPriceItemResp item : items) {
            // compareTo is used rather than equals, so a table value of 0.50 matches a fraction of
            // 0.5 despite the different scale.
            if (item.getDecimalPrice() != null && item.getDecimalPrice().compareTo(fraction) == 0) {
                // Converting the whole price is left to the matched row.
                return item.getFractionalPrice(price);
            }
        }
        return price;
    }

    /**
     * Like getFractionalPrice, but a price off the table first moves to the row with the closest
     * decimal price.
     */
    public BigDecimal getNearFractionalPrice(AccountCategory accountCategory, String denominator, BigDecimal price) {
        List<FractionalPriceItemResp> items = getFractionalPriceList(accountCategory, denominator);
        if (price == null || Utils.isNullOrEmpty(items)) {
            return price;
        }
        BigDecimal fraction = fractionOf(price);
        FractionalPriceItemResp nearest = null;
        BigDecimal nearestDistance = null;
        for (FractionalPriceItemResp item : items) {
            if (item.getDecimalPrice() == null) {
                continue;
            }
            // For example, rows 0.25 and 0.5 with a fraction of 0.3 give distances 0.05 and 0.2,
            // so the 0.25 row is chosen.
            BigDecimal distance = item.getDecimalPrice().subtract(fraction).abs();
            // Strict less-than keeps the earlier row on a tie. For example, a fraction of 0.375 is
            // 0.125 from both 0.25 and 0.5, and the row listed first wins.
            if (nearestDistance == null || distance.compareTo(nearestDistance) < 0) {
                nearest = item;
                nearestDistance = distance;
            }
        }
        // The price comes back unchanged only when no row has a decimal price.
        return nearest == null ? price : nearest.getFractionalPrice(price);
    }

    /**
     * True when the price is already a fractional display, its fraction being one of the table's
     * tick decimal prices.
     */
    public boolean vldFractionalPrice(AccountCategory accountCategory, String denominator, BigDecimal price) {
        List<FractionalPriceItemResp> items = getFractionalPriceList(accountCategory, denominator);
        // With no table for the denominator, any price, including null, counts as valid.
        if (price == null || Utils.isNullOrEmpty(items)) {
            return true;
        }
        BigDecimal fraction = fractionOf(price);
        for (FractionalPriceItemResp item : items) {
            // Matches against the tick decimal price column, not the decimal price column that
            // getFractionalPrice uses.
            if (item.getTickDecimalPrice() != null && item.getTickDecimalPrice().compareTo(fraction) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fractional display back to the decimal price, through the row whose tick decimal price is the
     * shown fraction. A price off the table is returned as it is.
     */
    public BigDecimal getOrgPrice(AccountCategory accountCategory, String denominator, BigDecimal fractionalPrice) {
        List<FractionalPriceItemResp> items = getFractionalPriceList(accountCategory, denominator);
        if (fractionalPrice == null || Utils.isNullOrEmpty(items)) {
            return fractionalPrice;
        }
        BigDecimal fraction = fractionOf(fractionalPrice);
        for (FractionalPriceItemResp item : items) {
            // Uses the same column as vldFractionalPrice, so every price that method accepts is
            // converted here.
            if (item.getTickDecimalPrice() != null && item.getTickDecimalPrice().compareTo(fraction) == 0) {
                return item.getOrgPrice(fractionalPrice);
            }
        }
        return fractionalPrice;
    }

    // ------------------------------------------------------------------ currencies

    public void updateCurrencyRoundingMode(String currencyID, CurrencyLoopResp currency) {
        if (!Utils.isNullOrEmpty(currencyID) && currency != null) {
            currencies.put(currencyID, currency);
        }
    }

    public RoundingMode getRoundingModeByCurrency(String currencyID) {
        CurrencyLoopResp currency = currencyID == null ? null : currencies.get(currencyID);
        // HALF_UP when the currency id is null or the currency is not loaded.
        return currency == null ? RoundingMode.HALF_UP : currency.getAmountRoundingMethod();
    }

    /**
     * The amount pattern with the currency's rounding decimals, or the given default when the
     * currency or its decimals are unknown.
     */
    public String getAmountFormat(String currencyID, String defaultFormat) {
        CurrencyLoopResp currency = currencyID == null ? null : currencies.get(currencyID);
        if (currency == null || Utils.isNullOrEmpty(currency.getAmountRoundingDecimal())) {
            return defaultFormat;
        }
        try {
            // For example, a rounding decimal of " 2 " is trimmed and parsed to 2 before the
            // pattern is built; a non-numeric value such as "two" falls back to the default.
            return FormatManager.PriceQtyFormatter.getDecimalFormat(Integer.parseInt(currency.getAmountRoundingDecimal().trim()));
        } catch (NumberFormatException e) {
            return defaultFormat;
        }
    }

    public void updateCurrencyConversion(String key, CurrencyConversionResp conversion) {
        // A null key or conversion is ignored; a repeated key replaces the earlier conversion.
        if (key != null && conversion != null) {
            currencyConversions.put(key, conversion);
        }
    }

    public CurrencyConversionResp getCurrencyConversion(String key) {
        return key == null ? null : currencyConversions.get(key);
    }

    // ------------------------------------------------------------------ trade dates and time zones

    public void updateTradeDates(List<TradeDateDetailResp> marketTradeDates) {
        if (marketTradeDates == null) {
            return;
        }
        // Merged by market id: a market in the new list replaces its old entry, and markets
        // missing from the list keep theirs.
        for (TradeDateDetailResp detail : marketTradeDates) {
            if (detail != null && detail.getMarketID() != null) {
                tradeDates.put(detail.getMarketID(), detail);
            }
        }
    }

    public Date getCurrentTradeDate(MarketID marketID) {
        // The MarketID is turned into its code to match the keys that updateTradeDates stores;
        // null when the market has no entry.
        TradeDateDetailResp detail = marketID == null ? null : tradeDates.get(marketID.getCode());
        return detail == null ? null : detail.getCurrentTradeDate();
    }

    public List<Date> getTradeDatesByMarket(MarketID marketID) {
        TradeDateDetailResp detail = marketID == null ? null : tradeDates.get(marketID.getCode());
        return detail == null ? null : detail.getTradeDates();
    }

    /**
     * A null market or time zone is ignored; a repeated market replaces the earlier zone.
     */
    public void putMarketTimezone(String marketID, String timezone) {
        if (marketID != null && timezone != null) {
            marketTimezones.put(marketID, timezone);
        }
    }

    public boolean checkMarketTimezoneMapContainsKey(String marketID) {
        return marketID != null && marketTimezones.containsKey(marketID);
    }

    // ------------------------------------------------------------------ futures and options products

    private void searchSeries(ServerChannel channel, SeriesType type, String item, String bid, String mid, RequestCallback callback) {
        // Builds one series search. In this class, item names the level (product, instrument,
        // month or strike), BID carries the parent value, and MID carries the month.
        SeriesSearchReq req = new SeriesSearchReq();
        req.setItem(item);
        req.setType(type == null ? null : type.getCode());
        req.setBID(bid);
        req.setMID(mid);
        // The request is enqueued and its callback arrives later, so the methods that call this
        // return before any data is loaded.
        ServletFactoryManager.getInstance().enqueue(channel, ServletName.WVFSERIESSEARCHSERVLET, req, callback);
    }

    /**
     * Loads the futures and index options products: first the product types, then each type's
     * commodities. Replaces what an earlier download kept.
     */
    public void downLoadFnOProducts() {
        // The generation captured here ties the product reply, and every instrument reply it
        // starts, to this download. A later download or clearCache makes them all stale.
        final int generation = fnoGeneration.incrementAndGet();
        searchSeries(ServerChannel.Future, null, "product", null, null, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase data) {
                // Stale, failed or product-less replies leave the current list as it is.
                if (generation != fnoGeneration.get() || !WinvestServicesValidatorManager.isSuccessStatus(data) || ((SeriesSearchResp) data).getProductList() == null) {
                    return;
                }
                // Cleared when the product list arrives, before the per-type requests go out. The
                // list then fills as each type's reply comes in, and readers can see it partly
                // filled.
                fnoProducts.clear();
                for (ProductInfo product : ((SeriesSearchResp) data).getProductList()) {
                    if (product == null || product.getProductType() == null) {
                        continue;
                    }
                    // One instrument request per product that has a type, with the product value
                    // sent as BID.
                    searchSeries(ServerChannel.Future, product.getProductType(), "instrument", product.getProductValue(), null, new RequestCallback() {
                        @Override
                        protected void onSuccess(UIModelBase instruments) {
                            // Commodities are appended in reply arrival order, which can differ
                            // from the product order.
                            if (generation == fnoGeneration.get() && WinvestServicesValidatorManager.isSuccessStatus(instruments) && ((SeriesSearchResp) instruments).getCommodityList() != null) {
                                fnoProducts.addAll(((SeriesSearchResp) instruments).getCommodityList());
                            }
                        }
                    });
                }
            }
        });
    }

    public void downLoadStockOptions() {
        // No generation check here. The list is cleared only after a successful reply, so a failed
        // download keeps the previous stock options.
        searchSeries(ServerChannel.StockOOP, SeriesType.OOP, "instrument", null, null, new RequestCallback() {
            @Override
            protected void onSuccess(UIModelBase data) {
                if (WinvestServicesValidatorManager.isSuccessStatus(data) && ((SeriesSearchResp) data).getCommodityList() != null) {
                    stockOptions.clear();
                    stockOptions.addAll(((SeriesSearchResp) data).getCommodityList());
                }
            }
        });
    }

    public void clearDownloadOOPCache() {
        // Empties stock options only; fnoProducts is kept.
        stockOptions.clear();
    }

    public void getFnOProductMonths(MarketID marketID, SeriesType seriesType, String commodityValues, RequestCallback callback) {
        searchSeries(ServerChannel.Future, seriesType, "month", commodityValues, null, callback);
    }

    public void getFnOStrikes(String commodityValues, String monthValue, RequestCallback callback) {
        // The product type comes from the downloaded list; a commodity not yet downloaded, or one
        // without a type, is searched as OOF.
        CommodityInfo commodity = findByValues(fnoProducts, commodityValues);
        SeriesType type = commodity == null || commodity.getProductType() == null ? SeriesType.OOF : commodity.getProductType();
        searchSeries(ServerChannel.Future, type, "strike", commodityValues, monthValue, callback);
    }

    public void getStockOptionMonths(String commodityValues, RequestCallback callback) {
        searchSeries(ServerChannel.StockOOP, SeriesType.OOP, "month", commodityValues, null, callback);
    }

    public void getStockOptionStrikeByMonth(String monthValue, RequestCallback callback) {
        // Only the month is sent; no commodity value goes with this strike search.
        searchSeries(ServerChannel.StockOOP, SeriesType.OOP, "strike", null, monthValue, callback);
    }

    /**
     * Exact match on getValues, and the first match wins; null values find nothing.
     */
    private static CommodityInfo findByValues(List<CommodityInfo> list, String values) {
        if (values == null) {
            return null;
        }
        for (CommodityInfo info : list) {
            if (values.equals(info.getValues())) {
                return info;
            }
        }
        return null;
    }

    private static boolean inMarket(CommodityInfo info, MarketID marketID) {
        // A null market matches every commodity, which lets callers search all markets by passing
        // null.
        return marketID == null || marketID.getCode().equals(info.getMarketCode());
    }

    private static boolean isOptions(SeriesType type) {
        // OOF, WOOF and OOP count as options; any other type, including null, does not.
        return type == SeriesType.OOF || type == SeriesType.WOOF || type == SeriesType.OOP;
    }

    public List<CommodityInfo> getFnOProducts(MarketID marketID) {
        List<CommodityInfo> result = new ArrayList<CommodityInfo>();
        for (CommodityInfo info : fnoProducts) {
            if (inMarket(info, marketID)) {
                result.add(info);
            }
        }
        // A new list on each call, in download order; a null market returns every commodity.
        return result;
    }

    public List<CommodityInfo> getFnOProductsBy(SeriesType seriesType, MarketID marketID) {
        List<CommodityInfo> result = new ArrayList<CommodityInfo>();
        for (CommodityInfo info : fnoProducts) {
            // Types are compared by identity, so a null seriesType matches only commodities
            // without a type.
            if (info.getProductType() == seriesType && inMarket(info, marketID)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The options commodity of the market that has the futures commodity's code.
     */
    public CommodityInfo getFnoOptionsBy(MarketID marketID, String code) {
        for (CommodityInfo info : fnoProducts) {
            // A null code matches nothing, so the whole list is scanned and null is returned.
            if (isOptions(info.getProductType()) && inMarket(info, marketID) && code != null && code.equals(info.getCode())) {
                return info;
            }
        }
        return null;
    }

    public boolean hasFnoOptions(MarketID marketID, String code) {
        return getFnoOptionsBy(marketID, code) != null;
    }

    public CommodityInfo getCommodityInfoBy(String commodityValues, SeriesType seriesType) {
        // OOP searches the stock options list; any other type, including null, searches
        // fnoProducts.
        List<CommodityInfo> list = seriesType == SeriesType.OOP ? stockOptions : fnoProducts;
        for (CommodityInfo info : list) {
            // A null seriesType accepts any product type.
            if (commodityValues != null && commodityValues.equals(info.getValues()) && (seriesType == null || seriesType == info.getProductType())) {
                return info;
            }
        }
        return null;
    }

    /**
     * A series id starts with its commodity code, e.g. the code "HSI" for "HSIZ4". The longest
     * matching code wins.
     */
    private static CommodityInfo findBySeriesID(List<CommodityInfo> list, MarketID marketID, String seriesID, SeriesType seriesType) {
        CommodityInfo found = null;
        if (Utils.isNullOrEmpty(seriesID)) {
            return null;
        }
        for (CommodityInfo info : list) {
            String code = info.getCode();
            if (Utils.isNullOrEmpty(code) || !seriesID.startsWith(code) || !inMarket(info, marketID)
                    || (seriesType != null && seriesType != info.getProductType())) {
                continue;
            }
            // For example, the codes "HS" and "HSI" both prefix "HSIZ4"; "HSI" wins whatever the
            // list order, and on equal length the first one found stays.
            if (found == null || code.length() > found.getCode().length()) {
                found = info;
            }
        }
        return found;
    }

    public CommodityInfo getCommodityInfoBySeriesID(String seriesID) {
        // Searches stock options only, across all markets and types.
        return findBySeriesID(stockOptions, null, seriesID, null);
    }

    public CommodityInfo getCommodityInfoBySeriesID(String seriesID, SymbolType symbolType) {
        // SOption picks the stock options list; any other symbol type, including null, picks
        // fnoProducts.
        return findBySeriesID(symbolType == SymbolType.SOption ? stockOptions : fnoProducts, null, seriesID, null);
    }

    public CommodityInfo getCommodityInfoBySeriesID(MarketID marketID, String seriesID, SymbolType symbolType) {
        return findBySeriesID(symbolType == SymbolType.SOption ? stockOptions : fnoProducts, marketID, seriesID, null);
    }

    public CommodityInfo getFnoCommodityInfoBySeriesID(MarketID marketID, String seriesID, SeriesType seriesType) {
        List<CommodityInfo> list = seriesType == SeriesType.OOP ? stockOptions : fnoProducts;
        CommodityInfo info = findBySeriesID(list, marketID, seriesID, seriesType);
        // Retries without the type when no commodity of that type matches, so a prefix match of
        // another type is still returned.
        return info != null ? info : findBySeriesID(list, marketID, seriesID, null);
    }

    /**
     * The stock options classes of the market, sorted. With isSearch the keyword search takes them.
     */
    public List<CommodityInfo> getStockOptions(MarketID marketID, boolean isSearch) {
        List<CommodityInfo> result = new ArrayList<CommodityInfo>();
        for (CommodityInfo info : stockOptions) {
            if (inMarket(info, marketID)) {
                result.add(info);
            }
        }
        // Sorted by CommodityInfo's natural order; only the copy is sorted, so the stored list
        // keeps its download order.
        Collections.sort(result);
        return result;
    }

    /**
     * The stock options classes whose underlying is the stock code.
     */
    public List<CommodityInfo> getStockOptions(String underlying) {
        List<CommodityInfo> result = new ArrayList<CommodityInfo>();
        for (CommodityInfo info : stockOptions) {
            // Exact match on the underlying; a null underlying gives an empty list.
            if (underlying != null && underlying.equals(info.getUnderlying())) {
                result.add(info);
            }
        }
        return result;
    }
}
