/*
 * The printer library's print parameters: how a bitmap is reduced to two values (black and white)
 * before printing, by a plain threshold or by Floyd-Steinberg error diffusion (ImageUtil). The
 * choice is kept in SharedPreferencesUtil under the enum's name; threshold until one is chosen.
 */
package com.velnetec.utils;

import android.content.Context;

public class ParameterUtil {

    public enum TowValuedType {
        THRESHOLD,
        FLOYD_STEINBERY
    }

    public static TowValuedType getBitmapTowValuedType(Context context) {
        String type = SharedPreferencesUtil.getContentByKey("bitmapTowValuedType", context);
        return TowValuedType.FLOYD_STEINBERY.name().equals(type)
                ? TowValuedType.FLOYD_STEINBERY : TowValuedType.THRESHOLD;
    }
}
