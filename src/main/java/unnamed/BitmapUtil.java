/*
 * Saves bitmaps as JPEG files, decodes bitmaps from the Volley cache, and decodes image files at
 * reduced resolution. decodeSampledBitmap reads only the image size first, passes it to
 * calculateInSampleSize, and then decodes using the chosen sample size. Each method prints its
 * failures and returns null instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Cache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片相关的帮助类。
 *
 */
public final class BitmapUtil {


    /**
     * 保存方法
     * @param bitmap
     */
    public static File saveBitmap(Bitmap bitmap, String dirPath, String fileName) {

        File file = null;
        if (bitmap != null) {

            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // FileOutputStream truncates the file, so an existing file of the same name is
            // replaced. The result is set only after a full write, so a null bitmap or any
            // exception returns null.
            File target = new File(dirPath, fileName);
            try {
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(target));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                file = target;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * 从Volley cache获取缓存的图片。
     * @param url
     * @return
     */
    public static Bitmap getCachedBitmap(String url) {
        // Entries are keyed by the url. A miss, an entry with no data, or bytes that BitmapFactory
        // can't decode all return null.
        Cache.Entry entry = VolleyHelper.getCache().get(url);
        if (entry != null && entry.data != null) {
            return BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
        }
        return null;
    }

    //================================================================================
    // 从file压缩，防止OOM
    //================================================================================

    /**
     * 壓縮圖片
     * @param file
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(File file, int maxWidth, int maxHeight) {

        if (file == null || !file.exists()) {
            return null;
        }

        BitmapFactory.Options options = null;

        // If either limit is zero or negative, options stays null and the file is decoded at full
        // size.
        if(maxWidth > 0 && maxHeight > 0){
            options = new BitmapFactory.Options();
            // 计算缩放比
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight. The flag
            // has to be cleared before the real decode.
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, Math.min(maxWidth, maxHeight), maxWidth * maxHeight);


            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
        }

        // An OutOfMemoryError during the decode is caught and the result stays null.
        Bitmap b = null;
        try{
            // 获取缩放图片
            b = BitmapFactory.decodeFile(file.getPath(), options);
        }catch(OutOfMemoryError ex){
            ex.printStackTrace();
        }

        return b;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        final double w = options.outWidth;
        final double h = options.outHeight;
        // A value of -1 turns either limit off. Example: a 4000x3000 image with limits 800x600
        // gives lowerBound ceil(sqrt(12000000/480000)) = 5 and upperBound min(6, 5) = 5.
        final int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        final int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        int initialSize = lowerBound;
        // If the side bound is below the pixel bound, the pixel bound is used. Otherwise a side
        // limit that is set picks upperBound.
        if (upperBound >= lowerBound) {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                initialSize = 1;
            } else if (minSideLength != -1) {
                initialSize = upperBound;
            }
        }

        int roundedSize = initialSize;
        // Sizes up to 8 round up to a power of two (5 becomes 8). Larger sizes round up to a
        // multiple of 8 (10 becomes 16).
        if (roundedSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (roundedSize + 7) / 8 * 8;
        }
        return roundedSize;
    }
}
