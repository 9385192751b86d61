/*
 * Serves as Volley's image cache, keeping bitmaps by URL in an LRU cache whose size is measured in
 * kilobytes.
 */
package com.eldera.spinscrach.SFT.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    public LruBitmapCache() {
        this(getDefaultLruCacheSize());
    }

    public static int getDefaultLruCacheSize() {
        // The budget is one eighth of the heap limit in KB. For example, a 256 MB limit gives
        // 262144 / 8 = 32768 KB.
        return ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 8;
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // Reports each entry's cost in KB so it matches the KB budget; a bitmap under 1 KB counts
        // as 0.
        return (value.getRowBytes() * value.getHeight()) / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
