/*
 * Geometry and look of one ActiveX element, once in template units (m_Real_Attribute) and once in
 * screen pixels (m_Disp_Attribute): the container rectangle, the four corners, the size, the touch
 * shift and the geometry saved when a drag began, plus font, line and barcode settings.
 */
package com.example.deli.pc.utils.printer.activex;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class ElementAttribute {
    public RectF container = new RectF();
    public RectF vertexRectF = new RectF();
    public PointF pointShift = new PointF();
    /**
     * Top-left corner, width and height saved at the start of a drag.
     */
    public PointF tmplt = new PointF();
    public float tmpWidth;
    public float tmpHeight;
    public PointF lt = new PointF();
    public PointF rt = new PointF();
    public PointF rb = new PointF();
    public PointF lb = new PointF();
    public float width;
    public float height;
    public boolean autoWidth;
    public boolean autoHeight;
    public float fontSizePx;
    public float lineThinkness;
    public float rectCircular;
    public String caption = "";
    public String codeType = "";
    public int codeReadable;
    public int codeNArrow;
    public int codeWide;
    public Path drawPath = new Path();
}
