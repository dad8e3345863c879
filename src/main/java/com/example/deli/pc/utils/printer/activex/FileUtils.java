/*
 * Bitmap helpers of the ActiveX elements.
 */
package com.example.deli.pc.utils.printer.activex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class FileUtils {
    /**
     * The drawable painted into a bitmap of its own size (1 by 1 for one without a size, such as a
     * colour).
     */
    public static Bitmap DrawableToBitmap(Drawable drawable) {
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
