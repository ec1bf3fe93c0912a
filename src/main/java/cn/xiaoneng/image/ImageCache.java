/*
 * Maps each URL to a fixed file path in the "xnimagecache" folder under the app cache directory,
 * creating the folder once when the cache is built. getFile only builds the path; it neither
 * creates the file nor checks that it exists.
 */
package cn.xiaoneng.image;

import android.content.Context;

import cn.xiaoneng.utils.MD5Util;

import java.io.File;

/**
 * Files of downloaded images, one per url, in a folder of the app's cache directory. The file
 * name is the MD5 of the url.
 */
public class ImageCache {

    private final File cacheDir;

    public ImageCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "xnimagecache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getFile(String url) {
        return new File(cacheDir, MD5Util.encode(url));
    }
}
