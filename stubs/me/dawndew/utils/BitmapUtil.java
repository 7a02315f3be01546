// Stand-in for the app's utility library (me.dawndew.utils, served nowhere): bitmap helper.
// Decodes an image file scaled down to a bounded size, and writes a bitmap to a file as PNG or JPEG.
package me.dawndew.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    /**
     * Neither side of a decoded bitmap is larger than this, give or take the power-of-two step.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * Decodes the file with the smallest power-of-two inSampleSize that keeps both sides within
     * MAX_SIDE. Returns null when the file is missing or is not an image.
     */
    public static Bitmap compressFile2Bitmap(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Writes the bitmap to path (PNG when the path ends in ".png", JPEG otherwise) and returns that
     * file. When the bitmap is null or the write fails, the file is left as it was.
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (bitmap == null) {
            return file;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        boolean png = path.toLowerCase().endsWith(".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Loger.e("BitmapUtil", "save failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
        return file;
    }
}
