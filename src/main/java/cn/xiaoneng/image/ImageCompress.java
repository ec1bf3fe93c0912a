/*
 * Shrinks a large image file and returns the path to use. GIFs and files of at most 100 KiB come
 * back unchanged. Larger files are decoded with a BitmapUtil sample size for an 800 by 600 target
 * and written out by BitmapUtil.saveImg, whose path is returned. A failed decode or save, or any
 * Exception, returns the input path.
 */
package cn.xiaoneng.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.xiaoneng.utils.XNLOG;

import java.io.File;

/**
 * 压缩图片
 */
public class ImageCompress {

    public static String compressImageFile(final String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // The suffix test ignores case, so a name ending in .GIF is also returned as is.
            if (path.toLowerCase().endsWith("gif"))
                return path;
            File f = new File(path);
            if (f.length() <= 100 * 1024)
                return path;

            // This first pass only fills in the image dimensions in options and allocates no
            // pixels.
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 800, 600);
            // A sample size outside 1 to 39 is reset to 1, which decodes at full size.
            if (options.inSampleSize <= 0 || options.inSampleSize >= 40)
                options.inSampleSize = 1;
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError ome) {
                return path;
            }
            /**压缩图片*/
            String filepath = BitmapUtil.saveImg(f, bitmap, System.currentTimeMillis() + "as");
            if (filepath != null)
                return filepath;
            XNLOG.i("OutOfMemoryError", "postFile,cameraBitmap 3");
        } catch (final Exception e) {
            XNLOG.i("OutOfMemoryError", "postFile,cameraBitmap 4");
        } finally {
            // The decoded bitmap is freed on every exit, including a successful save.
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        }
        return path;
    }
}
