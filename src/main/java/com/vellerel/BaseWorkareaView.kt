/*
 * Base for surface views that must report their origin coordinate.
 */
package com.vellerel

import android.content.Context
import android.graphics.PointF
import android.view.SurfaceView

abstract class BaseWorkareaView(context: Context) : SurfaceView(context) {

    abstract fun getOrginCoordinate():PointF



}
