/*
 * Holds bitmaps by key in an access-ordered LinkedHashMap and tracks their total byte size, row
 * bytes times height per bitmap. Each put replaces any old entry's share, then evicts least
 * recently used entries until the total is back within the limit, by default one eighth of the
 * maximum heap.
 */
package cn.xiaoneng.image;

import android.graphics.Bitmap;

import cn.xiaoneng.utils.XNLOG;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    /**
     * Access order (third argument true) lets get and put move an entry to the end, so iteration
     * starts at the least recently used entry; containsKey does not reorder.
     */
    private Map<String, Bitmap> _cacheMap = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    /**
     * Sum of getSizeInBytes over the entries, kept up by put, remove, clear and eviction.
     */
    private long _size = 0;
    private long _limit = 500000;
    private static final String TAG="MemoryCache";
    public MemoryCache() {
        setLimit(Runtime.getRuntime().maxMemory() / 8);
    }

    public void setLimit(long limit) {
        _limit = limit;
        double megabytes = _limit /1024.0/1024;
        XNLOG.i(TAG,"MemoryCache will use up to " + megabytes + "MB");
    }

    public Bitmap get(String key) {
    	try{
    		if (!_cacheMap.containsKey(key))
    		    return null;
    		return _cacheMap.get(key);
    	}catch (Exception e){
    		return null;
    	}
    }

    public void put(String key, Bitmap bitmap) {
    	try {
	        if (_cacheMap.containsKey(key))
	            _size -= getSizeInBytes(_cacheMap.get(key));
	        _cacheMap.put(key, bitmap);
	        _size += getSizeInBytes(bitmap);
	        checkSize();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void checkSize() {
        XNLOG.i(TAG,"cache size=" + _size + " length=" + _cacheMap.size());
        // Example: limit 100, size 130, oldest entries 20 and 40: removing 20 leaves 110, removing
        // 40 leaves 70, and eviction stops.
        if (_size > _limit) {
            Iterator <Map.Entry<String, Bitmap >> iter = _cacheMap.entrySet().iterator(); // least recently accessed item will be the first one iterated
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                _size -= getSizeInBytes(entry.getValue());
                iter.remove();
                if (_size <= _limit)
                    break;
            }
            XNLOG.i(TAG,"Clean cache. New size " + _cacheMap.size());
        }
    }

    public void clear() {
        _cacheMap.clear();
        _size = 0;
    }

    public void remove(String key) {
    	_size -= getSizeInBytes(_cacheMap.remove(key));
    }

    long getSizeInBytes(Bitmap bitmap) {
    	if (bitmap == null) return 0;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
