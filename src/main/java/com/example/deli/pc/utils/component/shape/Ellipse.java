/*
 * Returns the point from ComponentBase.calcPointAfterRotation for the given center, translation
 * and angle in degrees; the vertex list is neither cleared nor filled, so it keeps whatever the
 * caller put in it.
 */
package com.example.deli.pc.utils.component.shape;

import android.graphics.PointF;

import com.example.deli.pc.utils.component.ComponentBase;

import java.util.List;

public class Ellipse  extends Shape {
    /**
     *
     * 计算由原始点经由中心点旋转 nRotationAngel 角度后得到的新点坐标
     * initX   中心X
     * initY   中心Y
     * width    宽
     * height   高
     *
     */
    @Override
    public PointF calcVertexPoint(List<PointF> m_ArrayVertexPoint,float initX, float initY, float width, float height
            , float angle, float transX, float transY) {

        PointF _Point = null;

        // 实例化旋转中心点坐标
        _Point = ComponentBase.calcPointAfterRotation(initX, initY
                , transX, transY, Math.toRadians(angle) );
        return  _Point;
    }
}
