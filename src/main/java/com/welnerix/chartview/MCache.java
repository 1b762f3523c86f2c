/*
 * Keeps bitmaps in an in-memory LruCache keyed by the currency type parameter, with the cache
 * limit set to a quarter of the VM's maximum heap, counted in KB.
 */
package com.welnerix.chartview;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MCache<currency> {
    private LruCache cache;

    public MCache() {
        initCache();
    }

    private void initCache() {
        // 缓存最大内存的四分之一（单位KB）
        final int maxMemoey = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheMem = maxMemoey / 4;
        cache = new LruCache(cacheMem) {
            protected int bitmapSize(Object key, Bitmap value) {
                // Sizes are in KB to match the limit: a 100×100 bitmap with 400 row bytes counts
                // as 40000 / 1024 = 39.
                return (value.getRowBytes() * value.getHeight()) / 1024;
            }

            @Override
            protected int sizeOf(Object key, Object value) {
                return bitmapSize(key, (Bitmap) value);
            }

        };
    }

    public Bitmap getBitmap(currency arg) {
        return (Bitmap) cache.get(arg);
    }

    public void putBitmap(currency currency, Bitmap bitmap) {
        if (cache != null) {
            cache.put(currency, bitmap);
        }
    }
}
