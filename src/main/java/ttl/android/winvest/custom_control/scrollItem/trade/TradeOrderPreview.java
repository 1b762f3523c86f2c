/*
 * Builds a stack of item views inside a LinearLayout, vertical unless another orientation is
 * given, from ItemViewType configurations. Every generate and insert path asks
 * GenerateItemViewHelper for an ItemViewInterface, calls createItemView(0) on it and caches it
 * under the configuration's label tag name. That cache is the shared state: fetchItemData,
 * getTargetView and the insert methods find items by that key, and boldValueItems walks every
 * cached item. Most build paths finish by refreshing bold text, language and theme; the
 * data-taking generateItem fills values instead and skips those refreshes.
 */
package ttl.android.winvest.custom_control.scrollItem.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ttl.android.winvest.custom_control.scrollItem.GenerateItemViewHelper;
import ttl.android.winvest.custom_control.scrollItem.ItemViewInterface;
import ttl.android.winvest.custom_control.scrollItem.ItemViewType;

public class TradeOrderPreview extends ttlLinearLayout {

    /**
     * Created once in the constructor; it holds the cache that maps label tag names to generated
     * items.
     */
    private GenerateItemViewHelper itemHelper;

    public TradeOrderPreview(Context context) {
        this(context, LinearLayout.VERTICAL);
    }

    public TradeOrderPreview(Context context, int orientation) {
        this(context, null, 0, orientation);
    }

    public TradeOrderPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0, LinearLayout.VERTICAL);
    }

    public TradeOrderPreview(Context context,
                             AttributeSet attrs, int defStyleAttr, int orientation) {
        super(context, attrs, defStyleAttr);
        setOrientation(orientation);
        itemHelper = new GenerateItemViewHelper();
    }

    /***
     *
     * Create items from ItemViewType
     *
     * @param data 資料來源
     * @param views ItemViews
     * @param <T> Generic
     */
    public <T> void generateItem(T data, ItemViewType... views) {
        //1. 清空緩存
        if (!Utils.isNullOrEmpty(itemHelper)) {
            itemHelper.clearCache();
        }
        //2. 判斷 ItemViewType
        if (views != null)
            for (ItemViewType view : views) {
                // The helper may return null for a configuration; such entries are skipped, so
                // fewer items than configurations can be built.
                ItemViewInterface viewInterface = itemHelper.itemGenerator(TradeOrderPreview.this, view);
                if (viewInterface != null) {
                    // Items built by this overload are filled with the same data object, and bold,
                    // language and theme are not refreshed here.
                    viewInterface.createItemView(0);
                    //2.1 加入緩存
                    itemHelper.addCache(view.getLabelTagName(), viewInterface);
                    //2.2 取得資料
                    viewInterface.fetchItemData(data);
                }
            }
    }

    /**
     * Create items from ItemViewType.
     *
     * @param view 指定 ItemViewType
     */
    public void generateItem(ItemViewType view) {
        //2.1 ItemViewInterface
        ItemViewInterface viewInterface = itemHelper.itemGenerator(TradeOrderPreview.this, view);
        if (viewInterface != null) {
            viewInterface.createItemView(0);
            //2.2 加入緩存
            itemHelper.addCache(view.getLabelTagName(), viewInterface);
        }
        // Unlike the varargs overloads, the cache is not cleared first, so this adds one item to
        // those already built.
        changeLanguage();
        onThemeChanged();
        boldValueItems();
    }

    /**
     * Create items from ItemViewType, replacing the existing cache.
     *
     * @param views ItemViews
     */
    public void generateItem(ItemViewType... views) {
        //1. 清空緩存
        if (!Utils.isNullOrEmpty(itemHelper)) {
            itemHelper.clearCache();
        }
        // Each item is built and cached before the refreshes below run, so the bold, language and
        // theme passes reach all of them.
        for (ItemViewType view : views) {
            ItemViewInterface viewInterface = itemHelper.itemGenerator(TradeOrderPreview.this, view);
            if (viewInterface != null) {
                viewInterface.createItemView(0);
                itemHelper.addCache(view.getLabelTagName(), viewInterface);
            }
        }
        boldValueItems();
        changeLanguage();
        onThemeChanged();
    }

    public void generateInsertItem(final ItemViewType targetView, final int index) {
        // The item is placed at the given child index; unlike the placeAtField variant, there is
        // no check for an existing entry with the same key.
        if (!Utils.isNullOrEmpty(itemHelper)) {
            //2.1 建立並加入緩存
            itemHelper.addCache(targetView.getLabelTagName(), itemHelper.itemGenerator(index, TradeOrderPreview.this, targetView).createItemView(0));
            boldValueItems();
            changeLanguage();
            onThemeChanged();
        }
    }

    public void generateInsertItem(ItemViewType targetView, String placeAtField, boolean next) {
        generateInsertItem(targetView, placeAtField, next, true);
    }

    public void generateInsertItem(ItemViewType targetView, String placeAtField, boolean next, boolean isBold) {
        //1. 需已有子 View 才能插入
        if (!Utils.isNullOrEmpty(itemHelper) && getChildCount() > 0) {
            //2. 判斷是否已存在，避免重複建立
            if (itemHelper.getItemViewBy(targetView.getLabelTagName()) != null) {
                return;
            }
            //2.1 獲取已存在的緩存 ItemViewInterface
            ItemViewInterface relationView = itemHelper.getItemViewBy(placeAtField);
            if (relationView != null) {
                //2.2 取得緩存 ItemView.view
                View layView = relationView.getView();
                if (layView != null) {
                    //2.3 尋找到指定ItemView 的位置
                    int index = indexOfChild(layView);
                    // Example: if the anchor item is child 2, next = true puts the new item at
                    // index 3, just after it, and next = false puts it at 2, before it.
                    if (next)
                        index += 1;
                    //2.4 建立要新增的ItemView
                    ItemViewInterface viewInterface = itemHelper.itemGenerator(index, TradeOrderPreview.this, targetView).createItemView(0);
                    //2.5 添加到Cache,才不會重複新增
                    itemHelper.addCache(targetView.getLabelTagName(), viewInterface);
                }
            }
            // The refreshes run even when the anchor key or its view was not found and nothing was
            // inserted; bolding applies to every cached item, not only the new one.
            if (isBold) { //將字串改為Medium
                boldValueItems();
            }
            changeLanguage();
            onThemeChanged();
        }
    }

    private void boldValueItems() {
        List<ItemViewInterface> itemViewValueCache = getItemViewValueCache();
        if (itemViewValueCache == null) {
            return;
        }
        for (ItemViewInterface itemViewInterface : itemViewValueCache) {
            // Every cached item gets the "Medium" style.
            itemViewInterface.setTextBold("Medium");
        }
    }


    /**
     * Get data from Key to Value
     *
     * @param key
     * @param value
     * @param <T>
     */
    public <T> void fetchItemData(String key, T value) {
        // Values that Utils.isNullOrEmpty treats as empty are ignored, so they never clear an
        // item's current value.
        if (Utils.isNullOrEmpty(value)) {
            return;
        }
        if (!Utils.isNullOrEmpty(itemHelper)) {
            ItemViewInterface itemView = itemHelper.getItemViewBy(key);
            if (itemView != null) {
                itemView.fetchItemData(value);
            }
        }
    }


    public List<ItemViewInterface> getItemViewValueCache() {
        if (itemHelper == null) {
            return null;
        }
        Collection<? extends ItemViewInterface> itemViews = itemHelper.getItemViews();
        // Copies into a new list, so callers can iterate while the cache changes; null means no
        // helper or no views from it.
        return itemViews != null ? new ArrayList<>(itemViews) : null;
    }


    public View getTargetView(String key) {
        if (!Utils.isNullOrEmpty(itemHelper)) {
            ItemViewInterface viewInterface = itemHelper.getItemViewBy(key);
            if (viewInterface != null) {
                return viewInterface.getView();
            }
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cache is cleared before super handles the detach.
        if (itemHelper != null) {
            itemHelper.clearCache();
        }
        super.onDetachedFromWindow();
    }
}
