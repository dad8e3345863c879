/*
 * A bitmap to print on a TSPL label, placed at x, y in mm from the label's top left corner.
 */
package com.velnetec.model;

import android.graphics.Bitmap;

public class TSPLSmallBitmapModel {
    public Bitmap bitmap;
    public float x;
    public float y;
}
