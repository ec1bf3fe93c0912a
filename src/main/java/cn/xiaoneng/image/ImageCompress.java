package cn.xiaoneng.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.xiaoneng.utils.XNLOG;

import java.io.File;

/**
 * 压缩图片
 */
public class ImageCompress {

    /**
     * Returns the path to use for upload. GIFs, files of at most 100 KB, and any failure keep the
     * original path. Otherwise it returns a downscaled copy written by BitmapUtil.saveImg.
     */
    public static String compressImageFile(final String path) {
        Bitmap s = null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {
            if (path.toLowerCase().endsWith("gif"))
                return path;
            File f = new File(path);
            if (f.length() <= 100 * 1024)
                return path;

            // This first pass only fills in the image dimensions in o and allocates no pixels.
            BitmapFactory.decodeFile(path, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = BitmapUtil.calculateInSampleSize(o, 800, 600);
            // Sample sizes outside 1..39 fall back to 1, which decodes at full resolution.
            if (o.inSampleSize <= 0 || o.inSampleSize >= 40)
                o.inSampleSize = 1;
            try {
                s = BitmapFactory.decodeFile(path, o);
            } catch (OutOfMemoryError ome) {
                return path;
            }
            /**压缩图片*/
            String filepath = BitmapUtil.saveImg(f, s, System.currentTimeMillis() + "as");
            if (filepath != null)
                return filepath;
            XNLOG.i("OutOfMemoryError", "postFile,cameraBitmap 3");
        } catch (final Exception e) {
            XNLOG.i("OutOfMemoryError", "postFile,cameraBitmap 4");
        } finally {
            if (s != null && !s.isRecycled())
                s.recycle();
        }
        return path;
    }
}
