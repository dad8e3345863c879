/*
 * Plain holder for a width, height, pixel array and colour.
 */
package com.example.deli.pc.utils.component;

import android.graphics.Color;

public class ObjectMatrix {
    int w, h;
    int[] pixels;
    Color color;
}
