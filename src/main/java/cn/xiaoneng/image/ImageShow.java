/*
 * Loads images into ImageViews, and GIFs into WebViews, through one shared instance. displayImage
 * first tries setImageFromCache, which may show a resource or an in-memory bitmap. Otherwise, when
 * loading is enabled, a PhotosLoader task runs on a cached thread pool. The task reads the local
 * file or downloads the URL into it, decodes it down-sampled toward the screen width, usually
 * caches it in MemoryCache, and posts an ImageDisplayer to the UI thread. _imageViewsMap keeps the
 * last URL asked for each view, so a rebound view is not given a stale image, and _downloadingUrls
 * stops two tasks fetching one URL at once.
 */
package cn.xiaoneng.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.xiaoneng.utils.XNLOG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 头像加载类
 */
public class ImageShow {
    /**
     * Singleton created lazily by getInstance and dropped by destoryInstance; the Context passed
     * on the first call is the one kept.
     */
    private static ImageShow loader;
    /**
     * Image type codes passed as imagetype, each steering a request down a different path:
     * IMAGE_GIF skips the memory cache and loads into a WebView, IMAGE_BIG is never stored in
     * memory, IMAGE_NORMAL takes its file from ImageCache, and IMAGE_APP_ICON_GRAY is grayed when
     * shown.
     */
    public final static int IMAGE_ICON = 1;
    public final static int IMAGE_THUMB = 2;
    public final static int IMAGE_BIG = 3;
    public final static int IMAGE_NORMAL = 4;
    public final static int IMAGE_GIF = 5;
    public final static int IMAGE_APP_ICON_GRAY = 6;//APP图标灰度转换
    public final static int IMAGE_APP_ICON = 7;

    private ImageCache _fileCache;
    /**
     * Last URL requested per ImageView, read by loader threads and by the display path. Weak keys
     * let dropped views be collected, and the wrapper synchronizes access across threads.
     */
    private Map<ImageView, String> _imageViewsMap = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Keyed by URL; filled by PhotosLoader and read by setImageFromCache.
     */
    MemoryCache _memoryCache;

    /**
     * When false, a cache miss queues no task.
     */
    private boolean wifiLoader = true;
    private boolean isScroll = false;

    private Context _context;
    private int _defaultWidth;

    /**
     * Shared by all requests. Each public displayImage call replaces it, null included, and
     * ImageDisplayer reads it only when it runs, so a finished load may notify a handler passed by
     * a later call.
     */
    private Handler imagereadyhandler;//图片加载完成通知的回调

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized ImageShow getInstance(Context context) {
        if (loader == null) {
            loader = new ImageShow(context);
        }
        return loader;
    }

    private ImageShow(Context context) {
        _memoryCache = new MemoryCache();
        _context = context;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // The full screen width. This value is later used as the target for both width and
        // height.
        _defaultWidth = displaymetrics.widthPixels;
        // Threads come from DefaultThreadFactory at priority 6 with the xn-imload prefix. A cached
        // pool has no thread cap and adds a thread whenever none is idle.
        _executorService = Executors.newCachedThreadPool(new DefaultThreadFactory(6, "xn-imload"));

        _downloadingUrls = Collections.synchronizedSet(new HashSet<String>());
    }


    /**
     * URLs being fetched right now; the check-and-add in PhotosLoader runs under the
     * PhotosLoader.class lock.
     */
    private Set<String> _downloadingUrls;

    /**
     * Names each thread prefix, pool number, -thread-, thread number, e.g. xn-imload1-thread-1 for
     * the first thread of the first factory, and makes it non-daemon at the given priority.
     */
    private static class DefaultThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup _group;
        private final AtomicInteger _threadNumber = new AtomicInteger(1);
        private final String _namePrefix;
        private final int _threadPriority;

        DefaultThreadFactory(int threadPriority, String threadName) {
            _threadPriority = threadPriority;
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, else the creating
            // thread's group.
            _group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            _namePrefix = threadName + poolNumber.getAndIncrement() + "-thread-";
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(_group, r, _namePrefix + _threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            t.setPriority(_threadPriority);
            return t;
        }
    }

    public void setWifiLoader(boolean wifiLoader) {
        this.wifiLoader = wifiLoader;
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    /**
     * 加载图片
     *
     * @param localdir        头像本地路径
     * @param url             网络上对应的url
     * @param imageView
     * @param defaultBmp      对应的默认头像
     * @param failImage       失败后的头像
     * @param imagereadyhandler
     */
    public void displayImage(int imagetype, String localdir, String url, ImageView imageView,
                             WebView webView,
                             int defaultBmp, int failImage,
                             Handler imagereadyhandler) {
        // A null or blank url falls back to localdir, so a local-only image still has a key for
        // the caches and the view map.
        if (url == null || url.trim().length() == 0)
            url = localdir;
        this.imagereadyhandler = imagereadyhandler;
        displayImage(localdir, url, imageView, webView, defaultBmp, _defaultWidth, failImage, imagetype);
    }

    private void displayImage(String localdir, String url, ImageView imageView, WebView webView,
                              int defaultBmp,
                              int requiredSize, int failImage, int imagetype) {
        XNLOG.i("头像测试", "开始，localdir，url=" + localdir + "," + url);
        // True means something is already shown, a resource or a cached bitmap, so no task is
        // queued.
        if (setImageFromCache(localdir, url, imageView, defaultBmp, imagetype))
            return;

        if (wifiLoader)
            queuePhoto(localdir, url, imageView, webView, requiredSize, failImage, imagetype);
    }

    /**
     * Returns true when the view is settled without a load. GIF skips everything; localresid shows
     * defaultBmp. The view is then bound to url before the IMAGE_BIG and IMAGE_APP_ICON exits, so
     * their later results still pass imageViewReused, while these two keep whatever the view
     * showed until the load finishes.
     */
    private boolean setImageFromCache(String localdir, String url, ImageView imageView, int defaultBmp,
                                      int imagetype) {
        if (imagetype == IMAGE_GIF)
            return false;

        if (localdir != null && localdir.equals("localresid")) {
            imageView.setImageResource(defaultBmp);
            return true;
        }
        // Must run before a task is queued, or imageViewReused would find no tag and the task
        // would drop its result.
        _imageViewsMap.put(imageView, url);
        if (imagetype == IMAGE_BIG)
            return false;


        if (imagetype == IMAGE_APP_ICON)
            return false;
        // While scrolling, requests that reach this point show the default, skip the memory lookup
        // and queue nothing.
        if (isScroll) {
            imageView.setImageResource(defaultBmp);
            return true;
        }
        if (imageView == null)
            return false;

        // The default shows at once; a cache hit then replaces it.
        imageView.setImageResource(defaultBmp);
        Bitmap bitmap = _memoryCache.get(url);
        if (bitmap == null)
            return false;
        if (imagetype == IMAGE_APP_ICON_GRAY)
            imageView.setImageBitmap(getGrayBitmap(bitmap));
        else
            imageView.setImageBitmap(bitmap);

        return true;
    }

    /**
     * Draws the bitmap through a zero-saturation color matrix onto a new ARGB_4444 bitmap of the
     * same size; the source bitmap is left as is.
     */
    private Bitmap getGrayBitmap(Bitmap bitmap) {
        int h = bitmap.getHeight();
        Bitmap mainGrayBitmap = Bitmap.createBitmap(bitmap.getWidth(), h, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(mainGrayBitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter colorMatrixGrayFilter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(colorMatrixGrayFilter);
        c.drawBitmap(bitmap, 0, 0, paint);
        return mainGrayBitmap;
    }

    private void queuePhoto(String localdir, String url, ImageView imageView, WebView webView,
                            int requiredSize,
                            int failImage, int imagetype) {
        // Every request reaches the pool; duplicate URLs are filtered inside PhotosLoader.run.
        PhotoToLoad p = new PhotoToLoad(localdir, url, imageView, webView, requiredSize, failImage);
        _executorService.execute(new PhotosLoader(p, imagetype));
    }

    /**
     * True when the view is now bound to another URL or to none, so this task's result must not be
     * shown. Example: a view asked for A, then B; the A task sees tag B and stops.
     */
    boolean imageViewReused(PhotoToLoad photoToLoad) {
        String tag = _imageViewsMap.get(photoToLoad.imageView);
        if (tag == null || !tag.equals(photoToLoad.url))
            return true;
        return false;
    }

    /**
     * Task for the queue
     */
    private class PhotoToLoad {
        public String localdir;
        public String url;
        public ImageView imageView;
        private int requiredSize;
        public WebView webView;
        public int failImage;

        public PhotoToLoad(String localdir, String url,
                           ImageView imageView, WebView webView,
                           int requiredSize,
                           int failImage) {
            this.localdir = localdir;
            this.url = url;
            this.imageView = imageView;
            this.webView = webView;
            this.requiredSize = requiredSize;
            this.failImage = failImage;
        }
    }

    Executor _executorService;


    /**
     * Worker for one request. GIFs are fetched and handed to the WebView with no reuse or
     * duplicate checks. Other types skip stale or already-downloading requests, then decode, cache
     * and post the result to the view's activity.
     */
    public class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;
        int imagetype;

        PhotosLoader(PhotoToLoad photoToLoad, int imagetype) {
            this.photoToLoad = photoToLoad;
            this.imagetype = imagetype;
        }

        @Override
        public void run() {
            if (imagetype == IMAGE_GIF) {
                String giflocaldir = loadGIF(photoToLoad.localdir, photoToLoad.url);
                ImageDisplayer displayer = new ImageDisplayer(null, photoToLoad, giflocaldir, imagetype);
                // The WebView's Context must be an Activity, since the display step is posted with
                // runOnUiThread.
                Activity activity = (Activity) photoToLoad.webView.getContext();
                activity.runOnUiThread(displayer);
                return;
            }

            if (imageViewReused(photoToLoad))
                return;
            // The unlocked test is a quick exit; the synchronized block repeats it so only one
            // task adds a given URL.
            if (_downloadingUrls.contains(photoToLoad.url))
                return;

            synchronized (PhotosLoader.class) {
                if (_downloadingUrls.contains(photoToLoad.url))
                    return;
                _downloadingUrls.add(photoToLoad.url);
            }

            Bitmap bmp = getBitmap(photoToLoad.localdir, photoToLoad.url, photoToLoad.requiredSize, photoToLoad.requiredSize, imagetype);
            _downloadingUrls.remove(photoToLoad.url);

            if (bmp != null) {
                // IMAGE_BIG bitmaps are shown but never cached. When localdir differs from url, a
                // bitmap cached under localdir is dropped so the image is held once, under url.
                if (imagetype != IMAGE_BIG) {
                    _memoryCache.put(photoToLoad.url, bmp);
                    if (!photoToLoad.url.equals(photoToLoad.localdir))
                        if (_memoryCache.get(photoToLoad.localdir) != null)
                            _memoryCache.remove(photoToLoad.localdir);
                }
                // Graying happens after caching, so the cache holds the color bitmap and
                // setImageFromCache grays it again on each hit.
                if (imagetype == IMAGE_APP_ICON_GRAY)
                    bmp = getGrayBitmap(bmp);
            }

            // Checked again because the view may have been rebound during the download.
            if (imageViewReused(photoToLoad))
                return;

            // A null bmp is still posted so the view shows failImage.
            ImageDisplayer displayer = new ImageDisplayer(bmp, photoToLoad, null, imagetype);
            Activity activity = (Activity) photoToLoad.imageView.getContext();
            activity.runOnUiThread(displayer);

        }
    }

    /**
     * Milliseconds: 5 s to connect, 30 s read timeout.
     */
    private static final int TIME_OUT_CONNECT = 5000;
    private static final int TIME_OUT_LOAD = 30 * 1000;

    /**
     * Returns giflocal's absolute path, downloading url into that file only when the file does not
     * exist yet. An exception returns null, which ImageDisplayer then ignores.
     */
    private String loadGIF(String giflocal, String url) {
        File f = null;
        InputStream in = null;
        FileOutputStream outStream = null;
        try {
            f = new File(giflocal);
            if (f.exists())
                return f.getAbsolutePath();
            //网络连接地址
            url = toURLEncoded(url);
            URL connection = new URL(url);
            //打开网络连接
            HttpURLConnection urlConnection = (HttpURLConnection) connection.openConnection();
            urlConnection.setConnectTimeout(TIME_OUT_CONNECT);
            urlConnection.setReadTimeout(TIME_OUT_LOAD);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoInput(true);
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = urlConnection.getInputStream();
                outStream = new FileOutputStream(f);
                //定义缓冲区
                byte[] buf = new byte[1024];
                int ch = -1;
                //写入文件
                while ((ch = in.read(buf)) != -1) {
                    outStream.write(buf, 0, ch);
                }
                //关闭网络流和文件流
                in.close();
                outStream.close();
            }
            return f.getAbsolutePath();
        } catch (Exception e) {
            XNLOG.e("Exception loadGIF ", e.toString());
            // A download that broke off leaves no part file to be returned later.
            if (outStream != null)
                f.delete();
            return null;
        } finally {
            try {
                if (outStream != null)
                    outStream.close();
                if (in != null)
                    in.close();
            } catch (Exception e) {
                XNLOG.e("Exception loadGIF finally ", e.toString());
            }
        }
    }

    /**
     * IMAGE_NORMAL takes its file from ImageCache.getFile(url); other types split localfile into
     * directory and name and create the directory. A file on disk of 1 byte to just under 1 MiB is
     * decoded first. Otherwise, for an http or https URL, the reply is written over the file and
     * decoded. Example: a 2 MiB file on disk is not decoded and is fetched again. Returns null for
     * a non-network URL with no usable file, a non-200 reply or any exception.
     */
    private Bitmap getBitmap(String localfile, String url,
                             int reqWidth, int reqHeight, int imagetype) {
        InputStream is = null;
        OutputStream os = null;
        File f = null;
        try {
            if (imagetype == IMAGE_NORMAL) {
                _fileCache = new ImageCache(_context);
                f = _fileCache.getFile(url);
            } else {
                // Example: /a/b/c.jpg splits into the directory /a/b/ and the name c.jpg.
                f = getFilePath(localfile.substring(0, localfile.lastIndexOf("/") + 1), localfile.substring(localfile.lastIndexOf("/") + 1));
            }

            Bitmap b = null;

            if (f.length() > 0 && f.length() < 1024 * 1024) {
                b = decodeFile(f, reqWidth, reqHeight);
                if (b != null)
                    return b;
            }
            if (!URLUtil.isNetworkUrl(url))
                return null;
            //网络连接地址
            url = toURLEncoded(url);
            URL urlImg = new URL(url);
            //打开网络连接
            HttpURLConnection urlConnection = (HttpURLConnection) urlImg.openConnection();
            urlConnection.setConnectTimeout(TIME_OUT_CONNECT);
            urlConnection.setReadTimeout(TIME_OUT_LOAD);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoInput(true);
            int responseCode = urlConnection.getResponseCode();
            // A non-200 reply opens no output stream, so the local file is left untouched.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                XNLOG.e("Exception  ", "responseCode=" + responseCode + ",responseMessage=" + urlConnection.getResponseMessage());
                return null;
            }
            is = urlConnection.getInputStream();
            // 文件输出流
            os = new FileOutputStream(f);
            // 将InputStream中的内容复制到OutputStream中 （图片文件）
            copyStream(is, os);
            // Closed before decoding so the written bytes are on disk when decodeFile reopens the
            // file.
            os.close();

            b = decodeFile(f, reqWidth, reqHeight);
            return b;
        } catch (Exception ex) {
            XNLOG.e("Exception getBitmap ", url + "," + ex.toString());
            // A download that broke off leaves no part file to be decoded later.
            if (os != null)
                f.delete();
            return null;
        } finally {
            try {
                if (os != null)
                    os.close();
                if (is != null)
                    is.close();
            } catch (Exception e) {
                XNLOG.e("Exception getBitmap finally ", e.toString());
            }
        }
    }

    /**
     * Example: in a URL ending in 图.png, 图 is replaced by its UTF-8 percent form, while ASCII
     * characters, spaces included, stay as they are. replace swaps every copy of that character at
     * once, so later copies are already ASCII when the loop reaches them. A null url comes back
     * null.
     */
    public String toURLEncoded(String url) {
        // 将多字节字符（如中文）逐个转成%编码
        if (url == null) return url;
        try {
            for (int i = 0; i < url.length(); i++) {

                if (String.valueOf(url.charAt(i)).getBytes().length > 1) {
                    String oldString = url.substring(i, i + 1);
                    url = url.replace(oldString, URLEncoder.encode(oldString, "UTF-8"));
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return url;
    }

    /**
     * Creates localpath's directories first, so a later FileOutputStream on the returned file has
     * a parent.
     */
    private File getFilePath(String localpath, String filename) {
        File f = null;
        makeRootDirectory(localpath);
        try {
            f = new File(localpath + filename);
        } catch (Exception e) {
            e.printStackTrace();
            XNLOG.e("Exception getFilePath ", e.toString());
        }
        return f;
    }

    private void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists())
                file.mkdirs();
        } catch (Exception e) {
            XNLOG.e("Exception makeRootDirectory ", e.toString());
        }
    }

    // decodes image and scales it to reduce memory consumption
    private static Bitmap decodeFile(File f, int reqWidth, int reqHeight) {
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            bounds.inPreferredConfig = Bitmap.Config.RGB_565;
            bounds.inPurgeable = true;
            bounds.inInputShareable = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, bounds);
            fis.close();

            //Find the correct scale value.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size comes from the dimensions the first pass left in bounds; the second
            // pass uses fresh options with that size.
            options.inSampleSize = BitmapUtil.calculateInSampleSize(bounds, reqWidth, reqHeight);

            try {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inJustDecodeBounds = false;
                //Decode with inSampleSize
                fis = new FileInputStream(f);
                b = BitmapFactory.decodeStream(fis, null, options);
                fis.close();
            } catch (OutOfMemoryError e) {
                fis.close();
                options.inSampleSize = options.inSampleSize * 4;
                fis = new FileInputStream(f);
                b = BitmapFactory.decodeStream(fis, null, options);
                fis.close();
            }
        } catch (Exception e) {
            XNLOG.e("Exception decodeFile ", e.toString());
            return null;
        }

        return b;
    }

    // Shows the loaded image on the UI thread
    class ImageDisplayer implements Runnable {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;
        String giflocaldir;
        int imagetype;

        public ImageDisplayer(Bitmap bitmap, PhotoToLoad photoToLoad, String giflocaldir, int imagetype) {
            this.bitmap = bitmap;
            this.photoToLoad = photoToLoad;
            this.giflocaldir = giflocaldir;
            this.imagetype = imagetype;
        }

        /**
         * GIF results go only to the WebView. For other types the handler is notified before the
         * reuse check, so it hears of every finished non-GIF load, even one whose result is then
         * dropped.
         */
        public void run() {
            if (imagetype == IMAGE_GIF) {
                if (photoToLoad.webView == null || giflocaldir == null)
                    return;
                String pic = "file://" + giflocaldir;
                photoToLoad.webView.loadUrl(pic);
                return;
            }
            if (imagereadyhandler != null)
                imagereadyhandler.sendEmptyMessage(100);
            if (imageViewReused(photoToLoad))
                return;

            if (bitmap != null) {
                photoToLoad.imageView.setImageBitmap(bitmap);
            } else
                photoToLoad.imageView.setImageResource(photoToLoad.failImage);
        }
    }

    /**
     * Drops the reference so the next getInstance builds a new loader with a new pool, cache and
     * Context; tasks already queued keep running against the old instance.
     */
    public static void destoryInstance() {
        if (loader == null)
            return;
        loader = null;
    }

    /**
     * Copies in 1 KiB chunks. A read error is logged and thrown on, so the caller decodes no part
     * file.
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        try {
            byte[] bytes = new byte[1024];
            int count = 0;
            while ((count = is.read(bytes, 0, 1024)) != -1) {
                os.write(bytes, 0, count);
            }
        } catch (IOException e) {
            XNLOG.e("Exception copyStream ", e.toString());
            throw e;
        }
    }
}
