/*
 * Prepares picture files for sending. getImageThumbnail decodes a file at a reduced sample size
 * chosen by calculateInSampleSize, scales it to fit the requested size and saves it as JPEG;
 * saveImg saves a bitmap that is already decoded. Both go through write, which creates the target
 * folder and compresses at quality 85. The folders are read from the SDK config map on every call,
 * and write logs a failure and returns null instead of throwing.
 */
package cn.xiaoneng.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.xiaoneng.uiutils.XNUIUtils;
import cn.xiaoneng.utils.XNLOG;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap helpers for sending pictures: the decode sample size, the compressed copy and the
 * thumbnail, both written to the SDK's picture folders.
 */
public class BitmapUtil {

    /**
     * The largest power of two that keeps both sides at least the requested size, e.g. 4000x3000
     * for 800x600 gives 4; an image already smaller gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Only an oversized image is sampled. Starting from the halves keeps the result at or
        // above the requested size.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Both sides must still fit, so the side nearer its limit decides. For example,
            // 1000x4000 requested at 600x600 has halves 500x2000, fails at once and stays at 1.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Writes bitmap into the "xn_pic_dir" folder as name plus the source file's extension, PNG for
     * a ".png" source and JPEG otherwise. Returns the new path, or null when it could not be
     * written.
     */
    public static String saveImg(File source, Bitmap bitmap, String name) {
        // The check ignores case, so ".PNG" also saves as PNG; every other extension, or none,
        // saves as JPEG.
        boolean png = source.getName().toLowerCase().endsWith(".png");
        String dir = XNUIUtils.getXNSDKconfigsFromSP().get("xn_pic_dir");
        return write(bitmap, dir, name + (png ? ".png" : ".jpg"),
                png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes a copy of the picture whose longer side is at most size pixels into the
     * "xn_pic_thumb_dir" folder as "thumb_" plus its file name. Returns its path, or null.
     */
    public static String getImageThumbnail(String path, int size) {
        Bitmap bitmap = null;
        Bitmap thumb = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the bounds, which the sample size needs; the second pass
            // decodes the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, size, size);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            // Sampling only comes near size, so the longer side is scaled down to size and never
            // up. For example, a 4000x3000 file at size 400 decodes at sample 4 to 1000x750,
            // giving scale 0.4 and a 400x300 thumbnail.
            float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            // Math.max(1, ...) keeps a very thin image from getting a zero side, which
            // createScaledBitmap rejects.
            thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            String dir = XNUIUtils.getXNSDKconfigsFromSP().get("xn_pic_thumb_dir");
            return write(thumb, dir, "thumb_" + new File(path).getName(), Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            XNLOG.e("Exception getImageThumbnail " + e.toString());
            return null;
        } finally {
            // createScaledBitmap can return the source bitmap itself, so thumb is recycled only
            // when it is a separate bitmap, and each bitmap is recycled once.
            if (thumb != null && thumb != bitmap) {
                thumb.recycle();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private static String write(Bitmap bitmap, String dir, String name, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            File folder = new File(dir);
            // If the folder cannot be made, opening the stream throws and the method returns null.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, name);
            out = new FileOutputStream(file);
            // The quality of 85 affects JPEG only; PNG ignores it.
            bitmap.compress(format, 85, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            XNLOG.e("Exception BitmapUtil write " + e.toString());
            return null;
        } finally {
            // A failure to close is ignored, so the path computed above is still returned.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
