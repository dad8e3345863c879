/*
 * Contract for shape outlines: an implementation fills the given list with vertices in its own box
 * and returns a point derived from center, translation and an angle in degrees.
 */
package com.example.deli.pc.utils.component.shape;

import android.graphics.PointF;

import java.util.List;

public abstract class Shape {
    /**
     *
     * 计算由原始点经由中心点旋转 nRotationAngel 角度后得到的新点坐标
     * initX   中心X
     * initY   中心Y
     * width      宽
     * height   高
     */
    public  abstract PointF calcVertexPoint(List<PointF> m_ArrayVertexPoint,float initX, float initY, float width, float height
            , float angle, float transX, float transY);
}
